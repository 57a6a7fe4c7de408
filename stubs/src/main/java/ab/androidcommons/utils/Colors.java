// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;

public class Colors {

    public static int getPrimary(Context context) {
        return ThemeUtils.getPrimaryColor(context);
    }
}
