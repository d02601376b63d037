/*
 * Shows a mail's recipients in two blocks, To and Cc/Bcc. bindEmail turns the contacts into
 * Account objects, puts the first of each block in a single MyLetterTextView and the rest in a
 * MultiLetterMailsView that wraps them into rows; Bcc contacts join the second block only for mail
 * in the current account's sent folder. An empty To block shows a placeholder instead, and an
 * empty second block is hidden. The built lists stay in fields so that clicks on the first entries
 * can open contact details in MailDetailActivity.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.MailDetailActivity;
import com.zenrivel.email.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * show more info receipt mails & cc, bcc mails
 */
public class MoreInfoToCcBccDetailMailView extends RelativeLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private View rootView;
	private MyLetterTextView toMailView;
	private MyLetterTextView ccBccMailView;
	private MultiLetterMailsView toMailsView;
	private MultiLetterMailsView ccBccMailsView;
	private View ccBccLayout;
	private TextView titleCcBccView;
	private TextView noReceiptView;
	private Email email;

	/**
	 * Filled by bindEmail; onClick uses element 0 of whichever list matches the clicked
	 * first-entry view.
	 */
	private List<Account> toAccounts;
	private List<Account> ccBccAccounts;

	public MoreInfoToCcBccDetailMailView(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	/**
	 * Unlike the To and Cc builders, a null bccAddress gives an empty list here, and the address
	 * goes into the full name with no account email set.
	 */
	private List<Account> buildBccAccounts(Email mail) {
		List<Account> bccAccounts = new ArrayList<>();
		ArrayList<Contact> bccContacts = mail.bccAddress;
		if (bccContacts == null) {
			return bccAccounts;
		}
		for (Contact bccAddress : bccContacts) {
			Account account = new Account();
			account.setFullName(bccAddress.email);
			bccAccounts.add(account);
		}
		return bccAccounts;
	}

	private List<Account> buildCcAccounts(Email mail) {
		List<Account> ccAccounts = new ArrayList<>();
		// ccAddress is iterated directly, so it must not be null.
		for (Contact ccAddress : mail.ccAddress) {
			Account ccAccount = new Account();
			ccAccount.setFullName(ccAddress.getDisplayInfo());
			ccAccount.setAccountEmail(ccAddress.email);
			ccAccounts.add(ccAccount);
		}
		return ccAccounts;
	}

	private List<Account> buildToAccounts(Email mail) {
		List<Account> toAccounts = new ArrayList<>();
		// Same mapping as buildCcAccounts; toAddress must not be null either.
		for (Contact toAddress : mail.toAddress) {
			Account toAccount = new Account();
			toAccount.setFullName(toAddress.getDisplayInfo());
			toAccount.setAccountEmail(toAddress.email);
			toAccounts.add(toAccount);
		}
		return toAccounts;
	}

	private boolean hasNoBccAddress(Email mail) {
		// Builds the Bcc list again only to test whether the mail has any Bcc contacts at all.
		return buildBccAccounts(mail).isEmpty();
	}

	private boolean isSentFolder(Email mail) {
		// folderName must not be null and a current account must exist, since equals is called on
		// the one and a getter on the other.
		if (mail.folderName.equals(getCurrentAccount().getFolderNameSent())) {
			return true;
		}
		return false;
	}

	private Account getCurrentAccount() {
		return AccountManager.getCurrentAccount();
	}

	public void initViews() {
		// With attachToRoot true, inflate returns this view, so rootView.findViewById and
		// findViewById search the same children.
		rootView = inflater.inflate(R.layout.more_info_to_cc_bcc_mail_view, this, true);
		toMailView = (MyLetterTextView) rootView.findViewById(R.id.tv_to_mail);
		titleCcBccView = (TextView) rootView.findViewById(R.id.tv_title_cc_bcc);
		ccBccMailView = (MyLetterTextView) rootView.findViewById(R.id.tv_cc_bcc_mail);
		toMailsView = (MultiLetterMailsView) findViewById(R.id.more_to_view);
		ccBccMailsView = (MultiLetterMailsView) findViewById(R.id.more_cc_bcc_view);
		ccBccLayout = rootView.findViewById(R.id.rlt_cc_bcc);
		noReceiptView = (TextView) rootView.findViewById(R.id.tv_no_receipt);
		toMailView.setOnClickListener(this);
		ccBccMailView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_mail:
			// Clicks outside a MailDetailActivity do nothing; inside one, the first account's
			// display text and the label in the clicked view are passed on.
			if (getContext() instanceof MailDetailActivity) {
				MailDetailActivity activity = (MailDetailActivity) getContext();
				activity.openContactDetail(toAccounts.get(0).getDisplayInfo(), toMailView.getText());
			}
			break;
		case R.id.tv_cc_bcc_mail:
			if (getContext() instanceof MailDetailActivity) {
				MailDetailActivity activity = (MailDetailActivity) getContext();
				activity.openContactDetail(ccBccAccounts.get(0).getDisplayInfo(), ccBccMailView.getText());
			}
			break;
		default:
			break;
		}
	}

	public void setMoreCcBccMails(ArrayList<String> ccBccMails) {
		// Null or empty input hides the overflow rows instead of reaching setData.
		if (ccBccMails == null || ccBccMails.isEmpty()) {
			ccBccMailsView.setVisibility(GONE);
		} else {
			ccBccMailsView.setData((ArrayList<String>) ccBccMails);
			ccBccMailsView.setVisibility(VISIBLE);
		}
	}

	public void setMoreReceiveMails(ArrayList<String> toMails) {
		if (toMails == null || toMails.isEmpty()) {
			toMailsView.setVisibility(GONE);
		} else {
			toMailsView.setData((ArrayList<String>) toMails);
			toMailsView.setVisibility(VISIBLE);
		}
	}

	public MoreInfoToCcBccDetailMailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	public MoreInfoToCcBccDetailMailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	public void showNoReceipt(boolean isVisible) {
		noReceiptView.setVisibility(isVisible ? VISIBLE : GONE);
		// The text is set even when hiding, wrapping the title_no_to_account string in angle
		// brackets.
		noReceiptView.setText("<" + getContext().getString(R.string.title_no_to_account) + ">");
	}

	public void bindEmail(Email email) {
		this.email = email;
		// A null mail is still stored, and the views keep whatever they showed before.
		if (email == null) {
			return;
		}
		toAccounts = buildToAccounts(email);
		if (!toAccounts.isEmpty()) {
			toMailView.setText(toAccounts.get(0));
			// The overflow rows show subListFrom(1, toAccounts) and are hidden when that list is
			// empty.
			if (!AppUtils.subListFrom(1, toAccounts).isEmpty()) {
				toMailsView.setData(AppUtils.subListFrom(1, toAccounts));
				toMailsView.setVisibility(VISIBLE);
			} else {
				toMailsView.setVisibility(GONE);
			}
		} else {
			toMailView.setVisibility(GONE);
			showNoReceipt(true);
		}
		ccBccAccounts = buildCcAccounts(email);
		if (isSentFolder(email)) {
			// Appending after the Cc entries keeps Cc contacts first, so ccBccMailView shows a Bcc
			// contact only when there is no Cc.
			ccBccAccounts.addAll(buildBccAccounts(email));
		}
		if (!ccBccAccounts.isEmpty()) {
			ccBccLayout.setVisibility(View.VISIBLE);
			titleCcBccView.setText(getContext().getString(
				hasNoBccAddress(email) ? R.string.title_cc : R.string.title_cc_bcc));
			ccBccMailView.setText(ccBccAccounts.get(0));
			if (!AppUtils.subListFrom(1, ccBccAccounts).isEmpty()) {
				ccBccMailsView.setVisibility(VISIBLE);
				ccBccMailsView.setData(AppUtils.subListFrom(1, ccBccAccounts));
			} else {
				ccBccMailsView.setVisibility(GONE);
			}
		} else {
			ccBccLayout.setVisibility(View.GONE);
		}
	}
}
