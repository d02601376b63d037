/*
 * Each instance is bound to one number button and appends that fixed digit to the passcode view's
 * input.
 */
package com.zenrivel.lock.themes.custom.passcode;

import android.view.View;

class NumberClickListener implements View.OnClickListener{
	final int digit;
	final PasscodeView passcodeView;

	NumberClickListener(PasscodeView passcodeView,int digit) {
		this.passcodeView = passcodeView;
		this.digit=digit;
	}

	public void onClick(View view) {
		passcodeView.addDigit(digit);
	}
}
