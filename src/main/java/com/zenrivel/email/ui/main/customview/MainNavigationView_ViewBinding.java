/*
 * Connects MainNavigationView to its inflated layout. The constructor finds each view by id, casts
 * it to the field's type and stores it on the target. For the five clickable views it also
 * installs a listener built with this binding and the target. Those views are kept in private
 * fields so unbind can detach their listeners after clearing the target's fields. unbind may run
 * once; a second call throws.
 */
package com.zenrivel.email.ui.main.customview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainNavigationView_ViewBinding implements Unbinder {
  private MainNavigationView target;

  /**
   * Kept here as well as on the target, because unbind nulls the target's fields first and still
   * needs these views to remove their listeners.
   */
  private View btnAllAccountMailView;
  private View btnThemeStoreView;
  private View btnSignOutView;
  private View btnSettingView;
  private View btnAddAccountView;

  public MainNavigationView_ViewBinding(final MainNavigationView target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View and then cast, so the field, the
    // saved reference and the listener all refer to the same instance.
    View view;
    target.imgBkgHeaderNav = Utils.findRequiredViewAsType(source, R.id.img_header_bg, "field 'imgBkgHeaderNav'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    target.imgProfileLetter = Utils.findRequiredViewAsType(source, R.id.img_profile_letter, "field 'imgProfileLetter'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvMailAddress = Utils.findRequiredViewAsType(source, R.id.tv_mail_address, "field 'tvMailAddress'", TextView.class);
    // findRequiredView throws if the id is absent. castView then throws if the view is not an
    // ImageButton, and the message names the field.
    view = Utils.findRequiredView(source, R.id.btn_all_account_mail, "field 'btnAllAccountMail' and method 'onClick'");
    target.btnAllAccountMail = Utils.castView(view, R.id.btn_all_account_mail, "field 'btnAllAccountMail'", ImageButton.class);
    btnAllAccountMailView = view;
    view.setOnClickListener(new AllAccountsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_theme_store, "field 'btnThemeStore' and method 'onClick'");
    target.btnThemeStore = Utils.castView(view, R.id.btn_theme_store, "field 'btnThemeStore'", ImageButton.class);
    btnThemeStoreView = view;
    view.setOnClickListener(new ThemeStoreClickListener(this, target));
    target.menuNavInbox = Utils.findRequiredViewAsType(source, R.id.menu_nav_inbox, "field 'menuNavInbox'", NavigationItem.class);
    target.menuNavSent = Utils.findRequiredViewAsType(source, R.id.menu_nav_sent, "field 'menuNavSent'", NavigationItem.class);
    target.menuNavDraft = Utils.findRequiredViewAsType(source, R.id.menu_nav_draft, "field 'menuNavDraft'", NavigationItem.class);
    target.menuNavTrash = Utils.findRequiredViewAsType(source, R.id.menu_nav_trash, "field 'menuNavTrash'", NavigationItem.class);
    target.menuNavSpam = Utils.findRequiredViewAsType(source, R.id.menu_nav_spam, "field 'menuNavSpam'", NavigationItem.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'onClick'");
    target.btnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
    btnSignOutView = view;
    view.setOnClickListener(new SignOutClickListener(this, target));
    target.llFolder = Utils.findRequiredViewAsType(source, R.id.llFolder, "field 'llFolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageButton.class);
    btnSettingView = view;
    view.setOnClickListener(new NavSettingsClickListener(this, target));
    // The target has no field for this view, so it is only found, kept here and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_add_account, "method 'onClick'");
    btnAddAccountView = view;
    view.setOnClickListener(new AddAccountClickListener(this, target));
  }

  @Override
  public void unbind() {
    MainNavigationView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBkgHeaderNav = null;
    target.imgProfile = null;
    target.imgProfileLetter = null;
    target.tvFullName = null;
    target.tvMailAddress = null;
    target.btnAllAccountMail = null;
    target.btnThemeStore = null;
    target.menuNavInbox = null;
    target.menuNavSent = null;
    target.menuNavDraft = null;
    target.menuNavTrash = null;
    target.menuNavSpam = null;
    target.btnSignOut = null;
    target.llFolder = null;
    target.btnSetting = null;

    // Removing the listeners stops these views from holding the listener objects, which were built
    // with the target.
    btnAllAccountMailView.setOnClickListener(null);
    btnAllAccountMailView = null;
    btnThemeStoreView.setOnClickListener(null);
    btnThemeStoreView = null;
    btnSignOutView.setOnClickListener(null);
    btnSignOutView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    btnAddAccountView.setOnClickListener(null);
    btnAddAccountView = null;
  }
}
