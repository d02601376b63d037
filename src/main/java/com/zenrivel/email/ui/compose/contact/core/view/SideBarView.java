/*
 * Draws a vertical index strip of 27 characters, '#' then A to Z, and turns touches on it into
 * list jumps. A touch or drag maps its y position to a letter, shows that letter in the overlay
 * text view, and asks the list adapter, used as a SectionIndexer, for the position to select. Any
 * other action hides the overlay. setListView and setTextView must both be called before the first
 * touch, since onTouchEvent reads both fields.
 */
package com.zenrivel.email.ui.compose.contact.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class SideBarView extends View {
	private static final char[] LETTERS = {
			'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z'
	};
	private       ListView     listView;
	private       TextView     overlayTextView;
	private       SectionIndexer sectionIndexer;
	/**
	 * 15sp converted to pixels for the current display density.
	 */
	private       int             textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());

	public SideBarView(Context context) {
		super(context);
	}

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		// Each letter gets an equal row of getHeight()/27 pixels by integer division. For example,
		// a 540 px view gives 20 px rows, and any leftover pixels stay empty at the bottom.
		int length = getHeight() / LETTERS.length;
		int textHeight = length;
		int textWidth  = getWidth();
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(Color.GRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			// Centres the glyph horizontally by subtracting half its measured width from the
			// middle.
			float textX = textWidth / 2 - paint.measureText(String.valueOf(LETTERS[i])) / 2;
			// The baseline sits at the bottom of row i, that is (i+1) rows down.
			float textY = textHeight * i + textHeight;
			canvas.drawText(String.valueOf(LETTERS[i]), textX, textY, paint);
			// reset clears every setting, which is why colour, typeface and size are set again at
			// the top of each pass.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		float y = (int) event.getY();
		// For example, y = 270 on a 540 px view gives (270/540)*27 = 13.5, truncated to 13, which
		// is 'M'. The clamps below keep drags above or below the strip on '#' or 'Z'.
		int index = (int) (( y / getHeight()) * LETTERS.length);
		if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		} else if (index < 0) {
			index = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			overlayTextView.setVisibility(VISIBLE);
			overlayTextView.setText(String.valueOf(LETTERS[index]));
			// The indexer is fetched here when setListView ran before the list had an adapter.
			if (null == sectionIndexer) {
				sectionIndexer = (SectionIndexer) listView.getAdapter();
			}
			// The letter's char code, not its index in LETTERS, is passed as the section number.
			int position = sectionIndexer.getPositionForSection(LETTERS[index]);
			// -1 means no entry for this letter. The list stays where it is, but the overlay still
			// shows the letter.
			if (position == -1) {
				return true;
			}
			listView.setSelection(position);
		} else {
			// Up, cancel and any other action hide the overlay.
			overlayTextView.setVisibility(INVISIBLE);
		}
		return true;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
		// The cast throws ClassCastException if the adapter does not implement SectionIndexer. A
		// null adapter leaves the indexer null until the first touch.
		sectionIndexer = (SectionIndexer) listView.getAdapter();
	}

	public void setTextView(TextView textView) {
		this.overlayTextView = textView;
	}
}
