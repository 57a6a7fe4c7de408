// Stand-in for the maker's library (not served).
package ab.androidcommons.prefs;

import android.content.Context;

public class Preferences {

    public static int getInt(Context context, String key, int defaultValue) {
        return Prefs.of(context).getInt(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        Prefs.put(context, key, value);
    }
}
