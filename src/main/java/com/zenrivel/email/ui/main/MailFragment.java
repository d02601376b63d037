/*
 * Abstract list screen that shows one mail folder's emails in a recycler view, with
 * pull-to-refresh, paging, filters, swipe actions and multi-select. onCreateView binds the views,
 * builds the adapter and installs the listeners. onActivityCreated then gets the activity-wide
 * MainViewModel and a per-fragment MailListViewModel, and observes account, filter, list and
 * selection changes. List content arrives only through the list view model in onListEmailsChanged.
 * onEmailsLoadSuccess and onEmailsLoadFailure only adjust spinners, footer and empty state. The
 * flags initialLoad, filterChanged and pendingRefresh are set by observers and actions and used up
 * by the next list delivery.
 */
package com.zenrivel.email.ui.main;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.PreferenceUtils;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.EndlessScrollListener;
import com.zenrivel.email.FilterType;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.customview.CustomRecyclerView;
import com.zenrivel.email.ui.customview.HorizontalRefreshLayout;
import com.zenrivel.email.ui.customview.UndoDialog;
import com.zenrivel.email.ui.detail.MailDetailActivity;
import com.zenrivel.email.ui.main.action.ActionWithMailHelper;
import com.zenrivel.email.ui.main.adapter.MailAdapter;
import com.zenrivel.email.ui.main.customview.MainToolbar;
import com.zenrivel.email.ui.main.viewmodel.MailListViewModel;
import com.zenrivel.email.ui.main.viewmodel.MainViewModel;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.CollectionUtils;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply getFolderType and may override getLayoutId, createAdapter, initData and
 * onListUpdated. Bound views are null after onDestroyView, so most view helpers null-check them
 * before use.
 */
public abstract class MailFragment extends Fragment implements
        MailAdapter.OnMailActionListener,
        BaseActivity.ActivityListener {

    //region view field
    CustomRecyclerView recyclerView;

    HorizontalRefreshLayout horizontalRefreshView;

    protected SwipeRefreshLayout mSwipeRefresh;
    //endregion

    //region ViewModel
    public MainViewModel mainViewModel;
    private MailListViewModel listViewModel;
    //endregion

    //region data field
    protected MailAdapter adapter;
    Unbinder unbinder;
    /**
     * True until the first list delivery after creation or an account switch; while true, a
     * delivery of fewer than 15 emails starts a sync.
     */
    public boolean initialLoad = true;
    /**
     * Set by the filter observer and cleared by the next list delivery, which then scrolls to the
     * top once.
     */
    private boolean filterChanged = false;
    /**
     * When true, the next list delivery forces notifyDataSetChanged and then clears the flag.
     */
    boolean pendingRefresh = false;
    //endregion

    private EndlessScrollListener endlessScrollListener;

    //region handle callback
    public ApiCallback<List<Email>> loadCallback;
    private ApiCallback<List<Email>> syncCallback;
    //endregion

    private MainToolbar getMainToolbar() {
        // Casts the host to MainActivity, so this fragment must live inside that activity.
        return ((MainActivity) getActivity()).toolBar;
    }

    /**
     * Posting to the recycler view defers the call to a later UI-thread pass, and the lambda
     * re-checks adapter because it runs after the outer check; the call made is
     * adapter.hideLoading.
     */
    final void showAdapterLoadingFooter() {
        if (adapter != null && recyclerView != null) {
            recyclerView.post(() -> {
                if (adapter != null) {
                    adapter.hideLoading();
                }
            });
        }
    }

    /**
     * Posts adapter.showLoadError; used when a load fails or when there is no network for the next
     * page.
     */
    private void hideAdapterLoadingFooter() {
        if (adapter != null && recyclerView != null) {
            recyclerView.post(() -> {
                if (adapter != null) {
                    adapter.showLoadError();
                }
            });
        }
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_list_mail;
    }

    /**
     * Relies on initView having installed a LinearLayoutManager.
     */
    protected void scrollToTop() {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }

    protected void showAdapterLoadMore() {
        if (adapter != null && recyclerView != null) {
            recyclerView.post(() -> {
                if (adapter != null) {
                    adapter.showLoading();
                }
            });
        }
    }

    /**
     * mainViewModel.currentFolder holds the email of the last account handled, so repeated
     * deliveries of the same account do nothing. An empty account clears it, so the same account
     * arriving again afterwards counts as new and reloads.
     */
    private void onAccountChanged(Account account) {
        DebugLog.debug("MailFragment onAccountChanged");

        if (AccountManager.isAccountEmpty(account)) {
            DebugLog.debug("MailFragment onAccountChanged : invalid");
            mainViewModel.currentFolder = "";
            return;
        }

        if (!TextUtils.equals(mainViewModel.currentFolder, account.getAccountEmail())) {
            hideHorizontalRefreshView();
            onChangedToNewAccount(account);
            mainViewModel.currentFolder = account.getAccountEmail();
        }
    }

    /**
     * Resetting initialLoad lets the next short list start a sync, and setting ALL fires the
     * filter observer, which marks filterChanged and scrolls to the top.
     */
    private void onChangedToNewAccount(Account account) {
        DebugLog.debug("MailFragment onChangedToNewAccount");
        adapter.dismissSwipe();
        initialLoad = true;
        setFilterType2(FilterType.ALL);
    }

    /**
     * Publishes the adapter's whole selection map to the shared view model; its observer,
     * onSelectedEmailsChanged, then updates swipe state.
     */
    private void handleSelectingMultiEmails(Email email) {
        DebugLog.debug("MailFragment handleSelectingMultiEmails");

        HashMap<String, Email> emailsSelected = adapter.getSelectedEmails();
        mainViewModel.emailsById.setValue(emailsSelected);
    }

    /**
     * Shows the empty state, switches the footer to its error state and stops both refresh
     * indicators.
     */
    void onEmailsLoadFailure(String error) {
        DebugLog.debug("MailFragment getListEmail onFailure", getCurrentFolder(), error);
        if (recyclerView != null) {
            recyclerView.showEmpty();
        }
        hideAdapterLoadingFooter();
        stopRefreshing();
    }

    /**
     * Both steps null-check their views, so this may run from delayed callbacks after the view is
     * gone.
     */
    public void stopRefreshing() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        hideHorizontalRefreshView();
    }

    //region setup views
    protected void setupListeners() {
        // Must run after initView, since the scroll listener below casts the layout manager that
        // initView installs.
        loadCallback = new EmailListFetchListener(this);

        syncCallback = new SyncEmailListener(this);

        // The pull spinner is stopped at once and the horizontal bar shows progress instead.
        mSwipeRefresh.setOnRefreshListener(() -> {
            adapter.closeSwipe();
            mSwipeRefresh.setRefreshing(false);
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToastRes(R.string.msg_please_check_internet_connect);
            } else {
                showHorizontalRefreshView();
                // While an undo dialog is open, the pending undo is cancelled and no load starts;
                // the bar is hidden 2000 ms later.
                if (UndoDialog.isShowing()) {
                    ActionWithMailHelper.cancelPendingUndo();
                    new Handler().postDelayed(this::stopRefreshing, 2000);
                } else {
                    // For ALL, the local email database is cleared and the current account is
                    // resynced; other filters reload the filtered list through loadCallback.
                    if (getFilterType() == FilterType.ALL) {
                        MainModel.clearEmailDatabase();
                        syncEmails(AccountManager.getCurrentAccount());
                    } else {
                        MainModel.loadFilteredEmails(getFilterType(), getCurrentFolder(), loadCallback);
                    }
                }
            }
        });
        endlessScrollListener = new LoadMoreScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager());
        recyclerView.addOnScrollListener(endlessScrollListener);
    }

    protected void initView() {
        DebugLog.debug("MailFragment initView");

        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.msg_please_check_internet_connect);
        }

        // setup adapter
        adapter = createAdapter(new ArrayList<>(), this);
        // Requests the next page when the list holds at least 12 items, using the scroll
        // listener's current page. Until setupListeners runs, endlessScrollListener is null and
        // clicks are ignored.
        adapter.setOnItemClickListener(view -> {
            if (endlessScrollListener == null) return;

            int itemCount = endlessScrollListener.getLayoutManager().getItemCount();
            int currentPage = endlessScrollListener.getCurrentPage();

            if (itemCount >= 12) {
                onLoadMore(currentPage, itemCount);
            }
        });
        // setup recyclerview
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list stays in the loading state until a delivery or sync changes it.
        recyclerView.setState(CustomRecyclerView.State.LOADING);

        // set up swipe layout
        mSwipeRefresh.setColorSchemeResources(R.color.blue,
                R.color.purple,
                R.color.green,
                R.color.orange);

        horizontalRefreshView.setColorSchemeColors(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    public void restoreRecyclerState() {
        if (recyclerView != null) {
            recyclerView.restoreState();
        }
    }

    public void showHorizontalRefreshView() {
        DebugLog.debug("MailFragment showHorizontalRefreshView", horizontalRefreshView);
        if (horizontalRefreshView != null) {
            horizontalRefreshView.setVisibility(View.VISIBLE);
            horizontalRefreshView.setRefreshing(true);
        }
    }

    public void hideHorizontalRefreshView() {
        if (horizontalRefreshView != null) {
            horizontalRefreshView.setVisibility(View.GONE);
            horizontalRefreshView.setRefreshing(false);
        }
    }

    /**
     * Called from onActivityCreated after mainViewModel is set, because getCurrentFolder reads its
     * title.
     */
    protected void setupViewModels() {
        // setup view model: for folder data
        MailListViewModel.MailListViewModelFactory factory = new MailListViewModel.MailListViewModelFactory(getActivity().getApplication()
                                    , getCurrentFolder()
                                    , getFolderType());
        // Scoped to this fragment, so each fragment instance keeps its own list and filter; the
        // factory receives the folder title and type when the model is first created.
        listViewModel = ViewModelProviders.of(this
                                    , factory)
                                    .get(MailListViewModel.class);
        listViewModel.getEmailsData().observe(this, this::onListEmailsChanged);

        mainViewModel.getAccountData().observe(this, this::onAccountChanged);
        // For ALL, no load starts here; other filters show the bar and fetch filtered emails.
        // filterChanged makes the next list delivery scroll to the top again.
        listViewModel.filterType.observe(this, filterType -> {
            DebugLog.debug("MailFragment onChanged filterType", filterType);
            filterChanged = true;
            getMainToolbar().setFilterType(filterType);
            if (filterType != FilterType.ALL) {
                showHorizontalRefreshView();
                MainModel.loadFilteredEmails(filterType, getCurrentFolder(), loadCallback);
            }
            scrollToTop();
            if (adapter != null) adapter.dismissSwipe();
        });
        mainViewModel.emailsById.observe(this, this::onSelectedEmailsChanged);
    }

    public void notifyAdapterChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Landscape turns recycler scrolling off; any other orientation turns it on.
     */
    public void updateLayoutOrientation() {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setScrollEnabled(false);
        } else {
            recyclerView.setScrollEnabled(true);
        }
    }
    //endregion

    //region life cycle
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Activity-scoped, so the same instance is returned to any fragment of this activity that
        // asks for it.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);

        // Hands this fragment, as an ActivityListener, to the host activity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onItemClick(this);
        }

        setupViewModels();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields, which is why posted and delayed callbacks in this
        // class check them first.
        unbinder.unbind();
    }
    //endregion

    //region email actions
    public void moveSelectedEmails(int destinationFolder) {
        // The selection map must already hold a value, since it is dereferenced here. Its emails
        // are gathered into a new list and passed through AppUtils.copyEmails before the action.
        HashMap<String, Email> selectedMails = mainViewModel.emailsById.getValue();
        ArrayList<Email> copyMails = new ArrayList<>(selectedMails.values());
        ActionWithMailHelper.performAction(getActivity()
                , getFragmentManager()
                , mSwipeRefresh
                , destinationFolder
                , AppUtils.copyEmails(copyMails)
                , new RefreshAfterLoadListener(this));
    }
    //endregion

    //region ActivityListener
    @Override
    public void onUnlockRequired() {
        showHorizontalRefreshView();
    }

    @Override
    public void onAccountLoaded() {
        hideHorizontalRefreshView();
    }

    @Override
    public void onAccountError() {
        hideHorizontalRefreshView();
    }
    //endregion

    //region Getter && Setter

    protected void clearSelectedEmails() {
        // Publishing an empty map runs onSelectedEmailsChanged, which re-enables swipe and clears
        // the adapter's selection.
        mainViewModel.emailsById.setValue(new HashMap<>());
    }

    public MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    protected abstract int getFolderType();

    public FilterType getFilterType() {
        // Falls back to ALL while the live data holds no value.
        FilterType filterType = listViewModel.filterType.getValue();
        DebugLog.debug("MailFragment getFilterType", filterType);
        return filterType == null ? FilterType.ALL : filterType;
    }

    public String getCurrentFolder() {
        return getMainViewModel().title.getValue();
    }
    //endregion

    protected MailAdapter createAdapter(ArrayList<Email> emails, MailAdapter.OnMailActionListener listener) {
        return new MailAdapter(emails, listener);
    }

    protected void openEmailDetail(Email email) {
        // Sets the unlocked preference flag before launching, then passes the ids of emails around
        // the clicked email's adapter position along with its id and folder.
        PreferenceUtils.putBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", true);
        Intent intent = new Intent(getActivity(), MailDetailActivity.class);
        ArrayList<String> listMail = AppUtils.getEmailIdsAround(adapter, AppUtils.indexOfEmail(adapter, email));
        intent.putExtra("LIST_MAILS_ID", listMail);
        intent.putExtra("PASS_EMAIL_ID_IN_REALM", email.emailId);
        intent.putExtra("pass_email_folder_name", email.folderName);
        ((BaseActivity) getActivity()).launchIntent(intent);
    }

    protected void initData() {
    }

    //region LIFE CYCLE
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.debug("MailFragment onCreateView", getClass().getSimpleName());

        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();
        initData();
        setupListeners();
        return view;
    }

    protected void onLoadMore(int currentPage, int totalItemsCount) {
        DebugLog.logWithTag("MailFragment", "onLoadMore totalItemsCount : " + totalItemsCount);
        // round the offset down to a full page of 15 emails
        int lastPageIndex = totalItemsCount - (totalItemsCount % 15);

        // Without network the footer is shown and switched to its error state, and the scroll
        // listener is reset.
        if (!NetworkUtils.isNetworkAvailable()) {
            showAdapterLoadMore();
            hideAdapterLoadingFooter();
            endlessScrollListener.reset();
        } else {
            showAdapterLoadMore();
            DebugLog.debug("MailFragment onLoadMore", currentPage, totalItemsCount);
            MainModel.loadEmails(getCurrentFolder(), lastPageIndex, getMainViewModel().getAccountData().getValue(), loadCallback);
        }
    }

    /**
     * An empty result shows the empty state, and both refresh indicators stop either way. The list
     * itself is not changed here.
     */
    void onEmailsLoadSuccess(List<Email> emails) {
        DebugLog.debug("MailFragment getListEmail onSuccess ", emails.size(), getCurrentFolder());
        if (emails.isEmpty() && recyclerView != null) {
            recyclerView.showEmpty();
        }

        stopRefreshing();
    }

    /**
     * Receives each list delivery from the list view model. The adapter gets its own copy of the
     * list, then bodies and snippets are requested for the delivered emails.
     */
    protected void onListEmailsChanged(List<Email> emails) {
        if (emails == null) {
            DebugLog.logWithTag("ZenriVel", "MailFragment onListEmailsChanged null");
            emails = new ArrayList<>();
        } else {
            DebugLog.logWithTag("ZenriVel", "MailFragment onListEmailsChanged emails.size() " +  emails.size());
        }
        adapter.setItems(new ArrayList<>(emails));
        EmailOperations.loadEmailBodies(emails);

        Account account = AccountManager.getCurrentAccount();
        String folderName = getCurrentFolder();

        // Folder type 7 fetches snippets under the account's inbox folder name; other types use
        // the current title.
        EmailOperations.fetchSnippets(emails, getFolderType() == 7 ? account.getFolderNameInbox() : folderName);

        // Example: a first delivery of 8 emails with initialLoad true marks sync done and starts a
        // sync; a delivery of 20, or any later delivery, only calls isNeedSync.
        if (emails.size() < 15 && initialLoad) {
            AppPreferences.getDefaultInstance().markSynced();
           syncEmails(AccountManager.getCurrentAccount());
        } else {
            AppPreferences.getDefaultInstance().isNeedSync();
        }

        // Cleared after every delivery, so only the first one after creation or an account change
        // can start the sync above.
        initialLoad = false;

        if (filterChanged) {
            scrollToTop();
            filterChanged = false;
        }

        if (pendingRefresh) {
            adapter.notifyDataSetChanged();
            pendingRefresh = false;
        }
        Log.d("ZenriVel", "Display" + emails.size());
        onListUpdated();
    }

    protected void onListUpdated() {
        // Override method
    }

    public void setFilterType2(FilterType type) {
        // LiveData setValue notifies observers even when the value is unchanged, so this always
        // runs the filter observer.
        listViewModel.filterType.setValue(type);
    }

    @Override
    public void onAvatarClicked(Email email) {
        handleSelectingMultiEmails(email);
    }

    @Override
    public void onMailAction(int actionMode, Email email) {
        List<Email> mails = Collections.singletonList(email);
        // The action runs on a one-email list, and its listener is built from this fragment and
        // the action code.
        ActionWithMailHelper.performAction(getActivity(), getFragmentManager(), mSwipeRefresh, actionMode, AppUtils.copyEmails(mails), new EmailUpdateListener(this, actionMode));
    }

    @Override
    public void onMailClicked(Email email) {
        DebugLog.debug("MailFragment onItemClick");
        if (adapter == null || adapter.getItemCount() == 0) { // while loading emails, user clicks on item && adapter has no items
            return;
        }
        // Swipe is dismissed and the selection cleared before the detail screen opens.
        adapter.dismissSwipe();
        clearSelectedEmails();
        openEmailDetail(email);
    }

    @Override
    public void onMailLongClicked(Email email) {
        handleSelectingMultiEmails(email);    }

    //endregion

    protected void onSelectedEmailsChanged(HashMap<String, Email> selectedEmails) {
        DebugLog.debug("MailFragment onSelectedEmailsChange");
        // Does nothing only when both the selection and the list are empty. An empty selection
        // restores swipe and clears adapter selection. Exactly one selected email disables swipe
        // and refreshes after 300 ms. Two or more change nothing here.
        if (!CollectionUtils.isEmpty(selectedEmails) || !CollectionUtils.isEmpty(adapter.getItems())) {
            if (CollectionUtils.isEmpty(selectedEmails)) {
                adapter.setSwipeEnabled(true);
                if (adapter.hasSelection()) {
                    adapter.clearSelection();
                }
                adapter.notifyDataSetChanged();
            } else if (selectedEmails.size() == 1) {
                adapter.dismissSwipe();
                adapter.setSwipeEnabled(false);
                new Handler().postDelayed(() -> {
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }, 300);
            }
        }
    }

    /**
     * Without an account nothing happens. An empty list shows the full loading state; otherwise
     * the horizontal bar shows. The scroll listener's page state is reset, and the current item
     * count is passed as the offset, so 30 loaded items syncs from 30, with results going to
     * syncCallback.
     */
    public void syncEmails(final Account account) {

        DebugLog.logWithTag("ZenriVel", "begin syncEmails");

        if (AccountManager.isAccountEmpty(account)) {
            return;
        }

        DebugLog.debug("MailFragment syncEmails", getCurrentFolder());

        if (adapter != null && adapter.getItemCount() == 0 && recyclerView != null) {
            recyclerView.setState(CustomRecyclerView.State.LOADING);
        } else {
            showHorizontalRefreshView();
        }

        if (endlessScrollListener != null) {
            endlessScrollListener.reset();
        }

        MainModel.syncEmails(getCurrentFolder(), adapter.getItemCount(), account, syncCallback);
    }
    //endregion
}
