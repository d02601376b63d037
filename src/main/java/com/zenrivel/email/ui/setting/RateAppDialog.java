package com.zenrivel.email.ui.setting;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

/**
 * Asks for a star rating of the app. "Rate" closes the dialog and hands the chosen stars to the
 * listener; "Later" only closes it.
 */
public class RateAppDialog extends DialogFragment {

    public interface Listener {
        void onRate(int stars);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        view.findViewById(R.id.btn_rate).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onRate(Math.round(ratingBar.getRating()));
            }
        });
        view.findViewById(R.id.btn_later).setOnClickListener(v -> dismiss());
        return view;
    }
}
