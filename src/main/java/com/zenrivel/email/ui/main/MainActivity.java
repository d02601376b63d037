/*
 * Runs the main mail screen. It keeps one mail-list fragment in frm_container, with a navigation
 * drawer and toolbar around it, a progress strip for outgoing mail, and billing for ad removal.
 * onCreate binds the views, adds an InboxFragment on a fresh start, hooks up the MainViewModel
 * observers and validates the stored account. After that, LiveData changes to the account, title,
 * subtitle, theme and selected emails drive the navigation view, the toolbar and the contextual
 * action mode. Results from the sign-in, theme store and compose screens come back through
 * onActivityResult, while send outcomes arrive as TimedFlag events on the EventBus, which is
 * registered only from onStart to onStop.
 */
package com.zenrivel.email.ui.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.zenrivel.email.billing.BillingHelper;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailFolder;
import com.zenrivel.email.data.entity.ThemeObj;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.service.EmailJobService;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.base.COMPOSE_FROM;
import com.zenrivel.email.ui.base.TimedFlag;
import com.zenrivel.email.ui.compose.ComposeMailActivity;
import com.zenrivel.email.ui.main.action.ActionWithMailHelper;
import com.zenrivel.email.ui.main.action.MainActionModeCallback;
import com.zenrivel.email.ui.main.fragment.ArchiveFragment;
import com.zenrivel.email.ui.main.fragment.DraftFragment;
import com.zenrivel.email.ui.main.fragment.InboxFragment;
import com.zenrivel.email.ui.main.fragment.ReadOnlyFragment;
import com.zenrivel.email.ui.main.fragment.SentFragment;
import com.zenrivel.email.ui.main.fragment.SnoozedFragment;
import com.zenrivel.email.ui.main.fragment.SpamFragment;
import com.zenrivel.email.ui.main.fragment.TrashFragment;
import com.zenrivel.email.ui.main.customview.FilterSelectDialogFragment;
import com.zenrivel.email.ui.main.customview.MainNavigationView;
import com.zenrivel.email.ui.main.customview.MainToolbar;
import com.zenrivel.email.ui.main.viewmodel.MainViewModel;
import com.zenrivel.email.ui.secure.UnlockAppActivity;
import com.zenrivel.email.ui.signin.SignInHomeActivity;
import com.zenrivel.email.ui.theme.ThemeManager;
import com.zenrivel.email.ui.theme.ThemeStoreActivity;
import com.zenrivel.email.util.AdManager;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.CollectionUtils;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.DialogUtil;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.util.SlideAnimationUtils;
import com.zenrivel.email.util.UiUtils;

import app.util.PreferenceUtils;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements MainToolbar.ToolbarActionListener,
        MainActionModeCallback.ActionModeListener, BillingHelper.BillingListener {

    MainToolbar toolBar;
    DrawerLayout drawerLayout;
    MainNavigationView navigationView;

    LinearLayout llProgress;
    TextView tvState;
    FrameLayout viewBannerAds;

    FloatingActionButton fabMain;

    /**
     * Shared screen state read and written here: selectedIndex, currentFolder, and the title,
     * subtitle, theme and emailsById LiveData.
     */
    public MainViewModel viewModel;

    /**
     * Only checked or cleared in onResume; it is set to null there when the account failed
     * validation.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * One-shot flag: onResume clears it and then sends the whole task to the back.
     */
    boolean moveToBackOnResume = false;

    Handler handler = new Handler();

    private volatile boolean adDisplayed = false;
    private volatile  boolean isBusy = false;
    private volatile boolean adShown = false;

    private volatile boolean isLoading = false;


    private void runConsentCheck() {
        showConsentIfNeeded();
    }

    /**
     * Needs the ButterKnife-bound toolbar, so it must run after binding; the progress strip starts
     * hidden and is slid in only after a compose result.
     */
    private void initViews() {
        setupDrawerToggle();
        llProgress.setVisibility(View.GONE);
    }

    /**
     * Copies the bundled progress.svg asset into the attachment directory once. Only the existence
     * of the target decides, so any file already there is kept as is. If listing the assets fails,
     * files stays null and nothing is copied; copy errors are logged, not thrown.
     */
    private void copyAssetsToStorage() {
        File outFile = new File(FileUtils.getAttachFilesDir(), "progress.svg");
        if (outFile.exists()) {
            return;
        }

        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        // Scans only the asset root and copies just the entry named progress.svg.
        if (files != null) for (String filename : files) {
            if (filename.equals("progress.svg")) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open(filename);
                    File outFile1 = new File(FileUtils.getAttachFilesDir(), filename);
                    out = new FileOutputStream(outFile1);
                    copyStream(in, out);
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count actually read: a
     * final read of 300 bytes writes 300, not 1024. Neither stream is closed here; the caller owns
     * them.
     */
    private void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Returns null when the container is empty or holds a fragment that is not a MailFragment.
     */
    private MailFragment getMailFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frm_container);
        if (fragment instanceof MailFragment) {
            return (MailFragment) fragment;
        }
        return null;
    }

    /**
     * The search fragment sits in its own container, fl_search_container, added over the mail list
     * by onSearchClick.
     */
    private SearchFragment getSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_search_container);
        if (fragment != null && fragment instanceof SearchFragment) {
            return (SearchFragment) fragment;
        }
        return null;
    }

    /**
     * The toolbar must become the support action bar before the toggle is built; syncState makes
     * the drawer icon match the drawer's current open or closed state.
     */
    private void setupDrawerToggle() {
        setSupportActionBar(toolBar.getToolBar());
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolBar.getToolBar(), R
                .string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }


    /**
     * When selectedIndex is 8, it switches to the account's inbox, built as an EmailFolder of type
     * 1, which switchMailFolder maps to InboxFragment. Any other index keeps the current fragment
     * and only recomputes the title through AccountManager.getFolderName, passing in the current
     * title.
     */
    private void openInitialFolder(Account account) {
        if (viewModel.selectedIndex == 8) {
            switchMailFolder(new EmailFolder(getString(R.string.inbox), null, account.getFolderNameInbox(),
                    null, 1));
        } else {
            viewModel.title.setValue(AccountManager.getFolderName(account, viewModel.selectedIndex,
                    viewModel.title.getValue()));
        }
    }

    /**
     * Setting the theme LiveData makes the theme observer re-theme the navigation view.
     */
    private void updateThemeState() {
        viewModel.theme.setValue(ThemeManager.getSelectedTheme());
    }

    private void setupListeners() {
        toolBar.setToolBarListener(this);
        drawerLayout.addDrawerListener(new DrawerStateListener(this));
    }

    /**
     * The native ad is requested only when ad removal has not been purchased. The
     * cb_never_show_again box, the Yes and No buttons and the show event each get their own
     * listener object that holds this activity.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogDanger);
        builder.setMessage(R.string.msg_exit_app);
        View view = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        LinearLayout adsContainer = (LinearLayout) view.findViewById(R.id.ll_ads_container_exit);
        if (!AppUtils.isAppPurchased()) {
            AdManager.showNativeAd(adsContainer);
        }
        ((AppCompatCheckBox) view.findViewById(R.id.cb_never_show_again))
                .setOnCheckedChangeListener(new NeverShowRateCheckListener(this));
        builder.setView(view);
        builder.setPositiveButton(R.string.msg_yes, new ExitConfirmClickListener(this));
        builder.setNegativeButton(R.string.msg_no, new CancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new ThemeDialogShowListener(this, dialog));
        dialog.show();
    }

    /**
     * All observers follow this activity's lifecycle. For emailsById, a map that
     * CollectionUtils.isEmpty reports as empty ends the action mode. Otherwise the first email in
     * the map's iteration order is passed to showEmailActionMode, which builds the menu only when
     * no mode is active yet.
     */
    private void observeViewModel() {
        viewModel.getAccountData().observe(this, this::onAccountChanged);
        viewModel.subtitle.observe(this, s -> toolBar.setTitle(s));
        viewModel.title.observe(this, s -> navigationView.selectFolder(s));
        viewModel.theme.observe(this, obj -> navigationView.applyTheme());
        viewModel.emailsById.observe(this, map -> {
            if (CollectionUtils.isEmpty(map)) {
                finishActionMode();
            } else {
                showEmailActionMode((Email) map.values().toArray()[0]);
            }
        });
    }

    /**
     * Keeps the selected theme in the theme field, which onActivityResult compares against and
     * showEmailActionMode takes its color from.
     */
    @Override
    protected void applyTheme() {
        theme = ThemeManager.getSelectedTheme();
        setTheme(theme.getIdStyle());
    }

    /**
     * Reloads purchases only when a network is available; onResume calls it each time.
     */
    public void checkPurchasesIfOnline() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadPurchases();
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    public void createAttachFilesDir() {
        File dir = new File(FileUtils.getAttachFilesDir());
        dir.mkdirs();
    }

    public void onNewAccountSignedIn() {
        DebugLog.d("MainActivity handleOnNewAccountSignedIn");
        closeDrawer();
    }

    /**
     * Clearing the reference after finish lets the next selection start a new mode; onFinish also
     * clears it when the mode ends.
     */
    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /**
     * Clears the stored emails first, then restores the list's scroll state only if the fragment
     * and its adapter exist and the adapter holds no items.
     */
    public void resetMailFragment() {
        MainModel.clearEmailDatabase();

        MailFragment mailFragment = getMailFragment();
        if (mailFragment != null && mailFragment.adapter != null && CollectionUtils.isEmpty(mailFragment.adapter.getItems())) {
            mailFragment.restoreRecyclerState();
        }
    }

    // <editor-fold defaultState="collapsed" desc="User methods">
    public void startSignIn() {
        // Sync is cancelled before sign-in; the result comes back as request 111, where any result
        // other than OK finishes this activity.
        MainModel.cancelSync();
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        launchActivityForResult(SignInHomeActivity.class, 111);
    }

    /**
     * DialogUtil.needsConsent(this, true) decides; when it says no, nothing is shown.
     */
    public void showConsentIfNeeded() {
        if (!DialogUtil.needsConsent(this, true)) {
            return;
        }
        DialogUtil.showConsent(this, new ConsentCallback(this));
    }

    private boolean themeChanged = false;

    /**
     * Request 112 returns to onActivityResult, which reapplies the theme only if its color id
     * changed.
     */
    public void openThemeStore() {
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        startActivityForResult(new Intent(this, ThemeStoreActivity.class), 112);
    }

    private BillingHelper billingHelper;

    /**
     * Product the user started buying here; while it is set, onPurchasesUpdated matches against it
     * instead of the general ad-removal scan.
     */
    private String pendingPurchaseSku;

    /**
     * Without a network, only a toast is shown and no product is remembered; otherwise the id is
     * stored before launching, so the purchase callback can match it.
     */
    public void purchaseProduct(String productId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.msg_please_check_internet_connect, Toast.LENGTH_SHORT).show();
        } else {
            pendingPurchaseSku = productId;
            billingHelper.launchPurchase(productId);
        }
    }

    @Override
    public void onNoAdsClick() {
        purchaseProduct("email_remove_ads");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result marks the app unlocked again before the request is handled.
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        switch (requestCode) {
            // Sign-in from startSignIn: OK closes the drawer, any other result finishes this
            // activity.
            case 111:
                if (resultCode == RESULT_OK) {
                    onNewAccountSignedIn();
                } else {
                    finish();
                }
                break;
            // Only refreshes the current list adapter, whatever the result code.
            case 45:
                refreshMailFragment();
                break;
            // Theme store: when the color ids differ, stores the new theme, updates the LiveData
            // for the navigation view, calls setTheme and recolors the progress strip; an
            // unchanged color does nothing.
            case 112:
                ThemeObj currentTheme = ThemeManager.getSelectedTheme();
                if (theme.getIdColor() != currentTheme.getIdColor()) {
                    theme = currentTheme;
                    viewModel.theme.setValue(ThemeManager.getSelectedTheme());
                    setTheme(theme.getIdStyle());
                    llProgress.setBackgroundResource(theme.getIdColor());
                    themeChanged = true;
                }
                break;
            case 1101:
                if (resultCode == RESULT_OK) {
                    onNewAccountSignedIn();
                }
                break;
            // Same handling as 124: OK shows the sending text and slides the strip in only if
            // hidden; any other result hides it at once.
            case 1001:
                if (resultCode == RESULT_OK) {
                    tvState.setText(R.string.sending_email);
                    if (llProgress.getVisibility() == View.GONE)
                        SlideAnimationUtils.slideIn(llProgress);
                } else {
                    llProgress.setVisibility(View.GONE);
                }
                break;
            // Result of onClickComposeMail; onMessageEvent later replaces the text and fades the
            // strip out.
            case 124:
                if (resultCode == RESULT_OK) {
                    tvState.setText(R.string.sending_email);
                    if (llProgress.getVisibility() == View.GONE)
                        SlideAnimationUtils.slideIn(llProgress);
                } else {
                    llProgress.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. With an empty back stack it shows the exit dialog
        // unless NEVER_SHOW_AGAIN_LIB_RATE in Paper is true (a missing key reads as false), and
        // otherwise finishes. With entries on the stack, such as the search fragment, it pops
        // them.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            boolean isShow = Paper.book().read("NEVER_SHOW_AGAIN_LIB_RATE", false);
            if (!isShow) {
                showExitDialog();
            } else {
                finish();
            }
        } else {
            SearchFragment searchFragment = getSearchFragment();
            if (searchFragment != null) {
                if (searchFragment.hasSearchInput()) {
                    searchFragment.getMainToolbar();
                }
            }
            super.onBackPressed();
        }
    }
    // </editor-fold>

    public void onClickComposeMail(View view) {
        // TYPE_FROM marks the mail list as the source, and request 124 routes the result to the
        // progress strip handling.
        PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(this, ComposeMailActivity.class);
        intent.putExtra("TYPE_FROM", COMPOSE_FROM.LIST_MAIL.getType());
        startActivityForResult(intent, 124);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new orientation on to the current mail fragment so it can redo its layout.
        getMailFragment().updateLayoutOrientation();
    }

    /**
     * Lock handling for this screen is done in its own onStart instead.
     */
    @Override
    protected void checkLockOnStart() {
        // override, do nothing here
    }

    /**
     * Set when onStart launched UnlockAppActivity; cleared when the unlock session is reset.
     */
    private boolean passwordPrompted = false;

    @Override
    protected void onStart() {
        // Cleared before super.onStart, so it is already false while BaseActivity.onStart runs.
        passwordCheckEnabled = false;
        super.onStart();
        boolean enablePasswordLock = PreferenceUtils.getBoolean(this, "ENABLE_PASSWORD", false);
        // When no unlock is needed, the unlocked flag and foreground state are reset. Otherwise
        // UnlockAppActivity starts only if the password lock preference is on and this is not a
        // special activity, and unlockApp runs in both of those cases.
        if (!shouldShowUnlock()) {
            DebugLog.debug("clear session unlock");
            PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", false);
            setInForeground(false);
            passwordPrompted = false;
        } else {
            if (enablePasswordLock && !isSpecialActivity()) {
                DebugLog.debug("start pass screen");
                Intent intent = new Intent(MainActivity.this, UnlockAppActivity.class);
                startActivity(intent);
                passwordPrompted = true;
            }
            unlockApp();
        }
        // Pairs with the unregister in onStop, so TimedFlag events are received only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Sync is cancelled before the base teardown.
        MainModel.cancelSync();
        super.onDestroy();
    }

    @Override
    public void onFilterClick() {
        // The dialog opens with the fragment's current filter and an empty second argument; the
        // chosen filter goes straight to that fragment through setFilterType2.
        MailFragment mailFragment = getMailFragment();
        FilterSelectDialogFragment fragment = FilterSelectDialogFragment.newInstance(mailFragment.getFilterType(), "");
        fragment.setListener(mailFragment::setFilterType2);
        UiUtils.showFragment(this, fragment, "FilterSelectDialogFragment");
    }

    @Override
    public void onSearchClick() {
        // Any list selection is cleared before search opens.
        getMailFragment().adapter.clearSelection();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        // Added over the list rather than replacing it, and put on the back stack with an empty
        // name, so Back removes it with the same fade.
        fragmentTransaction.add(R.id.fl_search_container, new SearchFragment());
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();
    }

    // <editor-fold defaultState="collapsed" desc="Fragment Callback">
    @Override
    public void onFinish() {
        // Runs when the action mode ends. It drops the reference and empties the selection map
        // only if the map is not already empty, which avoids an extra emission to the emailsById
        // observer.
        DebugLog.d("MainActivity onDestroyActionMode");
        actionMode = null;
        if (!CollectionUtils.isEmpty(viewModel.emailsById.getValue())) {
            viewModel.emailsById.setValue(new HashMap<>());
        }
    }

    @Override
    public void onActionSelected(int actionId) {
        // Action ids from the mode's menu go to the mail fragment, which acts on the selected
        // emails.
        getMailFragment().moveSelectedEmails(actionId);
    }

    /**
     * Non-null while the contextual mode is active; it stops a second mode from being started.
     */
    public ActionMode actionMode;

    /**
     * The action bar is recolored on every call, but the mode is created only once. The first
     * email's folder type and its unread and flagged state fix the menu for the rest of that mode.
     */
    public void showEmailActionMode(Email email) {
        // Apply color when action mode active
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, theme.getIdColor())));
        }
        if (actionMode == null) {
            MainActionModeCallback modeCallback = new MainActionModeCallback(email.getFolderType(), email.isUnRead, email.isFlagged, this);
            actionMode = startSupportActionMode(modeCallback);
        }
    }
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="Data manager">
    private void reloadAccountFolder(Account currentAccount) {
        openInitialFolder(currentAccount);
    }

    public void onAccountChanged(Account account) {
        // Accounts that AccountManager treats as empty are ignored without touching the UI.
        if (AccountManager.isAccountEmpty(account)) {
            DebugLog.d("MainActivity onAccountChanged : invalid");
            return;
        }
        DebugLog.d("MainActivity onAccountChanged", account.getAccountEmail());
        navigationView.setAccount(account);
        navigationView.selectFolder(viewModel.title.getValue());

        // The folder is opened again only when currentFolder differs from the account email.
        if (!TextUtils.equals(viewModel.currentFolder, account.getAccountEmail())) {
            reloadAccountFolder(account);
        }

        // A visible progress strip slides out once an account arrives.
        if (llProgress.getVisibility() == View.VISIBLE) {
            SlideAnimationUtils.slideOut(llProgress, new ProgressFadeListener(this));
        }

        if (!hasAccount) {
            hasAccount = true;
        }
    }

    /**
     * Set by onAccountChanged and cleared when validateAccount goes to sign-in; it gates the
     * consent check in onCreate and the interstitial in onResume.
     */
    volatile boolean hasAccount = false;

    private void refreshMailFragment() {
        if (getMailFragment() != null)
            getMailFragment().notifyAdapterChanged();
    }

    /**
     * With a stored email and a network, it marks the account validated and signs in with a
     * callback. With a stored email but no network, it returns and leaves both flags unchanged.
     * With no email, it starts sign-in and clears both flags.
     */
    public void validateAccount() {
        final String email = AccountManager.getCurrentAccountEmail();
        DebugLog.d("MainActivity validateAccount", email);
        if (!TextUtils.isEmpty(email)) {
            if (!NetworkUtils.isNetworkAvailable()) {
                return;
            }
            accountValidated = true;
            AccountManager.signInWithCurrentAccount(new SignInCallback(this));
        } else {
            startSignIn();
            hasAccount = false;
            accountValidated = false;
        }
    }
    // </editor-fold>

    Runnable pendingRunnable = new ExitActivityRunnable(this);

    public void loadPurchases(){
        // Posts the task to a new Handler on the current thread's looper, so it runs after the
        // current message finishes.
        new Handler().post(new LoadBannerAdsTask(this));
    }
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // With a pending product, only that product is looked for; a match on anything other than
        // email_remove_ads, or with ad removal already recorded, changes nothing.
        if (!TextUtils.isEmpty(pendingPurchaseSku)) {
            boolean purchased = false;
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(pendingPurchaseSku)) {
                    purchased = true;
                    break;
                }
            }
            if (purchased) {
                // On success it records the purchase, clears the pending id and restarts this
                // activity from its own intent with animations turned off.
                if (pendingPurchaseSku.equals("email_remove_ads") && !AppUtils.isAppPurchased()) {
                    AppUtils.setAppPurchased(true);
                    Toast.makeText(this, R.string.buy_success_full, Toast.LENGTH_SHORT).show();
                    pendingPurchaseSku = null;
                    Intent intent = getIntent();
                    overridePendingTransition(0, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                }
            }
        } else {
            // Without a pending product, it scans for email_remove_ads only while ad removal is
            // not yet recorded, and returns on a null list.
            if (!AppUtils.isAppPurchased()) {
                boolean purchased = false;
                if (purchases == null) {
                    return;
                }
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().equals("email_remove_ads")) {
                        purchased = true;
                        break;
                    }
                }

                if (purchased) {
                    AppUtils.setAppPurchased(true);
                    Toast.makeText(this, R.string.buy_success_full, Toast.LENGTH_SHORT).show();
                    Intent intent = getIntent();
                    overridePendingTransition(0, 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(intent);
                }
            }
        }
    }

    public void switchMailFolder(EmailFolder emailFolder) {
        DebugLog.d("MainActivity switchMailFolder", emailFolder.apiName);

        // Any pending undo is cancelled before leaving the current folder.
        ActionWithMailHelper.cancelPendingUndo();

        Account account = viewModel.getAccountData().getValue();
        viewModel.title.setValue(emailFolder.apiName);
        viewModel.subtitle.setValue(emailFolder.displayName);

        // The folder type picks the fragment: 1 inbox, 2 sent, 3 spam, 4 draft, 5 trash, 6
        // read-only, 7 snoozed, and anything else archive, so type 8 yields ArchiveFragment.
        viewModel.selectedIndex = emailFolder.folderType;
        MailFragment mailFragment;
        switch (viewModel.selectedIndex) {
            case 1:
                mailFragment = new InboxFragment();
                break;
            case 2:
                mailFragment = new SentFragment();
                break;
            case 3:
                mailFragment = new SpamFragment();
                break;
            case 4:
                mailFragment = new DraftFragment();
                break;
            case 5:
                mailFragment = new TrashFragment();
                break;
            case 6:
                mailFragment = new ReadOnlyFragment();
                break;
            case 7:
                mailFragment = new SnoozedFragment();
                break;
            default:
                mailFragment = new ArchiveFragment();
                break;
        }
        // The new fragment replaces whatever is in frm_container.
        replaceFragment(R.id.frm_container, mailFragment);
    }

    /**
     * Starts true; validateAccount sets it false when no account email is stored, and onResume
     * then drops the interstitial.
     */
    private boolean accountValidated = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            addFragment(R.id.frm_container, new InboxFragment());
        }

        // Must be obtained before updateThemeState, observeViewModel and validateAccount, which
        // all use it.
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        initViews();
        updateThemeState();
        observeViewModel();
        validateAccount();
        setupListeners();
        // start jobs
        EmailJobService.scheduleJob();
        createAttachFilesDir();

        billingHelper = new BillingHelper(this, this);

        sessionChecked = false;

        // Consent is checked only when the FROM_SPLASH extra is true and hasAccount is already set
        // at this point.
        boolean fromSplash = getIntent() != null && getIntent().getBooleanExtra("FROM_SPLASH", false);

        if (hasAccount && fromSplash) {
            runConsentCheck();
        }

        copyAssetsToStorage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimedFlag event) {
        // Only events whose timestamp equals SlideAnimationUtils.ACTION_SEND_MAIL are handled.
        // isDirty true shows the sent text and false shows the error text, then the strip fades
        // out after 500 ms.
        if (event.timestamp == SlideAnimationUtils.ACTION_SEND_MAIL) {
            if (event.isDirty) {
                tvState.setText(R.string.sent_mail);
            } else {
                tvState.setText(R.string.sent_mail_error);
            }

            new Handler().postDelayed(new FadeOutProgressTask(this), 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are checked again on every resume while online.
        checkPurchasesIfOnline();

        if (moveToBackOnResume) {
            moveToBackOnResume = false;
            moveTaskToBack(true);
        }

        // With accountValidated false, the interstitial is dropped. Otherwise a loaded ad that has
        // not been displayed, with an account present, shows a loading indicator and posts
        // ClearDataRunnable after 1500 ms. Both paths set adShown.
        if (!accountValidated) {
            interstitialAd = null;
            adShown = true;
        } else if (interstitialAd != null && interstitialAd.isLoaded() && !adDisplayed && hasAccount) {
            AppUtils.showLoading(this);
            new Handler().postDelayed(new ClearDataRunnable(this), 1500);
            adShown = true;
        }

    }


    /**
     * Does nothing on connect; purchase checks start from onResume through checkPurchasesIfOnline.
     */
    @Override
    public void onBillingReady() {
    }

    @Override
    public void onPointerCaptureChanged(final boolean hasCapture) {
    }

    private boolean sessionChecked=false;



}
