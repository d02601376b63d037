/*
 * Undo handler for a move to the inbox. Undo removes the emails from the inbox and saves the copy
 * taken before the move. Dismissal deletes each email's entry from the snooze map, sets its
 * snoozedTime to 0 and writes the map back. It then calls onActionComplete again, so the caller
 * sees the cleared times.
 */
package com.zenrivel.email.ui.main.action;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.customview.UndoDialog;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;

final class SnoozeUndoCallback implements UndoDialog.UndoCallback {
    final ActionWithMailHelper.ActionCallback callback;
    final Account account;
    final List emails;
    final List undoEmails;

    SnoozeUndoCallback(List emails, ActionWithMailHelper.ActionCallback callback, Account account, List undoEmails) {
        this.emails = emails;
        this.callback = callback;
        this.account = account;
        this.undoEmails = undoEmails;
    }

    @Override
    public void onUndo() {
        ActionWithMailHelper.moveEmailsToFolder(emails, account.getFolderNameInbox(), undoEmails, callback);
    }

    @Override
    public void onDismiss() {
        HashMap<String, Long> map = Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap());
        for (Email item : (List<Email>) emails) {
            // Ids that are not in the map are skipped without error.
            map.remove(item.emailId);
            item.snoozedTime = 0L;
        }
        Paper.book().write("KEY_MAP_SNOOZED_EMAIL_IDS", map);
        callback.onActionComplete(emails);
    }
}
