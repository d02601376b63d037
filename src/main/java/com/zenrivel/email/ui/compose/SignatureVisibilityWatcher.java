package com.zenrivel.email.ui.compose;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the signature field once its text is emptied; only onTextChanged acts, the other two
 * callbacks do nothing.
 */
class SignatureVisibilityWatcher implements TextWatcher {
	final ComposeMailActivity activity;

	SignatureVisibilityWatcher(ComposeMailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		// Once the signature is cleared, hide it and move the cursor to the end of the mail body.
		if (sequence.toString().isEmpty()) {
			this.activity.edtMySignature.setVisibility(View.GONE);
			// Focus moves before the selection is set so the cursor lands at the end of the body,
			// not in the hidden field.
			this.activity.edtComposeMail.requestFocus();
			this.activity.edtComposeMail.setSelection(this.activity.edtComposeMail.getText().length());
		}

	}
}
