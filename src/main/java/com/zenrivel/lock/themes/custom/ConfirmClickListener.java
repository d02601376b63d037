/*
 * Forwards a click on the indicator's confirm button to the attached PasscodeView's confirm, doing
 * nothing until a passcode view is attached.
 */
package com.zenrivel.lock.themes.custom;

import android.view.View;

class ConfirmClickListener
        implements View.OnClickListener {
    final IndicatorView indicator;

    ConfirmClickListener(IndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        if (indicator.passcodeView != null) {
            indicator.passcodeView.confirm();
        }
    }
}
