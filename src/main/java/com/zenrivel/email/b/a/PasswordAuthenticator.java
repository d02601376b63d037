/*
 * Gives JavaMail credentials made of the account's email address and a password supplied at
 * construction, used instead of the password stored on the account.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.data.entity.Account;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class PasswordAuthenticator extends Authenticator {
    final ImapClient manager;
    final Account account;
    final String password;

    PasswordAuthenticator(ImapClient manager, Account account, String password) {
        this.manager = manager;
        this.account = account;
        this.password = password;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        // JavaMail calls this when it needs credentials; the password field set at construction is
        // returned each time.
        return new PasswordAuthentication(account.getAccountEmail(), password);
    }
}
