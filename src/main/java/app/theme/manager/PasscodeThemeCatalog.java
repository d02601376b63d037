/*
 * Builds the in-memory list of passcode lock themes, holding one type 1 entry with a black accent,
 * white primary and secondary colors, the first preview and background images, and paired digit
 * image arrays. The constructor fills the list, and getThemes rebuilds it only when it has become
 * empty, so a caller always receives a non-empty list that is the catalog's own object.
 */
package app.theme.manager;

import java.util.ArrayList;

import app.theme.model.PasscodeThemeStyle;
import app.ui.DrawableIds;
import app.ui.ThemeColors;

public class PasscodeThemeCatalog {
    private ArrayList<PasscodeThemeStyle> themes = new ArrayList<>();

    public PasscodeThemeCatalog() {
        buildThemes();
    }

    /**
     * Assigns a fresh list rather than clearing the old one, so a list handed out earlier by
     * getThemes keeps its old contents.
     */
    private void buildThemes() {
        this.themes = new ArrayList<>();
        PasscodeThemeStyle theme_space = new PasscodeThemeStyle();
        // type 1: passcode
        theme_space.setType(1);
        theme_space.setAccentColor(ThemeColors.black);
        theme_space.setSecondaryColor(ThemeColors.white);
        theme_space.setLayoutIndex(0);
        theme_space.setPreviewImage(DrawableIds.passcode_preview1);
        theme_space.setBackgroundImage(DrawableIds.bg1);
        theme_space.setPrimaryColor(ThemeColors.white);
        // The index matches the digit: numberImages[0] is the zero image through numberImages[9]
        // for nine, and index 10 holds the cross image, giving 11 entries. activeNumberImages
        // keeps the same order for the pressed state.
        theme_space.numberImages = new int[] {
                DrawableIds.number0, DrawableIds.number1, DrawableIds.number2, DrawableIds.number3, DrawableIds.number4,
                DrawableIds.number5, DrawableIds.number6, DrawableIds.number7, DrawableIds.number8, DrawableIds.number9,
                DrawableIds.ic_cross
        };
        theme_space.activeNumberImages = new int[] {
                DrawableIds.number0_active, DrawableIds.number1_active, DrawableIds.number2_active, DrawableIds.number3_active,
                DrawableIds.number4_active, DrawableIds.number5_active, DrawableIds.number6_active, DrawableIds.number7_active,
                DrawableIds.number8_active, DrawableIds.number9_active, DrawableIds.ic_cross_active
        };
        // The stored entry is a shallow clone, so it has its own scalar fields but shares both
        // image arrays with theme_space.
        this.themes.add(theme_space.clone());
    }

    /**
     * Returns the catalog's own list, not a copy. If a caller has emptied it, the single default
     * theme is built again.
     */
    public ArrayList<PasscodeThemeStyle> getThemes() {
        if (this.themes.isEmpty()) {
            buildThemes();
        }
        return this.themes;
    }
}
