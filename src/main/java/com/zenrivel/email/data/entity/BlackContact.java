package com.zenrivel.email.data.entity;

/**
 * A sender blocked for one account (Room table BlackContact). The key joins both addresses, so a
 * sender is stored once per account.
 */
public class BlackContact {
    public String primaryKey;
    public String blackEmail;
    public String accountEmail;
    public long dateLong;

    public BlackContact(String blackEmail, String accountEmail, long dateLong) {
        this.primaryKey = accountEmail + "_" + blackEmail;
        this.blackEmail = blackEmail;
        this.accountEmail = accountEmail;
        this.dateLong = dateLong;
    }
}
