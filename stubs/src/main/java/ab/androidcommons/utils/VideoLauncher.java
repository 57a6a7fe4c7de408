// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VideoLauncher {

    public static void launch(Context context, String url, String title) {
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }
}
