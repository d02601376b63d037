/*
 * Postpones dismissal by 150 ms on the calling thread's looper and prints any exception the
 * deferred dismiss throws.
 */
package com.zenrivel.email.ui.base;

import android.os.Handler;

public class DelayedBaseFragment extends BaseSupportFragment {

    @Override
    public void dismiss() {
        new Handler().postDelayed(() -> {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 150);
    }
}
