/*
 * Runs the auto-BCC settings screen. Three switches (master, BCC me, BCC others) and a recipient
 * input are loaded from AppPreferences in onCreate, and separate listener classes write each
 * change back. Those listeners also keep the switches consistent, so the master switch turns off
 * when both targets are off. Row clicks only flip switches, so all saving happens in the checked
 * listeners. The BCC-others recipient list is read once in onCreate and saved only from
 * onBackPressed, and a banner ad is requested on each resume.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.PreferenceUtils;
import butterknife.ButterKnife;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.compose.contact.ContactActivity;
import com.zenrivel.email.ui.compose.customview.InputMoreMailsView;
import com.zenrivel.email.util.AppPreferences;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoBccActivity extends BaseActivity implements InputMoreMailsView.Listener {

  /**
   * Request code passed to the contact picker; onActivityResult accepts results only for this
   * value.
   */
  private final int contactRequestCode = 105;
  Toolbar mToolbar;
  View amazingView;
  SwitchCompat swBccMe;
  SwitchCompat swBccOther;
  SwitchCompat swAutoBcc;
  FrameLayout viewBannerAds;
  InputMoreMailsView inputBccMailsView;
  TextView tvMyMail;
  TextView tvBccTitle;
  TextView tvBccOtherTitle;
  Button btnAutoBcc;
  View viewBbcMe;
  View viewBbcOthers;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auto_bcc);
    // Must follow setContentView: it fills every view field below from the inflated layout, and
    // all of them are null until then.
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    getSupportActionBar().setTitle(R.string.auto_bcc);

    inputBccMailsView.setItfInputMoreMailsViewListener(this);

    tvMyMail.setText(AccountManager.getCurrentAccountEmail());

    // Initial states are set before the listeners are attached, so restoring them writes nothing
    // back to preferences.
    swBccMe.setChecked(AppPreferences.getDefaultInstance().isAutoBccMe());
    swBccOther.setChecked(AppPreferences.getDefaultInstance().isAutoBccOthers());
    swAutoBcc.setChecked(AppPreferences.getDefaultInstance().isAutoBccEnabled());

    swBccMe.setOnCheckedChangeListener(new BccMeCheckedListener(this));

    swBccOther.setOnCheckedChangeListener(new BccOtherCheckedListener(this));

    swAutoBcc.setOnCheckedChangeListener(new AutoBccCheckedListener(this));

    List<Contact> contactList = AppPreferences.getDefaultInstance().getBccOthersContacts();
    // Listeners are already attached here, so unchecking BCC others fires BccOtherCheckedListener.
    // If BCC me is also off, that listener turns the master switch off too, and both values are
    // saved. Nothing fires if the switch was already off.
    if (contactList != null && contactList.size() > 0) {
      inputBccMailsView.addContacts(contactList);
    } else {
      swBccOther.setChecked(false);
    }

    // Reads the preference again instead of reusing the earlier value, so it reflects any master
    // switch turn-off caused just above.
    setBccEnabled(AppPreferences.getDefaultInstance().isAutoBccEnabled());
    btnAutoBcc.setText(
        AppPreferences.getDefaultInstance().isAutoBccEnabled() ? R.string.noti_on : R.string.noti_off);
  }

  @Override
  public void onInputChanged(InputMoreMailsView sender, boolean hasInput) {

  }

  @Override
  public void onAddClick(InputMoreMailsView sender) {
    switch (sender.getId()) {
      case R.id.input_bcc_mails_view:
        startContactPicker(contactRequestCode);
        break;
    }
  }

  /**
   * Updates the rows for the master switch state without touching preferences. When on, the
   * sub-switches show and amazingView is hidden only if BCC others is checked. When off, both
   * sub-switches become invisible but keep their checked state, and amazingView is shown.
   */
  public void setBccEnabled(boolean enable) {
    viewBbcMe.setEnabled(enable);
    viewBbcOthers.setEnabled(enable);
    if (enable) {
      int active = ContextCompat.getColor(this, R.color.dark_text_3);
      int disable = ContextCompat.getColor(this, R.color.dark_text_2);
      tvMyMail.setTextColor(active);
      tvBccTitle.setTextColor(disable);
      tvBccOtherTitle.setTextColor(disable);
      swBccOther.setVisibility(View.VISIBLE);
      swBccMe.setVisibility(View.VISIBLE);
      if(swBccOther.isChecked()){
        amazingView.setVisibility(View.GONE);
      }else
        amazingView.setVisibility(View.VISIBLE);

    } else {
      int active = ContextCompat.getColor(this, R.color.gray_text_2);
      int disable = ContextCompat.getColor(this, R.color.gray_text);
      tvMyMail.setTextColor(disable);
      tvBccTitle.setTextColor(active);
      tvBccOtherTitle.setTextColor(active);
      swBccOther.setVisibility(View.INVISIBLE);
      swBccMe.setVisibility(View.INVISIBLE);
      amazingView.setVisibility(View.VISIBLE);
    }
  }

  public void showBannerAds() {
    if (NetworkUtils.isNetworkAvailable(this)) {
      // The ad is posted to a Handler, so it is shown after the current onResume pass returns;
      // with no network nothing is requested.
      new Handler().post(new BannerAdsRunnable(this));
    }
  }

  public void startContactPicker(int requestCode) {
    PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
    startActivityForResult(new Intent(this, ContactActivity.class), requestCode);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    PreferenceUtils.putBoolean(this, "KEY_APP_IS_UNLOCKED", true);
    // Cancelled picks and other request codes are ignored. A picked contact is only added to the
    // input, and onBackPressed is what persists it.
    if (requestCode == contactRequestCode && resultCode == RESULT_OK) {
      if (data.getExtras() != null) {
        String address = data.getExtras().getString("to_address_full_name");
        String email = data.getExtras().getString("to_address");
        Contact contact = new Contact(email);
        contact.name = address;
        inputBccMailsView.addContact(contact);
      }
    }
  }

  // Leaving the screen requires a valid BCC recipient list when "BCC others" is on
  @Override public void onBackPressed() {
    if (swAutoBcc.isChecked()) {
      if (swBccOther.isChecked()) {
        // With no contact added and only whitespace typed, a toast is shown and the screen stays
        // open.
        if (inputBccMailsView.isContactListEmpty() && TextUtils.isEmpty(inputBccMailsView.getInputText().trim())) {
          AppUtils.showShortToast(this, getString(R.string.msg_bbc_invalid));
        } else if (inputBccMailsView.validateInput(getString(R.string.msg_bbc_invalid))) {
          ArrayList<Contact> ccList = new ArrayList<>();
          List<Contact> contactList = inputBccMailsView.getListContact();
          // An empty list leaves the previously saved contacts unchanged.
          if (contactList != null && contactList.size() > 0) {
            AppPreferences.getDefaultInstance().setBccOthersContacts(contactList);
          }
          super.onBackPressed();
        }
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Each row click just flips its switch, which fires that switch's checked listener to save the
   * value and apply the cascades.
   */
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_auto_bcc:
        swAutoBcc.setChecked(!swAutoBcc.isChecked());
        break;
      case R.id.btn_bbc_me:
        swBccMe.setChecked(!swBccMe.isChecked());
        break;
      case R.id.btn_bbc_other:
        swBccOther.setChecked(!swBccOther.isChecked());
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on each resume, so returning from the contact picker requests the banner again.
    showBannerAds();
  }
}
