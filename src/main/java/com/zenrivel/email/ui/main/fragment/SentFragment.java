/*
 * Shows sent mail as folder type 2 with SentMailAdapter, whose rows lack the spam button.
 * getCurrentFolder keeps MailFragment's folder name unless it is null or empty, then uses the
 * current account's sent folder name.
 */
package com.zenrivel.email.ui.main.fragment;

import android.text.TextUtils;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.main.MailFragment;
import com.zenrivel.email.ui.main.adapter.MailAdapter;
import com.zenrivel.email.ui.main.adapter.SentMailAdapter;

import java.util.ArrayList;

/**
 * The sent fragment.<br/>
 */
public class SentFragment extends MailFragment {

    @Override
    protected MailAdapter createAdapter(ArrayList<Email> activity, MailAdapter.OnMailActionListener listener) {
        return new SentMailAdapter(activity, listener);
    }

    @Override
    protected int getFolderType() {
        return 2;
    }

    @Override
    public String getCurrentFolder() {
        return !TextUtils.isEmpty(super.getCurrentFolder()) ? super.getCurrentFolder() :
                AccountManager.getCurrentAccount().getFolderNameSent();
    }
}
