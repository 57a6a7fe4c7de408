package com.tools.screenshot.ui.fragments;

import android.support.v7.widget.GridLayoutManager;

/**
 * Three thumbnails a row in the six-span grid.
 */
class ImagesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ImagesFragment fragment;

    ImagesSpanSizeLookup(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return 2;
    }
}
