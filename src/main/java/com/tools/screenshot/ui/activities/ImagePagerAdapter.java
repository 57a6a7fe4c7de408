/*
 * Pages through a list of image files and builds one preview fragment per file path. The adapter
 * keeps its own copy of the list, and setFiles replaces that copy as a whole.
 */
package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tools.screenshot.ui.fragments.ImagePreviewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImagePagerAdapter extends FragmentStatePagerAdapter
{
    final ImageDetailsActivity activity;
    private List<File> files;

    public ImagePagerAdapter(ImageDetailsActivity imageDetailsActivity, FragmentManager fragmentManager, List<File> list)
    {
        super(fragmentManager);
        activity = imageDetailsActivity;
        files = new ArrayList<>(list);
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
     * so a changed file list shows up even at unchanged positions.
     */
    @Override
    public int getItemPosition(Object obj)
    {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int i)
    {
        return ImagePreviewFragment.newInstance(files.get(i).getAbsolutePath());
    }

    /**
     * Copies the caller's list so later changes to it don't reach the pager, then triggers the
     * full rebuild.
     */
    public void setFiles(List<File> list)
    {
        files.clear();
        files = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return files.size();
    }
}
