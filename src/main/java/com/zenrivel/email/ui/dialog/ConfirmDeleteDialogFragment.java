/*
 * Confirm dialog for deleting emails. Its factory picks singular or plural text from the email
 * count. When the checkbox is ticked on OK, it records a stored flag after the base confirm
 * behavior has run.
 */
package com.zenrivel.email.ui.dialog;

import android.os.Bundle;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import io.paperdb.Paper;

public class ConfirmDeleteDialogFragment extends ConfirmDialogFragment {

    public static ConfirmDeleteDialogFragment newInstance(int numEmails) {

        ConfirmDeleteDialogFragment fragment = new ConfirmDeleteDialogFragment();

        // Only exactly 1 gets the singular text. For example, 0 or 5 both get the plural text.
        int idTitle = numEmails == 1 ? R.string.msg_delete_one_email : R.string.msg_delete_many_emails;
        String title = BaseApplication.getInstance().getString(idTitle);

        Bundle args = new Bundle();
        // This key is the one ConfirmDialogFragment.onCreate reads for the title.
        args.putString("BUNDLE_KEY_TITLE", title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onTvOkClicked() {
        // The listener is called and the dialog dismissed first. The checkbox state is read
        // afterwards.
        super.onTvOkClicked();

        if (cbConfirm.isChecked()) {
            // Saves true under this key in Paper's default book only when the box is ticked. An
            // unticked box leaves any earlier value unchanged.
            Paper.book().write("KEY_DONT_ASK_CONFIRM_DELETE", true);
        }
    }
}
