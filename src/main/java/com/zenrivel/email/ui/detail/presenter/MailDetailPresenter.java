package com.zenrivel.email.ui.detail.presenter;

import com.zenrivel.email.ui.base.BasePresenter;
import com.zenrivel.email.ui.detail.mail.MailDetailView;

/**
 * Presenter of one mail page: asks the attached view to load the mail with the given uid from the
 * given folder.
 */
public class MailDetailPresenter extends BasePresenter<MailDetailView> {

    public MailDetailPresenter() {
    }

    public void showDetail(String uid, String folder) {
        if (getView() != null) {
            getView().loadMail(folder, uid);
        }
    }
}
