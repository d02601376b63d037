/*
 * Shows short toasts from any thread. A call off the main thread posts itself to the main looper,
 * where showToast runs again and takes the direct branch. showToastRes resolves the string
 * resource on the calling thread first.
 */
package com.zenrivel.email.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenrivel.email.BaseApplication;

/**
 * Short toasts through the application context; callable from any thread.
 */
public class ToastUtils {

    public static void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(message));
        }
    }

    public static void showToastRes(int resId) {
        showToast(BaseApplication.getInstance().getString(resId));
    }
}
