/*
 * Debounced listener that the view binding attaches to the signature row. It passes the clicked
 * view to the activity's onClick, which opens the signature dialog for that row's id.
 */
package com.zenrivel.email.ui.setting.signature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SignatureClickListener extends DebouncingOnClickListener {
    final SignatureActivity_ViewBinding binding;

    final SignatureActivity activity;

    SignatureClickListener(SignatureActivity_ViewBinding binding, SignatureActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick(p0);
    }
}
