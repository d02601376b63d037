package com.zenrivel.email.data.local;

import a.a.b.a.f;
import a.a.b.b.b_2;
import a.a.b.b.h;

import com.zenrivel.email.data.entity.EmailAction;

class EmailActionDeleteAdapter extends b_2<EmailAction> {

    final EmailActionDaoImpl owner;

    EmailActionDeleteAdapter(EmailActionDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "DELETE FROM `EmailAction` WHERE `emailActionID` = ?";
    }

    @Override
    public void a(f stmt, EmailAction value) {
        stmt.b(1, value.emailActionID);
    }
}
