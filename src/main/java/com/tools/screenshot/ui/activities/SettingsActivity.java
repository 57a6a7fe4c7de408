/*
 * Hosts the settings fragment under a themed toolbar with Up navigation, and passes lifecycle
 * events to an ad view when one is present. onCreate puts a new SettingsFragment into the root
 * container on every creation. The home item navigates to the declared parent and rebuilds the
 * task stack when needed.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.utils.ThemeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot_pro.R;

public class SettingsActivity extends BaseActivity
{
    /**
     * Every lifecycle use is null-checked, so the resume, pause and destroy hooks do nothing while
     * it is null.
     */
    private AdView adView;

    @Override
    protected String getScreenName()
    {
        return "Settings";
    }

    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        toolbar.setTitle(getString(R.string.settings));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Unlike SelectDirectoryActivity, this null-checks the action bar before enabling Up.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        // savedInstanceState is not checked, so each recreation replaces the restored fragment
        // with a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.root, new SettingsFragment()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean success;
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // Rebuilds the parent stack when the parent is not in this task; otherwise returns to
            // it.
            if (NavUtils.shouldUpRecreateTask(this, upIntent))
                TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
            else
                NavUtils.navigateUpTo(this, upIntent);

            success = true;
        }
        else
            success = super.onOptionsItemSelected(item);

        return success;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The ad resumes after the superclass resume, and in the hooks below it pauses or is
        // destroyed before the superclass does, so the ad matches the activity's state.
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onPause()
    {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
}
