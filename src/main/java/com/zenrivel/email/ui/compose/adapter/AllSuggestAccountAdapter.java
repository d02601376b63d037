/*
 * Lists contact suggestions in a RecyclerView with a letter header over the first contact of each
 * group. Before each row is bound, onBindViewHolder records the first character of the previous
 * contact's display info. The holder shows the header only when its own first character differs,
 * ignoring case. Selecting a row passes its contact to the registered OnSuggestSelectListener.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllSuggestAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the first letter of the contact just above the row being bound; onBindViewHolder sets
     * it from the list before each bind.
     */
    private String lastAlphabet;
    private Context context;
    private List<Contact> contacts;
    private final String tag = "MediaAdapter";
    private OnSuggestSelectListener listener;

    public AllSuggestAccountAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * onBindViewHolder overwrites this value before every bind, so the reset lasts only until the
     * next row is bound.
     */
    public void clearLastAlphabet() {
        lastAlphabet = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggess_account, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Replaces the list and redraws every row; lastAlphabet is worked out again on each bind.
     */
    public void setContacts(List<Contact> _contacts) {
        contacts = _contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return contacts != null ? contacts.size() : 0;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each display info needs at least one character, since substring(0, 1) is taken here and
        // in bindContact. Position 0 has no predecessor, so it always gets a header.
        lastAlphabet = position > 0 ? contacts.get(position - 1).getDisplayInfo().substring(0, 1) : null;
        ((MyViewHolder) holder).bindContact(contacts.get(position));
    }

    public void setOnSuggestSelectListener(OnSuggestSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSuggestSelectListener {
        void onContactSelected(Contact contact);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvFullName;
        CircleImageView imvThumbnail;
        ImageView imvThumbnailLetter;
        TextView tvAddress;
        View divTop;
        TextView tvAlphabet;
        private Contact contact;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.cv_container,})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // Clicks before a listener is set are ignored, and the contact sent is the one
                    // from the holder's latest bind.
                    if (listener != null) {
                        listener.onContactSelected(contact);
                    }
                    break;
            }
        }

        private void bindContact(Contact contact) {
            this.contact = contact;
            tvFullName.setText(contact.getDisplayInfo());
            tvAddress.setText(contact.email);
            UiUtils.setLetterThumbnail(imvThumbnailLetter, contact.getDisplayInfo());
            // Show the alphabet header only for the first contact of each letter group
            if(StringUtils.isEmpty(lastAlphabet)|| !contact.getDisplayInfo().substring(0, 1).equalsIgnoreCase(lastAlphabet)){
                tvAlphabet.setText(contact.getDisplayInfo().substring(0, 1));
                UiUtils. setViewsVisibility(View.VISIBLE, divTop, tvAlphabet);
                lastAlphabet = tvAlphabet.getText().toString();
            }else {
                // INVISIBLE rather than GONE keeps the header's space, so rows keep the same
                // layout whether or not the header shows.
                UiUtils. setViewsVisibility(View.INVISIBLE, divTop, tvAlphabet);
            }
        }
    }


}
