/*
 * Declares storage for email actions: inserts returning row ids, reads by account or target
 * folder, and deletes by id.
 */
package com.zenrivel.email.data.local;

import com.zenrivel.email.data.entity.EmailAction;

import java.util.List;

public interface EmailActionDao {

    List<Long> insertAll(List<EmailAction> emailActions);

    List<EmailAction> getActions(String accountEmail);

    List<String> getEmailIdsInFolder(String accountEmail, String toFolder);

    int deleteById(long emailActionID);

    int deleteByIds(List<Long> ids);

    long insert(EmailAction emailAction);
}
