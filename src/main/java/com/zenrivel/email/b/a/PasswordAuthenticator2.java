/*
 * Authenticator that answers a javax.mail session's credential request with the stored account's
 * email address and password.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.data.entity.Account;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class PasswordAuthenticator2 extends Authenticator {

    final ImapClient repository;
    final Account account;

    PasswordAuthenticator2(ImapClient repository, Account account) {
        this.repository = repository;
        this.account = account;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // The credentials are read on every call, so later changes to the Account object are
        // picked up.
        return new PasswordAuthentication(this.account.getAccountEmail(), this.account.getPassword());
    }
}
