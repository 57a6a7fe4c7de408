/*
 * Hosts the directory picker fragment under a themed toolbar with an Up button. onCreate inflates
 * the layout, sets up the toolbar and adds the fragment only on a fresh start. The home item
 * navigates to the parent activity declared in the manifest.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.utils.ThemeUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tools.screenshot.ui.fragments.SelectDirectoryFragment;
import com.tools.screenshot_pro.R;

public class SelectDirectoryActivity extends BaseActivity
{
    @Override
    protected String getScreenName()
    {
        return "Save Location";
    }

    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        toolbar.setTitle(R.string.select);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar that setSupportActionBar just installed, so it
        // is not checked for null here.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_directory);

        setupToolbar();

        Fragment fragment = null;
        // On recreation the fragment manager restores the earlier fragment, so adding a new one
        // would put a duplicate on top of it.
        if (savedInstanceState == null)
            fragment = new SelectDirectoryFragment();

        if (fragment != null)
        {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean success = false;
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // When the parent is not in this task, for example when the screen was opened from
            // elsewhere, the parent stack is rebuilt in a new task. Otherwise navigation goes back
            // to the existing parent.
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
}
