/*
 * Builds the contextual action bar shown while mails are selected, and turns its taps into numeric
 * action codes for a listener. onCreateActionMode inflates the menu and captures its items by
 * position. It then sets the read and spam icons and hides or shows items by the integer mode
 * given at construction. Visibility is fixed at creation, because onPrepareActionMode changes
 * nothing. onActionItemClicked maps each menu id to a code, and onDestroyActionMode reports the
 * end through onFinish.
 */
package com.zenrivel.email.ui.main.action;

import android.support.v7.view.ActionMode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.UiUtils;

import java.util.Arrays;
import java.util.List;

public class MainActionModeCallback implements ActionMode.Callback {
    private ActionModeListener listener;
    /**
     * Null until onCreateActionMode fills them by menu position, so reordering the menu resource
     * changes which item each field holds.
     */
    private MenuItem markReadItem, deleteItem, moveItem, unlikeItem, flagItem, snoozeItem, unsnoozeItem;
    /**
     * Chooses which items are visible; the branches below react to the values 1, 2, 3, 4, 6 and 7.
     */
    private final int mode;
    private final boolean isRead, isLiked;

    public interface ActionModeListener {
        void onActionSelected(int actionItemId);

        void onFinish();
    }

    public MainActionModeCallback(int mode, boolean isRead, boolean isLiked, ActionModeListener listener) {
        this.mode = mode;
        this.listener = listener;
        this.isRead = isRead;
        this.isLiked = isLiked;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        DebugLog.verbose("MainActionModeCallback onDestroyActionMode");
        if (listener != null) listener.onFinish();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports no change, so the visibility set in onCreateActionMode stays as
        // it is.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_main_action_mode, menu);
        // The lookup by index needs the menu to hold at least seven items in this order; a shorter
        // menu makes getItem throw.
        markReadItem = menu.getItem(0);
        deleteItem = menu.getItem(1);
        moveItem = menu.getItem(2);
        unlikeItem = menu.getItem(3);
        flagItem = menu.getItem(4);
        snoozeItem = menu.getItem(5);
        unsnoozeItem = menu.getItem(6);

        updateIcons();

        updateItems();

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Codes sent are 1 read, 2 move, 3 flag, 4 unlike, 5 delete, 6 snooze and 7 unsnooze;
        // listener is called without a null check, so it must be set for clicks.
        switch (item.getItemId()) {
            case R.id.action_read: {
                listener.onActionSelected(1);
                return true;
            }
            case R.id.action_move: {
                listener.onActionSelected(2);
                return true;
            }
            case R.id.action_flag: {
                listener.onActionSelected(3);
                return true;
            }
            case R.id.action_delete: {
                listener.onActionSelected(5);
                return true;
            }
            case R.id.action_unlike: {
                listener.onActionSelected(4);
                return true;
            }
            case R.id.action_snoozed: {
                listener.onActionSelected(6);
                return true;
            }
            case R.id.action_unsnooze: {
                listener.onActionSelected(7);
                return true;
            }
        }
        // Ids outside the menu return false, leaving the click unhandled by this callback.
        return false;
    }

    private void updateIcons() {
        setReadIcon(isRead);
        // Mode 3 gets the yellow unlike icon, the same choice MailAdapter makes for folder type 3.
        setUnlikeIcon(mode == 3);
    }

    private void updateItems() {
        updateDeleteItem();
        updateReadItem();
        updateMoveItem();
        updateUnlikeItem();
        updateSnoozeItems();
        updateFlagItem();
    }

    private void updateMoveItem() {
        // For example, mode 6 hides move, while mode 1 or 2 leaves it visible.
        List<Integer> listHideItems = Arrays.asList(4, 6, 7);
        UiUtils.setMenuItemsVisible(!listHideItems.contains(mode), moveItem);
    }

    private void updateUnlikeItem() {
        // Like the other lists, but mode 2 also hides unlike.
        List<Integer> listHideItems = Arrays.asList(4, 6, 2, 7);
        UiUtils.setMenuItemsVisible(!listHideItems.contains(mode), unlikeItem);
    }

    private void updateDeleteItem() {
        List<Integer> listHideItems = Arrays.asList(4, 6, 7);
        UiUtils.setMenuItemsVisible(!listHideItems.contains(mode), deleteItem);
    }

    private void updateReadItem() {
        List<Integer> listHideItems = Arrays.asList(4, 6, 7);
        UiUtils.setMenuItemsVisible(!listHideItems.contains(mode), markReadItem);
    }

    private void updateFlagItem() {
        // Flag is hidden only in mode 7; in every other mode it keeps its inflated visibility.
        if (mode == 7) {
            UiUtils.setMenuItemsVisible(false, flagItem);
        }
    }

    private void updateSnoozeItems() {
        // Mode 1 shows only snooze, mode 7 shows only unsnooze, and any other mode hides both.
        if (mode == 1) {
            UiUtils.setMenuItemsVisible(true, snoozeItem);
            UiUtils.setMenuItemsVisible(false, unsnoozeItem);
        } else if (mode == 7) {
            UiUtils.setMenuItemsVisible(false, snoozeItem);
            UiUtils.setMenuItemsVisible(true, unsnoozeItem);
        } else {
            UiUtils.setMenuItemsVisible(false, snoozeItem, unsnoozeItem);
        }
    }

    /**
     * Public so a caller can flip the icon after the selection changes; the null check makes a
     * call before onCreateActionMode do nothing.
     */
    public void setReadIcon(boolean isRead) {
        if (markReadItem != null) {
            markReadItem.setIcon(isRead ? R.drawable.ic_mark_read : R.drawable.ic_mark_unread);
        }
    }

    private void setUnlikeIcon(boolean isUnSpam) {
        if (unlikeItem != null) {
            unlikeItem.setIcon(isUnSpam ? R.drawable.ic_unlike_yellow : R.drawable.ic_unlike);
        }
    }
}
