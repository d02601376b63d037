package com.zenrivel.email.util;

import android.text.TextUtils;
import android.util.Patterns;

import com.zenrivel.email.ui.signin.SignInFragment;

public class ValidationUtils {

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True for the domains that have their own sign-in type other than Outlook's (the list is
     * SignInFragment's), which the Outlook sign-in turns away; Outlook's own domains pass.
     */
    public static boolean isSupportedDomain(String domain) {
        // The domain is compared exactly, so it must be lower case. "Outlook.com" would not be let
        // through.
        return SignInFragment.isSupportedDomain(domain) && !"outlook.com".equals(domain) && !"hotmail.com".equals(domain);
    }
}
