/*
 * Supplies JavaMail with login credentials taken from a stored account: the account's email
 * address as user name and the password saved on that account.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.data.entity.Account;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class AccountAuthenticator extends Authenticator {
    final ImapClient manager;
    final Account account;

    AccountAuthenticator(ImapClient manager, Account account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(account.getAccountEmail(), account.getPassword());
    }
}
