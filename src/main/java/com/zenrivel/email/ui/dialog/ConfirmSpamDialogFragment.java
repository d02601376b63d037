/*
 * Confirm dialog for marking or unmarking spam. The folder type chooses the text. When the
 * checkbox is ticked on OK, it records a stored flag after the base confirm behavior has run.
 */
package com.zenrivel.email.ui.dialog;

import android.os.Bundle;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import io.paperdb.Paper;

public class ConfirmSpamDialogFragment extends ConfirmDialogFragment {

    public static ConfirmSpamDialogFragment newInstance(int emailFolderType) {
        ConfirmSpamDialogFragment fragment = new ConfirmSpamDialogFragment();

        // A folder type of 3 gets the un-spam text. Every other value gets the mark-as-spam text.
        int idTitle = emailFolderType == 3 ? R.string.confirm_un_spam : R.string.confirm_marking_spam;
        String title = BaseApplication.getInstance().getString(idTitle);

        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onTvOkClicked() {
        // The listener is called and the dialog dismissed before the checkbox is read.
        super.onTvOkClicked();

        if (cbConfirm.isChecked()) {
            // Saves true in Paper's default book only when ticked. Unticked leaves any earlier
            // value unchanged.
            Paper.book().write("KEY_DONT_ASK_CONFIRM_SPAM", true);
        }
    }

}
