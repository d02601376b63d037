package com.zenrivel.email.ui.main.action;

import android.view.View;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.main.customview.FolderSelector;

import java.util.List;

/**
 * Moves the selection to the chosen folder with undo. Emails leaving a folder of type 3 first have
 * their senders removed from the black contacts.
 */
final class FolderSelectedCallback implements FolderSelector.FolderSelectListener {
    final View view;
    final List emails;
    final List undoEmails;
    final ActionWithMailHelper.ActionCallback callback;

    FolderSelectedCallback(List emails, View view, List undoEmails, ActionWithMailHelper.ActionCallback callback) {
        this.emails = emails;
        this.view = view;
        this.undoEmails = undoEmails;
        this.callback = callback;
    }

    @Override
    public void onFolderSelected(String folderName) {
        // Only the first email's source folder is checked; the list must not be empty.
        if (AccountManager.getFolderType(((Email) emails.get(0)).folderName) == 3) {
            ActionWithMailHelper.removeSendersFromBlackContacts(emails);
        }
        ActionWithMailHelper.moveEmailsWithUndo(view, folderName, emails, undoEmails, callback);
    }
}
