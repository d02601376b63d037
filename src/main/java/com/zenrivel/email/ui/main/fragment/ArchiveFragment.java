/*
 * Shows the archive folder by giving MailFragment folder type 8; all other behaviour is inherited.
 */
package com.zenrivel.email.ui.main.fragment;

import com.zenrivel.email.ui.main.MailFragment;

/**
 * The archive fragment.<br/>
 */
public class ArchiveFragment extends MailFragment {

    @Override
    protected int getFolderType() {
        return 8;
    }
}
