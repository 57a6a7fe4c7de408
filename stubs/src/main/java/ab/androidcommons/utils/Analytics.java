// Stand-in for the maker's analytics wrapper (the analytics service can't be had here): writes
// each event to the log.
package ab.androidcommons.utils;

import android.content.Context;
import android.util.Log;

public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance(Context context) {
        return INSTANCE;
    }

    public void trackEvent(String category, String action, String label, Long value) {
        Log.i("Analytics", category + "/" + action + "/" + label + "/" + value);
    }
}
