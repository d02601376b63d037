/*
 * Runs a two-step pattern confirmation: state 1 awaits a first pattern and state 2 a repeat of it.
 * Each pattern arrives as a JSON list of PatternCell, and one with fewer than four cells gets
 * showNotAcceptable in either state. A valid first pattern is stored in typedPassword and moves
 * state to 2. In state 2 an equal string calls onPatternSaved and any other calls showNotMatched,
 * keeping state 2. saveState and the constructor carry both fields across recreation.
 */
package com.zenrivel.email.ui.secure.setup.pattern;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zenrivel.email.ui.base.BasePresenter;
import com.zenrivel.email.ui.secure.setup.SetupMessenger;

import java.util.List;

public class PatternSetupPresenter extends BasePresenter<PatternSetupView> {
    private Context context;
    int state = 1;
    private String typedPassword = "";

    public PatternSetupPresenter(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            this.state = bundle.getInt("state", 1);
            this.typedPassword = bundle.getString("typed_password", "");
        }
    }

    private boolean isValidPattern(String str) {
        return ((List) new Gson().fromJson(str, new PatternTypeToken(this).getType())).size() >= 4;
    }

    /**
     * Compares the raw JSON strings, not the parsed cells.
     */
    private boolean matchesTypedPattern(String str) {
        return this.typedPassword.equals(str);
    }

    public void saveState(Bundle bundle) {
        bundle.putString("typed_password", this.typedPassword);
        bundle.putInt("state", this.state);
    }

    public void onPatternEntered(String str) {
        if (!isValidPattern(str)) {
            getView().showNotAcceptable();
            return;
        }
        int i = this.state;
        if (i == 1) {
            this.typedPassword = str;
            getView().showDrawAgain();
            this.state = 2;
        } else if (i == 2) {
            if (matchesTypedPattern(str)) {
                getView().onPatternSaved(str);
            } else {
                getView().showNotMatched();
            }
        }
    }

    public void savePassword(String str) {
        SetupMessenger setupMessenger = new SetupMessenger(this.context);
        // 0 is the pattern lock type.
        setupMessenger.saveLockType(0);
        setupMessenger.saveSecret(str, 0);
    }
}
