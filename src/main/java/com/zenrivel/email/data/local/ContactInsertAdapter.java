package com.zenrivel.email.data.local;

import a.a.b.a.f;
import a.a.b.b.c_2;
import a.a.b.b.h;

import com.zenrivel.email.data.entity.Contact;

class ContactInsertAdapter extends c_2<Contact> {

    final ContactDaoImpl owner;

    ContactInsertAdapter(ContactDaoImpl owner, h database) {
        super(database);
        this.owner = owner;
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `Contact`(`email`,`name`) VALUES (?,?)";
    }

    @Override
    public void a(f stmt, Contact value) {
        if (value.email == null) {
            stmt.a(1);
        } else {
            stmt.a(1, value.email);
        }
        if (value.name == null) {
            stmt.a(2);
        } else {
            stmt.a(2, value.name);
        }
    }
}
