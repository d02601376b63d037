/*
 * Stand-in for the sign-in screen of Google's sign-in service (in the Google Play services app,
 * which is not here). It answers the intent "com.google.android.gms.auth.GOOGLE_SIGN_IN" that the
 * library's SignInHubActivity sends: with one Google account on the device it signs that account
 * in at once, with several it lets the user pick one, and it answers as the service does: RESULT_OK
 * with extra "signInAccount", or RESULT_CANCELED with extra "errorCode" (13 when the user backs
 * out, 12500 when the device has no Google account).
 */
package googlesignin;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class GoogleSignInActivity extends Activity {
    public static final String ACTION_GOOGLE_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final int ERROR_CANCELED = 13;
    static final int ERROR_SIGN_IN_FAILED = 12500;

    private AlertDialog chooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Account[] accounts = GoogleSignInStandIn.deviceAccounts(this);
        if (accounts.length == 0) {
            answerError(ERROR_SIGN_IN_FAILED);
        } else if (accounts.length == 1) {
            answer(accounts[0]);
        } else {
            String[] names = new String[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                names[i] = accounts[i].name;
            }
            chooser = new AlertDialog.Builder(this)
                    .setTitle("Choose an account")
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            answer(accounts[which]);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            answerError(ERROR_CANCELED);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onBackPressed() {
        answerError(ERROR_CANCELED);
    }

    @Override
    protected void onDestroy() {
        if (chooser != null && chooser.isShowing()) {
            chooser.dismiss();
        }
        super.onDestroy();
    }

    void answer(Account account) {
        GoogleSignInOptions options = GoogleSignInStandIn.requestedOptions(getIntent());
        GoogleSignInStandIn.signIn(this, account.name);
        Intent data = new Intent();
        data.putExtra("signInAccount", GoogleSignInStandIn.signInAccount(this, account, options));
        setResult(RESULT_OK, data);
        finish();
    }

    void answerError(int errorCode) {
        Intent data = new Intent();
        data.putExtra("errorCode", errorCode);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
