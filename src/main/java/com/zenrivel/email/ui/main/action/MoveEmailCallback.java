/*
 * Undo handler for a move to folderName made by ActionWithMailHelper.moveEmailsWithUndo. Undo
 * passes the emails and the copy taken before the move to moveEmailsToFolder, which removes the
 * moved records and saves the copy again. Dismissal makes the move through JavaMailClient, takes
 * the source folder from the first copied email, and reports to the shared snoozeCallback.
 */
package com.zenrivel.email.ui.main.action;

import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.ui.customview.UndoDialog;
import com.zenrivel.email.util.DebugLog;

import java.util.List;

final class MoveEmailCallback implements UndoDialog.UndoCallback {
    final ActionWithMailHelper.ActionCallback callback;
    final String folderName;
    final List emails;
    final List undoEmails;

    MoveEmailCallback(List emails, String folderName, List undoEmails, ActionWithMailHelper.ActionCallback callback) {
        this.emails = emails;
        this.folderName = folderName;
        this.undoEmails = undoEmails;
        this.callback = callback;
    }

    @Override
    public void onUndo() {
        ActionWithMailHelper.moveEmailsToFolder(emails, folderName, undoEmails, callback);
    }

    @Override
    public void onDismiss() {
        DebugLog.debug("ActionWithMailHelper", "moveEmailToFolder onDismiss : ");
        JavaMailClient.getInstance().moveEmails(emails, folderName, ((Email) undoEmails.get(0)).folderName, ActionWithMailHelper.snoozeCallback);
    }
}
