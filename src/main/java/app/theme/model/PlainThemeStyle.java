/*
 * Plain lock theme that adds nothing to the common ThemeStyle fields.
 */
package app.theme.model;

public class PlainThemeStyle extends ThemeStyle implements Cloneable { }
