/*
 * Holds the fields shared by every theme kind: a type code, a layout index, preview and background
 * image ids, and three colors. They are exposed both as public fields and through setters and a
 * few getters.
 */
package app.theme.model;

import app.ui.ThemeColors;

public class ThemeStyle {
    /**
     * The catalogs use 0 for pattern and 1 for passcode, and ThemeManager treats 2 as plain.
     */
    public int type;
    public int layoutIndex, previewImage, backgroundImage;
    /**
     * Colors start as white primary, black accent and white secondary, so a theme that never calls
     * the setters keeps these values.
     */
    public int primaryColor = ThemeColors.white, accentColor = ThemeColors.black, secondaryColor = ThemeColors.white;

    public void setLayoutIndex(int layoutIndex) {
        this.layoutIndex = layoutIndex;
    }

    public void setPreviewImage(int previewImage) {
        this.previewImage = previewImage;
    }

    public void setBackgroundImage(int backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public int getLayoutIndex() {
        return layoutIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getAccentColor() {
        return accentColor;
    }
}
