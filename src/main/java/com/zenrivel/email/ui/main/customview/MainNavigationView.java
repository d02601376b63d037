/*
 * Drives the navigation drawer inside MainActivity. It shows the bound account's name, address and
 * avatar, and builds one clickable NavigationItem for each folder in that account's folder list.
 * It also routes header button taps to account switching, adding an account, the theme store,
 * settings and sign-out. MainNavigationView_ViewBinding fills the view fields and sets the click
 * listeners, so the fields stay null until binding has run. bindAccount rebuilds navigationItems,
 * which selectFolder and applyTheme then walk. The activity's viewModel supplies both the account
 * list and the current account.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.EmailFolder;
import com.zenrivel.email.data.entity.ThemeObj;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.AllAccountDialog;
import com.zenrivel.email.ui.customview.BaseCustomView;
import com.zenrivel.email.ui.dialog.ConfirmSignOutDialogFragment;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.setting.SettingsActivity;
import com.zenrivel.email.ui.signin.SignInHomeActivity;
import com.zenrivel.email.ui.theme.ThemeManager;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import app.util.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainNavigationView extends BaseCustomView {

  /**
   * Both constructors cast the context to MainActivity, so inflating this view with any other
   * context throws ClassCastException.
   */
  final MainActivity activity;

  public MainNavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    activity = (MainActivity) context;
  }

  public MainNavigationView(Context context) {
    super(context);
    activity = (MainActivity) context;
  }

  /**
   * Nothing is wired here, because MainNavigationView_ViewBinding sets the button listeners and
   * bindAccount sets the folder item listeners.
   */
  @Override protected void initListeners() {

  }

  @Override protected int getLayoutResource() {
    return R.layout.layout_navigation_view;
  }

  ImageView imgBkgHeaderNav;
  CircleImageView imgProfile;
  ImageView imgProfileLetter;
  TextView tvFullName;
  TextView tvMailAddress;
  ImageButton btnAllAccountMail;
  ImageButton btnThemeStore;

  NavigationItem menuNavInbox;
  NavigationItem menuNavSent;
  NavigationItem menuNavDraft;
  NavigationItem menuNavTrash;
  NavigationItem menuNavSpam;
  Button btnSignOut;

  LinearLayout llFolder;

  ImageButton btnSetting;


  /**
   * Holds the folder items from the last bindAccount, in the same order as in llFolder.
   * bindAccount replaces the list rather than clearing it.
   */
  private ArrayList<NavigationItem> navigationItems = new ArrayList<>();
  /**
   * Holds the last non-null account passed to bindAccount. While it is null, showAllAccountDialog
   * does nothing.
   */
  private Account account;

  /**
   * The close is posted on a Handler for the current thread's looper, so the drawer shuts 300 ms
   * after a folder tap instead of at once.
   */
  final void refreshMainScreen() {
    new Handler().postDelayed(activity::closeDrawer, 300);
  }

  void showAllAccountDialog() {
    // Does nothing until bindAccount has stored an account.
    if (account == null) return;

    // The arrow points up while the dialog is open; the listener's onDismiss turns it back down.
    btnAllAccountMail.setImageResource(R.drawable.arrow_up_white);

    final AllAccountDialog dialog =
        AllAccountDialog.newInstance(account.getAccountEmail());
    dialog.setAccounts(getListAccounts());
    dialog.setListener(new MainNavigationAllAccountListener(this));

    UiUtils.showFragment(activity, dialog, "AllAccountDialog");
  }

  void addNewAccount() {
    // Sets the unlock preference flag before leaving the activity. The sign-in screen opens in
    // add-account mode, and its result returns to MainActivity under request code 1101.
    PreferenceUtils.putBoolean(activity, "KEY_APP_IS_UNLOCKED", true);
    Intent i = new Intent(activity, SignInHomeActivity.class);
    i.putExtra("ADD_NEW_ACCOUNT", true);
    activity.startActivityForResult(i, 1101);
  }

  void openThemeStore() {
    activity.openThemeStore();
  }

  void gotoSetting() {
    // Sets the same unlock flag as addNewAccount, then opens settings with request code 45.
    PreferenceUtils.putBoolean(activity, "KEY_APP_IS_UNLOCKED", true);
    Intent i = new Intent(activity, SettingsActivity.class);
    activity.startActivityForResult(i, 45);
  }

  void btnSignOutClicked() {

    // Only asks for confirmation here; removeCurrentAccount runs from the dialog's confirm
    // callback. The fragment is shown with an empty tag.
    final ConfirmSignOutDialogFragment fragment = ConfirmSignOutDialogFragment.newInstance();
    fragment.setOnConfirmListener(this::removeCurrentAccount);
    fragment.show(activity.getSupportFragmentManager(), "");
  }

  /**
   * Signs out the view model's current account and moves to the account that came after it in the
   * list. If no accounts remain, it starts sign-in instead.
   */
  private void removeCurrentAccount() {
    final List<Account> accounts = getListAccounts();

    // The account after the current one, wrapping around to the first.
    String nextAvailableAccount = "";
    for (int i = 0; i < accounts.size(); i++) {
      if (accounts.get(i).getAccountEmail().equals(AccountManager.getCurrentAccountEmail())) {
        // Example: with accounts [a, b, c] and c current, i is 2, so 3 < 3 fails and index 0 picks
        // a. With a single account, the choice is that same account, which is removed next, so the
        // list is empty and sign-in starts.
        nextAvailableAccount =
            accounts.get(i + 1 < accounts.size() ? i + 1 : 0).getAccountEmail();
        break;
      }
    }

    final Account account = activity.viewModel.getAccountData().getValue();
    // List.remove(Object) finds the entry with Account.equals.
    accounts.remove(account);

    AccountManager.signOut(account);

    // If no remaining account has the chosen email, the loop ends without switching accounts or
    // closing the drawer.
    if (!accounts.isEmpty()) {
      for (Account a: accounts) {
        if (a.getAccountEmail().equals(nextAvailableAccount)) {
          AccountManager.signIn(a, new MainNavigationAccountCallback(this));
          // The current account is set right away, without waiting for the sign-in callback.
          AccountManager.setCurrentAccount(a);
          activity.onAccountChanged(a);
          activity.closeDrawer();
          break;
        }
      }
    } else {
      // Reached when the signed-out account was the last one.
      activity.startSignIn();
    }
  }

  /**
   * Reloads the header background and the sign-out button background from the selected theme. It
   * then invalidates the folder items that are currently selected so that they redraw.
   */
  public void applyTheme() {
    ThemeObj theme = ThemeManager.getSelectedTheme();
    imgBkgHeaderNav.setImageDrawable(
        BaseApplication.getInstance().getResources().getDrawable(theme.getIdDrawable())
    );
    btnSignOut.setBackground(ContextCompat.getDrawable(getContext(), theme.getIdDrawableSignOutButton()));

    if (navigationItems != null) {
      for (int i = 0; i < navigationItems.size(); i++) {
        if (navigationItems.get(i).isSelected()) {
          navigationItems.get(i).invalidate();
        }
      }
    }
  }

  /**
   * Reads the LiveData value directly, so this returns null until the view model has posted an
   * account list.
   */
  public List<Account> getListAccounts() {
    return activity.viewModel.accounts.getValue();
  }

  /**
   * Delegates to bindAccount and does nothing else.
   */
  public void setAccount(Account a) {
    bindAccount(a);
  }

  /**
   * Fills the header from the account and rebuilds the folder list. A null account leaves the
   * views and the stored account unchanged.
   */
  public void bindAccount (Account a) {
    if (a == null) return;
    account = a;
    tvFullName.setText(a.getFullName());
    // Hides the name view when the account has no full name.
    tvFullName.setVisibility(StringUtils.isEmpty(a.getFullName()) ? View.GONE : View.VISIBLE);

    tvMailAddress.setText(a.getAccountEmail());

    // The letter drawable is built even when a thumbnail exists, because it is also passed to
    // loadImage.
    Drawable d = UiUtils.createLetterDrawable(a.getDisplayInfo());
    if (StringUtils.isEmpty(a.getThumbnailUrl())) {
      imgProfileLetter.setVisibility(View.VISIBLE);
      imgProfileLetter.setImageDrawable(d);
    } else {
      imgProfileLetter.setVisibility(View.GONE);
      UiUtils.loadImage(activity, a.getThumbnailUrl(), imgProfile, d);
    }

    // Old folder views and items are dropped first, so binding the same account twice does not
    // duplicate entries.
    llFolder.removeAllViews();
    navigationItems = new ArrayList<>();

    if (a.listAnotherFolder != null && !a.listAnotherFolder.isEmpty()) {
      TypedValue typedValue = new TypedValue();
      // Resolved once, outside the loop, so every folder item gets the theme's
      // selectableItemBackground as its touch-feedback background.
      getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

      for (EmailFolder folder : a.listAnotherFolder) {
        NavigationItem item = new NavigationItem(getContext());
        item.setTitle(folder.displayName);

        // folderType only chooses the icon. Any value without a branch, for example 6, gets the
        // generic folder icon.
        if (folder.folderType == 3) {
          item.setNavIcon(R.drawable.ic_nav_spam);
        } else if (folder.folderType == 2) {
          item.setNavIcon(R.drawable.ic_nav_sent);
        } else if (folder.folderType == 4) {
          item.setNavIcon(R.drawable.ic_nav_draft);
        } else if (folder.folderType == 5) {
          item.setNavIcon(R.drawable.ic_nav_trash);
        } else if (folder.folderType == 1) {
          item.setNavIcon(R.drawable.ic_nav_mail);
        } else if (folder.folderType == 7) {
          item.setNavIcon(R.drawable.ic_menu_snoozed);
        } else {
          item.setNavIcon(R.drawable.ic_folder);
        }

        item.setClickable(true);
        item.setBackgroundResource(typedValue.resourceId);
        // The folder is stored as the view's tag. Both the click handler and selectFolder read it
        // back and cast it to EmailFolder.
        item.setTag(folder);
        item.setOnClickListener(view -> {
          EmailFolder tag = (EmailFolder) view.getTag();
          // Switches the folder first, then closes the drawer after refreshMainScreen's delay.
          activity.switchMailFolder(tag);
          refreshMainScreen();
        });

        navigationItems.add(item);
        llFolder.addView(item);
      }
    }
  }

  /**
   * Dispatches on the tapped view's id. An id without a branch is ignored.
   */
  public void onClick(View v) {
    int i = v.getId();
    if (i == R.id.btn_all_account_mail) {
      showAllAccountDialog();

    } else if (i == R.id.btn_add_account) {
      addNewAccount();

    } else if (i == R.id.btn_theme_store) {
      openThemeStore();

    } else if (i == R.id.btn_setting) {
      gotoSetting();

    } else if (i == R.id.btn_sign_out) {
      btnSignOutClicked();
    }
  }

  /**
   * Selects the item whose folder apiName equals folderId and deselects all the others. It only
   * covers items from the last bindAccount; if nothing matches, every item ends up unselected.
   */
  public void selectFolder(String folderId) {
    for (int i = 0; i < navigationItems.size(); i++) {
      NavigationItem item = navigationItems.get(i);
      // folderId is the argument to equals, so a null folderId matches nothing.
      if (((EmailFolder)item.getTag()).apiName.equals(folderId)) {
        item.setSelected(true);
      } else {
        if (item.isSelected()) item.setSelected(false);
      }
    }
  }
}
