package com.zenrivel.email.data.local;

import a.a.b.a.f;
import a.a.b.b.b_2;
import a.a.b.b.h;

import com.zenrivel.email.data.entity.Signature;

class SignatureDeleteAdapter extends b_2<Signature> {

    final SignatureDaoImpl owner;

    SignatureDeleteAdapter(SignatureDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "DELETE FROM `Signature` WHERE `accountEmail` = ?";
    }

    @Override
    public void a(f stmt, Signature value) {
        if (value.accountEmail == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.accountEmail);
        }

    }
}
