/*
 * An ImagesFragment with nothing added; newInstance just constructs it without arguments.
 */
package com.tools.screenshot.ui.fragments;

public class ScreenshotsFragment extends ImagesFragment {

    public static ScreenshotsFragment newInstance() {
        return new ScreenshotsFragment();
    }
}
