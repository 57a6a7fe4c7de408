package com.tools.screenshot.ui.fragments;

/**
 * The images of the save folder. They are found again each time the tab comes back, since other
 * screens change the folder.
 */
public class ScreenshotsFragment extends ImagesFragment {

    public static ScreenshotsFragment newInstance() {
        return new ScreenshotsFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        startFindImages();
    }
}
