/*
 * A token input for email recipients. Each Contact becomes a chip view, typed text becomes a
 * Contact only if it is a valid address, and suggestions come from an adapter over a contact list.
 * setData configures completion and installs that adapter. Each chip gets a listener that points
 * back here, and showRemoveDialog opens a removal dialog given this view's screen height.
 */
package com.zenrivel.email.ui.compose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;
import com.zenrivel.email.util.ValidationUtils;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.List;

public class EmailsCompletionViews extends TokenCompleteTextView<Contact> {
	private ArrayAdapter<Contact> adapter;

	public EmailsCompletionViews(Context context) {
		super(context);
	}

	public EmailsCompletionViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmailsCompletionViews(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected View getViewForObject(Contact contact) {
		LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated against the parent for its layout params but not attached (false), since the
		// view is returned to the token view instead.
		ItemInputMailView inputMailView = (ItemInputMailView)l.inflate(R.layout.token_input_mails_view, (ViewGroup)getParent(), false);
		inputMailView.setText(contact);
		// Each chip gets its own listener instance holding this view.
		inputMailView.setItfInputMailViewListener(new EmailsCompletionViewsItemListener(EmailsCompletionViews.this));
		return (View) inputMailView;
	}

	private String buildInvalidMessage(String email) {
		// For input abc the result is the first message, then " <abc> ", then the second message.
		return  StringUtils.concat(getContext().getString(R.string.msg_address_mail_invalid_1), " <" + email + "> " +getContext().getString(R.string.msg_address_mail_invalid_2));
	}

	@Override
	protected Contact defaultObject(String text) {
		if (ValidationUtils.isValidEmail(text.trim())) {
			Contact c = new Contact(text.trim());
			return c;
		} else {
			AppUtils.showShortToast(getContext(), buildInvalidMessage(text));
			// Returning null means no token is created. The toast shows the untrimmed text.
			return null;
		}
	}

	public String getInputText() {
		String result = getText().toString().trim();
		// Strips leading ",," pairs from the trimmed text, re-trimming after each one.
		while (result.startsWith(",,")) {
			// Text starting with the four characters ",, +" is cleared entirely.
			if (result.startsWith(",, +")) {
				result = "";
				break;
			} else {
				if (result.length() >= 3) {
					// For example, ",,  ,, bob" becomes ",, bob" and then "bob". A text of exactly
					// ",," has length 2 and becomes empty.
					result = result.substring(2).trim();
				} else {
					result = "";
				}
			}
		}

		return result;
	}

	public void setData(List<Contact> accountMails) {
		// Suggestions appear after one typed character. Duplicate tokens are refused, and typed
		// text is not matched to the first suggestion, so defaultObject decides.
		setThreshold(1);
		allowDuplicates(false);
		performBestGuess(false);

		//Allow selection of all entered token
		setTokenClickStyle(TokenClickStyle.Select);

		// The adapter receives this view as well as the contact list.
		adapter = new ContactSuggestionAdapter(this, getContext(), R.layout.item_suggess_account_small, accountMails);
		setAdapter(adapter);
	}

	void showRemoveDialog(Contact account) {
		int[] location = new int[2];
		// Only location[1], the on-screen y of this view, is handed to the dialog.
		getLocationOnScreen(location);
		RemoveInputMailDialog dialog = RemoveInputMailDialog.newInstance(account, location[1]);
		dialog.setRemoveListener(new EmailsRemoveListener(EmailsCompletionViews.this));

		UiUtils.showFragment(getContext(), dialog, "RemoveInputMailDialog");
	}
}
