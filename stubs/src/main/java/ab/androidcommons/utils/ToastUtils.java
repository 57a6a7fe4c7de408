// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showInfo(Context context, String message) {
        Toasts.show(context, message);
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
