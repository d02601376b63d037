/*
 * Forwards a click on the cancel button to its passcode view, which clears the input and then
 * notifies its cancel listener.
 */
package com.zenrivel.lock.themes.custom.passcode;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final PasscodeView passcodeView;
	CancelClickListener(PasscodeView passcodeView) {
		this.passcodeView = passcodeView;
	}

	@Override
	public void onClick(View view) {
		 passcodeView.cancel();
	}
	
}
