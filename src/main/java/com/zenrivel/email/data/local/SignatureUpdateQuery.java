package com.zenrivel.email.data.local;

import a.a.b.b.h;
import a.a.b.b.l;

class SignatureUpdateQuery extends l {
    final SignatureDaoImpl owner;

    SignatureUpdateQuery(SignatureDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "UPDATE Signature SET signature = ? WHERE accountEmail = ?";
    }
}
