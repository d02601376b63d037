/*
 * Handles the confirm button by starting a fade on the clicked view, then asking the passcode view
 * to report the digits entered so far.
 */
package com.zenrivel.lock.themes.custom.passcode;

import android.view.View;
import android.view.animation.AlphaAnimation;

class ConfirmClickListener implements View.OnClickListener {
	final PasscodeView passcodeView;
	ConfirmClickListener(PasscodeView passcodeView) {
		this.passcodeView = passcodeView;
	}
	public void onClick(View view) {
		AlphaAnimation animation=new AlphaAnimation(1.0f, 0.5f);
		view.startAnimation(animation);
		passcodeView.confirm();
	}
}
