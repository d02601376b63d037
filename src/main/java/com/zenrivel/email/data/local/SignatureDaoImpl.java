package com.zenrivel.email.data.local;

import a.a.b.b.b_2;
import a.a.b.b.c_2;
import a.a.b.b.h;
import a.a.b.b.l;

import com.zenrivel.email.data.entity.Signature;

public class SignatureDaoImpl implements SignatureDao {
    private final h database;

    private final c_2 signatureUpsertAdapter;

    private final c_2 signatureInsertAdapter;

    private final b_2 signatureDeleteAdapter;

    private final b_2 signatureUpdateAdapter;

    private final l signatureUpdateQuery;

    public SignatureDaoImpl(h database) {
        this.database = database;
        this.signatureUpsertAdapter = new SignatureUpsertAdapter(this, database);
        this.signatureInsertAdapter = new SignatureInsertAdapter(this, database);
        this.signatureDeleteAdapter = new SignatureDeleteAdapter(this, database);
        this.signatureUpdateAdapter = new SignatureUpdateAdapter(this, database);
        this.signatureUpdateQuery = new SignatureUpdateQuery(this, database);
    }

    @Override
    public long insertSignature(Signature signature) {
        this.database.b();

        long id;
        try {
            id = this.signatureUpsertAdapter.a(signature);
            this.database.j();
        } finally {
            this.database.d();
        }

        return id;
    }

}
