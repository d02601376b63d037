package com.zenrivel.email.data.local;

import a.a.b.a.f;
import a.a.b.b.c_2;
import a.a.b.b.h;

import com.zenrivel.email.data.entity.EmailAction;

class EmailActionInsertAdapter extends c_2<EmailAction> {

    final EmailActionDaoImpl owner;

    EmailActionInsertAdapter(EmailActionDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `EmailAction`(`emailActionID`,`emailId`,`action`,`isRead`,`isFlagged`,`fromFolder`,`toFolder`,`createTime`,`accountEmail`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public void a(f stmt, EmailAction value) {
        stmt.b(1, value.emailActionID);
        if (value.emailId == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.emailId);
        }
        stmt.b(3, value.action);
        stmt.b(4, (long)(value.isRead ? 1 : 0));
        stmt.b(5, (long)(value.isFlagged ? 1 : 0));
        if (value.fromFolder == null) {
            stmt.a(6);
        } else {
            stmt.a(6, value.fromFolder);
        }
        if (value.toFolder == null) {
            stmt.a(7);
        } else {
            stmt.a(7, value.toFolder);
        }
        stmt.b(8, value.createTime);
        if (value.accountEmail == null) {
            stmt.a(9);
        } else {
            stmt.a(9, value.accountEmail);
        }
    }
}
