// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    public static Typeface getButtonTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.SANS_SERIF;
    }
}
