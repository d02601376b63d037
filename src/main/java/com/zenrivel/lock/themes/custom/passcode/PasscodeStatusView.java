/*
 * Shows a status message above an indicator row for passcode entry, inflating both from one
 * layout. A text watcher keeps the two exclusive: the indicator hides while a message is shown and
 * returns when the text is empty. The remaining setters forward theme, length and button settings
 * to the indicator.
 */
package com.zenrivel.lock.themes.custom.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.model.PasscodeThemeStyle;
import app.ui.LayoutIds;
import app.ui.ViewIds;

import com.zenrivel.lock.themes.custom.IndicatorView;

public class PasscodeStatusView extends RelativeLayout {

	/**
	 * Last value given to setLength; the indicator receives the same value, so set it through
	 * setLength to keep both in step.
	 */
	public int length = 0;
	private TextView stateView;
	IndicatorView indicatorView;
	private PasscodeThemeStyle theme;

	private void initViews(){
		LayoutInflater.from(getContext()).inflate(LayoutIds.layout_passcode_status_view, this);
		stateView = (TextView) findViewById(ViewIds.tv_passcode_status_view_state);
		indicatorView  = (IndicatorView) findViewById(ViewIds.indicator_view_passcode_status);
	}
	
	/**
	 * Must run after initViews, because the watcher is attached to the inflated status text view.
	 */
	private void addTextWatcher(){
		stateView.addTextChangedListener(new StatusTextWatcher(this));
	}
	
	public int getLength() {
		return length;
	}

	public void setConfirmButtonVisible(boolean visibility){
		indicatorView.setConfirmButtonVisible(visibility);
	}
	
	public void setIsSettingUpPassword(boolean isSetPassword){
		indicatorView.setIsSettingUpPassword(isSetPassword);
	}
	
	public void setLength(int length){
		this.length = length;
		indicatorView.setLength(this.length);
	}
	
	public void setText(CharSequence text){
		stateView.setText(text);
	}
	
	public void setTextColor(int color){
		stateView.setTextColor(color);
	}
	
	public void setTheme(PasscodeThemeStyle theme){
		this.theme = theme;
		indicatorView.setTheme(theme);		
	}

	public void setupWithPassCodeView(PasscodeView view) {
		indicatorView.setupWithPasscodeView(view);
	}
	
	/**
	 * The attributes are not read; both constructors end up with the same views and watcher.
	 */
	private void init(AttributeSet attrs){
		initViews();
		addTextWatcher();
	}
	
	/**
	 * This constructor inflates the same layout as the attribute constructor, without attributes.
	 */
	public PasscodeStatusView(Context context) {
		super(context);
		init(null);
	}
	
	public PasscodeStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	/**
	 * Empty text makes the watcher show the indicator again.
	 */
	public void clear() {
		setText("");
	}
}
