package com.zenrivel.email.ui.base;

import android.os.Bundle;

public class BaseSupportFragment extends android.support.v4.app.DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the superclass call: no-title style with the dialog's own theme.
        setStyle(STYLE_NO_TITLE, getTheme());
    }
}
