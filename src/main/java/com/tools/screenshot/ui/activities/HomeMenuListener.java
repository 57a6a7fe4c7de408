/*
 * Navigation drawer listener that passes each selected item to the home activity. The activity's
 * boolean result tells the drawer whether to show the item as selected.
 */
package com.tools.screenshot.ui.activities;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

class HomeMenuListener implements NavigationView.OnNavigationItemSelectedListener {
    final HomeActivity activity;

    HomeMenuListener(HomeActivity homeActivity)
    {
        activity = homeActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return activity.handleNavigationItem(item);
    }
}
