// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;

public class MarketUtils {

    public static void openAppPage(Context context, String packageName, String title) {
        VideoLauncher.launch(context, PlayStore.getAppUrl(packageName), title);
    }
}
