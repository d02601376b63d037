/*
 * Stand-in for Google's sign-in service, the part of the Google Play services app behind
 * play-services-auth (the app is not here; the library is served). It keeps, per device, which
 * Google account the app is signed in with, makes the sign-in answer for one of the device's
 * Google accounts (android.accounts type "com.google"), and writes that answer in the parcel format
 * the library reads. GoogleSignInService and GoogleSignInActivity use it.
 */
package googlesignin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class GoogleSignInStandIn {
    static final String ACCOUNT_TYPE = "com.google";
    /** Optional user data of a device account, read as the Google profile. */
    static final String KEY_DISPLAY_NAME = "displayName";
    static final String KEY_GIVEN_NAME = "givenName";
    static final String KEY_FAMILY_NAME = "familyName";
    static final String KEY_PHOTO_URL = "photoUrl";

    private static final String PREFS = "google_sign_in_stand_in";
    private static final String KEY_SIGNED_IN = "signed_in_account";

    private GoogleSignInStandIn() {
    }

    static Account[] deviceAccounts(Context context) {
        return AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
    }

    static String signedInAccount(Context context) {
        return prefs(context).getString(KEY_SIGNED_IN, null);
    }

    static void signIn(Context context, String email) {
        prefs(context).edit().putString(KEY_SIGNED_IN, email).apply();
    }

    static void signOut(Context context) {
        prefs(context).edit().remove(KEY_SIGNED_IN).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The options the app asked with, from the "config" extra of the sign-in intent (a
     * SignInConfiguration: field 5 holds the GoogleSignInOptions); null when they cannot be read.
     */
    static GoogleSignInOptions requestedOptions(Intent intent) {
        Parcelable config = intent.getParcelableExtra("config");
        if (config == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            config.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            int end = SafeParcelReader.validateObjectHeader(parcel);
            GoogleSignInOptions options = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 5) {
                    options = SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            return options;
        } finally {
            parcel.recycle();
        }
    }

    /** The answer for the device account: its profile, with the scopes asked for granted. */
    static SignInAccount signInAccount(Context context, Account account, GoogleSignInOptions options) {
        AccountManager accountManager = AccountManager.get(context);
        // Derived from the email's hash, so stable per address; the real service gives the ID
        // Google holds for the account.
        String id = String.valueOf(Math.abs((long) account.name.toLowerCase().hashCode()));
        String photo = accountManager.getUserData(account, KEY_PHOTO_URL);
        List<Scope> scopes = options == null ? new ArrayList<Scope>()
                : new ArrayList<>(Arrays.asList(options.getScopeArray()));

        Parcel parcel = Parcel.obtain();
        try {
            // GoogleSignInAccount fields as its writeToParcel numbers them.
            int start = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeInt(parcel, 1, 3);
            SafeParcelWriter.writeString(parcel, 2, id, false);
            // No ID token or server auth code, even when the options ask for one, unlike the real
            // service.
            SafeParcelWriter.writeString(parcel, 3, null, false);
            SafeParcelWriter.writeString(parcel, 4, account.name, false);
            SafeParcelWriter.writeString(parcel, 5, accountManager.getUserData(account, KEY_DISPLAY_NAME), false);
            SafeParcelWriter.writeParcelable(parcel, 6, photo == null ? null : Uri.parse(photo), 0, false);
            SafeParcelWriter.writeString(parcel, 7, null, false);
            // Expires an hour from now, in seconds.
            SafeParcelWriter.writeLong(parcel, 8, System.currentTimeMillis() / 1000 + 3600);
            SafeParcelWriter.writeString(parcel, 9, id, false);
            SafeParcelWriter.writeTypedList(parcel, 10, scopes, false);
            SafeParcelWriter.writeString(parcel, 11, accountManager.getUserData(account, KEY_GIVEN_NAME), false);
            SafeParcelWriter.writeString(parcel, 12, accountManager.getUserData(account, KEY_FAMILY_NAME), false);
            SafeParcelWriter.finishObjectHeader(parcel, start);
            parcel.setDataPosition(0);
            GoogleSignInAccount googleAccount = GoogleSignInAccount.CREATOR.createFromParcel(parcel);

            // SignInAccount: 4 email, 7 the Google account, 8 user id.
            parcel.setDataPosition(0);
            parcel.setDataSize(0);
            start = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeString(parcel, 4, account.name, false);
            SafeParcelWriter.writeParcelable(parcel, 7, googleAccount, 0, false);
            SafeParcelWriter.writeString(parcel, 8, id, false);
            SafeParcelWriter.finishObjectHeader(parcel, start);
            parcel.setDataPosition(0);
            return SignInAccount.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
