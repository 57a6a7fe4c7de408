package com.tools.screenshot.ui.fragments;

/**
 * The images of the save folder.
 */
public class ScreenshotsFragment extends ImagesFragment {

    public static ScreenshotsFragment newInstance() {
        return new ScreenshotsFragment();
    }
}
