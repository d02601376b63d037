/*
 * Lists drafts with a SimpleMailAdapter under folder type 4 and opens a tapped draft in
 * ComposeMailActivity for editing instead of a detail view. The folder name falls back to the
 * account's draft folder, and the list scrolls to the top when exactly one draft has been added.
 */
package com.zenrivel.email.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;

import app.util.PreferenceUtils;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.compose.ComposeMailActivity;
import com.zenrivel.email.ui.main.MailFragment;
import com.zenrivel.email.ui.main.adapter.MailAdapter;
import com.zenrivel.email.ui.main.adapter.SimpleMailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The drafts fragment.<br/>
 */
public class DraftFragment extends MailFragment {

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> activity, MailAdapter.OnMailActionListener listener) {
        return new SimpleMailAdapter(activity, listener);
    }

    @Override
    protected int getFolderType() {
        return 4;
    }

    @Override
    protected void openEmailDetail(Email email) {

        PreferenceUtils.putBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", true);

        Intent intent = new Intent(getActivity(), ComposeMailActivity.class);
        intent.putExtra("DRAFT_MAIL_PARAMS", true);
        intent.putExtra("pass_email_id", email.emailId);
        intent.putExtra("pass_email_folder_name", email.folderName);
        // Started from the activity, so result code 1001 reaches the activity's onActivityResult
        // rather than this fragment's.
        getActivity().startActivityForResult(intent, 1001);
    }

    @Override
    public String getCurrentFolder() {
        // A null or empty folder from MailFragment falls back to the current account's draft
        // folder name.
        return !TextUtils.isEmpty(super.getCurrentFolder()) ? super.getCurrentFolder() :
                AccountManager.getCurrentAccount().getFolderNameDraft();
    }

    @Override
    protected void onListEmailsChanged(List<Email> emails) {
        // oldSize is read before super replaces the items; 5 shown and 6 arriving scrolls to top,
        // while 5 to 7 or 5 to 4 does not.
        int oldSize = adapter.getItems().size();
        int size = (emails != null) ? emails.size() : 0;
        super.onListEmailsChanged(emails);
        if ((size) == (oldSize + 1)) {
            scrollToTop();
        }
    }
}
