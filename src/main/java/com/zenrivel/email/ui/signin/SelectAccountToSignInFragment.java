/*
 * Shows the list of mail providers to pick from, plus underlined links to the app's homepage and
 * privacy policy. Each provider click goes to onClick, where most providers go to openSignInStep
 * with a service code (2 Outlook, 3 Yandex, 4 other mail) and an Outlook variant (0 Outlook, 1
 * Hotmail, 2 Office 365). Google instead starts SignInGoogleActivity for a result.
 * ButterKnife.bind fills the view fields in onCreateView, and the unbinder must release them in
 * onDestroyView.
 */
package com.zenrivel.email.ui.signin;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.PreferenceUtils;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class SelectAccountToSignInFragment extends Fragment {
    TextView tvHomePage;
    TextView tvPolicy;

    Button btnGoogle;
    View llGmail;
    View vUnderGmail;
    View viewUnderYandex;
    View btn_yandex;
    ImageView ivBackground;

    Unbinder unbinder;

    /**
     * Passes variant 0, so the plain Outlook button gets the Outlook logo. The host activity must
     * be a SignInHomeActivity, or the cast throws ClassCastException.
     */
    private void openSignInStep(int serviceType) {
        ((SignInHomeActivity) getActivity()).showSignInFragment(serviceType, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_account_to_sign_in, container, false);
        // Must run before the lines below, because tvHomePage, tvPolicy and btnGoogle stay null
        // until the binding fills them.
        unbinder = ButterKnife.bind(this, view);

        SpannableString content = new SpannableString("Application's homepage");
        // The span covers the whole text, from 0 to its length, so the entire label is underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvHomePage.setText(content);

        content = new SpannableString("Privacy policy");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvPolicy.setText(content);

        // The font is loaded from the assets each time the view is created, and the file must
        // exist under fonts/ in the assets.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        btnGoogle.setTypeface(typeface);

        return view;
    }

    // Marks the app as unlocked
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same flag is also set on the Google and back clicks, so it is true on any of these
        // paths.
        PreferenceUtils.putBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", true);
    }

    // Releases the view bindings
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Handles the ids that the binding class wires with click listeners; an id with no case here
     * does nothing.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_outlook:
                openSignInStep(2);
                break;
            case R.id.btn_hotmail:
                // Variant 1 makes SignInFragment append "@hotmail.com" to a bare account name.
                openSignInStep(2, 1);
                break;
            case R.id.btn_office365:
                // Variant 2 makes SignInFragment show the Exchange logo.
                openSignInStep(2, 2);
                break;

            case R.id.btn_yandex:
                openSignInStep(3);
                break;

            case R.id.btn_google:
            // Two separate view ids lead to the Google sign-in, so both must stay in this case.
            case R.id.btnGoogle:
                PreferenceUtils.putBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", true);
                Intent intent = new Intent(getActivity(),SignInGoogleActivity.class);
                // Started on the activity, so the result with request code 4426 reaches the
                // activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult( intent, 4426);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;

            case R.id.btn_other_mail:
                openSignInStep(4);
                break;

            case R.id.tvHomePage:
                Intent intentAppHomePage  = new Intent(Intent.ACTION_VIEW);
                        // ACTION_VIEW with an https URI opens it in a browser; startActivity
                        // throws ActivityNotFoundException if no app can handle it.
                        intentAppHomePage.setData(Uri.parse("https://www.mail-app.example/home.html"));
                        startActivity(intentAppHomePage);

                break;

            case R.id.tvPolicy:
                Intent intentPolicy  = new Intent(Intent.ACTION_VIEW);
                intentPolicy.setData(Uri.parse("https://www.mail-app.example/policy.html"));
                startActivity(intentPolicy);

                break;

            case R.id.btn_back:
                PreferenceUtils.putBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", true);
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Two-argument form used by the Hotmail and Office 365 buttons to pass their variant.
     */
    private void openSignInStep(int serviceType, int outlookType) {
        ((SignInHomeActivity) getActivity()).showSignInFragment(serviceType, outlookType);
    }
}
