/*
 * Runs Google account sign-in and reports the outcome to its caller through setResult. On create
 * it asks for GET_ACCOUNTS. Once that is granted, it builds a Google API client that requests the
 * email and one mail scope, and GoogleConnectionCallback signs out any earlier Google session on
 * connect. When the sign-in screen opened by startGoogleSignIn returns, a successful result
 * becomes an Account that is signed in by access token and finished through GoogleSignInCallback;
 * cancel maps to 4421 and errors to 4424. The splash overlay doubles as the loading state and
 * blocks Back while shown.
 */
package com.zenrivel.email.ui.signin;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.b.a.JavaMailClient;
import com.zenrivel.email.gmail.GmailHelper;
import com.zenrivel.email.ui.base.BaseActivity;
import com.zenrivel.email.ui.signin.customview.SplashScreenView;
import com.zenrivel.email.util.DebugLog;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SignInGoogleActivity extends BaseActivity
        implements GoogleApiClient.OnConnectionFailedListener, EasyPermissions.PermissionCallbacks {

    private static final int RC_PERM = 124;

    /**
     * Request code of the Google sign-in screen. onActivityResult ignores results with any other
     * code.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * These three views are filled by ButterKnife.bind in onCreate, so they are null before that
     * and after unbind.
     */
    SplashScreenView splashScreenView;

    Toolbar mToolbar;

    ImageView ivLogo;

    /**
     * Built only in initGoogleApi, so it stays null until GET_ACCOUNTS is granted.
     * startGoogleSignIn and signOutGoogle both need it.
     */
    GoogleApiClient googleApiClient;

    GoogleSignInOptions gso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_signin);
        // bind must follow setContentView so its lookups find the views, and precede setupViews,
        // which uses them.
        ButterKnife.bind(this);
        setupViews();
        // If the permission is already held, the client is built now; otherwise the answer comes
        // back through onRequestPermissionsResult.
        requestPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupViews() {
        // The overlay starts hidden; setLoading shows it while the token sign-in runs.
        splashScreenView.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        // setSupportActionBar above is what makes getSupportActionBar return this toolbar's bar
        // here.
        getSupportActionBar().setTitle(getString(R.string.title_add_your_mail));
        Glide.with(this)
                .load(R.drawable.gmail_bkg)
                .into(ivLogo);
    }

    private void showLoading() {
        setLoading(true);
    }

    public void setLoading(boolean loading) {
        // Visibility and the overlay's timer switch together, and onBackPressed reads this
        // visibility to block Back while loading.
        splashScreenView.setVisibility(loading ? View.VISIBLE : View.GONE);
        splashScreenView.setTimerRunning(loading);
    }

    /**
     * Only SCOPES[4], the fifth and last entry, is requested in initGoogleApi.
     */
    public static final String[] SCOPES = {"https://www.googleapis.com/auth/gmail.labels", "https://www.googleapis.com/auth/gmail.compose",
            "https://www.googleapis.com/auth/gmail.insert",
            "https://www.googleapis.com/auth/gmail.modify",
            "https://mail.google.com/"};

    final void startGoogleSignIn() {
        // The intent is built from googleApiClient, so this needs initGoogleApi to have run.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        DebugLog.debug("start Google sign in activity");
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    final void signOutGoogle() {
        // The sign-out outcome is delivered to SignInStatusCallback.
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new SignInStatusCallback(this));
    }

    /**
     * EasyPermissions calls this method again once RC_PERM is granted, and it then takes the
     * initGoogleApi branch.
     */
    @AfterPermissionGranted(RC_PERM)
    private void requestPermission() {
        String[] perms = {Manifest.permission.GET_ACCOUNTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initGoogleApi();
        } else {
            // A newline is appended to the rationale text before it is shown.
            EasyPermissions.requestPermissions(this,
                    getString(R.string.request_permission_to_sign_in_google_reason) + "\n",
                    RC_PERM, perms);
        }
    }

    private void initGoogleApi() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);

        // requestEmail is what makes acct.getEmail() available in handleSignInResult.
        builder.requestEmail();
        builder.requestScopes(new Scope(SCOPES[4]));

        gso = builder.build();

        GoogleApiClient.Builder builder1 = new GoogleApiClient.Builder(this);
        // enableAutoManage ties connect and disconnect to this activity's lifecycle and sends
        // unresolved connection failures to onConnectionFailed.
        builder1.enableAutoManage(this, this);
        builder1.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        googleApiClient = builder1.build();
        // The callback signs out on the first connect and then unregisters itself.
        googleApiClient.registerConnectionCallbacks(new GoogleConnectionCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        DebugLog.debug("REQUEST_CODE: " + requestCode + "|" + resultCode + "|");

        // The intent is parsed before the request code is checked, but the result is only used for
        // RC_SIGN_IN.
        GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (requestCode == RC_SIGN_IN) {
            // Result codes other than OK and CANCELED are ignored, and the activity stays open.
            if (resultCode == RESULT_OK) {
                handleSignInResult(signInResult);
            } else if (resultCode == RESULT_CANCELED) {
                // 4421: the user backed out, 4424: sign-in error
                if (isSignInCanceled(signInResult)) {
                    setResult(4421);
                    finish();
                } else {
                    // A null result or any status code other than the two cancel codes is reported
                    // as 4424.
                    setResult(4424);
                    finish();
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed while the loading overlay is visible, so the token sign-in is not left
        // midway.
        if (splashScreenView.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // A failed Google result ends the activity with 4424 through finishWithResult(false).
        if (result.isSuccess()) {
            showLoading();
            GoogleSignInAccount acct = result.getSignInAccount();

            Account acc = new Account();
            // The type stays 1 and is passed on to signInByToken. The password is set to an empty
            // string rather than left null, since sign-in uses a token.
            acc.setAccountType(1);
            acc.setAccountEmail(acct.getEmail());
            acc.setPassword("");
            // String.valueOf turns a null photo URL into the text "null" instead of throwing.
            acc.setThumbnailUrl(String.valueOf(acct.getPhotoUrl()));
            acc.setFirstName(acct.getGivenName());
            acc.setFullName(acct.getDisplayName());
            acc.setLastName(acct.getFamilyName());

            // Once GmailHelper supplies an access token for the address, the lambda signs in with
            // the filled Account, and GoogleSignInCallback handles the outcome.
            GmailHelper.getInstance().getAccessToken(acct.getEmail(), accessToken ->
                    JavaMailClient.getInstance().signInByToken(acc.getAccountEmail(),
                            accessToken, acc.getAccountType(), acc, new GoogleSignInCallback(this)));
        } else {
            finishWithResult(false);
        }
    }

    // status codes that count as the user cancelling the sign-in
    private boolean isSignInCanceled(GoogleSignInResult signInResult) {
        // The null checks come first so getStatusCode is never called on a null result or status.
        return (signInResult != null && signInResult.getStatus() != null) &&
                (signInResult.getStatus().getStatusCode() == 13
                        || signInResult.getStatus().getStatusCode() == 12501);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        DebugLog.debug("SignInGoogleActivity onPermissionsDenied");
        // A permanently denied permission can no longer be requested in the app, so the settings
        // dialog is offered. The activity finishes with RESULT_CANCELED either way.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Hides the overlay first, then finishes with 1234 on success or 4424 otherwise.
     */
    private void finishWithResult(boolean isSuccessful) {
        setLoading(false);
        if (isSuccessful) {
            setResult(1234);
            finish();
        } else {
            setResult(4424);
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the system result to EasyPermissions is what triggers onPermissionsGranted,
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
