/*
 * Search bar view that inflates its own layout (an edit field, a left button and a close button)
 * and reports activity to a single SearchViewListener. Typing is forwarded through
 * SearchViewTextWatcher, while the keyboard search key and the left button both lead to
 * onSearchAction. The close button first clears the text, and a later press reports the bar as
 * closed. Every constructor runs initView, so the child fields are set before any public method is
 * called.
 */
package com.zenrivel.email.ui.compose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

public class SearchViewCustom extends RelativeLayout implements
    View.OnClickListener {

    private boolean initialized = true;
    private EditText searchEditText;
    private ImageButton closeButton;
    private ImageButton leftButton;
    private LayoutInflater inflater;
    private Context context;
    private View rootView;

    /**
     * Package-private so SearchViewTextWatcher can read it. It may be null, and each place that
     * uses it checks for that.
     */
    SearchViewListener listener;

    public SearchViewCustom(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initView();
    }

    public SearchViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initView();
    }

    public SearchViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        initView();
    }

    public void initView() {
        initialized = true;
        // With attachToRoot true the inflater returns this view itself, so rootView is the search
        // bar. Its click listener catches taps outside the buttons, which fall into onClick's
        // default branch.
        rootView = inflater.inflate(R.layout.search_view_layout, this, true);
        RelativeLayout rlParent = (RelativeLayout) rootView.findViewById(R.id.rlParent);
        searchEditText = (EditText) rootView.findViewById(R.id.edt_search);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        leftButton = (ImageButton) rootView.findViewById(R.id.img_left);
        closeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new SearchViewEditorListener(this));
        searchEditText.addTextChangedListener(new SearchViewTextWatcher(this));
        // Hook for subclasses. It runs at the end of initView, after the child views are looked up
        // and their listeners are set.
        onViewReady();
    }

    public void onViewReady() {
    }


    /**
     * Skips setText when the text is already empty, so the listener gets no needless onTextChanged
     * callback through the watcher.
     */
    public void clearSearchText() {
        if (!StringUtils.isEmpty(searchEditText.getText().toString()))
            searchEditText.setText("");
    }

    /**
     * Does nothing without a listener; otherwise it hides the keyboard before reporting the
     * search.
     */
    public  void onSearchAction(){
        if (listener != null) {
            hideKeyboard();
            listener.onEditorAction(1);
        }
    }

    public String getQuerySearch() {
        return searchEditText.getText().toString();
    }

    public EditText getSearchView(){
        return searchEditText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // Ignores the tap when UiUtils.isFastClick reports it, so rapid taps do not start
                // repeated searches.
                if (UiUtils.isFastClick())
                    return;
                onSearchAction();
                break;
            case R.id.btn_close:
                // Two-stage close: the text is read before clearing. With 'mail' typed, the first
                // press only clears it and reports an empty string, once through the watcher and
                // once here. A press on an already empty field hides the keyboard and reports
                // onSearchClosed(true).
                String currentText = searchEditText.getText().toString();
                if (!currentText.isEmpty()){
                    searchEditText.setText("");
                    if(this.listener != null)
                        listener.onTextChanged("");
                }
                if (StringUtils.isEmpty(currentText))
                    if (listener != null) {
                        UiUtils.hideKeyboard(context, searchEditText);
                        listener.onSearchClosed(true);
                    }
                break;

            default:
                break;
        }
    }

    /**
     * Clearing the text also reaches the listener as an empty onTextChanged through the watcher
     * before the new hint appears.
     */
    public void setHint(String hint) {
        searchEditText.setText("");
        searchEditText.setHint(hint);
        searchEditText.requestFocus();
    }

    public void setItfMySearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    public interface SearchViewListener {
        void onSearchClosed(boolean isClose);

        void onTextChanged(String text);

        void onEditorAction(int action);

    }

    @Override
    public void setVisibility(int visibility) {
        // Clears the query on every visibility change, whether shown or hidden, so the bar starts
        // empty when it is shown again.
        super.setVisibility(visibility);
        clearSearchText();
    }

    /**
     * The hide branch uses the context-only UiUtils.hideKeyboard overload, unlike hideKeyboard
     * below, which passes the search field.
     */
    public void toggleKeyboard(boolean isShow) {
        if (isShow) {
            searchEditText.requestFocus();
            UiUtils.showKeyboard(context, searchEditText);
        } else
            UiUtils.hideKeyboard(context);
    }

    public void hideKeyboard() {
        UiUtils.hideKeyboard(context, searchEditText);
    }

    public void setIsDissmissDropdownListSuggess(boolean mIsDissmissDropdownListSuggess) {


    }
}
