/*
 * Supplies the home screen's two tabs to a view pager: position 0 is the triggers fragment and
 * position 1 is the screenshots fragment. getItem, getPageTitle and getItemPosition must agree on
 * this mapping, and getCount fixes the size at two. Any other position or fragment type throws
 * IllegalArgumentException.
 */
package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.tools.screenshot.ui.fragments.ScreenshotsFragment;
import com.tools.screenshot.ui.fragments.TriggersFragment;
import com.tools.screenshot_pro.R;

class HomePagerAdapter extends FragmentPagerAdapter
{
    final HomeActivity activity;

    public HomePagerAdapter(HomeActivity homeActivity)
    {
        super(homeActivity.getSupportFragmentManager());
        activity = homeActivity;
    }

    /**
     * The pager asks for this position when the data set changes. Returning the fixed index for
     * each known fragment keeps the existing fragments instead of destroying them.
     */
    @Override
    public int getItemPosition(Object object)
    {
        int position;
        if (object instanceof TriggersFragment)
        {
            position = 0;
        } else
        {
            if (!(object instanceof ScreenshotsFragment))
            {
                throw new IllegalArgumentException(String.format("unsupported object=%s", object));
            }
            position = 1;
        }
        return position;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment is cached for the position, so each
     * call builds a new instance through the fragment's factory.
     */
    @Override
    public Fragment getItem(int i)
    {
        Fragment fragment;
        switch (i)
        {
            default:
                throw new IllegalArgumentException(String.format("illegal pos=%d", i));

            case 0:
                fragment = TriggersFragment.newInstance();
                break;

            case 1:
                fragment = ScreenshotsFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount()
    {
        return 2;
    }

    /**
     * Titles come from string resources through the activity, so they follow the current locale
     * and use the same 0/1 mapping as getItem.
     */
    @Override
    public CharSequence getPageTitle(int i)
    {
        String title;
        switch (i)
        {
            default:
                throw new IllegalArgumentException(String.format("illegal pos=%d", i));

            case 0:
                title = activity.getString(R.string.triggers);
                break;

            case 1:
                title = activity.getString(R.string.screenshots);
                break;
        }
        return title;
    }
}
