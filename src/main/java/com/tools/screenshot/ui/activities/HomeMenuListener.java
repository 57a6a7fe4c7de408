package com.tools.screenshot.ui.activities;

import android.support.design.widget.av;
import android.view.MenuItem;

class HomeMenuListener implements av {
    final HomeActivity activity;

    HomeMenuListener(HomeActivity homeActivity)
    {
        activity = homeActivity;
    }

    @Override
    public boolean a(MenuItem item) {
        return activity.handleNavigationItem(item);
    }
}
