/*
 * Every grid position takes two spans whatever its position; the held ImagesFragment is never
 * consulted.
 */
package com.tools.screenshot.ui.fragments;

import android.support.v7.widget.GridLayoutManager;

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
