package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class FilterClickListener implements DialogInterface.OnClickListener {
    final ImageDetailsActivity activity;

    FilterClickListener(ImageDetailsActivity imageDetailsActivity) {
        activity = imageDetailsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyFilter(which);
    }
}
