/*
 * Writes a bitmap to a file in a given format, and sends image files to a share chooser.
 */
package com.tools.screenshot.util;

import ab.androidcommons.utils.IntentUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapSaver {

    public static void save(Context context, Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest setting. compress returning false becomes an IOException,
            // and try-with-resources closes the stream either way.
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("failed to write " + file);
            }
        }
    }

    public static void share(Activity activity, List<File> files) {
        Intent intent;
        // A single file goes through the library's single-image share intent. Any other count,
        // zero included, uses ACTION_SEND_MULTIPLE with file URIs.
        if (files.size() == 1) {
            intent = IntentUtils.createShareImageIntent(files.get(0).getAbsolutePath());
        } else {
            final ArrayList<Uri> uris = new ArrayList<>();
            for (File file : files) {
                uris.add(Uri.fromFile(file));
            }
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                    .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
