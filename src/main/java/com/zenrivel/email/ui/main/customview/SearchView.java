/*
 * A search bar that combines a text field and contact suggestions with two condition panels, and
 * reports searches and condition changes to a single SearchListener. Text edits flow through
 * SearchTextWatcher into queryProcessor and, after a one-second pause, on to onDebouncedSearch.
 * The keyboard search action calls onSearch at once, and the search button calls onSearchClick.
 * Every search call reads the search type from the first panel and the unread, flagged and folder
 * values from the second. Condition callbacks from both panels are forwarded under different
 * names, and the arrow in the first panel shows or hides the second panel.
 */
package com.zenrivel.email.ui.main.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.adapter.SuggestAccountAdapter;
import com.zenrivel.email.ui.theme.ThemeManager;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.UiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class SearchView extends RelativeLayout implements FirstConditionSearchView.FirstConditionSearchListener, SecondConditionSearchView.SearchConditionListener {
    AppCompatAutoCompleteTextView mEdtSearch;
    View mBtnSearch;
    FirstConditionSearchView firstConditionSearch;
    SecondConditionSearchView secondConditionSearch;
    RelativeLayout search_bar;
    private SuggestAccountAdapter suggestionAdapter;
    /**
     * Must be set before typing, before the keyboard search action and before any condition
     * change, because those paths call it without a null check.
     */
    SearchListener listener;

    /**
     * Package-private so that SearchTextWatcher can push each edit into it; setupSearchDebounce
     * creates it.
     */
    PublishProcessor<String> queryProcessor;

    /**
     * Immediate, debounced and click searches all carry the same five values: key, type, the
     * unread and flagged toggles, and folder.
     */
    public interface SearchListener {
        void onSearch(final String key, final int searchType, final boolean isUnread, final boolean hasAttachment, final String folder);

        void onDebouncedSearch(final String key, final int searchType, final boolean isUnread, final boolean hasAttachment, final String folder);

        void onSearchClick(final String key, final int searchType, final boolean isUnread, final boolean hasAttachment, final String folder);

        void onClear();

        void onSecondConditionChanged(final boolean hasUnreadChanged);

        void onFirstConditionChanged(final boolean hasFlaggedChanged);

        void onFolderChanged(String folder);

        void onSearchTypeChanged(int searchType);

        void onConditionToggled(boolean show);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }


    private void initAttributes(AttributeSet attrs) {
        initView();
    }

    /**
     * Sends a query that has waited out the debounce. The condition values are read when the query
     * fires, not when the text was typed.
     */
    private void dispatchSearch(String query) {
        // isWholeWord() returns the unread toggle and isCaseSensitive() the flagged one.
        listener.onDebouncedSearch(query, firstConditionSearch.getSearchType(), secondConditionSearch.isUnread(), secondConditionSearch.isFlagged(), secondConditionSearch.getFolder());
    }

    private void setupSearchDebounce() {
        queryProcessor = PublishProcessor.create();
        // Each query is dispatched on the main thread because dispatchSearch reads views.
        queryProcessor.debounce(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            DebugLog.debug("SearchView accept", s);
            dispatchSearch(s);
        });
    }

    private void loadSuggestions() {
        EmailRepository.getInstance()
                .getContacts(contacts -> {
                    suggestionAdapter = new SuggestAccountAdapter(getContext(), contacts);
                    mEdtSearch.setThreshold(1);
                    mEdtSearch.setAdapter(suggestionAdapter);
                });
    }

    private void bindListeners() {
        // The watcher pushes into queryProcessor, which setupSearchDebounce creates later in
        // initView, so no text may change before that call.
        mEdtSearch.addTextChangedListener(new SearchTextWatcher(this));
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchAction();
                // Returning true consumes the search action so that no further editor-action
                // handling runs.
                return true;
            }
            return false;
        });
        firstConditionSearch.setFirstConditionSearchListener(this);
        secondConditionSearch.setSecondConditionSearchListener(this);
    }

    private void initView() {
        // Inflating into this attaches the layout as children, so ButterKnife.bind(this) can find
        // their ids next.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_view, this);
        ButterKnife.bind(this);
        search_bar.setBackgroundResource(ThemeManager.getSelectedTheme().getIdColor());
        bindListeners();
        // Focusing the field before showing the keyboard sends the keyboard's input to it.
        mEdtSearch.requestFocus();
        UiUtils.showKeyboard(getContext(), mEdtSearch);
        setupSearchDebounce();
        loadSuggestions();
    }

    private void onClearClicked() {
        // A first click on close with text present clears it, which also pushes an empty query
        // through the watcher; a second click, now on the empty field, calls onClear.
        if(TextUtils.isEmpty(mEdtSearch.getText().toString())){
            if(listener!=null){
                listener.onClear();
            }
        } else mEdtSearch.setText("");
    }

    private void onSearchAction() {
        // Runs at once, bypassing the debounce, with the same values that dispatchSearch would
        // send.
        listener.onSearch(mEdtSearch.getText().toString(), firstConditionSearch.getSearchType(), secondConditionSearch.isUnread(), secondConditionSearch.isFlagged(), secondConditionSearch.getFolder());
    }

    private void setSecondConditionVisibility(boolean show) {
        if (show) {
            secondConditionSearch.setVisibility(VISIBLE);
            // The arrow in the first panel mirrors the second panel's visibility: up while it is
            // shown, down while it is hidden.
            firstConditionSearch.setArrowButtonDrawable(R.drawable.ic_arrow_up_svg);
        } else {
            secondConditionSearch.setVisibility(GONE);
            firstConditionSearch.setArrowButtonDrawable(R.drawable.ic_arrow_down_svg);
        }
    }

    public boolean isCaseSensitive() {
        return secondConditionSearch.isFlagged();
    }

    public boolean isWholeWord() {
        return secondConditionSearch.isUnread();
    }

    public String getFolder() {
        return secondConditionSearch.getFolder();
    }

    public String getSearchString() {
        return mEdtSearch.getText().toString();
    }

    public int getSearchType() {
        return firstConditionSearch.getSearchType();
    }

    public void onViewClicked(View view) {
        // Presses inside the UiUtils.isFastClick window are logged and dropped, on top of the
        // debouncing in SearchButtonClickListener.
        if(UiUtils.isFastClick()) {
            DebugLog.error("SearchView onViewClicked ignore because of isFastDoubleClick");
            return;
        }
        int id = view.getId();
        // Only the close and search ids are handled; any other view does nothing.
        if (id == R.id.btn_close) {
            onClearClicked();
        } else if (id == R.id.btn_search) {
            if(listener!=null) listener.onSearchClick(mEdtSearch.getText().toString(), firstConditionSearch.getSearchType(), secondConditionSearch.isUnread(), secondConditionSearch.isFlagged(), secondConditionSearch.getFolder());
        }
    }

    public void setFolder(String folder) {
        secondConditionSearch.setFolder(folder);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setSearchType(int searchType) {
        firstConditionSearch.setSearchType(searchType);
    }

    public void setText(String text) {
        mEdtSearch.setText(text);
    }

    /**
     * Panel callbacks are renamed on the way out: unread goes to onSecondConditionChanged, flagged
     * to onFirstConditionChanged and attachment to onConditionToggled.
     */
    @Override
    public void onUnreadChanged(boolean isChecked) {
        listener.onSecondConditionChanged(isChecked);
    }

    @Override
    public void onFolderChanged(String folder) {
        listener.onFolderChanged(folder);
    }

    public void hideSecondCondition() {
        setSecondConditionVisibility(false);
    }

    @Override
    public void onSearchTypeChanged(int type) {
        listener.onSearchTypeChanged(type);
    }

    @Override
    public void onFlaggedChanged(boolean isChecked) {
        listener.onFirstConditionChanged(isChecked);
    }

    @Override
    public void onMoreConditionClicked() {
        // Any visibility other than GONE, INVISIBLE included, counts as shown, so a click in that
        // state hides the panel.
        setSecondConditionVisibility(secondConditionSearch.getVisibility() == GONE);
    }

    @Override
    public void onAttachmentChanged(boolean e) {
        listener.onConditionToggled(e);
    }
}
