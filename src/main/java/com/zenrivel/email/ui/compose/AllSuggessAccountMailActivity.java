/*
 * Lists the user's contacts, narrows them by text typed into a custom search view, and returns the
 * picked contact's name and address as the activity result. Contacts are requested from
 * EmailRepository through a consumer bound to this activity. onTextChanged rebuilds the displayed
 * list from allContacts by substring match, re-sorts it and redraws it. setSearchMode swaps the
 * toolbar and the search view. The menu's search action opens the search, and the search view's
 * close callback ends it.
 */
package com.zenrivel.email.ui.compose;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.compose.adapter.AllSuggestAccountAdapter;
import com.zenrivel.email.ui.compose.customview.SearchViewCustom;
import com.zenrivel.email.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllSuggessAccountMailActivity extends BaseActivity implements AllSuggestAccountAdapter.OnSuggestSelectListener, SearchViewCustom.SearchViewListener {
	/**
	 * Full contact set that each search filters; the filtering only reads it.
	 */
	List<Contact> allContacts;
	AllSuggestAccountAdapter contactAdapter;
	/**
	 * List handed to the adapter; a search replaces its contents in place.
	 */
	List<Contact> contacts;
	Toolbar mToolbar;
	private LinearLayoutManager layoutManager;
	SearchViewCustom mySearchView;
	private List<Contact> filteredContacts;
	/**
	 * Normalized, lower-cased form of the last query that was applied.
	 */
	private String lastQuery;
	RecyclerView rvAllAccounts;
	FrameLayout viewBannerAds;

	private void initViews() {
		this.layoutManager = new LinearLayoutManager(this);
		this.rvAllAccounts.setLayoutManager(this.layoutManager);
		this.rvAllAccounts.setHasFixedSize(true);
		this.contacts = new ArrayList();
		this.allContacts = new ArrayList();
		// Contacts arrive through AllSuggestContactsConsumer; both lists are created before this
		// request is made.
		EmailRepository.getInstance().getContacts(new AllSuggestContactsConsumer(this));
		this.contactAdapter = new AllSuggestAccountAdapter(this, this.contacts);
		this.contactAdapter.setOnSuggestSelectListener(this);
		this.rvAllAccounts.setAdapter(this.contactAdapter);
		this.mySearchView.setItfMySearchViewListener(this);
		this.mySearchView.setHint(this.getString(R.string.hint_search));
		this.mySearchView.setIsDissmissDropdownListSuggess(true);

	}

	/**
	 * Ordering depends on ContactDisplayComparator; search results are re-sorted with it after each
	 * filter.
	 */
	final void sortContacts() {
		Collections.sort(this.contacts, new ContactDisplayComparator(this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_all_suggess_account_mail);
		ButterKnife.bind(this);
		this.setSupportActionBar(this.mToolbar);
		this.mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		this.mToolbar.setNavigationOnClickListener(new AllSuggestBackClickListener(this));
		this.getSupportActionBar().setTitle(this.getString(R.string.title_contacts));

		this.initViews();
		this.postStartupTask();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.suggess_account_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the adapter's reference to this activity.
		this.contactAdapter.setOnSuggestSelectListener(null);
	}

	@Override
	public void onEditorAction(int actionId) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_search) {
			this.setSearchMode(true);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onSearchClosed(boolean closed) {
		this.setSearchMode(false);
	}

	@Override
	public void onTextChanged(String text) {
		// Results are rebuilt only when the text differs from lastQuery, so repeated identical
		// text is ignored.
		if (!StringUtils.isSame(text, this.lastQuery)) {
			if (this.filteredContacts == null) {
				this.filteredContacts = new ArrayList();
			}

			this.filteredContacts.clear();
			// Without both lists nothing is filtered and lastQuery stays unchanged, so the same
			// text is tried again on the next change.
			if (this.allContacts != null && this.contacts != null) {
				// Both sides are lower-cased and normalized, so the match ignores case, e.g. "Ab"
				// keeps a contact whose display info contains "tabby".
				String query = StringUtils.normalize(text.toLowerCase());

				// Keep contacts whose display info or address contains the query.
				for (int i = 0; i < this.allContacts.size(); ++i) {
					String displayInfo = StringUtils.normalize(this.allContacts.get(i).getDisplayInfo().toLowerCase());
					String email = StringUtils.normalize(this.allContacts.get(i).email.toLowerCase());
					if (displayInfo.contains(query) || email.contains(query)) {
						this.filteredContacts.add(this.allContacts.get(i));
					}
				}

				// Contents are replaced in place rather than by reassigning the field, then
				// re-sorted and redrawn.
				this.contacts.clear();
				this.contacts.addAll(this.filteredContacts);
				this.sortContacts();
				this.contactAdapter.clearLastAlphabet();
				this.contactAdapter.notifyDataSetChanged();
				this.lastQuery = query;
			}
		}

	}

	@Override
	public void onContactSelected(Contact contact) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// A blank name is sent as an empty string.
		String fullName = "";
		if (!StringUtils.isBlank(contact.name)) {
			fullName = contact.name;
		}

		bundle.putString("to_address_full_name", fullName);
		bundle.putString("to_address", contact.email);
		intent.putExtras(bundle);
		this.setResult(RESULT_OK, intent);
		this.finish();

	}

	public void postStartupTask() {
		// The banner is requested only when online, and runs after the current message finishes.
		if (this.isOnline()) {
			new Handler().post(new AllSuggestBannerRunnable(this));
		}
	}

	private void setSearchMode(boolean searching) {
		// The toolbar turns INVISIBLE, keeping its layout space, while the closed search view is
		// GONE; the keyboard follows the mode.
		this.mToolbar.setVisibility(!searching ? View.VISIBLE : View.INVISIBLE);
		this.mySearchView.setVisibility(!searching ? View.GONE : View.VISIBLE);
		this.mySearchView.toggleKeyboard(searching);
	}
}
