/*
 * Handles the indicator's delete button by playing the shared click animation. Once a DiyView is
 * attached, it also clears that view's selection and repaints the indicator colors.
 */
package com.zenrivel.lock.themes.custom;

import android.view.View;

import com.zenrivel.lock.themes.utils.Animations;

class DeleteClickListener
        implements View.OnClickListener {
    final IndicatorView indicator;

    DeleteClickListener(IndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(Animations.clickAnimation);
        if (indicator.diyView != null) {
            indicator.diyView.clearSelection();
            indicator.refreshColors();
        }
    }
}
