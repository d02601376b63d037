package com.zenrivel.email.data.local;

import a.a.b.a.f;
import a.a.b.b.c_2;
import a.a.b.b.h;

import com.zenrivel.email.data.entity.Signature;

class SignatureUpsertAdapter extends c_2<Signature> {

    final SignatureDaoImpl owner;

    SignatureUpsertAdapter(SignatureDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `Signature`(`accountEmail`,`signature`) VALUES (?,?)";
    }

    @Override
    public void a(f stmt, Signature value) {
        if (value.accountEmail == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.accountEmail);
        }
        if (value.signature == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.signature);
        }
    }
}
