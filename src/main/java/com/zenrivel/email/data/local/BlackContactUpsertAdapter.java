package com.zenrivel.email.data.local;

import a.a.b.a.f;
import a.a.b.b.c_2;
import a.a.b.b.h;

import com.zenrivel.email.data.entity.BlackContact;

class BlackContactUpsertAdapter extends c_2<BlackContact> {
    final BlackContactDaoImpl owner;

    BlackContactUpsertAdapter(BlackContactDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `BlackContact`(`primaryKey`,`blackEmail`,`accountEmail`,`dateLong`) VALUES (?,?,?,?)";
    }

    @Override
    public void a(f stmt, BlackContact value) {
        if (value.primaryKey == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.primaryKey);
        }
        if (value.blackEmail == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.blackEmail);
        }
        if (value.accountEmail == null) {
            stmt.a(3);
        } else {
            stmt.a(3, value.accountEmail);
        }
        stmt.b(4, value.dateLong);
    }
}
