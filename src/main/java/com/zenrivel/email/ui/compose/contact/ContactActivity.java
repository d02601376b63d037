/*
 * Screen for picking one contact to hand back to the caller, with an alphabetic indexed list and a
 * separate search list. Each onResume asks EmailRepository for contacts, and
 * ContactsLoadedConsumer copies them into allContacts (the full set, behind the indexed list) and
 * contacts (the working set, behind the search list), then builds fresh adapters. Typing in the
 * search view refilters allContacts into contacts and pushes the result to the search adapter. The
 * empty placeholder is kept in step with whichever list is visible.
 */
package com.zenrivel.email.ui.compose.contact;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.compose.contact.core.view.OverlayViewHelper;
import com.zenrivel.email.ui.compose.contact.core.view.SideBarView;
import com.zenrivel.email.ui.compose.contact.adapter.ContactAdapter;
import com.zenrivel.email.ui.compose.contact.adapter.IndexedContactAdapter;
import com.zenrivel.email.ui.compose.customview.SearchViewCustom;
import com.zenrivel.email.util.AdManager;
import com.zenrivel.email.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactActivity extends BaseActivity implements SearchViewCustom.SearchViewListener {
    /**
     * Lets repeated show or hide calls return early, so the empty-state banner is requested only
     * once per showing.
     */
    private boolean isEmptyShown = false;

    Toolbar mToolbar;

    RelativeLayout rlContact;

    ListView lst_search;

    SearchViewCustom mySearchView;

    ListView contactListView;
    FrameLayout viewBannerAds;
    View viewEmpty;
    FrameLayout emptyAds;

    /**
     * Normalized, lower-cased form of the last applied query; an incoming query equal to it is
     * skipped.
     */
    private String lastSearchQuery;
    /**
     * Working list for search results; only its contents change, the list object set in onCreate
     * is reused.
     */
    List<com.zenrivel.email.data.entity.Contact> contacts;
    /**
     * Full set from the last load; IndexedContactAdapter holds this same list and sorts it in
     * place.
     */
    List<com.zenrivel.email.data.entity.Contact> allContacts;
    /**
     * Scratch list created lazily on the first search and reused afterwards.
     */
    private List<com.zenrivel.email.data.entity.Contact> filteredContacts;
    IndexedContactAdapter contactAdapter;
    ContactAdapter searchAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact);
        // Fills mToolbar, mySearchView, lst_search, rlContact, viewEmpty and the ad containers
        // through ContactActivity_ViewBinding, so it must run before any of them are used below.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new BackClickListener(this));
        getSupportActionBar().setTitle(getString(R.string.title_contacts));
        contactListView = findViewById(R.id.contactlistView);

        SideBarView sideBarView = findViewById(R.id.letterSideBarView);
        // The overlay TextView starts hidden and is handed to the side bar together with the
        // contact list.
        TextView textView = (TextView) OverlayViewHelper.createOverlayView((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
        	(WindowManager) getSystemService(Context.WINDOW_SERVICE));

        textView.setVisibility(View.INVISIBLE);
        sideBarView.setListView(contactListView);
        sideBarView.setTextView(textView);

        mySearchView.setItfMySearchViewListener(this);
        mySearchView.setHint(getString(R.string.hint_search));
        mySearchView.setIsDissmissDropdownListSuggess(true);
        contacts = new ArrayList<>();
        allContacts = new ArrayList<>();

        contactListView.setOnItemClickListener(new ContactPickListener(this));
        lst_search.setOnItemClickListener(new SearchPickListener(this));
        viewEmpty.setVisibility(View.GONE);
        // Only schedules the bottom banner; the contact data itself is loaded in onResume.
        loadContacts();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.suggess_account_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            setSearchMode(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so both adapters are rebuilt and the search list shows the full
        // set again.
        EmailRepository.getInstance().getContacts(new ContactsLoadedConsumer(this));
    }

    // Switches between the indexed contact list and the search results list.
    private void setSearchMode(boolean isSearch) {
        mToolbar.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        mySearchView.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        mySearchView.toggleKeyboard(isSearch);
        rlContact.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        lst_search.setVisibility(isSearch ? View.VISIBLE : View.GONE);

        // In search mode the empty state follows the filtered contacts list; otherwise it follows
        // allContacts.
        if (isSearch) {
            if (contacts.size()==0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        } else {
            if (allContacts.size()==0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    public void loadContacts() {
        // The Handler uses the current thread's looper, so the banner is shown after onCreate
        // returns rather than inside it.
        if (isOnline()) {
            Handler handler = new Handler();
            handler.post(new BannerAdsRunnable(this));
        }
    }

    private void sortContacts() {
        Collections.sort(contacts,new DisplayInfoComparator(this));
    }

    @Override
    public void onSearchClosed(boolean isClosed) {
        setSearchMode(false);
    }

    @Override
    public void onEditorAction(int keyCode) {

    }

    // Filters all contacts by display info or email containing the query.
    @Override
    public void onTextChanged(String query) {
        // Nothing happens until ContactsLoadedConsumer has created searchAdapter, or when the
        // query matches the last applied one.
        if (!StringUtils.isEqual(query, lastSearchQuery) && searchAdapter != null) {
            if (filteredContacts == null) {
                filteredContacts = new ArrayList<>();
            }
            filteredContacts.clear();
            if (allContacts != null && contacts != null) {

                // Query, display info and email are lower-cased and normalized the same way,
                // making this a case-insensitive substring test; for example "ann" matches display
                // info "Joanna".
                String searchQuery = StringUtils.normalize(query.toLowerCase());
                for (int i = 0; i < allContacts.size(); i++) {

                    String info = StringUtils.normalize(allContacts.get(i).getDisplayInfo().toLowerCase());
                    String email = StringUtils.normalize(allContacts.get(i).email.toLowerCase());

                    if (info.contains(searchQuery)
                            || email.contains(searchQuery)) {
                        filteredContacts.add(allContacts.get(i));
                    }
                }

                // The working list is refilled and sorted in place; replaceContacts then copies it
                // into the adapter and refreshes the list.
                contacts.clear();
                contacts.addAll(filteredContacts);
                sortContacts();
                searchAdapter.replaceContacts(contacts);
                lastSearchQuery = searchQuery;
                if (contacts.size()==0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        }
    }
    /**
     * Shows the placeholder and passes emptyAds to AdManager.loadBannerAd; a call while already
     * shown returns before loading another ad.
     */
    public void showEmptyView() {
        if (isEmptyShown) {
            return;
        }
        isEmptyShown = true;
        viewEmpty.setVisibility(View.VISIBLE);
        AdManager.loadBannerAd(emptyAds);
    }

    // Hides the empty view if it is shown.
    public void hideEmptyView() {
        if (!isEmptyShown) {
            return;
        }
        isEmptyShown = false;
        viewEmpty.setVisibility(View.GONE);
    }
}
