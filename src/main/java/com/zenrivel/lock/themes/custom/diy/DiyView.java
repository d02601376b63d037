/*
 * Holds a DiyView's settings: a scale read from the scaleDiy attribute, a theme, a photo path
 * list, and a list of selected indices. Indicator views register here as IndicatorCallback
 * listeners. The delete button empties the selection through clearSelection, and IndicatorView
 * then recolors.
 */
package com.zenrivel.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.theme.model.PlainThemeStyle;
import app.lock.theme.core.Styleables;
import app.ui.ViewIds;

import com.zenrivel.lock.themes.custom.IndicatorCallback;

import java.util.ArrayList;

public class DiyView extends RelativeLayout {

    private PlainThemeStyle theme;
    /**
     * Ten slots, matching the ten ids in diyIds by index.
     */
    CustomShapeImageView[] shapeViews = new CustomShapeImageView[10];
    ArrayList<IndicatorCallback> listeners = new ArrayList<>();
    int[] diyIds = {ViewIds.img_diy_0,
            ViewIds.img_diy_1,
            ViewIds.img_diy_2,
            ViewIds.img_diy_3,
            ViewIds.img_diy_4,
            ViewIds.img_diy_5,
            ViewIds.img_diy_6,
            ViewIds.img_diy_7,
            ViewIds.img_diy_8,
            ViewIds.img_diy_9};
    float scale = 1F;
    private ArrayList<String> photos = null;
    ArrayList<Integer> selected = new ArrayList<>();

    public DiyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, Styleables.DiyView, 0, 0);
        try {
            // The scale defaults to 1 when the attribute is absent. The TypedArray is recycled in
            // finally either way.
            scale = attributes.getFloat(Styleables.DiyView_scaleDiy, 1F);
        } finally {
            attributes.recycle();
        }
    }

    public void clearSelection() {
        // Only the selected indices are removed. Listeners are not notified from here.
        selected.clear();
    }

    public void setListPhotos(ArrayList<String> list) {
        photos = list;
    }

    public void setTheme(PlainThemeStyle theLockScreenTheme) {
        theme = theLockScreenTheme;
    }

    public void addListener(IndicatorCallback listener) {
        // Listeners are not de-duplicated, so registering the same one twice adds it twice.
        listeners.add(listener);
    }
}
