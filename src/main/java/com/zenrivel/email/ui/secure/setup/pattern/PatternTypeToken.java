/*
 * Gson type token for List<PatternCell>, used by the presenter's validity check to parse a drawn
 * pattern's JSON.
 */
package com.zenrivel.email.ui.secure.setup.pattern;

import com.google.gson.reflect.TypeToken;
import com.zenrivel.lock.themes.custom.pattern.PatternCell;

import java.util.List;

class PatternTypeToken extends TypeToken<List<PatternCell>> {
    final PatternSetupPresenter presenter;

    PatternTypeToken(PatternSetupPresenter patternSetupPresenter) {
        this.presenter = patternSetupPresenter;
    }
}
