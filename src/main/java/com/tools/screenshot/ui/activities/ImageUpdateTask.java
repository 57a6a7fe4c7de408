package com.tools.screenshot.ui.activities;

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
        activity.setResult(-1);
    }
}
