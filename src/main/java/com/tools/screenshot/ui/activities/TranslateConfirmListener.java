package com.tools.screenshot.ui.activities;

import ab.androidcommons.utils.VideoLauncher;

import android.content.DialogInterface;

import com.tools.screenshot_pro.R;

class TranslateConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    TranslateConfirmListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VideoLauncher.launch(activity, "https://translate.example/screenshot", activity.getString(R.string.translate_this_app));
    }
}
