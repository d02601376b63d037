/*
 * Shows trash as folder type 5 with TrashMailAdapter rows, which behave like the base rows.
 * getCurrentFolder falls back to the current account's trash folder name when MailFragment's is
 * null or empty, so a current account must exist then.
 */
package com.zenrivel.email.ui.main.fragment;

import android.text.TextUtils;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.main.MailFragment;
import com.zenrivel.email.ui.main.adapter.MailAdapter;
import com.zenrivel.email.ui.main.adapter.TrashMailAdapter;

import java.util.ArrayList;

/**
 * The trash fragment.<br/>
 */
public class TrashFragment extends MailFragment {

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> activity, MailAdapter.OnMailActionListener listener) {
        return new TrashMailAdapter(activity, listener);
    }

    @Override
    protected int getFolderType() {
        return 5;
    }

    @Override
    public String getCurrentFolder() {
        return !TextUtils.isEmpty(super.getCurrentFolder()) ? super.getCurrentFolder() :
                AccountManager.getCurrentAccount().getFolderNameTrash();
    }
}
