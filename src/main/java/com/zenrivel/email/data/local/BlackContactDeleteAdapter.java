package com.zenrivel.email.data.local;

import a.a.b.a.f;
import a.a.b.b.b_2;
import a.a.b.b.h;

import com.zenrivel.email.data.entity.BlackContact;

class BlackContactDeleteAdapter extends b_2<BlackContact> {
    final BlackContactDaoImpl owner;

    BlackContactDeleteAdapter(BlackContactDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "DELETE FROM `BlackContact` WHERE `primaryKey` = ?";
    }

    @Override
    public void a(f stmt, BlackContact value) {
        if (value.primaryKey == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.primaryKey);
        }
    }
}
