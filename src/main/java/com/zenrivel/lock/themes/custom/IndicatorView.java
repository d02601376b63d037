/*
 * Shows a row of up to twelve passcode indicator icons plus confirm and delete buttons, colored
 * from the current theme. The constructor inflates the layout, looks up the icons and buttons,
 * shows as many icons as passwordLength, and wires the buttons to ConfirmClickListener and
 * DeleteClickListener. Once attached to a PasscodeView or DiyView, it registers itself as their
 * IndicatorCallback. Length changes then recolor filled versus empty slots, and while a password
 * is being set up they also resize the visible row.
 */
package com.zenrivel.lock.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.theme.manager.ThemeManager;
import app.theme.model.ThemeStyle;
import app.ui.LayoutIds;
import app.ui.ViewIds;

import com.zenrivel.lock.themes.custom.diy.DiyView;
import com.zenrivel.lock.themes.custom.passcode.PasscodeView;
import com.zenrivel.lock.themes.custom.view.ScaledImageView;

public class IndicatorView extends RelativeLayout implements IndicatorCallback {
    private ThemeStyle theme;
    private ScaledImageView confirmButton;
    private ScaledImageView deleteButton;
    PasscodeView passcodeView;
    DiyView diyView;
    String tag = "IndicatorView";

    /**
     * Indexed in step with icons[], so entry i is the view id looked up for slot i.
     */
    public int[] iconIds = {
            ViewIds.img_item_indicator_0,
            ViewIds.img_item_indicator_1,
            ViewIds.img_item_indicator_2,
            ViewIds.img_item_indicator_3,
            ViewIds.img_item_indicator_4,
            ViewIds.img_item_indicator_5,
            ViewIds.img_item_indicator_6,
            ViewIds.img_item_indicator_7,
            ViewIds.img_item_indicator_8,
            ViewIds.img_item_indicator_9,
            ViewIds.img_item_indicator_10,
            ViewIds.img_item_indicator_11
    };
    /**
     * A slot stays null when the inflated layout lacks that id, and every use checks for null.
     */
    private ScaledImageView[] icons = new ScaledImageView[12];
    /**
     * Number of visible slots. The tint loops index icons[] up to this value, so it must stay
     * within 0 to 12.
     */
    private int passwordLength = 4;
    private boolean settingUpPassword = false;

    public IndicatorView(Context context, AttributeSet attr) {
        super(context, attr);
        // The layout must be inflated before initViews, because its findViewById lookups need the
        // children. Subclasses override inflateLayout to swap the layout.
        inflateLayout();
        initViews();
        setupListeners();
    }

    private void initViews(){
        theme = ThemeManager.getInstance(getContext()).getCurrentTheme(getContext());
        for (int i= 0; i < 12; i++){
            Log.w(tag, "init: " + i);
            icons[i] = (ScaledImageView) findViewById(iconIds[i]);
        }
        confirmButton = (ScaledImageView) findViewById(ViewIds.img_indicator_confirm);
        // With the default length of 4, slots 0 to 3 become VISIBLE and slots 4 to 11 become GONE.
        updateIconsVisibility();

        deleteButton = (ScaledImageView) findViewById(ViewIds.img_indicator_delete);
    }

    private void setupListeners(){
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
        }
        // There is no null check here, so the layout must contain the delete button.
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    private void updateIconsVisibility(){
        for (int i= 0; i < 12; i++){
            try {
                Log.w(tag, "updateIconsVisibility: " + i);
                if (icons[i] != null) {
                    icons[i].setVisibility(i < passwordLength ? VISIBLE : GONE);
                }
            } catch (Exception e){
                e.printStackTrace();
                return;
            }
        }
    }

    public void setConfirmButtonVisible(boolean visible){
        if (confirmButton != null) {
            confirmButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setDeleteButtonVisible(boolean visible){
        deleteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIsSettingUpPassword(boolean isSettingUp) {
        settingUpPassword = isSettingUp;
    }

    /**
     * Example: setLength(6) shows slots 0 to 5 and hides 6 to 11. Colors are not changed here.
     */
    public void setLength(int length){
        Log.w(tag, "setLength: ");
        passwordLength = length;
        updateIconsVisibility();
    }

    public void setTheme(ThemeStyle theme) {
        this.theme = theme;
        // Passing 12 as the count leaves passwordLength as the real bound, so every visible slot
        // takes the accent color.
        tintFilledIndicators(theme.getAccentColor(), 12);
    }

    public void setupWithDiyView(DiyView diyView){
        this.diyView = diyView;
        diyView.addListener(this);
    }

    public void setupWithPasscodeView(PasscodeView passcodeView){
        this.passcodeView = passcodeView;
        passcodeView.addListener(this);
    }

    @Override
    public void onLengthChanged(int length) {
        // While a new password is being set, the indicator grows with the input
        if (settingUpPassword){
            passwordLength = length;
            updateIconsVisibility();
        }
        // Example: with four slots and length 2, slots 0 and 1 get the secondary color and slots 2
        // and 3 get the accent color. Both arguments are color resource ids resolved through
        // getResources().
        tintIndicators(theme.getSecondaryColor(), theme.getAccentColor(), length);
    }

    @Override
    public void onInput(String value) {

    }

    @Override
    public void onClear() {

    }

    public void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.layout_password_indicator, this);
    }

    public void refreshColors() {
        // Uses the theme from initViews or from the last setTheme call.
        tintFilledIndicators(theme.getAccentColor(), 12);
    }

    private void tintIndicators(int activeColor, int inActiveColor, int numActive){
        // Both loops stop at passwordLength, so slots beyond it keep whatever filter they had
        // before.
        for (int i = 0; i < numActive && i < passwordLength; i++) {
            if (icons[i] != null) {
                icons[i].setColorFilter(getResources().getColor(activeColor));
            }
        }
        for (int i = numActive; i < passwordLength; i++){
            if (icons[i] != null){
                icons[i].setColorFilter(getResources().getColor(inActiveColor));
            }
        }
    }

    private void tintFilledIndicators(int filledColor, int filled){
        for (int i = 0; i < filled && i < passwordLength; i++) {
            if (icons[i] != null) {
                icons[i].setColorFilter(getResources().getColor(filledColor));
            }
        }
    }
}
