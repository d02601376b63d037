/*
 * Compound search-filter view with three on/off toggles for unread, flagged and attachment, plus a
 * folder picker. SecondConditionSearchView_ViewBinding fills the view fields and routes each tap
 * through debounced listeners into onViewClicked. onViewClicked flips the matching flag, restyles
 * that row and reports the new value to the SearchConditionListener. The folder row instead opens
 * a FolderListDialog and reports the folder once one is picked. setSecondConditionSearchListener
 * must be called before any tap, because every branch calls the listener without a null check.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.BaseCustomView;
import com.zenrivel.email.ui.theme.ThemeManager;
import com.zenrivel.email.util.UiUtils;

public class SecondConditionSearchView extends BaseCustomView {
    LinearLayout llUnread;
    AppCompatImageView ivUnRead;
    TextView tvUnread;
    LinearLayout llFlagged;
    AppCompatImageView ivFlagged;
    TextView tvFlagged;
    TextView tvFolder;
    LinearLayout llAttachment;
    AppCompatImageView ivAttachment;
    TextView tvAttachments;

    /**
     * All filters start off and the folder starts as an empty string. Each tap flips only its own
     * flag.
     */
    private boolean unread = false;
    private boolean flagged = false;
    private boolean attachment = false;
    private String folder = "";
    /**
     * activeColor follows the selected theme's colour and inactiveColor is the fixed dark colour.
     * Both are only assigned in initListeners and stay 0 until it runs.
     */
    private int activeColor;
    private int inactiveColor;
    /**
     * Set through setSecondConditionSearchListener and called from every branch of onViewClicked
     * without a null check, so a tap before it is set throws a NullPointerException.
     */
    private SearchConditionListener searchListener;

    /**
     * Each callback fires after the change, carrying the new value: the toggled flag, or the
     * folder name as stored by setFolder.
     */
    public interface SearchConditionListener {
        void onUnreadChanged(boolean value);

        void onFlaggedChanged(boolean value);

        void onAttachmentChanged(boolean value);

        void onFolderChanged(String selectedFolder);
    }

    public SecondConditionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void initListeners() {
        // Colours are read once here from the theme selected at that moment; later toggles reuse
        // these stored values.
        activeColor = ContextCompat.getColor(getContext(), ThemeManager.getSelectedTheme().getIdColor());
        inactiveColor = ContextCompat.getColor(getContext(), R.color.dark);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isUnread() {
        return unread;
    }

    public String getFolder() {
        return folder;
    }

    // Each toggle restyles its button (translucent active background) and notifies the listener.
    public void onViewClicked(View view) {
        Drawable dw;
        switch (view.getId()) {
            // Example: unread going from false to true picks activeColor, the active image and the
            // active row background dimmed to alpha 50 of 255. A second tap returns to
            // inactiveColor and the highlight style, which is left undimmed.
            case R.id.llUnread:
                unread = !unread;
                int uTextColor = unread ? activeColor : inactiveColor;
                int uBgResId = unread ? R.drawable.background_searchcondition_active_image : R.drawable.background_searchcondition_inactive_image;
                int uBackgroundLayoutResId = unread ? R.drawable.background_searchcondition_active : R.drawable.style_highlight_button_dialog;

                dw = ContextCompat.getDrawable(getContext(), uBackgroundLayoutResId);

                // The null check protects the setAlpha call. setBackground still receives dw even
                // when it is null.
                if (unread && dw != null) {
                    dw.setAlpha(50);
                }
                llUnread.setBackground(dw);
                tvUnread.setTextColor(uTextColor);
                ivUnRead.setBackgroundResource(uBgResId);

                // The listener is called after restyling, with the value already flipped.
                searchListener.onUnreadChanged(unread);
                break;
            // Same steps as the unread branch, applied to the flagged row and its own flag.
            case R.id.llFlagged:
                flagged = !flagged;
                int fTextColor = flagged ? activeColor : inactiveColor;
                int fBgResId = flagged ? R.drawable.background_searchcondition_active_image : R.drawable.background_searchcondition_inactive_image;
                int fBackgroundLayoutResId = flagged ? R.drawable.background_searchcondition_active : R.drawable.style_highlight_button_dialog;

                dw = ContextCompat.getDrawable(getContext(), fBackgroundLayoutResId);

                if (flagged && dw != null) {
                    dw.setAlpha(50);
                }
                llFlagged.setBackground(dw);

                tvFlagged.setTextColor(fTextColor);
                ivFlagged.setBackgroundResource(fBgResId);

                searchListener.onFlaggedChanged(flagged);
                break;
            // The folder row keeps no toggle state. It creates a FolderListDialog with the current
            // folder and shows it under the tag SearchFolderSelector.
            case R.id.llFolder:
                FolderSelector selector = FolderListDialog.newInstance(folder);
                UiUtils.showFragment(getContext(), selector, "SearchFolderSelector");
                // The selector calls this with the chosen folder's apiName. The lambda stores it
                // through setFolder and then reports the stored field, so the label and the
                // listener see the same value.
                selector.setListener(selectedFolder -> {
                    setFolder(selectedFolder);
                    searchListener.onFolderChanged(folder);
                });
                break;
            // Same toggle pattern as unread and flagged, applied to the attachment row.
            case R.id.llAttachment:
                attachment = !attachment;
                int aTextColor = attachment ? activeColor : inactiveColor;
                int aBgResId = attachment ? R.drawable.background_searchcondition_active_image : R.drawable.background_searchcondition_inactive_image;
                int aBackgroundLayoutResId = attachment ? R.drawable.background_searchcondition_active : R.drawable.style_highlight_button_dialog;

                dw = ContextCompat.getDrawable(getContext(), aBackgroundLayoutResId);

                if (attachment && dw != null) {
                    dw.setAlpha(50);
                }
                llAttachment.setBackground(dw);

                tvAttachments.setTextColor(aTextColor);
                ivAttachment.setBackgroundResource(aBgResId);

                searchListener.onAttachmentChanged(attachment);
                break;
        }
    }

    /**
     * Updates the stored value and the label together. It never calls the listener, so setting the
     * folder from code raises no onFolderChanged.
     */
    public void setFolder(String folder) {
        this.folder = folder;
        tvFolder.setText(folder);
    }

    /**
     * Replacing the listener affects only later taps; nothing is replayed to it.
     */
    public void setSecondConditionSearchListener(SearchConditionListener listener) {
        this.searchListener = listener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.second_condition_search_view;
    }

}
