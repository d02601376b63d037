/*
 * Collects an email and password for one mail provider and starts the sign-in. newInstance stores
 * the service code and Outlook variant as arguments, onCreate reads them back, and onCreateView
 * binds the views and picks the logo. The sign-in button goes through attemptSignIn: it normalises
 * the email, validates it with validateInput, shows the loading splash, and hands the credentials
 * to JavaMailClient with a callback holding this fragment. signInWithConfigs and
 * fetchConfigsAndSignIn sign an account in with stored or fetched server settings. Settings from
 * the manual config dialog go to the host activity through ConfigsListener, which is set in
 * onAttach and cleared in onDetach.
 */
package com.zenrivel.email.ui.signin;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.PreferenceUtils;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.EmailHelper;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.ValidationUtils;
import com.zenrivel.email.util.UiUtils;
import com.zenrivel.email.util.SignInConfigFetcher;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.ui.main.customview.ConfigServerLoginDialog;
import com.zenrivel.email.ui.signin.customview.SplashScreenView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignInFragment extends Fragment implements ConfigServerLoginDialog.SignInListener {

    // Arguments
    private static final String ARG_TYPE_MAIL = "ARG_TYPE_MAIL";
    /**
     * Argument key for the Outlook variant: 0 is Outlook, 1 is Hotmail, and any other value gets
     * the Exchange logo in selectProvider.
     */
    private static final String OUT_LOOK_TYPE = "OUT_LOOK_TYPE";


    /**
     * The host activity gets the server settings through this interface; onAttach picks it up only
     * when the context implements it.
     */
    public interface ConfigsListener {
        void onConfigsReady(SignInConfigs configs);
    }

    EditText edtEmail;
    ImageView imgLogo;
    View divEmail;
    EditText edtPassword;
    View divPassword;
    TextView tvLoginFailed;
    TextView btnOtherMail;
    TextView tvManualConfig;
    SplashScreenView splashScreenView;
    FrameLayout viewBannerAds;

    private SignInFragment.ConfigsListener configsListener;

    /**
     * Stays 0 when the fragment has no arguments, which selects the plain Outlook behaviour.
     */
    private int outlookType = 0;

    Unbinder unbinder;
    /**
     * Hold the trimmed values of the latest attempt, so they change only when attemptSignIn runs.
     */
    String email;
    String password;

    /**
     * Compares the extracted domain with five fixed names, using List.contains and so
     * String.equals; a differently cased domain such as "Gmail.com" does not match. A new list is
     * built on each call.
     */
    public static boolean isSupportedDomain(String email) {
        String domain = EmailHelper.extractDomain(email);
        List<String> list = new ArrayList<>(Arrays.asList("gmail.com", "outlook.com",
                "yandex.com", "hotmail.com", "yahoo.com"));

        return list.contains(domain);
    }

    private ConfigServerLoginDialog configDialog;

    /**
     * Passes the raw field text, untrimmed, to the dialog. The listener is set after show because
     * the dialog reports back only later. Any exception is caught and ignored, so on failure no
     * dialog appears and no error is reported.
     */
    final void showManualConfigDialog() {
        try {
            configDialog = ConfigServerLoginDialog.newInstance(String.valueOf(edtEmail.getText()), String.valueOf(edtPassword.getText()));
            configDialog.show(getFragmentManager(), "");
            configDialog.setSignInListener(this);
        } catch (Exception e) {
        }
    }

    /* An "other mail" sign-in that failed with every known setting goes on to the manual server settings */
    void handleOtherTypeFailure() {
        showManualConfigDialog();
    }

    void onClick(View v) {

        // Ignores the click when UiUtils.isFastClick returns true, before any case runs.
        if (UiUtils.isFastClick()) return;

        switch (v.getId()) {
            case R.id.btn_back:
                PreferenceUtils.putBoolean(getActivity(), "KEY_APP_IS_UNLOCKED", true);
                getActivity().onBackPressed();
                break;
            case R.id.btn_manual_config:
                showManualConfigDialog();
                break;
            case R.id.btn_sign_in:
                attemptSignIn();
                break;
            case R.id.btn_show_password:
                // A null transformation shows plain text, so each click switches between hidden
                // and visible password.
                edtPassword.setTransformationMethod(edtPassword.getTransformationMethod() == null ? PasswordTransformationMethod.getInstance() : null);
                // Puts the cursor back at the end of the text after the display changes.
                edtPassword.setSelection(edtPassword.length());
                break;
        }
    }

    private void attemptSignIn() {
        // Both values are trimmed, so leading and trailing spaces in the password are also
        // dropped.
        email = edtEmail.getText().toString().trim();

        password = edtPassword.getText().toString().trim();

        // For Hotmail, append the domain when the user typed only the account name
        if (outlookType == 1) {
            if (!TextUtils.isEmpty(email) && !email.contains("@hotmail.com")) {
                email += "@hotmail.com";
            }
        }
        // An empty string means every check passed; otherwise it holds the first failure.
        String emailMessage = validateInput(email, password);
        if (TextUtils.isEmpty(emailMessage)) {
            // Clear focus the edit text fields before showing splash screen
            edtEmail.clearFocus();
            edtPassword.clearFocus();

            // Shown only after validation passes, so a rejected input never starts the splash
            // timer.
            setLoading(true);

            // mailType tells the client which provider the user picked; the callback receives this
            // fragment so it can reach its methods.
            JavaMailClient.getInstance().signIn(email, password, mailType, new SignInAccountCallback(SignInFragment.this));
        } else {
            // The error text replaces any earlier one and stays until the next attempt.
            tvLoginFailed.setText(emailMessage);
        }
    }

    // Releases the view bindings
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // Drops the listener reference
    @Override
    public void onDetach() {
        super.onDetach();
        // Prevents onConfigsReady from calling an activity this fragment is no longer attached to.
        configsListener = null;
    }

    /**
     * A negative id shows the "other mail" label and hides the logo as INVISIBLE, so it keeps its
     * space. A positive id hides the label and sets the image. An id of 0 shows the logo but
     * leaves its image unchanged.
     */
    public void updateLogo(int resId) {
        btnOtherMail.setVisibility(resId < 0 ? View.VISIBLE : View.GONE);
        imgLogo.setVisibility(resId < 0 ? View.INVISIBLE : View.VISIBLE);
        if (resId > 0) imgLogo.setImageResource(resId);
    }

    /**
     * Codes 1 to 4 are Google, Outlook-family, Yandex and other mail. Any other value, including
     * the 0 read when there are no arguments, falls back to the Google logo.
     */
    public void selectProvider(int serviceType) {
        switch (serviceType) {
            case 1:
                updateLogo(R.drawable.ic_google);
                break;
            case 2:
                if (outlookType == 0) {
                    updateLogo(R.drawable.ic_outlook);
                } else if (outlookType == 1) {
                    updateLogo(R.drawable.ic_hotmail);
                } else {
                    updateLogo(R.drawable.logo_exchange);
                }
                break;
            case 3:
                updateLogo(R.drawable.ic_yandex);
                break;
            case 4:
                updateLogo(-1);
                // Only the "other mail" code makes the manual-config button visible here.
                tvManualConfig.setVisibility(View.VISIBLE);
                break;
            default:
                updateLogo(R.drawable.ic_google);
                break;
        }
    }

    /**
     * The splash visibility and its timer always change together, so a hidden splash never keeps
     * its timer running.
     */
    public void setLoading(boolean visible) {
        splashScreenView.setVisibility(visible ? View.VISIBLE : View.GONE);
        splashScreenView.setTimerRunning(visible);
    }

    /**
     * Empty hook, called last in onCreateView once the views are bound and set up.
     */
    public void onViewReady() {

    }

    // Reads the mail type and the Outlook variant from the arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, so an absent value gives the Google fallback
            // logo and the plain Outlook variant.
            mailType = getArguments().getInt(ARG_TYPE_MAIL);
            outlookType = getArguments().getInt(OUT_LOOK_TYPE);
        }
    }

    public static SignInFragment newInstance(int serviceType, int outlookType) {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_MAIL, serviceType);
        args.putInt(OUT_LOOK_TYPE, outlookType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Service code read from the arguments, used for the logo, the Outlook domain check and the
     * JavaMailClient call.
     */
    int mailType;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If the parent activity implements the Callback interface, we set it as the  listener
        if (context instanceof SignInFragment.ConfigsListener) {
            configsListener = (SignInFragment.ConfigsListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must come after the bind, since updateLogo and setVisibility act on the bound views.
        selectProvider(mailType);

        setLoading(false);

        onViewReady();
        return view;
    }

    /* Fetch the server configurations for the domain of the given email */
    void fetchConfigsAndSignIn(Account account, String validDomain) {
        // Only the domain part is sent to the fetcher, while the callback keeps the full
        // validDomain and the account to finish the sign-in.
        SignInConfigFetcher.getInstance().fetchConfigs(EmailHelper.extractDomain(validDomain),
                new ConfigCallback(SignInFragment.this, validDomain, account));
    }

    /* Validate the email and password; returns an error message, or an empty string when valid */
    public String validateInput(String email, String password) {
        // Check empty email
        if (StringUtils.isEmpty(email)) {
            return getString(R.string.msg_email_signin_empty);
        }
        // Check invalid format
        if (!ValidationUtils.isValidEmail(email)) {
            return getString(R.string.msg_email_incorrect_format);
        }
        // Check password
        if (StringUtils.isEmpty(password)) {
            return getString(R.string.msg_password_signin_empty);
        }

        // Require at least 4 password characters
        if (password.length() < 4) {
            // The message is built from two strings around the minimum length of 4.
            return StringUtils.format(getString(R.string.msg_password_signin_short_1), 4,
                    getString(R.string.msg_password_signin_short_2));
        }

        // Outlook sign-in rejects the domains flagged here
        if (mailType == 2 && ValidationUtils.isSupportedDomain(EmailHelper.extractDomain(email))) {
            return getString(R.string.msg_email_incorrect_format);
        }

        return "";
    }

    /* Sign in with the stored configurations for the email, or fetch them when there are none */
    void signInWithConfigs(Account account, String validDomain) {
        // Looks up stored settings with the full validDomain string, while fetchConfigsAndSignIn
        // extracts the domain before fetching.
        SignInConfigs configs = AppUtils.getSignInConfigs(validDomain);
        if (configs != null) {
            AccountManager.signInWithCredentials(account,
                    configs.imap_host, configs.imap_port,
                    configs.smtp_host, configs.smtp_port, "1".equals(configs.smtp_start_tls),
                    new SignInRetryCallback(SignInFragment.this, account, validDomain)
            );
        } else {
            // With no stored settings, the sign-in continues only after the fetch returns.
            fetchConfigsAndSignIn(account, validDomain);
        }
    }

    @Override
    public void onConfigsReady(SignInConfigs configs) {
        // Without a listener (detached, or a host that does not implement ConfigsListener) the
        // settings are dropped.
        if (configsListener != null) configsListener.onConfigsReady(configs);
    }
}
