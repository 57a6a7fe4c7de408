/*
 * Click listener that opens the app page of a fixed package name through MarketUtils, with the
 * install string as title, and records the click as a Promotion analytics event.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.utils.Analytics;
import ab.androidcommons.utils.MarketUtils;

import android.view.View;

import com.tools.screenshot_pro.R;

class InstallClickListener implements View.OnClickListener {

    final TriggersFragment fragment;

    InstallClickListener(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MarketUtils.openAppPage(fragment.getContext(), "com.appdoodle.tools.callandvoicerecorder", fragment.getString(R.string.install));
        Analytics.getInstance(fragment.getContext()).trackEvent("Promotion", "Clicked", "AB Voice Recorder", null);
    }
}
