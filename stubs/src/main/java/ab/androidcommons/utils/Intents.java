// Stand-in for the maker's library (not served).
package ab.androidcommons.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Intents {

    public static void sendFeedback(Context context) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    private static void openPage(Context context, String shareUrl) {
        VideoLauncher.launch(context, shareUrl + Uri.encode(PlayStore.getAppUrl(context)), null);
    }

    public static void openFacebookPage(Context context) {
        openPage(context, "https://www.facebook.com/sharer/sharer.php?u=");
    }

    public static void openTwitterPage(Context context) {
        openPage(context, "https://twitter.com/intent/tweet?url=");
    }

    public static void openGooglePlusPage(Context context) {
        openPage(context, "https://plus.google.com/share?url=");
    }

    public static void share(Context context, String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, subject));
    }
}
