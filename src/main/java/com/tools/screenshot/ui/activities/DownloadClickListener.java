/*
 * Handles clicks on the download button of the moved-app screen: each click opens the store
 * listing for a fixed package name and passes the localized download label along.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.utils.IntentUtils;

import android.view.View;

import com.tools.screenshot_pro.R;

class DownloadClickListener implements View.OnClickListener
{
    final WeHaveMovedActivity activity;

    DownloadClickListener(WeHaveMovedActivity weHaveMovedActivity)
    {
        activity = weHaveMovedActivity;
    }

    public void onClick(View view)
    {
        IntentUtils.openPlayStore(activity, "com.example.tools.capturescreenplus", activity.getString(R.string.download));
    }
}
