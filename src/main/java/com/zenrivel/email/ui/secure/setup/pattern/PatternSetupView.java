/*
 * Callbacks the presenter uses to show prompts and finish pattern setup.
 */
package com.zenrivel.email.ui.secure.setup.pattern;

import com.zenrivel.email.ui.base.MvpView;

public interface PatternSetupView extends MvpView {
    void onPatternSaved(String str);

    void showDrawAgain();

    void showNotAcceptable();

    void showNotMatched();
}
