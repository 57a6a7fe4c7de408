// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
