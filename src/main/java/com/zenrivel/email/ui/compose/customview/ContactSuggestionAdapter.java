/*
 * Serves as the drop-down adapter for contact autocomplete. It renders each Contact as a row with
 * name, address and letter avatar, and decides which contacts stay in the list for the typed text.
 * FilteredArrayAdapter calls keepObject for each contact while filtering and getView for each
 * visible row.
 */
package com.zenrivel.email.ui.compose.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;
import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.List;

class ContactSuggestionAdapter extends FilteredArrayAdapter<Contact> {
  final EmailsCompletionViews views;


  ContactSuggestionAdapter(EmailsCompletionViews views, Context context, int textViewResourceId, List<Contact> objects) {
    super(context, textViewResourceId, objects);
    this.views = views;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Inflates a row only when no recycled view is offered. A recycled row already has this
    // layout, so only its texts and avatar are rewritten below.
    if (convertView == null) {
      LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = l.inflate(R.layout.item_suggess_account_small, parent, false);
    }

    Contact email = getItem(position);
    TextView tvDisplayName = (TextView) convertView.findViewById(R.id.tv_name);
    TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_address_mail);

    UiUtils.applyHyphenTransform(new TextView[]{tvAddress, tvDisplayName});
    tvDisplayName.setText(email.name);
    tvAddress.setText(email.email);
    ImageView imvLetter = (ImageView) convertView.findViewById(R.id.imv_avatar_letter);
    // The avatar letter comes from the name, or from the address when the name is empty, so a
    // contact stored with only an address still gets a thumbnail.
    UiUtils.setLetterThumbnail(imvLetter,
        TextUtils.isEmpty(email.name)? email.email: email.name);

    return convertView;
  }

  @Override
  protected boolean keepObject(Contact obj, String mask) {
    // Runs the mask and both item fields through the same steps: lowercase, trim, then normalize.
    // This way letter case and spaces around the typed text do not change the result. A contact is
    // kept when the processed mask occurs anywhere in its display info or its address.
    String mProcessMask = StringUtils.normalize(mask.toLowerCase().trim());
    String mItemsText = StringUtils.normalize(obj.getDisplayInfo().toLowerCase().trim());
    String mItemsEmail = StringUtils.normalize(obj.email.toLowerCase().trim());
    return mItemsText.contains(mProcessMask) || mItemsEmail.contains(mProcessMask);
  }
}
