/*
 * Posted task that puts the dialog's text cursor after the last character, such as index 5 for a
 * five-character text.
 */
package com.zenrivel.email.ui.setting.signature;

class MoveCursorToEnd implements Runnable {
    final BaseDialog dialog;

    MoveCursorToEnd(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.edtContent.setSelection(dialog.edtContent.length());
    }
}
