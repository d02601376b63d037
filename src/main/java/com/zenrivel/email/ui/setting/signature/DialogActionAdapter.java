/*
 * Connects the base dialog's button callbacks to the signature dialog. Cancel just dismisses. Save
 * first passes the text to listener2 when one is set and then dismisses either way.
 */
package com.zenrivel.email.ui.setting.signature;

class DialogActionAdapter implements BaseDialog.ActionListener {
    final SignatureDialog signatureDialog;

    DialogActionAdapter(SignatureDialog signatureDialog) {
        this.signatureDialog = signatureDialog;
    }

    @Override
    public void onCancel() {
        signatureDialog.dismiss();
    }

    @Override
    public void onSave(String content) {
        if (signatureDialog.listener2 != null) {
            signatureDialog.listener2.onSave(content);
        }
        signatureDialog.dismiss();
    }
}
