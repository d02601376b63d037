/*
 * Connects ConfigServerLoginDialog to its layout. The constructor finds each required view by id,
 * stores it in the dialog's fields and attaches click listeners built with the dialog to the
 * sign-in, back and show-password buttons. unbind reverses this, nulling the fields and removing
 * the listeners, and may run only once.
 */
package com.zenrivel.email.ui.main.customview;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.signin.customview.SplashScreenView;

public class ConfigServerLoginDialog_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is what makes a second unbind throw.
     */
    private ConfigServerLoginDialog target;

    /**
     * Button views are kept only so unbind can detach their listeners.
     */
    private View signInButton;
    private View backButton;
    private View showPasswordButton;

    public ConfigServerLoginDialog_ViewBinding(ConfigServerLoginDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, naming the field in the message.
        target.tvLoginFailed = Utils.findRequiredViewAsType(source, R.id.tv_login_failed, "field 'tvLoginFailed'", TextView.class);
        target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        // The IMAP host and port use the edt_host and edt_port ids, the SMTP ones the edt_out_
        // ids, and the STARTTLS switch is the switch_out_ssl view.
        target.edtImapHost = Utils.findRequiredViewAsType(source, R.id.edt_host, "field 'edtImapHost'", EditText.class);
        target.edtImapPort = Utils.findRequiredViewAsType(source, R.id.edt_port, "field 'edtImapPort'", EditText.class);
        target.edtSmtpHost = Utils.findRequiredViewAsType(source, R.id.edt_out_host, "field 'edtSmtpHost'", EditText.class);
        target.edtSmtpPort = Utils.findRequiredViewAsType(source, R.id.edt_out_port, "field 'edtSmtpPort'", EditText.class);
        target.swStartTls = Utils.findRequiredViewAsType(source, R.id.switch_out_ssl, "field 'swStartTls'", SwitchCompat.class);
        target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
        signInButton = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'signIn'");
        signInButton.setOnClickListener(new SignInClickListener(this, target));
        backButton = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backButton.setOnClickListener(new ConfigServerLoginFirstClickListener(this, target));
        // The show-password button goes through its own listener class to the dialog's onClick.
        showPasswordButton = Utils.findRequiredView(source, R.id.btn_show_password, "method 'onClick'");
        showPasswordButton.setOnClickListener(new ConfigServerLoginSecondClickListener(this, target));
    }

    @Override
    public void unbind() {
        ConfigServerLoginDialog target = this.target;
        // The local copy is needed because this.target is cleared before the dialog's fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvLoginFailed = null;
        target.edtEmail = null;
        target.edtPassword = null;
        target.edtImapHost = null;
        target.edtImapPort = null;
        target.edtSmtpHost = null;
        target.edtSmtpPort = null;
        target.swStartTls = null;
        target.splashScreenView = null;
        // Each listener is removed before its button reference is dropped, so the buttons no
        // longer hold listeners pointing at the dialog.
        signInButton.setOnClickListener(null);
        signInButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        showPasswordButton.setOnClickListener(null);
        showPasswordButton = null;
    }
}
