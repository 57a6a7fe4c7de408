package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.ah;
import android.support.v4.app.au;

import com.tools.screenshot.ui.fragments.ImagePreviewFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImagePagerAdapter extends au
{
    final ImageDetailsActivity activity;
    private List<File> files;

    public ImagePagerAdapter(ImageDetailsActivity imageDetailsActivity, ah fragmentManager, List list)
    {
        super(fragmentManager);
        activity = imageDetailsActivity;
        files = new ArrayList(list);
    }

    @Override
    public int a(Object obj)
    {
        return -2;
    }

    @Override
    public Fragment a(int i)
    {
        return ImagePreviewFragment.newInstance(((File)files.get(i)).getAbsolutePath());
    }

    public void setFiles(List list)
    {
        files.clear();
        files = new ArrayList(list);
        c();
    }

    @Override
    public int b()
    {
        return files.size();
    }
}
