package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.utils.ThemeUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import com.tools.screenshot.tasks.FindImagesTask;
import com.tools.screenshot.ui.fragments.ImagesFragment;
import com.tools.screenshot_pro.R;

import java.util.HashSet;
import java.util.Set;

public class ImagesActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ImagesActivity.class));
    }

    public static Set<String> getFavorites(Context context) {
        return new HashSet<>(PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet("PREF_FAVORITES", new HashSet<String>()));
    }

    static void setFavorite(Context context, String path, boolean favorite) {
        final Set<String> favorites = getFavorites(context);
        if (favorite) {
            favorites.add(path);
        } else {
            favorites.remove(path);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("PREF_FAVORITES", favorites).apply();
    }

    @Override
    protected String getScreenName() {
        return "Favorites";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_directory);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        toolbar.setTitle(R.string.favorites);
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_fragment, ImagesFragment.newInstance(FindImagesTask.MODE_FAVORITES, null))
                    .commit();
        }
    }
}
