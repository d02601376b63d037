package com.zenrivel.email;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

/**
 * Attribute arrays of the app's custom views (declared in res/values/attrs_entity.xml).
 */
public class AppStyleables {
    // navItemIcon, navItemTitle, navItemTint
    public static final int[] NavigationItem = R.styleable.NavigationItem;
    // fitWidth
    public static final int[] MultiLetterMailsView = R.styleable.MultiLetterMailsView;
}
