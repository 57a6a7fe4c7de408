/*
 * Handles clicks in the edit-options dialog. The chosen list index selects an action on the image
 * details activity, and an analytics event then records which option was picked.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.utils.Analytics;

import android.content.DialogInterface;

class EditOptionDialogListener implements DialogInterface.OnClickListener
{
    final ImageDetailsActivity activity;

    EditOptionDialogListener(ImageDetailsActivity imageDetailsActivity)
    {
        activity = imageDetailsActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Index 0 applies filters, 1 draws on the image and 2 opens other apps. Any other index
        // hits the default branch, so no action runs and no event is logged.
        switch (which)
        {
            default:
                break;

            case 0:
                activity.applyFilters();
                // The event value repeats the option index, so 0, 1 and 2 line up with the label
                // strings.
                Analytics.getInstance(activity).trackEvent(
                        "Image", 
                        "Edit Option Selected", 
                        "Apply Filters", 
                        0L
                );
                return;

            case 1:
                activity.drawOnImage();
                Analytics.getInstance(activity).trackEvent(
                        "Image", 
                        "Edit Option Selected", 
                        "Draw on Image", 
                        1L
                );

                return;

            case 2:
                activity.openInOtherApps();
                Analytics.getInstance(activity).trackEvent(
                        "Image", 
                        "Edit Option Selected", 
                        "Other Apps", 
                        2L
                );
                return;
        }
    }
}
