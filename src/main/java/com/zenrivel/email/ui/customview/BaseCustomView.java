/*
 * Base for RelativeLayout views that inflate and bind their own layout. Both constructors inflate
 * getLayoutResource() into this view, bind ButterKnife fields, then call initListeners and
 * onViewCreated, and only the one given an AttributeSet calls readAttributes, between binding and
 * listener setup.
 */
package com.zenrivel.email.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract class BaseCustomView extends RelativeLayout {

	public BaseCustomView(Context context) {
		super(context);
		// These hooks run from the superclass constructor, before subclass field initialisers, so
		// overrides cannot rely on subclass fields set there.
		LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
		ButterKnife.bind(this);
		initListeners();
		onViewCreated();
	}

	public BaseCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
		ButterKnife.bind(this);
		readAttributes(attrs);
		initListeners();
		onViewCreated();
	}

	protected abstract int getLayoutResource();

	protected void onViewCreated() {

	}

	protected abstract void initListeners();

	protected void readAttributes(AttributeSet attrs) {

	}
}
