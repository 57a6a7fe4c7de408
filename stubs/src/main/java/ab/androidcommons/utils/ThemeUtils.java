// Stand-in for the maker's library (not served): the theme is a named primary colour, chosen in
// ThemePickerActivity and stored as PREF_THEME.
package ab.androidcommons.utils;

import ab.androidcommons.prefs.Prefs;

import android.content.Context;

import java.util.Arrays;

public class ThemeUtils {
    public static final String[] NAMES = {"Indigo", "Teal", "Red", "Brown"};
    static final int[] COLORS = {0xFF3F51B5, 0xFF00796B, 0xFFD32F2F, 0xFF5D4037};

    public static String getThemeName(Context context) {
        return Prefs.get(context, "PREF_THEME", NAMES[0]);
    }

    public static int getPrimaryColor(Context context) {
        return COLORS[Math.max(0, Arrays.asList(NAMES).indexOf(getThemeName(context)))];
    }

    public static int getIconColor(Context context) {
        return getPrimaryColor(context);
    }
}
