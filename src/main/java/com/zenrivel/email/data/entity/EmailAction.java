package com.zenrivel.email.data.entity;

/**
 * A flag change or move made offline, kept to be replayed on the server (Room table EmailAction).
 * action is an ActionEmailEnum value.
 */
public class EmailAction {
    public int emailActionID;
    public String emailId;
    public int action;
    /**
     * isRead and isFlagged describe a MASK action; fromFolder and toFolder describe a MOVE.
     */
    public boolean isRead;
    public boolean isFlagged;
    public String fromFolder;
    public String toFolder;
    public long createTime;
    public String accountEmail;

    public EmailAction() {
    }
}
