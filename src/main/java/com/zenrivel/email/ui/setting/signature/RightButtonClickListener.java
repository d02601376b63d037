/*
 * Debounced listener for the dialog's right button, set up by the view binding. It hands each
 * click to the dialog's onClick, which turns it into onSave.
 */
package com.zenrivel.email.ui.setting.signature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RightButtonClickListener extends DebouncingOnClickListener {
    final BaseDialog_ViewBinding binding;

    final BaseDialog dialog;

    RightButtonClickListener(BaseDialog_ViewBinding binding, BaseDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View p0) {
        dialog.onClick(p0);
    }
}
