package com.zenrivel.email.data.local;

import a.a.b.b.h;
import a.a.b.b.l;

class EmailActionDeleteQuery extends l {

    final EmailActionDaoImpl owner;

    EmailActionDeleteQuery(EmailActionDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "DELETE FROM EmailAction WHERE emailActionID = ? ";
    }
}
