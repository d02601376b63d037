package com.zenrivel.email.ui.main;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Answer to the ads consent dialog. DialogUtil has stored the answer by now, so the banner is
 * loaded again under it.
 */
class ConsentCallback implements MaterialDialog.SingleButtonCallback {
    final MainActivity activity;

    ConsentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.checkPurchasesIfOnline();
    }
}
