/*
 * Pattern theme with nine-slot dot image arrays and a line color that stays
 * ThemeColors.white_transparent until setLineColor is called.
 */
package app.theme.model;

import app.ui.ThemeColors;

public class PatternThemeStyle extends ThemeStyle implements Cloneable {
    public int[] dotImages = new int[9];
    public int[] activeDotImages = new int[9];
    int lineColor = ThemeColors.white_transparent;

    public PatternThemeStyle() { }

    public int getLineColor() {
        return lineColor;
    }

    @Override
    public PatternThemeStyle clone() {
        try {
            return (PatternThemeStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
