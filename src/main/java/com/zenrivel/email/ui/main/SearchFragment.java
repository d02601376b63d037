/*
 * Mail list fragment for searching. Server searches go through searchEmails, which rejects empty
 * text and a missing connection and then calls MainModel.loadEmailsByCategory with loadCallback.
 * The search view's condition callbacks instead set SearchViewModel's LiveData fields, whose
 * results feed onListEmailsChanged. The current folder is the main view model's title, which is
 * also pushed into the search view. loadCallback is created in setupListeners, so searches rely on
 * that having run.
 */
package com.zenrivel.email.ui.main;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.customview.SearchView;
import com.zenrivel.email.ui.main.viewmodel.SearchViewModel;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.util.ToastUtils;
import com.zenrivel.email.util.UiUtils;

public class SearchFragment extends MailFragment implements SearchView.SearchListener {
    /**
     * Set when a debounced query is empty; the next list update scrolls to the top and clears it.
     */
    private boolean scrollToTopPending;
    public SearchView searchView;

    private SearchViewModel viewModel;

    /**
     * Empty text or no connection shows a toast and returns early, leaving the keyboard and the
     * second-condition row as they were.
     */
    private void searchEmails(String searchString, int searchType, boolean searchWholeWord, boolean searchCaseSensitive, String searchFolder) {
        if (TextUtils.isEmpty(searchString)) {
            ToastUtils.showToast(getString(R.string.plz_input_text_to_search));
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToastRes(R.string.msg_please_check_internet_connect);
            return;
        }

        // The refresh indicator is shown before the request starts; the second-condition row and
        // the keyboard are hidden only after it has been sent.
        showHorizontalRefreshView();
        MainModel.loadEmailsByCategory(searchString, searchType, searchWholeWord, searchCaseSensitive, searchFolder, loadCallback);

        searchView.hideSecondCondition();
        UiUtils.hideKeyboard(getActivity());
    }

    @Override
    protected void initData() {
        initialLoad = false;
        searchView.setText("");
    }

    @Override
    protected void setupListeners() {
        searchView.setListener(this);
        loadCallback = new MailListCallback(this);
        // Pull-to-refresh empties the list and stops the spinner at once. Offline it stops after
        // clearing; otherwise it repeats the search with the view's current text, type, match
        // options and folder.
        mSwipeRefresh.setOnRefreshListener(() -> {
            adapter.clearEmails();
            mSwipeRefresh.setRefreshing(false);
            searchView.hideSecondCondition();
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToastRes(R.string.msg_please_check_internet_connect);
                return;
            }
            searchEmails(searchView.getSearchString(), searchView.getSearchType(), searchView.isWholeWord(), searchView.isCaseSensitive(), searchView.getFolder());
        });
    }

    @Override
    protected void initView() {
        super.initView();
        hideAdapterLoadingFooter();
    }

    @Override
    protected void onListUpdated() {
        // Only the first update after an empty debounced query scrolls to position 0.
        if (scrollToTopPending) {
            scrollToTopPending = false;
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void setupViewModels() {
        // Each new title becomes the search view's folder; the line below also sets the current
        // title directly.
        getMainViewModel().title.observe(this, searchView::setFolder);
        searchView.setFolder(getCurrentFolder());
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        // query starts as the current folder name, and onFolderChanged replaces it later.
        viewModel.query.setValue(getCurrentFolder());
        viewModel.results.observe(this, this::onListEmailsChanged);

        mainViewModel.emailsById.observe(this, this::onSelectedEmailsChanged);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Results are used only while the fragment is attached with its search view bound.
     */
    public boolean isReady() {
        return isAdded() && searchView != null;
    }

    /**
     * searchView is null until view binding, so calling this earlier throws; isReady checks for
     * that.
     */
    public boolean hasSearchInput() {
        return !TextUtils.isEmpty(searchView.getSearchString());
    }

    /**
     * Asks MainActivity to reset its mail fragment and always returns false; the host must be a
     * MainActivity.
     */
    public boolean getMainToolbar() {
        ((MainActivity) getActivity()).resetMailFragment();
        return false;
    }

    /**
     * Here this only toggles the soft keyboard through AppUtils; initView calls it after the base
     * setup.
     */
    public void hideAdapterLoadingFooter() {
        AppUtils.toggleKeyboard(getActivity());
    }

    @Override
    public void onSearch(String searchString, int searchType, boolean searchWholeWord, boolean searchCaseSensitive, String searchFolder) {
        DebugLog.debug("SearchFragment onClickSearchIconFromKeyboard searchEmailsFromServer");
        searchEmails(searchString, searchType, searchWholeWord, searchCaseSensitive, searchFolder);
    }

    /**
     * Sets the view model's sender to the typed text without any server call. Empty text marks the
     * next list update to scroll to the top, and any other text clears that mark.
     */
    @Override
    public void onDebouncedSearch(String string, int searchType, boolean isWholeWord, boolean isCaseSensitive, String searchFolder) {
        viewModel.sender.setValue(string);
        if (TextUtils.isEmpty(string)) {
            scrollToTopPending = true;
        } else {
            scrollToTopPending = false;
        }
    }

    /**
     * Runs the same server search as onSearch, with the same checks.
     */
    @Override
    public void onSearchClick(String searchString, int searchType, boolean searchWholeWord, boolean searchCaseSensitive, String searchFolder) {
        searchEmails(searchString, searchType, searchWholeWord, searchCaseSensitive, searchFolder);
    }

    @Override
    public void onPause() {
        super.onPause();
        UiUtils.hideKeyboard(getActivity());
    }

    /**
     * Leaves the screen through the activity's back handling, then hides the keyboard.
     */
    @Override
    public void onClear() {
        getActivity().onBackPressed();
        UiUtils.hideKeyboard(getActivity());
    }

    @Override
    public String getCurrentFolder() {
        // LiveData.getValue is null until a title has been set, so callers may receive null.
        return getMainViewModel().title.getValue();
    }

    @Override
    protected int getFolderType() {
        return getMainViewModel().selectedIndex;
    }

    /**
     * Each condition change clears the selected emails before updating the view model, so no
     * selection carries over to a new filter.
     */
    @Override
    public void onSecondConditionChanged(boolean unreadOnly) {
        clearSelectedEmails();
        viewModel.isUnread.setValue(unreadOnly);
    }

    @Override
    public void onConditionToggled(boolean hasAttachment) {
        clearSelectedEmails();
        viewModel.hasAttachments.setValue(hasAttachment);
    }

    @Override
    public void onSearchTypeChanged(int searchType) {
        clearSelectedEmails();
        viewModel.searchType.setValue(searchType);
    }

    @Override
    public void onFirstConditionChanged(boolean flaggedOnly) {
        clearSelectedEmails();
        viewModel.isFlagged.setValue(flaggedOnly);
    }

    @Override
    public void onFolderChanged(String query) {
        clearSelectedEmails();
        viewModel.query.setValue(query);
    }

}
