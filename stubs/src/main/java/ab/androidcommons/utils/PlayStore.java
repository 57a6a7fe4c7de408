// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;

public class PlayStore {

    public static String getAppUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static String getAppUrl(Context context) {
        return getAppUrl(context.getPackageName());
    }
}
