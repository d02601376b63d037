/*
 * Turns the launching intent's contact extras into an Account and pushes it to the attached view.
 */
package com.zenrivel.email.ui.detail.contact.presenter;

import android.content.Intent;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.ui.base.BasePresenter;
import com.zenrivel.email.ui.detail.contact.model.DetailContactModel;
import com.zenrivel.email.ui.detail.contact.view.DetailContactView;

public class DetailContactPresenter extends BasePresenter<DetailContactView> {

    private DetailContactModel model;

    public DetailContactPresenter(DetailContactModel model) {
        this.model = model;
    }

    /**
     * A null intent does nothing, and missing extras give the account a null name and email. The
     * view must be attached first, because getView is used without a check.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            String contactDisplay = intent.getStringExtra("display_contacts");
            String contactEmail = intent.getStringExtra("email_contacts");

            Account account = new Account();
            account.setFullName(contactDisplay);
            account.setAccountEmail(contactEmail);

            getView().showAccount(account);
        }
    }

}
