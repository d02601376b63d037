/*
 * Digit keypad for passcode entry, with ten number buttons plus confirm and cancel buttons,
 * inflated from a layout and skinned from a theme's image arrays. The button listeners call back
 * into addDigit, confirm and cancel. Digits collect in input, and registered IndicatorCallback
 * listeners are told of clears, length changes and the finished digits as text. Entry finishes on
 * its own at maxLength or at twelve digits, or on confirm once four digits exist.
 */
package com.zenrivel.lock.themes.custom.passcode;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.theme.manager.ThemeManager;
import app.theme.model.PasscodeThemeStyle;
import app.ui.LayoutIds;
import app.ui.ViewIds;

import com.zenrivel.lock.themes.custom.IndicatorCallback;

import java.util.ArrayList;

public class PasscodeView extends RelativeLayout {
    
    /**
     * The position in this array is the digit a button enters, so the order must run from 0 to 9.
     */
    public int[] digitImageIds = {
        ViewIds.img_passcode_view_number_0,
        ViewIds.img_passcode_view_number_1,
        ViewIds.img_passcode_view_number_2,
        ViewIds.img_passcode_view_number_3,
        ViewIds.img_passcode_view_number_4,
        ViewIds.img_passcode_view_number_5,
        ViewIds.img_passcode_view_number_6,
        ViewIds.img_passcode_view_number_7,
        ViewIds.img_passcode_view_number_8,
        ViewIds.img_passcode_view_number_9,
    };
    
    ArrayList<Integer> input;
    private ImageView confirmButton;
    private ImageView cancelButton;
    private ImageView[] digitButtons;
    private PasscodeThemeStyle theme;
    private CancelListener cancelListener;

    ArrayList<IndicatorCallback> listeners = new ArrayList<IndicatorCallback>();
    /**
     * Zero until setMaxLength is called, which leaves only the twelve-digit cap to end entry on
     * its own.
     */
    private int maxLength = 0;
    
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.layout_passcode_view, this);
        confirmButton = (ImageView) findViewById(ViewIds.img_passcode_view_confirm);
        cancelButton = (ImageView) findViewById(ViewIds.img_passcode_view_cancel);
        
        digitButtons = new ImageView[digitImageIds.length];
        for(int i=0; i < digitImageIds.length; i++){
            digitButtons[i] = (ImageView) findViewById(digitImageIds[i]);
        }
        confirmButton.setVisibility(INVISIBLE);
        input = new ArrayList<Integer>();
        // The theme must be loaded before updateButtonDrawables, which reads its image arrays.
        theme = (PasscodeThemeStyle) ThemeManager.getInstance(getContext()).getThemeAt(0, 1);
        bindClickListeners();
        updateButtonDrawables();
    }
    
    private void bindClickListeners(){
        for(int i=0; i < digitImageIds.length; i++){
            findViewById(digitImageIds[i]).setOnClickListener(new NumberClickListener(this, i));
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        
        cancelButton.setOnClickListener(new CancelClickListener(this));
        
    }
    
    // The extra last drawable pair belongs to the cancel button
    private void updateButtonDrawables() {
    	// The bound is inclusive, so i runs from 0 to 10 and each theme image array needs at least
    	// eleven entries.
    	for (int i = 0; i <= digitImageIds.length; i++) {
			StateListDrawable listDrawable = new StateListDrawable();
			// Pressed and focused share the active image. The empty state set matches anything, so
			// it must be added last, because StateListDrawable uses the first matching entry.
			listDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(theme.activeNumberImages[i]));
	    	listDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(theme.activeNumberImages[i]));
	    	listDrawable.addState(new int[]{}, getResources().getDrawable(theme.numberImages[i]));
	    	if(i < digitImageIds.length){
		    	digitButtons[i].setImageDrawable(listDrawable);
	    	}else{
	    		cancelButton.setImageDrawable(listDrawable);
	    	}
		}
	}
    
	void cancel(){
		// Input is cleared before the listener runs, so the listener sees an empty entry.
		clearInput();
		if(cancelListener != null){
			cancelListener.onCancel();
		}
	}
    
    public void notifyPasscodeEntered(){
    	for(IndicatorCallback listener : listeners){
    		// Listeners get the list's toString form; for example, digits 1, 2, 3, 4 arrive as
    		// "[1, 2, 3, 4]".
    		listener.onInput(input.toString());
    	}
    }
    
    public void clearInput(){
    	input.clear();
    }
    public int getMaxLength(){
    	return maxLength;
    }
    
    public void setCancelButtonVisibility(boolean visible){
    	cancelButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
    
	public void setConfirmButtonVisible(boolean visibility){
		// GONE also frees the confirm button's layout space, whereas the cancel button only turns
		// INVISIBLE.
		confirmButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}
    
	
    public void setMaxLength(int length) {
		maxLength = length;
	}

	public void setOnClickCancelListener(CancelListener listener){
		cancelListener = listener;
	}
	
	public void setTheme(PasscodeThemeStyle theme){
		// Drawables are rebuilt only when the theme changes.
		if(theme != this.theme){
			this.theme = theme;
			updateButtonDrawables();
			invalidate();
		}

	}
    public PasscodeView(Context context) {
        super(context);
        initViews();
    }
    void addDigit(int digit){		
		Log.w("PasscodeView", "onClickNumber mMaxLength : " + maxLength);
		// The first digit of a new entry tells listeners to clear before the length update.
		if(input.isEmpty()){
			for(IndicatorCallback listener : listeners){
				listener.onClear();
			}
		}
		input.add(digit);
		for(IndicatorCallback listener : listeners){
			listener.onLengthChanged(input.size());
		}
		// Example: with maxLength 4, the fourth digit triggers notification; with maxLength 0,
		// only the twelfth digit does.
		if(input.size() == maxLength || input.size() == 12){
			notifyPasscodeEntered();
		}
	}
    
	
	public PasscodeView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initViews();
    }
	
	public void addListener(IndicatorCallback listener){
		listeners.add(listener);
	}
	
	public void confirm() {
		 // Input with fewer than four digits is ignored silently.
		 if(input.size() >=4){
    	    notifyPasscodeEntered();
        }
	}
	public interface CancelListener {
		 void onCancel();
	}

}
