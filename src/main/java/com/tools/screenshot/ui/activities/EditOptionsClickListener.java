/*
 * Handles a click on the edit button by asking the image details activity to show its edit
 * options. It then logs an Image/View analytics event with no value.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.utils.Analytics;

import android.view.View;

class EditOptionsClickListener implements View.OnClickListener
{
    final ImageDetailsActivity activity;

    EditOptionsClickListener(ImageDetailsActivity imageDetailsActivity)
    {
        activity = imageDetailsActivity;
    }

    public void onClick(View view)
    {
        activity.showEditOptions();
        Analytics.getInstance(activity).trackEvent(
                "Image",
                "View", 
                "Edit Options", 
                null
        );
    }
}
