/*
 * Keeps the indicator and the message of a status view exclusive: any non-empty text hides the
 * indicator and refreshes its colors, and empty text shows it again.
 */
package com.zenrivel.lock.themes.custom.passcode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class StatusTextWatcher implements TextWatcher {
	final PasscodeStatusView statusView;
	
	StatusTextWatcher(PasscodeStatusView statusView) {
		this.statusView=statusView;
	}
	
	public void afterTextChanged(Editable editable) {};

	public void beforeTextChanged(CharSequence text, int start, int count,int after) {}

	public void onTextChanged(CharSequence text, int start, int before, int count) {
		if (text.length()!=0){
			statusView.indicatorView.setVisibility(View.INVISIBLE);
			statusView.indicatorView.refreshColors();
		}else{
			statusView.indicatorView.setVisibility(View.VISIBLE);
		}
	}
}
