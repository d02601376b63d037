/*
 * Shows the inbox as folder type 1, dropping snoozed mail from each new list before MailFragment
 * shows it, and scrolls to the top once after a new-email flag stored in Paper.
 */
package com.zenrivel.email.ui.main.fragment;

import android.text.TextUtils;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.main.MailFragment;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.CollectionUtils;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.List;

/**
 * The inbox fragment.<br/>
 */
public class InboxFragment extends MailFragment {

    @Override
    protected int getFolderType() {
        return 1;
    }

    @Override
    protected void onListEmailsChanged(List<Email> emails) {
        HashMap mapEmailsSnoozedIds = Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap());
        // The filter is skipped when either the list or the snoozed-id map is empty, so emails
        // passes through unchanged, null included.
        List<Email> items = (CollectionUtils.isEmpty(emails) || CollectionUtils.isEmpty(mapEmailsSnoozedIds)) ? emails : AppUtils.excludeSeen(emails, mapEmailsSnoozedIds);
        super.onListEmailsChanged(items);
        boolean hasNewEmail = Paper.book().read("KEY_NEW_EMAIL_RECEIVED", false);
        if (hasNewEmail) {
            // The flag is reset after scrolling, so later list updates leave the scroll position
            // alone.
            scrollToTop();
            Paper.book().write("KEY_NEW_EMAIL_RECEIVED", false);
        }
    }

    @Override
    public String getCurrentFolder() {
        return !TextUtils.isEmpty(super.getCurrentFolder()) ? super.getCurrentFolder() :
                AccountManager.getCurrentAccount().getFolderNameInbox();
    }
}
