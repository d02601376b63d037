/*
 * Defines fifteen built-in themes as five parallel resource arrays and keeps the chosen one as an
 * index under CURRENT_THEME_INDEX in the store returned by getAttachmentStorage. buildThemeList
 * turns the arrays into ThemeObj items and marks the stored index as selected. getSelectedTheme
 * returns that item, or a fixed default theme when no valid index is stored or building fails.
 * ThemeStoreActivity writes the index through saveSelectedIndex.
 */
package com.zenrivel.email.ui.theme;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.data.entity.ThemeObj;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class ThemeManager {
    /**
     * All five arrays are read at the same index, and buildThemeList loops over
     * backgroundResIds.length, so every array must keep the same length and order; entry i of each
     * array describes theme i.
     */
    public static int[] colorResIds = new int[]{R.color.theme_color_1, R.color.theme_color_2, R.color.theme_color_3,
                                         R.color.theme_color_4, R.color.theme_color_5, R.color.theme_color_6,
                                         R.color.theme_color_7, R.color.theme_color_8, R.color.theme_color_9,
                                         R.color.theme_color_10, R.color.theme_color_11, R.color.theme_color_12,
                                         R.color.theme_color_13, R.color.theme_color_14, R.color.theme_color_15};

    public static int[] backgroundResIds = new int[]{R.drawable.theme_bg_1, R.drawable.theme_bg_2, R.drawable.theme_bg_3, R.drawable.theme_bg_4,
                                              R.drawable.theme_bg_5, R.drawable.theme_bg_6, R.drawable.theme_bg_7, R.drawable.theme_bg_8,
                                              R.drawable.theme_bg_9, R.drawable.theme_bg_10, R.drawable.theme_bg_11, R.drawable.theme_bg_12,
                                              R.drawable.theme_bg_13, R.drawable.theme_bg_14, R.drawable.theme_bg_15};

    public static int[] selectorResIds = new int[]{R.drawable.retangle_theme1_selector, R.drawable.retangle_theme2_selector,
                                            R.drawable.retangle_theme3_selector, R.drawable.retangle_theme4_selector,
                                            R.drawable.retangle_theme5_selector, R.drawable.retangle_theme6_selector,
                                            R.drawable.retangle_theme7_selector, R.drawable.retangle_theme8_selector,
                                            R.drawable.retangle_theme9_selector, R.drawable.retangle_theme10_selector,
                                            R.drawable.retangle_theme11_selector, R.drawable.retangle_theme12_selector,
                                            R.drawable.retangle_theme13_selector, R.drawable.retangle_theme14_selector,
                                            R.drawable.retangle_theme15_selector};

    public static int[] thumbnailResIds = new int[]{R.drawable.theme_thump_1, R.drawable.theme_thump_2, R.drawable.theme_thump_3,
                                             R.drawable.theme_thump_4, R.drawable.theme_thump_5, R.drawable.theme_thump_6,
                                             R.drawable.theme_thump_7, R.drawable.theme_thump_8, R.drawable.theme_thump_9,
                                             R.drawable.theme_thump_10, R.drawable.theme_thump_11, R.drawable.theme_thump_12,
                                             R.drawable.theme_thump_13, R.drawable.theme_thump_14, R.drawable.theme_thump_15};

    public static int[] styleResIds = new int[]{R.style.AppTheme, R.style.AppTheme2, R.style.AppTheme3, R.style.AppTheme4,
                                         R.style.AppTheme5, R.style.AppTheme6, R.style.AppTheme7, R.style.AppTheme8,
                                         R.style.AppTheme9, R.style.AppTheme10, R.style.AppTheme11, R.style.AppTheme12,
                                         R.style.AppTheme13, R.style.AppTheme14, R.style.AppTheme15};

    public static boolean hasSelectedTheme() {
        // The valid range is 0 to colorResIds.length - 1. With 15 themes, an index of 14 passes,
        // while the default -1 or 15 fails.
        return getSelectedIndex() >= 0 && getSelectedIndex() < colorResIds.length;
    }

    public static int getSelectedIndex() {
        // Returns -1 when nothing has been saved, which hasSelectedTheme treats as no theme.
        return AppComponent.getInstance().getAttachmentStorage().getInt("CURRENT_THEME_INDEX", -1);
    }

    /**
     * Any int is stored as given, including -1, which later reads as no selection.
     */
    public static void saveSelectedIndex(int index) {
        AppComponent.getInstance().getAttachmentStorage().putInt("CURRENT_THEME_INDEX", index);
    }

    public static ThemeObj getSelectedTheme() {
        try {
            // A stored 3 returns the fourth built theme with its select flag true; a stored -1 or
            // 20 falls through to the default below.
            if (hasSelectedTheme()) {
                return buildThemeList().get(getSelectedIndex());
            }

            ThemeObj defaultTheme = new ThemeObj();
            defaultTheme.setIdDrawable(R.drawable.bg_theme_menu_default);
            defaultTheme.setIdColor(R.color.blue);
            defaultTheme.setIdDrawableSignOutButton(R.drawable.retangle_red_light_selector);
            defaultTheme.setIdStyle(R.style.AppTheme);

            return defaultTheme;

        } catch (Exception e) {
            ThemeObj defaultTheme = new ThemeObj();
            defaultTheme.setIdDrawable(R.drawable.bg_theme_menu_default);
            defaultTheme.setIdColor(R.color.blue);
            defaultTheme.setIdDrawableSignOutButton(R.drawable.retangle_red_light_selector);
            defaultTheme.setIdStyle(R.style.AppTheme);

            return defaultTheme;
        }
    }

    public static java.util.ArrayList<com.zenrivel.email.data.entity.ThemeObj> buildThemeList() {
        java.util.ArrayList<com.zenrivel.email.data.entity.ThemeObj> themeObjs = new java.util.ArrayList<com.zenrivel.email.data.entity.ThemeObj>();

        // getSelectedIndex is read again on every pass, so each iteration queries storage; with a
        // stable stored value, at most one item is marked selected.
        for (int index = 0; index < backgroundResIds.length; index++) {
            ThemeObj t = new ThemeObj(colorResIds[index], backgroundResIds[index], selectorResIds[index],
                    thumbnailResIds[index], styleResIds[index]);
            t.setSelect(index == getSelectedIndex());
            themeObjs.add(t);
        }
        return themeObjs;
    }
}
