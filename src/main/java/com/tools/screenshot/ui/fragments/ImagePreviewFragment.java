/*
 * Shows one image file: newInstance stores the path in the arguments under EXTRA_FILE_NAME, and
 * onCreateView reads it back and decodes it with a size cap of 2048 pixels.
 */
package com.tools.screenshot.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePreviewFragment extends Fragment {

    public static ImagePreviewFragment newInstance(String path) {
        final Bundle args = new Bundle();
        args.putString("EXTRA_FILE_NAME", path);
        final ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Bitmap decodeScaled(String path, int maxSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample factor is an integer division of the longer side: 5000 px / 2048 = 2 halves
        // each dimension, while 4000 px / 2048 = 1 decodes at full size. An unreadable file
        // reports -1, which max lifts to 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / maxSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(decodeScaled(getArguments().getString("EXTRA_FILE_NAME"), 2048));
        return imageView;
    }
}
