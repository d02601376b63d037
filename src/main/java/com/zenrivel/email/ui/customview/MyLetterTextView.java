/*
 * One recipient chip: a letter thumbnail beside the display text, with optional spacer views to
 * the right and below. setText(Account) keeps the account so that a click on the thumbnail or the
 * text can open that contact in MailDetailActivity. The width used for row filling is captured
 * only when measureSize runs and is returned by getSize.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.MailDetailActivity;
import com.zenrivel.email.util.HyphenSpaceTransformation;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

public class MyLetterTextView extends RelativeLayout implements View.OnClickListener {
	private int size;
	private LayoutInflater inflater;
	private View rootView;
	private ImageView letterImage;
	private TextView contentText;
	private View marginBottomView;
	private View marginRightView;
	private Account account;

	public MyLetterTextView(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	public void initViews() {
		rootView = inflater.inflate(R.layout.letter_text_view, this, true);
		letterImage = (ImageView) rootView.findViewById(R.id.imv_letter);
		contentText = (TextView) rootView.findViewById(R.id.tv_content);
		// A transformation method changes only how the text is drawn; getText still returns the
		// stored display string.
		contentText.setTransformationMethod(HyphenSpaceTransformation.getInstance());
		marginBottomView = rootView.findViewById(R.id.margin_bottom);
		marginRightView = rootView.findViewById(R.id.margin_right);
		// Spacers start hidden; MultiLetterMailsView turns them on for the chips it builds.
		setMarginsVisible(false);
		letterImage.setOnClickListener(this);
		contentText.setOnClickListener(this);
	}

	public void measureSize() {
		// getWidth() is 0 before the first layout pass, so size stays 0 unless this runs after
		// layout.
		size = getWidth();
	}

	public int getSize() {
		return size;
	}

	public String getText() {
		return contentText.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Nothing happens before setText(Account) has been called, or outside a
		// MailDetailActivity.
		if (getContext() instanceof MailDetailActivity && account != null) {
			((MailDetailActivity) getContext()).openContactDetail(account.getDisplayInfo(), account.getAccountEmail());
		}
	}

	public void setText(Account account) {
		this.account = account;
		setText(account.getDisplayInfo());
	}

	private void setText(String value) {
		contentText.setText(value);
		// An empty display string hides the thumbnail instead of drawing a letter for it.
		if (!StringUtils.isEmpty(value)) {
			UiUtils.setLetterThumbnail(letterImage, value);
		} else {
			letterImage.setVisibility(View.GONE);
		}
	}

	public MyLetterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	public MyLetterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.inflater = LayoutInflater.from(context);
		initViews();
	}

	public void setMarginsVisible(boolean isVisible) {
		UiUtils.setViewsVisibility(isVisible ? VISIBLE : GONE,
			marginBottomView, marginRightView);
	}
}
