/*
 * Shows the spam folder as type 3 with the base adapter; a null or empty folder name from
 * MailFragment is replaced by the current account's spam folder name.
 */
package com.zenrivel.email.ui.main.fragment;

import android.text.TextUtils;

import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.main.MailFragment;

/**
 * The spam fragment.<br/>
 */
public class SpamFragment extends MailFragment {

    @Override
    public String getCurrentFolder() {
        return !TextUtils.isEmpty(super.getCurrentFolder()) ? super.getCurrentFolder() :
                AccountManager.getCurrentAccount().getFolderNameSpam();
    }

    @Override
    protected int getFolderType() {
        return 3;
    }
}
