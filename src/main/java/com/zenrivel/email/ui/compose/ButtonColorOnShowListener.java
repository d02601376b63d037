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
     * AlertDialog buttons exist only once the dialog is shown, so colors are applied here. -1 is
     * the positive button and -2 the negative one.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        int idColor = ThemeManager.getSelectedTheme().getIdColor();
        int colorTheme = ContextCompat.getColor(
                activity.getContext(), idColor);

        activity.alertDialog.getButton(-2).setTextColor(colorTheme);
        activity.alertDialog.getButton(-1).setTextColor(
                colorTheme);
    }
}
