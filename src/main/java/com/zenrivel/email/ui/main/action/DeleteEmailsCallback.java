/*
 * Undo handler for a delete made by ActionWithMailHelper after the emails are already removed
 * locally. Undo saves emailsToDelete, the list copied before the action, back to the repository.
 * Dismissal deletes the emails through JavaMailClient with the shared trashCallback, unless the
 * first email's folder type is 6.
 */
package com.zenrivel.email.ui.main.action;

import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.ui.customview.UndoDialog;
import com.zenrivel.email.util.DebugLog;

import java.util.List;

final class DeleteEmailsCallback implements UndoDialog.UndoCallback {
    final List emails;
    final List emailsToDelete;

    DeleteEmailsCallback(List emails, List emailsToDelete) {
        this.emails = emails;
        this.emailsToDelete = emailsToDelete;
    }

    @Override
    public void onUndo() {
        EmailRepository.getInstance().saveEmails(emailsToDelete);
    }

    @Override
    public void onDismiss() {
        DebugLog.debug("ActionWithMailHelper", "deleteEmails onDismiss : ");
        int folderType = ((Email) emails.get(0)).getFolderType();
        if (folderType != 6) {
            JavaMailClient.getInstance().deleteEmails(emails, ActionWithMailHelper.trashCallback);
        }
    }
}
