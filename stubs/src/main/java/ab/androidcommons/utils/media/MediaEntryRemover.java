// Stand-in for the maker's library (not served).
package ab.androidcommons.utils.media;

import android.content.Context;
import android.provider.MediaStore;

public class MediaEntryRemover {
    private final Context context;

    public MediaEntryRemover(Context context) {
        this.context = context;
    }

    public int remove(String path) {
        return context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{path});
    }
}
