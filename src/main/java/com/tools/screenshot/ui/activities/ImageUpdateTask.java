/*
 * Runnable that reloads the given image path in the details activity. It then sets RESULT_OK so
 * the activity that started the details screen receives an OK result.
 */
package com.tools.screenshot.ui.activities;

import android.app.Activity;

class ImageUpdateTask implements Runnable
{
    final ImageDetailsActivity activity;
    final String path;

    ImageUpdateTask(ImageDetailsActivity imageDetailsActivity, String imagePath)
    {
        activity = imageDetailsActivity;
        path = imagePath;
    }

    public void run()
    {
        activity.reloadImage(path);
        activity.setResult(Activity.RESULT_OK);
    }
}
