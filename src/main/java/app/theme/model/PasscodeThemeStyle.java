/*
 * Passcode theme that adds normal and active image arrays for the keypad. clone makes a shallow
 * copy, so copies share these arrays, and it returns null if cloning fails.
 */
package app.theme.model;

public class PasscodeThemeStyle extends ThemeStyle implements Cloneable {
    public int[] numberImages;
    public int[] activeNumberImages;

    @Override
    public PasscodeThemeStyle clone() {
        try {
            return (PasscodeThemeStyle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
