/*
 * Builds the in-memory list of pattern lock themes, holding one type 0 entry whose nine dots all
 * use the same white image and active image, plus its own line and text colors. getThemes rebuilds
 * the list only when it is empty.
 */
package app.theme.manager;

import java.util.ArrayList;
import java.util.Arrays;

import app.theme.model.PatternThemeStyle;
import app.ui.DrawableIds;
import app.ui.ThemeColors;

public class PatternThemeCatalog {
    private ArrayList<PatternThemeStyle> themes = new ArrayList<>();

    public PatternThemeCatalog() {
        buildThemes();
    }

    private void buildThemes() {
        // Clears the existing list in place, so a list already returned by getThemes is refilled
        // rather than replaced.
        this.themes.clear();
        PatternThemeStyle theme = new PatternThemeStyle();
        // type 0: pattern
        theme.setType(0);
        theme.setAccentColor(ThemeColors.black);
        theme.setSecondaryColor(ThemeColors.white);
        theme.setLayoutIndex(0);
        theme.setLineColor(ThemeColors.line_color_1);
        theme.setPrimaryColor(ThemeColors.text_color_1);
        theme.setPreviewImage(DrawableIds.pattern_preview1);
        theme.setBackgroundImage(DrawableIds.bg1);
        // PatternThemeStyle creates both arrays with length 9, one slot per dot, so fill sets all
        // nine.
        Arrays.fill(theme.dotImages, DrawableIds.btn_white);
        Arrays.fill(theme.activeDotImages, DrawableIds.btn_active_white);
        this.themes.add(theme.clone());
    }

    public ArrayList<PatternThemeStyle> getThemes() {
        if (this.themes.isEmpty()) {
            buildThemes();
        }
        return this.themes;
    }
}
