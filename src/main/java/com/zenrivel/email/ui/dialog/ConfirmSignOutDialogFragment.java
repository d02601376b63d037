/*
 * Confirm dialog for signing out. It uses a fixed title and hides the checkbox that the base
 * dialog would otherwise show.
 */
package com.zenrivel.email.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class ConfirmSignOutDialogFragment extends ConfirmDialogFragment {
    public static ConfirmSignOutDialogFragment newInstance() {
        ConfirmSignOutDialogFragment fragment = new ConfirmSignOutDialogFragment();

        String title = BaseApplication.getInstance().getString(R.string.msg_confirm_sign_out_dialog);

        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_TITLE", title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void showConfirmCheckBox() {
        // Called from bindViews, so the checkbox is hidden each time the view is created.
        cbConfirm.setVisibility(View.GONE);
    }
}
