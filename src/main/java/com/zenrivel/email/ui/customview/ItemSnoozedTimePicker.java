/*
 * A custom view that shows an icon, a title and an optional time line, configured from XML
 * attributes. readAttributes fills the fields that initListeners then pushes into the bound views,
 * so the attributes must be read before initListeners runs.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class ItemSnoozedTimePicker extends BaseCustomView {

    ImageView imgItemSnoozedIcon;
    TextView tvItemSnoozedTitle;
    TextView tvItemSnoozedTime;
    private String titleText = "";
    private String timeText = "";
    public long timestamp = 0;
    private int iconResId = -1;
    private int maxLines = 1;

    public ItemSnoozedTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(
                attrs, R.styleable.ItemSnoozedTimePicker, 0, 0);
        try {
            // The indices follow the styleable's attribute order: 0 is the icon, 1 max lines, 2
            // the time and 3 the title. -1 marks no icon, and max lines defaults to 1.
            iconResId = attributes.getResourceId(0, -1);
            titleText = attributes.getString(3);
            timeText = attributes.getString(2);
            maxLines = attributes.getInteger(1, 1);
        } finally {
            attributes.recycle();
        }
    }

    @Override
    protected void initListeners() {
        if (iconResId != -1) {
            imgItemSnoozedIcon.setImageDrawable(getResources().getDrawable(iconResId));
        }
        tvItemSnoozedTitle.setText(titleText);

        // An empty or null time text hides the time line entirely.
        if (!TextUtils.isEmpty(timeText)) {
            tvItemSnoozedTime.setText(timeText);
            tvItemSnoozedTime.setVisibility(VISIBLE);
        } else {
            tvItemSnoozedTime.setVisibility(GONE);
        }
        tvItemSnoozedTitle.setLines(maxLines);
    }

    public void setTimeString(String timeString) {
        // Only stores the text; the view changes the next time initListeners runs.
        this.timeText = timeString;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_snoozed_time_picker;
    }
}
