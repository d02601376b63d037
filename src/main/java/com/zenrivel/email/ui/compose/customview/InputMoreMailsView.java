/*
 * A titled recipient field that wraps an EmailsCompletionViews token input and an add button, and
 * keeps its own list of chosen contacts in step with the tokens. Every add method calls
 * inputView.addObject. The token view's onTokenAdded callback stores the contact, or removes the
 * new token when its email is already listed, and onTokenRemoved drops it again. The title and add
 * button get a top margin while at least one contact is present. Initialisation inflates the
 * layout, wires the editor, focus and text listeners, and requests stored contacts from the
 * repository.
 */
package com.zenrivel.email.ui.compose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.ValidationUtils;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class InputMoreMailsView extends RelativeLayout implements TokenCompleteTextView.TokenListener<Contact>, View.OnClickListener {
	private String TAG = "InputMoreMailsView";

	//Views
	private TextView titleView;
	ImageButton addButton;
	EmailsCompletionViews inputView;
	private View rootView;

	//Others
	private LayoutInflater inflater;
	private Context context;
	Listener listener;
	/**
	 * The recipients in the order their tokens were added. onTokenAdded keeps duplicate emails
	 * out.
	 */
	private ArrayList<Contact> contacts = new ArrayList<>();

	public InputMoreMailsView(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		initViews();
	}

	public InputMoreMailsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		initViews();
	}

	public InputMoreMailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		initViews();
	}

	private boolean containsContact(Contact contact) {
		for (Contact c : contacts) {
			if (contact.email.equals(c.email)) {
				return true;
			}
		}
		return false;
	}

	public ArrayList<String> getAddressMails() {
		ArrayList<String> accountMails = new ArrayList<>();
		for (Contact contact : contacts) {
			accountMails.add(contact.email);
		}
		return accountMails;
	}

	public String getInputText() {
		return inputView.getInputText();
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller change what this view
	 * tracks.
	 */
	public ArrayList<Contact> getListContact() {
		return contacts;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the add button is handled, and the press is passed to the listener together
			// with this view.
			case R.id.btn_add_suggess:
				if (listener != null) {
					listener.onAddClick(this);
				}
				break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setItfInputMoreMailsViewListener(Listener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	@Override
	public void onTokenRemoved(Contact contact) {
		contacts.remove(contact);
		// Margins go back to 0 once the last contact is removed.
		if (contacts.isEmpty()) {
			setTopMarginForViews(false, titleView, addButton);
		}
	}

	public void addContactByEmail(String email, String name) {
		// Builds a contact from the pair and adds it through the same duplicate check as
		// addContact.
		Contact contact = new Contact(email);
		contact.name = name;
		addContact(contact);
	}

	public boolean isContactListEmpty() {
		return contacts.isEmpty();
	}

	@Override
	public void onTokenAdded(Contact contact) {
		// A token whose email is already listed is taken out of the input again, so each address
		// appears once.
		if (!containsContact(contact))
			contacts.add(contact);
		else {
			inputView.removeObject(contact);
		}

		// A size of 1 means the list just went from empty to one contact, the only moment the
		// margin is applied.
		if (contacts.size() == 1) {
			setTopMarginForViews(true, titleView, addButton);
		}
	}

	public void addContact(Contact contact) {
		// The token view calls back into onTokenAdded(), and that is where the contact is actually stored.
		if (!containsContact(contact))
			inputView.addObject(contact);
	}

	public void addContactIfDifferent(Contact contact, Contact c) {
		// Skips the contact if it is already listed or if its email equals c's email.
		if (!containsContact(contact) && !contact.email.equals(c.email))
			inputView.addObject(contact);
	}

	/**
	 * The contacts parameter shadows the field. Here containsContact checks this view's list, the
	 * loop checks the given list, and a match in either skips the add.
	 */
	public void addContactIfAbsent(Contact contact, List<Contact> contacts) {
		if (containsContact(contact))
			return;
		for (Contact c : contacts) {
			if (contact.email.equals(c.email))
				return;
		}
		inputView.addObject(contact);
	}

	public void addContacts(List<Contact> contacts) {
		for (Contact c : contacts) {
			addContact(c);
		}
	}

	public void addContactsIfAbsent(List<Contact> newContacts, List<Contact> contacts) {
		for (Contact c : newContacts) {
			addContactIfAbsent(c, contacts);
		}
	}

	/**
	 * Adds each new contact except those sharing c's email or already listed.
	 */
	public void addContactsExcept(List<Contact> newContacts, Contact c) {
		for (Contact contact : newContacts) {
			addContactIfDifferent(contact, c);
		}
	}

	/**
	 * Empty input passes. Otherwise the leftover typed text must be a valid email: if so,
	 * performCompletion turns it into a token and true is returned; if not, the given message is
	 * toasted and false is returned.
	 */
	public boolean validateInput(String errorMessage) {
		String inputMail = inputView.getInputText();
		if (!inputMail.isEmpty()) {
			if (ValidationUtils.isValidEmail(inputMail)) {
				inputView.performCompletion();
				return true;
			} else {
				AppUtils.showShortToast(context, errorMessage);
				return false;
			}
		} else {
			return true;
		}
	}

	public void setTopMarginForViews(boolean hasData, View... views) {
		for (View view : views) {
			// padding_min when there is data, else 0. Only the top margin changes, and the other
			// three are kept.
			int marginTop = hasData ? getResources().getDimensionPixelOffset(R.dimen.padding_min) : 0;
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			params.setMargins(params.leftMargin, marginTop, params.rightMargin, params.bottomMargin);
		}
	}

	public void initViews() {
		// Attached to this layout, so rootView is this view itself.
		rootView = inflater.inflate(R.layout.input_more_mails_layout, this, true);
		titleView = rootView.findViewById(R.id.tv_title);
		addButton = rootView.findViewById(R.id.btn_add_suggess);
		addButton.setOnClickListener(this);
		inputView = findViewById(R.id.searchView);
		// Keeps every token shown even when the field loses focus.
		inputView.allowCollapse(false);
		// Registers this view for the token callbacks that the add methods depend on.
		inputView.setTokenListener(this);
		inputView.setOnEditorActionListener(new InputMoreMailsEditorListener(InputMoreMailsView.this));
		inputView.setOnFocusChangeListener(new InputMoreMailsFocusListener(InputMoreMailsView.this));
		inputView.addTextChangedListener(new InputMoreMailsTextWatcher(InputMoreMailsView.this));
		// Runs from every constructor, so each instance makes one repository request, with a
		// consumer that holds this view.
		EmailRepository.getInstance().getContacts(new InputMoreMailsDataConsumer(InputMoreMailsView.this));
	}

	/**
	 * Host callbacks. onAddClick fires from onClick on the add button.
	 */
	public interface Listener {
		void onAddClick(InputMoreMailsView view);

		void onInputChanged(InputMoreMailsView view, boolean hasFocus);
	}
}
