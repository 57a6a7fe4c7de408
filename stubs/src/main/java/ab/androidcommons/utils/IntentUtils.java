// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class IntentUtils {

    public static void openPlayStore(Context context, String packageName, String title) {
        MarketUtils.openAppPage(context, packageName, title);
    }

    public static Intent createShareImageIntent(String path) {
        return new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
    }
}
