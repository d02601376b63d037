/*
 * Wraps a list of items as MyLetterTextView chips across stacked LetterRowView rows. setData
 * creates one chip per item, puts them in an invisible holder so they get measured, and registers
 * a MeasureLayoutListener for the next global layout. layoutRows places the chips by getSize()
 * against maxWidth, neither of which this class sets, so both must be set before it runs; it also
 * wires each chip's click to the hash-tag listener.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenrivel.email.AppStyleables;
import com.zenrivel.email.data.entity.Account;

import java.util.ArrayList;
import java.util.List;

public class MultiLetterMailsView extends LinearLayout {
	private String TAG = "MultiLetterMailsView";
	private boolean fitWidth;
	private List<LetterRowView> rows;
	/**
	 * -1 means no row yet; addRow increments it before adding, keeping it equal to rows.size() -
	 * 1.
	 */
	private int currentRowIndex = -1;
	int maxWidth;
	List<MyLetterTextView> letterViews;
	OnHashTagClickListener hashTagClickListener;

	private Transformer transformer;

	public interface Transformer<T> {
	}

	public interface OnHashTagClickListener<T> {
		void onHashTagClick(T item);
	}

	private void addMeasureLayout() {
		final RelativeLayout measureLayout = new RelativeLayout(getContext());
		// INVISIBLE rather than GONE, so the chips are still measured and laid out and get real
		// widths while hidden.
		measureLayout.setVisibility(View.INVISIBLE);
		for (MyLetterTextView item : letterViews) {
			measureLayout.addView(item);
		}
		addView(measureLayout);
		getViewTreeObserver().addOnGlobalLayoutListener(new MeasureLayoutListener(this, measureLayout));
	}

	private void clearRows() {
		for (LetterRowView row : rows) {
			removeView(row);
		}
		rows.clear();
		currentRowIndex = -1;
		for (MyLetterTextView view : letterViews) {
			// A view with a parent cannot be added to another ViewGroup, so each chip is detached
			// from its row or the measuring holder.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}

	public <T> void setData(List<T> listMail) {
		letterViews.clear();
		clearRows();
		if (listMail.isEmpty()) {
			// clearRows removes only rows, so this also drops any old measuring holder when there
			// is nothing to show.
			removeAllViews();
		} else {
			MyLetterTextView view;
			for (T item : listMail) {
				view = new MyLetterTextView(getContext());
				// Items that are not an Account get a chip with no text.
				if (item instanceof Account) {
					view.setText((Account) item);
				}
				view.setMarginsVisible(true);
				letterViews.add(view);
			}
			addMeasureLayout();
		}

	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray array = getContext().getTheme().
			obtainStyledAttributes(attrs, AppStyleables.MultiLetterMailsView, 0, 0);
		try {
			fitWidth = array.getBoolean(0, false);
		} finally {
			array.recycle();
		}
	}

	public MultiLetterMailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		initLists();
	}

	private void addRow() {
		currentRowIndex++;
		LetterRowView row = new LetterRowView(getContext());
		rows.add(row);
		addView(row);
	}

	private void initLists() {
		letterViews = new ArrayList<>();
		rows = new ArrayList<>();
	}

	final void layoutRows() {
		int width = 0;
		addRow();
		for (MyLetterTextView letterTextView : letterViews) {
			setListenerHashtagItem(letterTextView);
			// Example: maxWidth 300 and chip sizes 120, 150, 100: the first two fit with width
			// 270, the third needs 100 but only 30 is left, so a new row starts with width 100.
			if (letterTextView.getSize() > maxWidth - width) {
				addRow();
				width = letterTextView.getSize();
			} else {
				width += letterTextView.getSize();
			}
			rows.get(currentRowIndex).addView(letterTextView);
		}
	}

	private <T> void setListenerHashtagItem(final MyLetterTextView itemView) {
		itemView.setOnClickListener(new HashTagClickListener(this, itemView));
	}

	public List<MyLetterTextView> getListItems() {
		return letterViews;
	}

	public void setOnClickHashTagItemListener(OnHashTagClickListener listener) {
		this.hashTagClickListener = listener;
	}

	public void setTransformer(Transformer transformer) {
		this.transformer = transformer;
	}
}
