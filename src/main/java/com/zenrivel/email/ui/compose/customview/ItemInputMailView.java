/*
 * A recipient chip that shows a letter thumbnail, the contact's display text and its email,
 * inflated into this layout on construction. Clicking the thumbnail or the text, or the chip
 * becoming selected, reports the bound contact to the listener. setText(Contact) binds the contact
 * and fills the views, so it must run before a click reports a contact. The two margin spacers
 * start hidden and are switched with setMarginsVisible.
 */
package com.zenrivel.email.ui.compose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.HyphenSpaceTransformation;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

public class ItemInputMailView extends RelativeLayout implements View.OnClickListener {
    private View rootView;
    private ImageView imageView;
    private TextView contentText, detailText;
    private LinearLayout container;
    private View marginBottom, marginRight;
    private LayoutInflater inflater;
    private Listener listener;
    private Contact contact;
    private int size;

    public ItemInputMailView(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    public ItemInputMailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    public ItemInputMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    public void initViews() {
        rootView = inflater.inflate(R.layout.letter_more_text_view, this, true);
        container = (LinearLayout) rootView.findViewById(R.id.lnl_top);
        imageView = (ImageView) rootView.findViewById(R.id.imv_letter);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        // getText still returns the untransformed text, because a TransformationMethod only
        // changes what is drawn.
        contentText.setTransformationMethod(HyphenSpaceTransformation.getInstance());
        detailText = (TextView) rootView.findViewById(R.id.tv_detail);
        marginBottom = rootView.findViewById(R.id.margin_bottom);
        marginRight = rootView.findViewById(R.id.margin_right);
        // The spacers start hidden.
        setMarginsVisible(false);
        imageView.setOnClickListener(this);
        contentText.setOnClickListener(this);
    }

    public Contact getAccountMail() {
        return contact;
    }

    public int getSize() {
        return size;
    }

    public String getText() {
        return contentText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The contact is null until setText(Contact) has run.
        if (listener != null) {
            listener.onContactClick(contact);
        }
    }

    public void setItfInputMailViewListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection is turned into a click: the contact is reported and selection is reset
        // straight away. The nested call passes false, so it does not recurse. Without a listener
        // the chip stays selected.
        if (selected) {
            if (listener != null) {
                listener.onContactClick(contact);
                setSelected(false);
            }
        }
    }

    public void setText(Contact contact) {
        this.contact = contact;
        // The display info drives the main text and the thumbnail, and the email fills the detail
        // line.
        setText(contact.getDisplayInfo());
        detailText.setText(contact.email);
    }

    private void setText(String letter) {
        contentText.setText(letter);
        // An empty display text hides the thumbnail instead of drawing a letter.
        if (!StringUtils.isEmpty(letter)) {
            UiUtils.setLetterThumbnail(imageView, letter);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    public void setMarginsVisible(boolean visible) {
        // Both spacers share one state, VISIBLE or GONE.
        UiUtils.setViewsVisibility(visible ? View.VISIBLE : View.GONE, marginBottom, marginRight);
    }

    public interface Listener {
        void onContactClick(Contact contact);
    }
}
