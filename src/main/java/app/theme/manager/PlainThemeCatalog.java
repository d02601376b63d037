/*
 * Supplies the plain lock themes, and each getThemes call creates and returns a new empty list.
 */
package app.theme.manager;

import java.util.ArrayList;

import app.theme.model.PlainThemeStyle;
import app.theme.model.ThemeStyle;

public class PlainThemeCatalog extends ThemeStyle {
    ArrayList<PlainThemeStyle> themes;

    private void initThemes() {
        this.themes = new ArrayList<>();
    }

    public ArrayList<PlainThemeStyle> getThemes() {
        initThemes();
        return this.themes;
    }
}
