/*
 * Carries out a user's action on a selection of emails and offers an undo. performAction drops a
 * call that comes within 500 ms of the previous one, replaces the shared result callbacks, copies
 * the selection and dispatches on actionType. Moves, deletes and snoozes first update emails
 * locally and report completion at once. The server call or snooze record waits for the undo bar's
 * onDismiss, while onUndo saves the copied emails back. Read and flag toggles go to
 * EmailOperations.updateEmailStatus at once, and spam moves have no undo bar.
 */
package com.zenrivel.email.ui.main.action;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.UndoDialog;
import com.zenrivel.email.ui.dialog.ConfirmDeleteDialogFragment;
import com.zenrivel.email.ui.dialog.ConfirmSpamDialogFragment;
import com.zenrivel.email.ui.dialog.PickTimeToSnoozeDialogFragment;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.ui.main.customview.FolderSelector;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;

import io.paperdb.Paper;

import java.util.List;

public class ActionWithMailHelper {
    /**
     * Time of the previous performAction call in milliseconds, including calls that were dropped.
     */
    private static long lastActionTime;

    /**
     * Replaced on every performAction call. The undo callbacks in this package read snoozeCallback
     * and trashCallback when they run, so they get whatever the latest action created.
     */
    static ApiCallback<List<Email>> snoozeCallback;
    private static ApiCallback<List<Email>> folderCallback;
    private static ApiCallback<List<Email>> archiveCallback;
    static ApiCallback<List<Email>> trashCallback;
    private static ApiCallback<List<Email>> restoreCallback;
    private static ApiCallback<List<Email>> deleteCallback;

    public static void performAction(Context context, FragmentManager actionGoingFragment, View rootView,
                                     int actionType,
                                     List<Email> selectedEmails, ActionCallback callback) {
        // The timestamp is updated even for dropped calls, so taps at 0, 400 and 800 ms keep only
        // the first, because each gap is under 500 ms.
        if (isDoubleAction()) {
            return;
        }

        DebugLog.debug("ActionWithMailHelper onAction", actionType);
        initCallbacks();

        //backup selected emails state
        final List<Email> undoEmails = AppUtils.copyEmails(selectedEmails);
        // actionType codes: 1 toggles read, 2 moves to a chosen folder, 3 toggles flagged, 4 marks
        // spam or not spam, 5 deletes, 6 snoozes, 7 moves to the inbox. Any other value does
        // nothing further.
        switch (actionType) {
            case 4:
                confirmSpam(context, actionGoingFragment, selectedEmails, callback);
                break;
            case 1:
                AppUtils.toggleRead(selectedEmails);
                // For read and flag toggles the caller is told before the new state is sent.
                callback.onActionComplete(selectedEmails);
                break;
            case 3:
                AppUtils.toggleFlagged(selectedEmails);
                callback.onActionComplete(selectedEmails);
                break;
            case 5:
                confirmDelete(actionGoingFragment, rootView, selectedEmails, undoEmails, callback);
                break;
            case 2:
                chooseFolderAndMove(actionGoingFragment, rootView, selectedEmails, undoEmails, callback);
                break;
            case 6:
                snoozeEmails(actionGoingFragment, rootView, selectedEmails, undoEmails, callback);
                break;
            case 7:
                moveToInboxWithUndo(AccountManager.getCurrentAccount(), rootView, selectedEmails, undoEmails, callback);
                return;
        }

        //updating flag, unread status only
        switch (actionType) {
            case 1:
            case 3:
                // deleteCallback ignores success results and restoreCallback passes only results
                // with a message to ApiCallback.
                EmailOperations.updateEmailStatus(selectedEmails, deleteCallback, restoreCallback);
                break;
        }

    }

    private static void initCallbacks() {
        deleteCallback = new NoOpEmailListCallback();
        restoreCallback = new ForwardingEmailListCallback();
        archiveCallback = new ArchiveEmailListCallback();
        trashCallback = new TrashEmailListCallback();
        folderCallback = new FolderEmailListCallback();
        snoozeCallback = new SnoozeEmailListCallback();
    }

    private static boolean isDoubleAction() {
        long currentActionTime = System.currentTimeMillis();
        boolean isDouble = currentActionTime - lastActionTime < 500;
        lastActionTime = currentActionTime;
        return isDouble;
    }

    /**
     * An empty selection does nothing. Unless the stored key KEY_DONT_ASK_CONFIRM_DELETE exists,
     * the delete runs only when the dialog is confirmed. If showing the dialog throws, the error
     * is printed and nothing is deleted.
     */
    private static void confirmDelete(FragmentManager fragment, View rootView, List<Email> emails, List<Email> undoEmails, ActionCallback callback) {
        if (emails.size() == 0) {
            return;
        }

        if (!Paper.book().contains("KEY_DONT_ASK_CONFIRM_DELETE")) {
            ConfirmDeleteDialogFragment dialog = ConfirmDeleteDialogFragment.newInstance(emails.size());
            dialog.setOnConfirmListener(() -> moveToTrashOrDelete(rootView, emails, undoEmails, callback));
            try {
                dialog.show(fragment, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            moveToTrashOrDelete(rootView, emails, undoEmails, callback);
        }
    }

    /**
     * The first email's folder type decides spam or not spam for the whole selection. It is read
     * before the dialog, so both paths use the same value.
     */
    private static void confirmSpam(Context context, FragmentManager fragment, List<Email> emails, ActionCallback callback) {
        if (emails.size() == 0) {
            return;
        }
        int folderType = emails.get(0).getFolderType();
        if (!Paper.book().contains("KEY_DONT_ASK_CONFIRM_SPAM")) {
            ConfirmSpamDialogFragment dialog = ConfirmSpamDialogFragment.newInstance(folderType);
            dialog.setOnConfirmListener(() -> applySpamAction(context, emails, callback, folderType));
            dialog.show(fragment, "");
        } else {
            applySpamAction(context, emails, callback, folderType);
        }
    }

    /**
     * Only the first email's folder type is checked. Types 5 and 6 delete the emails; any other
     * type moves them to the account's trash folder with undo.
     */
    private static void moveToTrashOrDelete(View rootView, List<Email> emails, List<Email> undoEmails, ActionCallback callback) {
        Account account = AccountManager.getCurrentAccount();
        int folderType = emails.get(0).getFolderType();
        if (folderType == 5 || folderType == 6) {
            deleteEmailsWithUndo(rootView, emails, undoEmails, callback);
        } else {
            moveEmailsWithUndo(rootView, account.getFolderNameTrash(), emails, undoEmails, callback);
        }
    }

    private static void applySpamAction(Context context, List<Email> emails, ActionCallback callback, int folderType) {
        // From folder type 3 this means "not spam": the emails go back to the inbox and senders
        // are removed from the black contacts. Anywhere else they go to spam and the senders are
        // saved as black contacts.
        if (folderType == 3) {
            markNotSpam(context, emails, callback);
        } else {
            markSpam(context, emails, callback);
        }
    }

    private static void markNotSpam(Context context, List<Email> emails, ActionCallback callback) {
        Account account = AccountManager.getCurrentAccount();
        // The first email's folder is given as the source folder for the whole selection.
        EmailOperations.moveEmailsToFolder(emails, account.getFolderNameInbox(), emails.get(0).folderName, folderCallback, snoozeCallback);
        EmailOperations.removeBlackContacts(AppUtils.toBlackContacts(emails));

        callback.onActionComplete(emails);
    }

    /**
     * FolderSelectedCallback calls this when emails leave a folder of type 3.
     */
    public static void removeSendersFromBlackContacts(List<Email> emails) {
        EmailOperations.removeBlackContacts(AppUtils.toBlackContacts(emails));
    }

    private static void markSpam(Context context, List<Email> emails, ActionCallback callback) {
        Account account = AccountManager.getCurrentAccount();
        EmailOperations.moveEmailsToFolder(emails, account.getFolderNameSpam(), emails.get(0).folderName, folderCallback, snoozeCallback);
        EmailOperations.saveBlackContacts(AppUtils.toBlackContacts(emails));
        callback.onActionComplete(emails);
    }

    private static void chooseFolderAndMove(FragmentManager fragment, View rootView, List<Email> emails, List<Email> undoEmails, ActionCallback callback) {
        if (emails.size() == 0) {
            return;
        }

        // The picker is given the first email's current folder.
        FolderSelector folderSelector = FolderSelector.newInstance(emails.get(0).folderName);
        folderSelector.setListener(new FolderSelectedCallback(emails, rootView, undoEmails, callback));
        folderSelector.show(fragment, null);
    }

    /**
     * SnoozeUndoCallback moves the emails back on undo, or clears their snooze records when the
     * bar is dismissed.
     */
    private static void moveToInboxWithUndo(Account account, View view, List<Email> emails, List<Email> undoEmails, ActionCallback callback) {
        EmailOperations.cacheEmailsInFolder(emails, account.getFolderNameInbox(), folderCallback);

        callback.onActionComplete(emails);

        UndoDialog.show(view, BaseApplication.getInstance().getString(R.string.snack_message_email_has_been_moved_to)
                        + " " + account.getFolderNameInbox(),
                new SnoozeUndoCallback(emails, callback, account, undoEmails));
    }

    /**
     * The local delete happens now. The server delete waits until the bar is dismissed, and undo
     * saves the list copied before the action.
     */
    private static void deleteEmailsWithUndo(View rootView, List<Email> emails, List<Email> undoEmails, ActionCallback callback) {
        EmailRepository.getInstance().deleteEmails(emails);
        callback.onActionComplete(emails);
        UndoDialog.show(rootView, BaseApplication.getInstance().getString(R.string.msg_deleted),
                new DeleteEmailsCallback(emails, undoEmails));
    }

    private static void snoozeEmails(FragmentManager fragment, View rootView, List<Email> emails, List<Email> undoEmails, ActionCallback callback) {
        if (emails.size() == 0) {
            return;
        }

        PickTimeToSnoozeDialogFragment dialog = new PickTimeToSnoozeDialogFragment();
        // Every email gets the same chosen time before it is filed under snoozed.
        dialog.setOnTimeSelectedListener(snoozedTime -> {
            for (Email email : emails) {
                email.snoozedTime = snoozedTime;
            }
            snoozeWithUndo(rootView, emails, undoEmails, callback, snoozedTime);
        });
        dialog.show(fragment, "");
    }

    private static void snoozeWithUndo(View rootView, List<Email> emails, List<Email> undoEmails,
                                       ActionCallback callback,
                                       long snoozedTime) {
        // The literal folder name snoozed is also what SnoozeCallback.onUndo passes when it
        // reverses this move.
        EmailOperations.cacheEmailsInFolder(emails, "snoozed", folderCallback);
        callback.onActionComplete(emails);
        UndoDialog.show(rootView, BaseApplication.getInstance().getString(R.string.snack_message_email_has_been_moved_to)
                        + " " + BaseApplication.getInstance().getString(R.string.snoozed),
                new SnoozeCallback(emails, snoozedTime, undoEmails, callback));
    }

    public static void cancelPendingUndo() {
        UndoDialog.hide();
    }

    /**
     * Used by the undo callbacks in this package to reverse a move.
     */
    static void moveEmailsToFolder(List<Email> emails, String newFolderName, List<Email> undoEmails, ActionCallback callback) {
        moveEmailsToFolderInternal(emails, newFolderName, undoEmails, callback);
    }

    /**
     * Only the local copy changes here, and the caller is told at once;
     * MoveEmailCallback.onDismiss makes the server move.
     */
    static void moveEmailsWithUndo(View rootView, String newFolderName, List<Email> emails, List<Email> undoEmails, ActionCallback callback) {
        EmailOperations.cacheEmailsInFolder(emails, newFolderName, folderCallback);

        callback.onActionComplete(emails);

        UndoDialog.show(rootView, BaseApplication.getInstance().getString(R.string.snack_message_email_has_been_moved_to)
                        + " " + newFolderName,
                new MoveEmailCallback(emails, newFolderName, undoEmails, callback));
    }

    /**
     * Each email is labelled with the folder it was moved into, then those records are deleted.
     * After the delete reports back, undoEmails (the list AppUtils.copyEmails made before the
     * action) are saved and the caller's onUndo runs.
     */
    private static void moveEmailsToFolderInternal(List<Email> emails, String newFolderName, List<Email> undoEmails, ActionCallback callback) {
        for (Email email : emails) {
            email.folderName = newFolderName;
        }
        EmailRepository.getInstance().deleteEmailsAndNotify(emails, count -> {
            EmailRepository.getInstance().saveEmails(undoEmails);
            callback.onUndo();
        });
    }

    /**
     * onActionComplete can run twice for one action, as when a move to the inbox is dismissed.
     * Overriding onUndo is optional.
     */
    public abstract static class ActionCallback {
        public abstract void onActionComplete(List<Email> emails);

        public void onUndo() {
        }
    }
}
