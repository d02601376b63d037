/*
 * Undo handler for a snooze. Undo removes the emails from the snoozed folder and saves the copy
 * taken before the action. Dismissal records the snooze in the Paper map
 * KEY_MAP_SNOOZED_EMAIL_IDS, from emailId to wake time. It reads the map, or an empty one, gives
 * every email the same snoozedTime, and writes the map back.
 */
package com.zenrivel.email.ui.main.action;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.customview.UndoDialog;
import com.zenrivel.email.util.DebugLog;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;

final class SnoozeCallback implements UndoDialog.UndoCallback {
    final ActionWithMailHelper.ActionCallback callback;
    final List emails;
    final long snoozedTime;
    final List undoEmails;

    SnoozeCallback(List emails, long snoozedTime, List undoEmails, ActionWithMailHelper.ActionCallback callback) {
        this.emails = emails;
        this.snoozedTime = snoozedTime;
        this.undoEmails = undoEmails;
        this.callback = callback;
    }

    @Override
    public void onUndo() {
        ActionWithMailHelper.moveEmailsToFolder(emails, "snoozed", undoEmails, callback);
    }

    @Override
    public void onDismiss() {
        HashMap<String, Long> map = Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap());
        for (Email item : (List<Email>) emails) {
            // An id already present is overwritten, so a map with 2 entries plus 3 new ids ends
            // with 5.
            map.put(item.emailId, snoozedTime);
        }
        DebugLog.debug("ActionWithMailHelper", "onDismiss : snoozed email", emails.size(), map.size());
        Paper.book().write("KEY_MAP_SNOOZED_EMAIL_IDS", map);
    }
}
