package com.zenrivel.email.data.entity;

/**
 * One mail folder of an account. folderType: 1 inbox, 2 sent, 3 spam, 4 drafts, 5 trash,
 * 6 outbox, 7 snoozed, 8 custom. apiName is the server's full folder name.
 */
public class EmailFolder {
    public String displayName;
    public String parentName;
    public String apiName;
    public String[] attrs;
    public int folderType;

    /**
     * This constructor leaves attrs null and folderType at 0, which is none of the listed types.
     */
    public EmailFolder() {
    }

    public EmailFolder(String displayName, String parentName, String apiName, String[] attrs, int folderType) {
        this.displayName = displayName;
        this.parentName = parentName;
        this.apiName = apiName;
        this.attrs = attrs;
        this.folderType = folderType;
    }
}
