package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

import com.tools.screenshot.ui.widgets.DrawingView;

class DrawSaveClickListener implements DialogInterface.OnClickListener {
    final ImageDetailsActivity activity;
    final DrawingView drawingView;

    DrawSaveClickListener(ImageDetailsActivity imageDetailsActivity, DrawingView view) {
        activity = imageDetailsActivity;
        drawingView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveEdit(drawingView.bitmap);
    }
}
