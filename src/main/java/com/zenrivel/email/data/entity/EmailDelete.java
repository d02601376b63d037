package com.zenrivel.email.data.entity;

/**
 * A deletion made offline, kept to be replayed on the server (Room table EmailDelete).
 */
public class EmailDelete {
    public int emailDeleteID;
    public String emailId;
    public String accountEmail;
    public String apiFolder;
    public long deleteTime;

    /**
     * All fields start null or 0, and the id stays 0 until set.
     */
    public EmailDelete() {
    }
}
