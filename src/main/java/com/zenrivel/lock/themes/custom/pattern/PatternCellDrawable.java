/*
 * Draws one pattern dot as a bitmap centered on its cell point, swapping between a normal and a
 * selected image by state. A state number also picks a color from STATE_COLORS for an optional
 * circle and for the fill paint. When the pattern-visible preference is off, the normal image
 * stays in place, so selection is not shown. The radii and stroke width are derived from the given
 * size.
 */
package com.zenrivel.lock.themes.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import app.theme.prefs.ThemePreferences;

public class PatternCellDrawable extends Drawable {
	
	/**
	 * Indexed by state; setState replaces index 5 with defaultColor.
	 */
	public static final int STATE_COLORS[] =
	{
		0x22999999,
		0xFF00CC00,
		0xFF00CCCC,
		0xFF1111FF,
		0xFFDD1111,
		0xFF999999
	};
	
	public static final int CIRCLE_COLORS[] =
	{
		STATE_COLORS[0],
		0x00000000,
		0x22FFFFFF
	};

	ShapeDrawable circleDrawable;
	float size;
	protected float outerRadius;
	protected float innerRadius;
	
	protected float strokeWidth;
	protected float progress;
	protected int state;
	protected int defaultColor;
	
	protected Paint fillPaint;
	
	protected PatternCell cell;

	private final Paint bitmapPaint;
	private Bitmap normalBitmap;
	private Bitmap selectedBitmap;
	private Bitmap currentBitmap;
	private Resources resources;
	Context context;
	/**
	 * Both bitmaps are decoded once here; cell holds the dot's pixel center, and size is its
	 * drawing width.
	 */
	public PatternCellDrawable(Context context,Resources resources, float size, PatternCell cell, boolean visibleCircle, int normalImage, int selectedImage)
	{
		this.cell = cell;
		this.resources = resources;
		state = 0;
		progress = Float.NaN;

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		 
		this.context = context;
		this.size = size;
		
		normalBitmap = BitmapFactory.decodeResource(resources, normalImage);
		selectedBitmap = BitmapFactory.decodeResource(resources, selectedImage);
		// br is a tenth of size; for example, size 120 gives br 12, so the circle spans 24 pixels
		// around the cell point.
		int br = (int) (size * 0.2f/2);
		
		if (visibleCircle)
		{
			circleDrawable = new ShapeDrawable(new OvalShape());
			circleDrawable.setBounds(cell.x - br, cell.y - br, cell.x + br , cell.y + br);
			
			Paint paint = circleDrawable.getPaint();
			
			int normalColor = CIRCLE_COLORS[2];
			paint.setColor(normalColor);
			paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		}

		// radius is a quarter of size; with size 120, radius is 30, outer 27, inner 18 and stroke
		// 9.
		float radius = (float) ((size * 0.5f) / 2);
		outerRadius = 0.9f * radius;
		innerRadius = 0.6f * radius;
		strokeWidth = 0.3f * radius;
		
		bitmapPaint = new Paint();
		currentBitmap = normalBitmap;
		bitmapPaint.setColor(Color.RED);
	}
	
	public PatternCell getCell() {
		return this.cell;
	}
	
	// The bitmap is centered on the cell, using half its width for both axes
	@Override
	public void draw(Canvas canvas)
	{
		float x= (float) (currentBitmap.getWidth()/2.0);
		canvas.drawBitmap(currentBitmap,cell.x -  x ,cell.y-x,bitmapPaint);
	}
	
	public void setState(int state)
	{
		int colorState;
		// State must lie from 0 to 5; values 0 to 4 index STATE_COLORS directly.
		switch(state){
			case 5: 
				colorState = defaultColor;
				break;
			default:
				colorState = STATE_COLORS[state];	
		}
		
		// Requires the circle, which exists only when the constructor got visibleCircle true.
		circleDrawable.getPaint().setColor(colorState);
		fillPaint.setColor(colorState);
		this.state = state;
		if(ThemePreferences.getInstance(context).isPatternVisibleOnDrawing()){
			// Only state 0 shows the normal image; any other state shows the selected one.
			if(state == 0){
				currentBitmap =normalBitmap;
			}else{
				currentBitmap = selectedBitmap;
			}
		}else{
			currentBitmap = normalBitmap;
		}
	}
	
	@Override
	public int getOpacity()
	{
		return PixelFormat.UNKNOWN;
	}

	/**
	 * Alpha and color filters have no effect; the bitmap is always drawn with bitmapPaint as set
	 * in the constructor.
	 */
	@Override
	public void setAlpha(int alpha)
	{		
	}
	
	@Override
	public void setColorFilter(ColorFilter cf)
	{
	}
}
