package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.utils.ThemeUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.bk;
import android.support.v4.app.dx;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot_pro.R;

public class SettingsActivity extends BaseActivity
{
    private AdView adView;

    @Override
    protected String getScreenName()
    {
        return "Settings";
    }

    private void setupToolbar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor((Context) this));
        toolbar.setTitle(getString(R.string.settings));
        a(toolbar);
        android.support.v7.a.a actionBar = o();
        if (actionBar != null)
            actionBar.a(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbar();
        n().a().b(R.id.root, new SettingsFragment()).a();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean success;
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            Intent upIntent = bk.a(this);
            if (bk.a(this, upIntent))
                dx.a((Context) this).b(upIntent).a();
            else
                bk.b(this, upIntent);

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
