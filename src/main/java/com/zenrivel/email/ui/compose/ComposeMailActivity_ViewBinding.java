/*
 * Connects ComposeMailActivity to its layout. View fields are looked up by id and cast, three
 * views get click listeners that forward to the activity's onClick, and several title strings are
 * copied from resources into activity fields. The clickable views are also kept here so unbind can
 * remove their listeners. unbind nulls the view fields and listeners but leaves the string fields
 * set, and it throws if called twice.
 */
package com.zenrivel.email.ui.compose;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.customview.InputMoreMailsView;

public class ComposeMailActivity_ViewBinding implements Unbinder {
   private ComposeMailActivity target;
   /**
    * Views that carry click listeners, kept only so unbind can detach them.
    */
   private View viewImgClip;
   private View viewSentMail;
   private View viewShowDetailMail;

   public ComposeMailActivity_ViewBinding(ComposeMailActivity target, View source) {
      this.target = target;
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
      target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
      target.inputToMailsView = Utils.findRequiredViewAsType(source, R.id.input_to_mails_view, "field 'inputToMailsView'", InputMoreMailsView.class);
      target.inputCcMailsView = Utils.findRequiredViewAsType(source, R.id.input_cc_mails_view, "field 'inputCcMailsView'", InputMoreMailsView.class);
      target.inputBccMailsView = Utils.findRequiredViewAsType(source, R.id.input_bcc_mails_view, "field 'inputBccMailsView'", InputMoreMailsView.class);
      target.edtSubject = Utils.findRequiredViewAsType(source, R.id.edt_subject, "field 'edtSubject'", EditText.class);
      target.edtComposeMail = Utils.findRequiredViewAsType(source, R.id.edt_compose_mail, "field 'edtComposeMail'", EditText.class);
      target.rvAttachFiles = Utils.findRequiredViewAsType(source, R.id.rv_attachments, "field 'rvAttachFiles'", RecyclerView.class);
      target.lnlAttachFiles = Utils.findRequiredView(source, R.id.lnl_attachs_files, "field 'lnlAttachFiles'");
      target.tvAllSize = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tvAllSize'", TextView.class);
      // This view is both a field on the activity and a click target, so it is found once, cast
      // for the field, and kept for unbind.
      View view = Utils.findRequiredView(source, R.id.btn_show_detail_mail, "field 'btnShowDetailMail' and method 'onClick'");
      target.btnShowDetailMail = Utils.castView(view, R.id.btn_show_detail_mail, "field 'btnShowDetailMail'", ImageButton.class);
      this.viewShowDetailMail = view;
      view.setOnClickListener(new ShowDetailClickListener(this, target));
      target.lnlDetailMail = Utils.findRequiredView(source, R.id.lnl_show_detail_mail, "field 'lnlDetailMail'");
      target.wvDetailReplyMail = Utils.findRequiredViewAsType(source, R.id.wv_detail_reply_mail, "field 'wvDetailReplyMail'", WebView.class);
      target.edtMySignature = Utils.findRequiredViewAsType(source, R.id.edt_signature, "field 'edtMySignature'", EditText.class);
      // The attach and send views are found only for their clicks; the activity gets no field for
      // them.
      view = Utils.findRequiredView(source, R.id.img_clip, "method 'onClick'");
      this.viewImgClip = view;
      view.setOnClickListener(new AttachClipClickListener(this, target));
      view = Utils.findRequiredView(source, R.id.sentMail, "method 'onClick'");
      this.viewSentMail = view;
      view.setOnClickListener(new SendMailClickListener(this, target));
      // Strings come from the source view's context, so they follow that context's current
      // configuration.
      Resources resources = source.getContext().getResources();
      target.titleFwd0 = resources.getString(R.string.title_forward_0);
      target.titleFwd = resources.getString(R.string.title_forward);
      target.titleReply0 = resources.getString(R.string.title_reply_0);
      target.titleReply = resources.getString(R.string.title_reply);
      target.titleForwardFirst = resources.getString(R.string.title_forward_body_first);
      target.titleFwdTo = resources.getString(R.string.title_to_forward);
      target.titelDateFwd = resources.getString(R.string.title_date_fwd);
      target.titleSubjectFwd = resources.getString(R.string.titlte_subject_fwd);
      target.titleFromReply = resources.getString(R.string.title_from_reply);
   }

   @Override
   public void unbind() {
      ComposeMailActivity target = this.target;
      // Throws on a second call because target is cleared below.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mToolbar = null;
         target.viewBannerAds = null;
         target.inputToMailsView = null;
         target.inputCcMailsView = null;
         target.inputBccMailsView = null;
         target.edtSubject = null;
         target.edtComposeMail = null;
         target.rvAttachFiles = null;
         target.lnlAttachFiles = null;
         target.tvAllSize = null;
         target.btnShowDetailMail = null;
         target.lnlDetailMail = null;
         target.wvDetailReplyMail = null;
         target.edtMySignature = null;
         // Listeners are removed before the references are dropped; the show-detail listener, for
         // one, holds the activity.
         this.viewShowDetailMail.setOnClickListener(null);
         this.viewShowDetailMail = null;
         this.viewImgClip.setOnClickListener(null);
         this.viewImgClip = null;
         this.viewSentMail.setOnClickListener(null);
         this.viewSentMail = null;
      }
   }
}
