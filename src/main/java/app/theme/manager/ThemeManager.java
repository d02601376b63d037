/*
 * Keeps one process-wide ThemeManager that loads the pattern, passcode and plain theme lists from
 * their catalogs when it is created, then picks a theme by lock type and index. getCurrentTheme
 * asks SettingsStore for the saved lock type, and getTheme decides whether the saved theme index
 * applies. getThemeAt maps type 2 to plain, 1 to passcode and anything else to pattern, casting
 * the result to T unchecked.
 */
package app.theme.manager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import app.theme.model.PasscodeThemeStyle;
import app.theme.model.PatternThemeStyle;
import app.theme.model.PlainThemeStyle;
import app.theme.model.ThemeStyle;
import app.ui.SettingsStore;

public class ThemeManager<T extends ThemeStyle> {
    /**
     * Created on the first getInstance call and kept afterwards, so later calls ignore their
     * context argument.
     */
    private static ThemeManager instance;
    private Context context;
    private ArrayList<PatternThemeStyle> patternThemes;
    private ArrayList<PasscodeThemeStyle> passcodeThemes;
    private ArrayList<PlainThemeStyle> plainThemes;

    @Deprecated
    public ThemeManager(Context context) {
        this.context = context;
        this.patternThemes = new PatternThemeCatalog().getThemes();
        this.passcodeThemes = new PasscodeThemeCatalog().getThemes();
        this.plainThemes = new PlainThemeCatalog().getThemes();
        this.context = context;
    }

    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager<>(context);
        }
        return instance;
    }

    private ArrayList<PasscodeThemeStyle> getPasscodeThemes() {
        return passcodeThemes;
    }

    private ArrayList<PatternThemeStyle> getPatternThemes() {
        return patternThemes;
    }

    public T getCurrentTheme(Context context) {
        return getTheme(context, SettingsStore.getInstance().getLockType(context));
    }

    public T getTheme(Context context, int type) {
        int index = 0;
        // The saved index is used only when the requested type equals the saved lock type and the
        // saved index is not negative; otherwise index 0 is used. For example, with saved type 0
        // and saved index 3, getTheme(context, 0) passes 3 to getThemeAt, while getTheme(context,
        // 1) passes 0.
        if (type == SettingsStore.getInstance().getLockType(context) && this.getThemeConfig().getThemeIndex(context) >= 0) {
            index = SettingsStore.getInstance().getThemeIndex(context);
        }

        Log.i("ThemeHelper", "getTheme, type : " + type + " index : " + index);
        return getThemeAt(index, type);
    }

    private ArrayList<PlainThemeStyle> getPlainThemes() {
        return this.plainThemes;
    }

    public T getThemeAt(int index, int type) {
        switch (type) {
            case 2: // plain
                return (T) getPlainThemes().get(index);
            case 1: // passcode
                return (T) getPasscodeThemes().get(index >= getPatternThemes().size() ? 0 : index);
            default: // pattern
                // An index at or past the end of the list falls back to 0, so with the one
                // built-in pattern theme, index 3 gives entry 0.
                return (T) getPatternThemes().get(index >= getPatternThemes().size() ? 0 : index);
        }
    }

    public SettingsStore getThemeConfig() {
        return SettingsStore.getInstance();
    }
}
