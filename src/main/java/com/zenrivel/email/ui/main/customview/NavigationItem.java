/*
 * A navigation row made of an icon and a label from item_navigation, configured from XML
 * attributes and recoloured by its selection state. readAttributes captures the icon, title and
 * tint, and initListeners applies whatever it captured to the views. Each invalidate paints the
 * icon and text in the selected theme's colour when the row is selected, or shows gray text and an
 * unfiltered icon otherwise. setSelected forces that repaint, so the colouring follows the
 * selection state.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivel.email.AppStyleables;
import com.zenrivel.email.data.entity.ThemeObj;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.customview.BaseCustomView;
import com.zenrivel.email.ui.theme.ThemeManager;

import android.support.v4.content.ContextCompat;

public class NavigationItem extends BaseCustomView {

    /**
     * -1 is the sentinel for "no resource". It matches the defaults passed to getResourceId, so
     * unset attributes leave the icon and tint untouched.
     */
    private int iconResId = -1;
    private String title = "";
    private int tintResId = -1;

    ImageView navIcon;
    TextView navText;

    public NavigationItem(Context context) {
        super(context);
    }

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_navigation;
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        // Indexes 0, 1 and 2 of AppStyleables.NavigationItem are read as icon, title and tint, and
        // the TypedArray is recycled even if a read throws.
        TypedArray typedArr = getContext().obtainStyledAttributes(attrs, AppStyleables.NavigationItem, 0, 0);
        try {
            iconResId = typedArr.getResourceId(0, -1);
            // An unset title makes getString return null, which replaces the empty default.
            title = typedArr.getString(1);
            tintResId =typedArr.getResourceId(2, -1);
        } finally {
            typedArr.recycle();
        }
    }

    @Override
    protected void initListeners() {
        // Any exception while applying the icon, tint or text is swallowed, so the remaining steps
        // are skipped without notice.
        try {
            if (iconResId != -1)
                navIcon.setImageDrawable(getResources().getDrawable(iconResId));
            if (tintResId != -1)
                navIcon.setColorFilter(getResources().getColor(tintResId));
            navText.setText(title);
        } catch (Exception e){}

    }

    public void setTitle(String title) {
        // Only the shown text changes; the title field keeps the attribute value, so getTitle does
        // not return this string.
        navText.setText(title);
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        ThemeObj themeObj = ThemeManager.getSelectedTheme();
        // This runs on every invalidate, so the selected colour overrides any tint set by
        // attribute or setTint, and deselecting clears that tint entirely.
        if(isSelected()){
            int color = ContextCompat.getColor(getContext(), themeObj.getIdColor());
            navIcon.setColorFilter(color);
            navText.setTextColor(color);
        }else{
            navIcon.clearColorFilter();
            int color = ContextCompat.getColor(getContext(), android.R.color.darker_gray);
            navText.setTextColor(color);
        }
    }

    public void setNavIcon(int resId) {
        // -1 leaves the current icon unchanged.
        if (resId != -1)
            navIcon.setImageResource(resId);
    }

    public void setTint(int resId) {
        if (resId != -1)
            navIcon.setColorFilter(getResources().getColor(resId));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
       invalidate();
    }
}
