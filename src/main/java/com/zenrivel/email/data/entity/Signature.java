package com.zenrivel.email.data.entity;

/**
 * The signature of one account (Room table Signature).
 */
public class Signature {
    public String accountEmail;
    public String signature;

    /**
     * Both fields stay null until set, since the constructor fills nothing.
     */
    public Signature() {
    }
}
