/*
 * View callbacks for the mail detail screen: load one mail by folder and uid, and hide loading.
 */
package com.zenrivel.email.ui.detail.mail;

import com.zenrivel.email.ui.base.BaseView;

public interface MailDetailView extends BaseView {
    void loadMail(String folder, String uid);
    void hideLoading();
}
