package com.zenrivel.email.data.local;

import com.zenrivel.email.data.entity.EmailAction;

import java.util.List;

public interface EmailActionDao {

    List<Long> insertEmailActions(List<EmailAction> emailActions);

    List<EmailAction> getEmailActions(String accountEmail);

    List<String> getEmailIdsInFolder(String folderName, String accountEmail);

    int deleteEmailActionById(long emailActionID);

    int deleteEmailActionsByIds(List<Long> ids);

    long insertEmailAction(EmailAction emailAction);
}
