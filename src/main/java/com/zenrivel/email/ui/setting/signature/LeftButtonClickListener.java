/*
 * Debounced listener for the dialog's left button, set up by the view binding; each click goes
 * first through the dialog's id-based onClick and then through onClickLeft.
 */
package com.zenrivel.email.ui.setting.signature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftButtonClickListener extends DebouncingOnClickListener {
    final BaseDialog_ViewBinding binding;

    final BaseDialog dialog;

    LeftButtonClickListener(BaseDialog_ViewBinding binding, BaseDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View p0) {
        dialog.onClick(p0);
        dialog.onClickLeft();
    }
}
