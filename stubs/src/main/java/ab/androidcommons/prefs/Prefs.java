// Stand-in for the maker's library (not served).
package ab.androidcommons.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefs {

    static SharedPreferences of(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return of(context).getBoolean(key, defaultValue);
    }

    public static String get(Context context, String key, String defaultValue) {
        return of(context).getString(key, defaultValue);
    }

    public static void put(Context context, String key, boolean value) {
        of(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        of(context).edit().putString(key, value).apply();
    }
}
