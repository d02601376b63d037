/*
 * Records the context given in onAttach for toasts, and sends startActivity through the host
 * BaseActivity after setting KEY_APP_IS_UNLOCKED, so the launched screen's onStart skips the
 * unlock prompt. With any other host, startActivity does nothing.
 */
package com.zenrivel.email.ui.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.util.PreferenceUtils;

import com.zenrivel.email.util.AppUtils;

public class BaseFragment extends Fragment {
    public final String tag = getClass().getSimpleName();
    public Context hostContext;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.hostContext = activity;
    }

    protected void showToast(String msg) {
        AppUtils.showShortToast(hostContext, msg);
    }

    @Override
    public void startActivity(Intent intent) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            PreferenceUtils.putBoolean(activity, "KEY_APP_IS_UNLOCKED", true);
            ((BaseActivity) activity).startActivity(intent);
        }
    }
}
