/*
 * Connects SelectAccountToSignInFragment to its inflated layout. The constructor looks up each
 * required view by id, stores the ones the fragment needs in its fields, and attaches a click
 * listener to each clickable one. It keeps its own reference to every view that has a listener,
 * because some of them have no field in the fragment. unbind reverses all of this, and it can run
 * only once per instance.
 */
package com.zenrivel.email.ui.signin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class SelectAccountToSignInFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared; unbind checks it so that it cannot run twice.
   */
  private SelectAccountToSignInFragment target;

  /**
   * These references let unbind detach listeners even after the fragment's fields are nulled. The
   * back, Gmail, other-mail, Outlook, Hotmail and Office 365 views exist only here.
   */
  private View tvHomePageView;
  private View tvPolicyView;
  private View btnGoogleView;
  private View btn_yandex;
  private View btn_back;
  private View btn_google;
  private View btnOtherMailView;
  private View btn_outlook;
  private View btn_hotmail;
  private View btn_office365;

  public SelectAccountToSignInFragment_ViewBinding(final SelectAccountToSignInFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and uses the description
    // string in the error. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvHomePage, "field 'tvHomePage' and method 'onClick'");
    target.tvHomePage = Utils.castView(view, R.id.tvHomePage, "field 'tvHomePage'", TextView.class);
    tvHomePageView = view;
    view.setOnClickListener(new HomePageClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvPolicy, "field 'tvPolicy' and method 'onClick'");
    target.tvPolicy = Utils.castView(view, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    tvPolicyView = view;
    view.setOnClickListener(new PolicyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btnGoogle, "field 'btnGoogle' and method 'onClick'");
    target.btnGoogle = Utils.castView(view, R.id.btnGoogle, "field 'btnGoogle'", Button.class);
    btnGoogleView = view;
    view.setOnClickListener(new GoogleButtonClickListener(this, target));
    // These views only get a field and no listener, so unbind nulls them but detaches nothing.
    target.llGmail = Utils.findRequiredView(source, R.id.llGmail, "field 'llGmail'");
    target.vUnderGmail = Utils.findRequiredView(source, R.id.vUnderGmail, "field 'vUnderGmail'");
    target.viewUnderYandex = Utils.findRequiredView(source, R.id.viewUnderYandex, "field 'viewUnderYandex'");
    view = Utils.findRequiredView(source, R.id.btn_yandex, "field 'btn_yandex' and method 'onClick'");
    target.btn_yandex = view;
    // "this." is needed because the local field has the same name as the fragment field assigned
    // just above.
    this.btn_yandex = view;
    view.setOnClickListener(new YandexClickListener(this, target));
    // findRequiredViewAsType does the lookup and the type check in one call.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btn_back = view;
    view.setOnClickListener(new SelectAccountBackClickListener(this, target));
    // btn_google is a different id from btnGoogle; each gets its own listener object.
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    btn_google = view;
    view.setOnClickListener(new GmailClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_other_mail, "method 'onClick'");
    btnOtherMailView = view;
    view.setOnClickListener(new OtherMailClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_outlook, "method 'onClick'");
    btn_outlook = view;
    view.setOnClickListener(new OutlookClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_hotmail, "method 'onClick'");
    btn_hotmail = view;
    view.setOnClickListener(new HotmailClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_office365, "method 'onClick'");
    btn_office365 = view;
    view.setOnClickListener(new Office365ClickListener(this, target));
  }

  @Override
  public void unbind() {
    SelectAccountToSignInFragment target = this.target;
    // A second call throws IllegalStateException, for example if onDestroyView ran twice for the
    // same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so a call after this point sees the cleared state.
    this.target = null;

    // Nulling these keeps the fragment from holding views of a destroyed layout between
    // onDestroyView and the next onCreateView.
    target.tvHomePage = null;
    target.tvPolicy = null;
    target.btnGoogle = null;
    target.llGmail = null;
    target.vUnderGmail = null;
    target.viewUnderYandex = null;
    target.btn_yandex = null;
    target.ivBackground = null;

    // Each listener was given this binding and the fragment, so removing it stops the views from
    // keeping those objects reachable.
    tvHomePageView.setOnClickListener(null);
    tvHomePageView = null;
    tvPolicyView.setOnClickListener(null);
    tvPolicyView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
    btn_yandex.setOnClickListener(null);
    btn_yandex = null;
    btn_back.setOnClickListener(null);
    btn_back = null;
    btn_google.setOnClickListener(null);
    btn_google = null;
    btnOtherMailView.setOnClickListener(null);
    btnOtherMailView = null;
    btn_outlook.setOnClickListener(null);
    btn_outlook = null;
    btn_hotmail.setOnClickListener(null);
    btn_hotmail = null;
    btn_office365.setOnClickListener(null);
    btn_office365 = null;
  }
}
