package com.zenrivel.email.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.compose.ForwardActivity;
import com.zenrivel.email.ui.compose.ReplyActivity;
import com.zenrivel.email.ui.detail.contact.DetailContactActivity;
import com.zenrivel.email.ui.detail.mail.fragment.MailDetailFragment;
import com.zenrivel.email.ui.detail.view.adapter.DetailPagerAdapter;
import com.zenrivel.email.ui.main.EmailOperations;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.main.action.ActionWithMailHelper;
import com.zenrivel.email.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Pages through mails of one folder, one MailDetailFragment per mail, starting at the opened one.
 * Extras: "LIST_MAILS_ID" (ids of the mails to page through), "PASS_EMAIL_ID_IN_REALM" (the
 * opened mail's id), "pass_email_folder_name" and "EXTRA_START_FROM_NOTIFICATION". The mail on
 * screen is marked read; the toolbar offers reply, reply all and forward, and the list's move,
 * flag, spam and trash actions.
 */
public class MailDetailActivity extends BaseActivity {

    /**
     * Told when its page leaves or comes back on screen.
     */
    public interface DetailVisibilityListener {
        /**
         * Called with false when the page leaves the screen and with true when it comes back.
         */
        void onVisibilityChanged(boolean visible);
    }

    Toolbar mToolbar;
    ViewPager viewPager;
    FrameLayout viewBannerAds;

    private DetailPagerAdapter adapter;
    /**
     * Shares its indices with mailIds: the page at position i shows mailIds.get(i).
     */
    private ArrayList<MailDetailFragment> fragments;
    private ArrayList<String> mailIds;
    private String folderName;
    private boolean fromNotification;
    private DetailVisibilityListener visibilityListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_detail);

        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewBannerAds = (FrameLayout) findViewById(R.id.view_banner_ads_bottom);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        String emailId = intent.getStringExtra("PASS_EMAIL_ID_IN_REALM");
        folderName = intent.getStringExtra("pass_email_folder_name");
        fromNotification = intent.getBooleanExtra("EXTRA_START_FROM_NOTIFICATION", false);
        mailIds = intent.getStringArrayListExtra("LIST_MAILS_ID");
        // A missing extra gives an empty list; then no pages are built and nothing is marked read.
        if (mailIds == null) {
            mailIds = new ArrayList<>();
        }
        // If emailId is null, this keeps -1. The pager then opens at its first page, and that mail
        // is marked read.
        int startPosition = mailIds.indexOf(emailId);
        if (startPosition < 0 && emailId != null) {
            // The opened mail is not among its neighbours: page through it alone.
            mailIds = new ArrayList<>(Collections.singletonList(emailId));
            startPosition = 0;
        }

        fragments = new ArrayList<>();
        for (String id : mailIds) {
            // One fragment is built for every id up front, and the adapter pages over this same
            // list.
            fragments.add(MailDetailFragment.newInstance(id, folderName));
        }
        adapter = new DetailPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MailPageChangeListener(this));
        // The pager already starts at 0. With false, the pager jumps straight to the page without
        // a scroll animation.
        if (startPosition > 0) {
            viewPager.setCurrentItem(startPosition, false);
        }
        // The first page shown gets no page-selected event from the pager, so it is selected here.
        // -1 maps to page 0.
        onMailSelected(Math.max(startPosition, 0));

        showBannerAds();
    }

    /**
     * Each page registers itself when it is created; only the page on screen is kept, so pages
     * built beside it are not told they are visible.
     */
    public void setDetailVisibilityListener(DetailVisibilityListener listener) {
        // A listener that is not in the list gets -1 here, which never matches the current item,
        // so it is ignored.
        if (fragments.indexOf(listener) == viewPager.getCurrentItem()) {
            visibilityListener = listener;
        }
    }

    /**
     * The page at position is now on screen: the page before is told it is hidden, and the new
     * page's mail is marked read.
     */
    void onMailSelected(int position) {
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        // If the same page is selected again, it is not told it is hidden before being told it is
        // visible.
        if (visibilityListener != null && visibilityListener != fragments.get(position)) {
            visibilityListener.onVisibilityChanged(false);
        }
        visibilityListener = fragments.get(position);
        visibilityListener.onVisibilityChanged(true);

        // The lookup answers through a callback. markAsRead ignores a null mail.
        EmailRepository.getInstance().getEmailById(mailIds.get(position), folderName, this::markAsRead);
    }

    /**
     * An unread mail becomes read on the server and in the local store.
     */
    void markAsRead(Email email) {
        if (email != null && email.isUnRead) {
            email.isUnRead = false;
            MarkReadCallback callback = new MarkReadCallback();
            EmailOperations.updateEmailStatus(Collections.singletonList(email), callback, callback);
        }
    }

    /**
     * Opens the contact screen for an address shown in the mail header.
     */
    public void openContactDetail(String displayName, String email) {
        Intent intent = new Intent(this, DetailContactActivity.class);
        intent.putExtra("display_contacts", displayName);
        intent.putExtra("email_contacts", email);
        launchIntent(intent);
    }

    /**
     * Opens the reply or forward screen for the mail on screen. type is 1 for reply, 2 for reply
     * all; it is ignored for forward.
     */
    private void openCompose(Class<?> composeClass, int type) {
        int position = viewPager.getCurrentItem();
        // Also covers an empty list, where the current item 0 has no id.
        if (position < 0 || position >= mailIds.size()) {
            return;
        }
        Intent intent = new Intent(this, composeClass);
        intent.putExtra("pass_email_id", mailIds.get(position));
        intent.putExtra("pass_email_folder_name", folderName);
        // Forward is given 0 here.
        intent.putExtra("type_repty_mail", type);
        launchIntent(intent);
    }

    /**
     * Runs a list action on the mail on screen, as the list's swipe buttons do: 2 move, 3 flag,
     * 4 spam, 5 trash.
     */
    private void performMailAction(int actionType) {
        int position = viewPager.getCurrentItem();
        if (position < 0 || position >= mailIds.size()) {
            return;
        }
        // The mail is looked up by id and folder when the menu item is chosen, and the action runs
        // in the lookup's callback.
        EmailRepository.getInstance().getEmailById(mailIds.get(position), folderName, email ->
                ActionWithMailHelper.performAction(this, getSupportFragmentManager(), viewPager, actionType,
                        AppUtils.copyEmails(Collections.singletonList(email)), new MailActionCallback()));
    }

    public void showBannerAds() {
        if (isOnline()) {
            // Posted so that it runs after the current message, and from onCreate only once
            // onCreate has returned. Nothing is shown while offline.
            new Handler().post(new ShowBannerAdsRunnable(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mail_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_reply:
                openCompose(ReplyActivity.class, 1);
                return true;
            case R.id.action_reply_all:
                openCompose(ReplyActivity.class, 2);
                return true;
            case R.id.action_forward:
                openCompose(ForwardActivity.class, 0);
                return true;
            case R.id.action_move:
                performMailAction(2);
                return true;
            case R.id.action_flag:
                performMailAction(3);
                return true;
            // This item runs action 4, spam.
            case R.id.action_unlike:
                performMailAction(4);
                return true;
            case R.id.action_delete:
                performMailAction(5);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification there is no mail list behind this screen: go to it.
        if (fromNotification && isTaskRoot()) {
            launchIntent(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        super.onBackPressed();
    }
}
