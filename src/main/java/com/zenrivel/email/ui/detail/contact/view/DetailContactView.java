/*
 * View contract the presenter calls to display the contact built from the intent.
 */
package com.zenrivel.email.ui.detail.contact.view;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.ui.base.BaseView;

public interface DetailContactView extends BaseView {
    void showAccount(Account account);
}
