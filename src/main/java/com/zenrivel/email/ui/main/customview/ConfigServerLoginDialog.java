/*
 * Lets a user sign in with hand-entered IMAP and SMTP settings. newInstance stores email and
 * password in the arguments; onCreateView inflates the layout and bindViews binds the views, fills
 * in the credentials and prefills both hosts from the email's domain. signIn validates the input,
 * parses both ports, shows the splash view and hands everything to
 * AccountManager.signInWithCredentials with a SignInCallback built on this dialog and a
 * SignInConfigs. onSignedIn, when called, makes the account current, hides the splash and passes
 * the configs to the SignInListener.
 */
package com.zenrivel.email.ui.main.customview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.base.DelayedBaseFragment;
import com.zenrivel.email.ui.signin.customview.SplashScreenView;
import com.zenrivel.email.util.EmailHelper;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.ValidationUtils;

/**
 * Sign in dialog where the IMAP and SMTP server settings are entered by hand.
 */
public class ConfigServerLoginDialog extends DelayedBaseFragment {

    /**
     * Set by ConfigServerLoginDialog_ViewBinding during bindViews and set back to null by its
     * unbind in onDestroyView.
     */
    TextView tvLoginFailed;
    EditText edtEmail;
    EditText edtPassword;
    EditText edtImapHost;
    EditText edtImapPort;
    EditText edtSmtpHost;
    EditText edtSmtpPort;
    SwitchCompat swStartTls;
    SplashScreenView splashScreenView;

    /**
     * Created in bindViews; unbind throws if called a second time.
     */
    private Unbinder unbinder;
    /**
     * Taken from the host activity in onAttach or given through setSignInListener; cleared in
     * onDetach, which is why onSignedIn checks it for null.
     */
    private SignInListener signInListener;
    /**
     * True while the password field uses PasswordTransformationMethod; only the show-password
     * branch of onClick flips it.
     */
    private boolean passwordHidden = true;

    public static ConfigServerLoginDialog newInstance(final String userName, final String password) {
        final ConfigServerLoginDialog dialog = new ConfigServerLoginDialog();
        final Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_EMAIL", userName);
        args.putString("BUNDLE_KEY_PASSWORD", password);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Material light theme without action bar from Lollipop on, device-default light before;
        // STYLE_NO_TITLE drops the dialog title in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is created in bindViews, which onCreateView calls, so this depends on the view
        // having been created.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        signInListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    void onClick(View view) {
        // The back button closes the dialog; the show-password button toggles the password's
        // visibility.
        if (view.getId() == R.id.btn_back) {
            dismiss();
        } else if (view.getId() == R.id.btn_show_password) {
            passwordHidden = !passwordHidden;
            // A null transformation shows the password as plain text; the selection is then put at
            // the end so the cursor sits after the last character.
            edtPassword.setTransformationMethod(passwordHidden ? PasswordTransformationMethod.getInstance() : null);
            edtPassword.setSelection(edtPassword.length());
        }
    }

    public void setSplashVisible(boolean visible) {
        // The null check covers calls after onDestroyView has cleared the field; the splash timer
        // runs only while the splash is visible.
        if (splashScreenView != null) {
            splashScreenView.setVisibility(visible ? View.VISIBLE : View.GONE);
            splashScreenView.setTimerRunning(visible);
        }
    }

    void signIn() {
        // Each step stops at the first failure: a validation message goes into tvLoginFailed, a
        // bad port gets an error on its own field, and the splash and request start only after
        // both ports parse.
        String messageWarning = validateInput(edtEmail.getText().toString(), edtPassword.getText().toString());
        if (!TextUtils.isEmpty(messageWarning)) {
            tvLoginFailed.setText(messageWarning);
            return;
        } else {
            tvLoginFailed.setText("");
        }
        final Account account = new Account();
        account.setAccountEmail(edtEmail.getText().toString());
        account.setAccountType(4);
        account.setPassword(edtPassword.getText().toString());
        int imapPort;
        try {
            // Integer.parseInt throws on empty or non-numeric text such as "99a" and on values
            // beyond int range; the catch marks the field and returns before the splash is shown.
            imapPort = Integer.parseInt(edtImapPort.getText().toString());
        } catch (Exception e) {
            edtImapPort.setError(getString(R.string.please_try_again));
            return;
        }
        int smtpPort;
        try {
            smtpPort = Integer.parseInt(edtSmtpPort.getText().toString());
        } catch (Exception e) {
            edtSmtpPort.setError(getString(R.string.please_try_again));
            return;
        }
        setSplashVisible(true);
        // Ports are turned back into strings from the parsed ints, so an entry of "0993" goes on
        // as "993"; the "1" values are passed as given.
        SignInConfigs configs = new SignInConfigs(EmailHelper.extractDomain(edtEmail.getText().toString()),
                edtImapHost.getText().toString(), String.valueOf(imapPort), "1",
                edtSmtpHost.getText().toString(), String.valueOf(smtpPort), "1");
        // The same hosts and normalised ports go to the sign-in call with the STARTTLS switch
        // state; the callback is built with this dialog and the configs.
        AccountManager.signInWithCredentials(account, edtImapHost.getText().toString(), String.valueOf(imapPort),
                edtSmtpHost.getText().toString(), String.valueOf(smtpPort), swStartTls.isChecked(), new SignInCallback(this, configs));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the window do not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View fragmentView = inflater.inflate(R.layout.config_server_mail_login_dialog, container, false);
        // Must run before the view is returned, since the fields and click listeners are set only
        // there.
        bindViews(fragmentView);

        return fragmentView;
    }

    /**
     * Validate input
     * @return an error message, or an empty string if the input is valid
     */
    public String validateInput(String email, String password) {
        // Checks run as email empty, email format, password empty, and only the first failure is
        // reported: an empty email with an empty password yields the empty-email message.
        if (StringUtils.isEmpty(email)) {
            return getString(R.string.msg_email_signin_empty);
        }

        if (!ValidationUtils.isValidEmail(email)) {
            return getString(R.string.msg_email_incorrect_format);
        }

        if (StringUtils.isEmpty(password)) {
            return getString(R.string.msg_password_signin_empty);
        }
        return "";
    }

    /**
     * Binds the views and fills in the credentials and default hosts from the arguments.
     */
    private void bindViews(View view) {
        // Binding comes first so the fields exist even without arguments, in which case they keep
        // their layout contents.
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() == null) {
            return;
        }

        String userName = getArguments().getString("BUNDLE_KEY_EMAIL");
        String password = getArguments().getString("BUNDLE_KEY_PASSWORD");
        edtEmail.setText(userName);
        edtPassword.setText(password);
        // A domain d gives hosts imap.d and smtp.d; if extractDomain gives example.org, the fields
        // read imap.example.org and smtp.example.org.
        String domain = EmailHelper.extractDomain(userName);
        edtImapHost.setText(String.format("imap.%s", domain));
        edtSmtpHost.setText(String.format("smtp.%s", domain));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity implementing SignInListener replaces the listener; otherwise one set
        // through setSignInListener stays.
        if (context instanceof SignInListener) {
            signInListener = (SignInListener) context;
        }
    }

    void onSignedIn(Account account, SignInConfigs configs) {
        // The account is made current before the listener is notified, so onConfigsReady sees the
        // new current account.
        AccountManager.setCurrentAccount(account);
        setSplashVisible(false);
        if (signInListener != null)
            signInListener.onConfigsReady(configs);
    }

    public void setSignInListener(SignInListener signInListener) {
        this.signInListener = signInListener;
    }

    /**
     * The interface sign in listener.<br/>
     */
    public interface SignInListener {

        /**
         * On configs ready
         */
        void onConfigsReady(SignInConfigs configs);
    }
}
