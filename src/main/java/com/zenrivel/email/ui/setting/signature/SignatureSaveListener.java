/*
 * Save callback for the signature dialog: stores the edited text through
 * AccountManager.changeSignature, then has the activity reread and redisplay it with
 * refreshSignature.
 */
package com.zenrivel.email.ui.setting.signature;

import com.zenrivel.email.data.local.AccountManager;

class SignatureSaveListener implements SignatureDialog.SaveListener {
    final SignatureActivity activity;

    SignatureSaveListener(SignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String content) {
        AccountManager.changeSignature(content);
        activity.refreshSignature();
    }
}
