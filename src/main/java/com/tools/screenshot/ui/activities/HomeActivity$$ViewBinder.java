/*
 * Looks up the four views of the home layout by id in the given source and assigns them to the
 * matching fields of a HomeActivity, then clears those fields on unbind. The quoted field text
 * only names the field in the error raised when a required view is missing.
 */
package com.tools.screenshot.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.screenshot_pro.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
	@Override
	public void bind(Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
		target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
		view = finder.findRequiredView(source, R.id.nav_view, "field 'mNavigationView'");
		target.mNavigationView = finder.castView(view, R.id.nav_view, "field 'mNavigationView'");
		view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
		target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
		view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
		target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
	}

	@Override
	public void unbind(T target) {
		// Drops every view reference so the activity stops holding the views after unbinding.
		target.mDrawerLayout = null;
		target.mNavigationView = null;
		target.mTabLayout = null;
		target.mViewPager = null;
	}
}
