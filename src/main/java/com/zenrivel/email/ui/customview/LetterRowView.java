/*
 * One horizontal row that wraps its content in both directions; MultiLetterMailsView adds one per
 * line of chips and fills it with MyLetterTextView items.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.widget.LinearLayout;

public class LetterRowView extends LinearLayout {
	public LetterRowView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT));
	}
}
