/*
 * Completes the save-draft flow. onStart shows the activity's progress dialog; onSuccess checks
 * the returned files, stores them and persists the draft, then closes the dialog and on success
 * shows a toast and finishes the screen.
 */
package com.zenrivel.email.ui.compose;

import android.text.TextUtils;

import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;
import com.zenrivel.email.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SaveDraftCallback extends ProgressCallback<List<EmailAttachmentFile>> {

    final ComposeMailActivity activity;
    final ArrayList attachments;

    SaveDraftCallback(ComposeMailActivity composeMailActivity, ArrayList arrayList){
        this.activity = composeMailActivity;
        this.attachments = arrayList;
    }

    @Override
    public void onSuccess(List<EmailAttachmentFile> list) {
        // Only keep the files if every one of them has a local path
        boolean allResolved = true;
        // A file counts as resolved when either path or the downloaded path is non-empty, and one
        // file with both empty blocks the save. An empty list leaves allResolved true, so the
        // draft is saved with no new files.
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            EmailAttachmentFile emailattachmentfile = (EmailAttachmentFile) iterator.next();
            if (TextUtils.isEmpty(emailattachmentfile.path) && TextUtils.isEmpty(emailattachmentfile.getPathDownloaded()))
                allResolved = false;
        } while (true);
        // The draft is persisted only when all files resolved; otherwise it is not persisted and
        // the compose screen stays open.
        if (allResolved) {
            // New files are appended to the list given at construction, which then replaces
            // activity.attachFiles before persistDraft runs.
            attachments.addAll(list);
            activity.attachFiles = attachments;
            activity.persistDraft();
        }
        // The dialog is dismissed on both outcomes, and any exception from dismissing is ignored.
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
        } catch (Exception e) {

        }
        if (!allResolved)
            return;
        ToastUtils.showToastRes(R.string.msg_save_draft);
        activity.finish();
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onProgress(Integer integer) {

    }
}
