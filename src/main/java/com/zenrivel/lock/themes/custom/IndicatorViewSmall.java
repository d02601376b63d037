/*
 * The same indicator with a smaller layout. It overrides inflateLayout, which the parent
 * constructor calls before looking up icons, so only the inflated layout changes while lookups and
 * behavior are inherited.
 */
package com.zenrivel.lock.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.ui.LayoutIds;

public class IndicatorViewSmall extends IndicatorView {

    public IndicatorViewSmall(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(LayoutIds.layout_password_indicator_small, this);
    }
}
