/*
 * Tints the positive and negative buttons of the activity's alert dialog with the selected theme's
 * color when that dialog appears.
 */
package com.zenrivel.email.ui.compose;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

import com.zenrivel.email.ui.theme.ThemeManager;

class ButtonColorOnShowListener implements DialogInterface.OnShowListener {
    final ComposeMailActivity activity;


    ButtonColorOnShowListener(ComposeMailActivity activity) {
        this.activity = activity;
    }


    /**
     * AlertDialog buttons exist only once the dialog is shown, so colors are applied here.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        // The theme supplies a color resource id, which ContextCompat resolves to the actual color
        // value.
        int idColor = ThemeManager.getSelectedTheme().getIdColor();
        int colorTheme = ContextCompat.getColor(
                activity.getContext(), idColor);

        // The activity's alertDialog field is styled, not the dialog argument, so this listener
        // belongs on that same dialog.
        activity.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(colorTheme);
        activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                colorTheme);
    }
}
