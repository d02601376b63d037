package com.zenrivel.email.ui.base;

import android.os.Bundle;

public class BaseSupportFragment extends android.support.v4.app.h {

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Runs after the superclass call with 1 as the first argument and va() as the second.
        b(1, va());
    }
}
