// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

    public static Typeface getAppNameTypeface(Context context) {
        return Typeface.create(Typeface.SERIF, Typeface.BOLD);
    }
}
