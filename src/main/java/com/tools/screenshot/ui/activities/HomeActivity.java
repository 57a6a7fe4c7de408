/*
 * Builds the app's main screen: a toolbar with a drawer toggle, tabs backed by a view pager, a
 * navigation drawer with icon menu items, and a banner ad. onCreate wires these in a fixed order
 * because each setup step reads the view fields that ButterKnife.bind fills. Drawer clicks reach
 * handleNavigationItem, which opens screens, dialogs or share intents and logs one analytics event
 * for each. Results come back through onActivityResult, and the lifecycle methods pause, resume
 * and destroy the ad and refresh the locale and the +1 button.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.ads.BannerAdBuilder;
import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.ui.dialogs.RatingDialog;
import ab.androidcommons.ui.events.PermissionGrantedEvent;
import ab.androidcommons.utils.Analytics;
import ab.androidcommons.utils.Colors;
import ab.androidcommons.utils.Fonts;
import ab.androidcommons.utils.Intents;
import ab.androidcommons.utils.Licenses;
import ab.androidcommons.utils.PlayStore;
import ab.androidcommons.utils.Toasts;
import ab.androidcommons.utils.VideoLauncher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.plus.PlusOneButton;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.fragments.RefreshEvent;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;
import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.licenses.MITLicense;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import java.util.Arrays;

public class HomeActivity extends BaseActivity {
	/**
	 * Shared logger, also handed to both rating dialogs.
	 */
	private static final Logger LOG = new Logger(HomeActivity.class.getSimpleName());

	/**
	 * Set only when Play services report SUCCESS in setupDrawerHeader and null otherwise, which
	 * onResume checks before initializing it.
	 */
	private PlusOneButton plusOneButton;

	/**
	 * Filled by ButterKnife.bind in onCreate; every setup method dereferences these, so binding
	 * must come first.
	 */
	@Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
	@Bind(R.id.nav_view) NavigationView mNavigationView;
	@Bind(R.id.tab_layout) TabLayout mTabLayout;
	@Bind(R.id.view_pager) ViewPager mViewPager;

	/**
	 * Created in setupToolbar; onPostCreate and onConfigurationChanged forward to it, so both rely
	 * on onCreate having run.
	 */
	private ActionBarDrawerToggle drawerToggle;

	/**
	 * Kept so the lifecycle methods pause, resume and destroy the same banner; each call to
	 * loadBannerAd replaces it.
	 */
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The locale read from settings is applied before the layout is inflated below.
		setLocale(SettingsFragment.getLocale(this));
		setContentView(R.layout.activity_home);
		// Needs setContentView first, because the banner's parent is looked up by id in the
		// inflated layout; no listener is passed here.
		loadBannerAd(null);
		// Must run before the setup calls that follow, which all use the bound fields; without it
		// they would throw a NullPointerException.
		ButterKnife.bind(this);
		// Uses showIfNeeded, leaving the decision to the dialog; the drawer's rate item calls show
		// instead.
		RatingDialog.create(this, MaterialIcons.md_camera)
				.setLogger(LOG)
				.showIfNeeded();
		// Creates drawerToggle, which onPostCreate later syncs.
		setupToolbar();
		setupViewPager();
		setupNavigationMenu();
	}

	private void setupNavigationMenu() {
		mNavigationView.setNavigationItemSelectedListener(new HomeMenuListener(this));
		final Menu menu = mNavigationView.getMenu();
		menu.findItem(R.id.action_tutorial).setIcon(new IconDrawable(this, MaterialIcons.md_ondemand_video)
				.colorRes(R.color.black));
		final MenuItem removeAds = menu.findItem(R.id.action_remove_ads);
		removeAds.setIcon(new IconDrawable(this, MaterialIcons.md_attach_money)
				.colorRes(R.color.primary_text));
		// The remove-ads entry gets an icon but is hidden from the drawer.
		removeAds.setVisible(false);
		menu.findItem(R.id.action_translate).setIcon(new IconDrawable(this, MaterialIcons.md_translate)
				.colorRes(R.color.black));
		menu.findItem(R.id.action_feedback).setIcon(new IconDrawable(this, MaterialIcons.md_feedback)
				.colorRes(R.color.black));
		menu.findItem(R.id.action_rate).setIcon(new IconDrawable(this, MaterialIcons.md_rate_review)
				.colorRes(R.color.black));
		menu.findItem(R.id.action_invite).setIcon(new IconDrawable(this, MaterialIcons.md_insert_invitation)
				.colorRes(R.color.black));
		menu.findItem(R.id.action_facebook).setIcon(new IconDrawable(this, FontAwesomeIcons.fa_facebook)
				.colorRes(R.color.black));
		menu.findItem(R.id.action_twitter).setIcon(new IconDrawable(this, FontAwesomeIcons.fa_twitter)
				.colorRes(R.color.black));
		menu.findItem(R.id.action_google_plus).setIcon(new IconDrawable(this, FontAwesomeIcons.fa_google_plus)
				.colorRes(R.color.black));
		menu.findItem(R.id.action_licenses).setIcon(new IconDrawable(this, FontAwesomeIcons.fa_legal)
				.colorRes(R.color.black));
		menu.findItem(R.id.action_favorite).setIcon(new IconDrawable(this, MaterialIcons.md_favorite)
				.colorRes(R.color.black));
		setupDrawerHeader();
	}

	private void setupDrawerHeader() {
		// Only an exact SUCCESS counts; any other status picks the header layout without the +1
		// button.
		final boolean devicePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
		final View navigationDrawerHeader = LayoutInflater.from(this)
				.inflate(devicePlayServicesAvailable
						? R.layout.activity_home_drawer_header
						: R.layout.activity_home_drawer_header_wo_plus_button,
						null);
		// Only the header layout with the button contains plus_one_button, so the lookup is
		// skipped for the other one.
		if (devicePlayServicesAvailable) {
			plusOneButton = (PlusOneButton) navigationDrawerHeader.findViewById(R.id.plus_one_button);
		}
		final TextView appName = (TextView) navigationDrawerHeader.findViewById(R.id.app_name);
		appName.setTypeface(Fonts.getAppNameTypeface(this));
		mNavigationView.addHeaderView(navigationDrawerHeader);
	}

	private void setupToolbar() {
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_name);
		toolbar.setBackgroundColor(Colors.getPrimary(this));
		setSupportActionBar(toolbar);
		// The toggle ties the toolbar's home icon to the drawer; the two strings describe the open
		// and closed states for accessibility.
		drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		// Registering the toggle as the drawer listener lets it follow the drawer as it opens and
		// closes.
		mDrawerLayout.setDrawerListener(drawerToggle);
		final ActionBar ab = getSupportActionBar();
		// getSupportActionBar can return null, hence the check.
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeButtonEnabled(true);
		}
	}

	private void setupViewPager() {
		final HomePagerAdapter adapter = new HomePagerAdapter(this);
		mViewPager.setAdapter(adapter);
		// Runs after setAdapter so the tabs are built from the adapter's pages.
		mTabLayout.setupWithViewPager(mViewPager);
		int tabStripColor = ContextCompat.getColor(this, R.color.white);
		// Math.round(127.5f) is 128, so unselected tab text is white at 128 of 255 alpha, about
		// half opacity, while the selected tab text and indicator use opaque white.
		int tabTextColor = ColorUtils.setAlphaComponent(tabStripColor, Math.round(127.5f));
		mTabLayout.setSelectedTabIndicatorColor(tabStripColor);
		mTabLayout.setTabTextColors(tabTextColor, tabStripColor);
		mTabLayout.setBackgroundColor(Colors.getPrimary(this));
	}

	private Notices createLicenseNotices() {
		final Notices notices = new Notices();
		notices.addNotice(new Notice("Simple Crop View",
				"https://github.example/alexsample/SimpleCropView",
				"Copyright (c) 2015 Alex Sample",
				new MITLicense()));
		notices.addNotice(new Notice("GPUImage for Android",
				"https://github.com/CyberAgent/android-gpuimage",
				"Copyright 2012 CyberAgent, Inc.",
				new ApacheSoftwareLicense20()));
		notices.addNotice(new Notice("Photo View",
				"https://github.example/samexample/PhotoView",
				"Copyright 2011, 2012 Sam Example",
				new ApacheSoftwareLicense20()));
		notices.addNotice(new Notice("Canvas View",
				"https://github.example/robinplaceholder/CanvasView",
				"Copyright (c) 2014 Robin Placeholder (rplaceholder)",
				new MITLicense()));
		return notices;
	}

	private void showLicenses() {
		Licenses.show(this, createLicenseNotices());
	}

	/**
	 * Public so callers can reload the banner with their own listener; each call builds a new
	 * AdView under ad_parent and stores it in adView.
	 */
	public void loadBannerAd(AdListener adListener) {
		adView = new BannerAdBuilder(this)
				.setAdUnitId(getString(R.string.banner_ad_home))
				.setAutoLoad(true)
				.setParent(findViewById(R.id.ad_parent))
				.setListener(adListener)
				.build();
	}

	@Override
	protected String getScreenName() {
		return "Home";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LOG.debug(String.format("reqCode=%d, resultCode=%d, data=%s", requestCode, resultCode, data));
		// Codes 1 and 2 recreate the activity only when the result is RESULT_OK, and 1000 posts a
		// RefreshEvent on the default bus; any other code, including 3 from app invites, is
		// ignored.
		switch (requestCode) {
			case 1:
			case 2:
				if (resultCode == RESULT_OK) {
					recreate();
				}
				break;
			case 1000:
				EventBus.getDefault().post(new RefreshEvent());
				break;

			default:
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press opens the drawer and shows a hint instead of leaving; a back press
		// while the drawer is open goes to the default handling.
		if (!mDrawerLayout.isDrawerOpen(mNavigationView)) {
			mDrawerLayout.openDrawer(mNavigationView);
			Toasts.show(this, getString(R.string.press_back_again_to_exit));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the drawer toggle in step with the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Guarded in case no banner view was built.
		if (adView != null) {
			adView.destroy();
		}
		// Releases the navigation view reference before the base teardown.
		mNavigationView = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
			case R.id.action_settings: {
				// Request code 1 is matched in onActivityResult, which recreates this activity
				// when settings return RESULT_OK.
				startActivityForResult(new Intent(this, SettingsActivity.class), 1);
				Analytics.getInstance(this).trackEvent("Settings", "View", "Settings", null);
				break;
			}

			default:
				// Unrecognised items go to the base class, whose answer becomes the result.
				handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home_activity, menu);
		final MenuItem settingsItem = menu.findItem(R.id.action_settings);
		// The icon is set in code, white and sized for the action bar.
		settingsItem.setIcon(new IconDrawable(this, MaterialIcons.md_settings)
				.colorRes(R.color.white).actionBarSize());
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Handles drawer item clicks: returns true when the id matches one of the items below and
	 * false for any other id, so the caller can treat it as unhandled. Each matched branch also
	 * records one analytics event.
	 */
	boolean handleNavigationItem(MenuItem menuItem) {
		boolean handled = true;
		int itemId = menuItem.getItemId();
		if (itemId == R.id.action_feedback) {
			Intents.sendFeedback(this);
			Analytics.getInstance(this).trackEvent("Feedback", "View", "Feedback", null);
		} else if (itemId == R.id.action_favorite) {
			ImagesActivity.start(this);
			Analytics.getInstance(this).trackEvent("Home", "Clicked", "Favorite", null);
		} else if (itemId == R.id.action_remove_ads) {
			// The last argument, 2, is the same value onActivityResult treats as a request code to
			// recreate on RESULT_OK.
			BillingActivity.start(this, true, 2);
			Analytics.getInstance(this).trackEvent("Billing", "Start", null, null);
		} else if (itemId == R.id.action_rate) {
			// Calls show here, where onCreate uses showIfNeeded.
			RatingDialog.create(this, MaterialIcons.md_camera)
					.setLogger(LOG)
					.show();
			Analytics.getInstance(this).trackEvent("Promotion", "View", "Rating Dialog", null);
		} else if (itemId == R.id.action_facebook) {
			Intents.openFacebookPage(this);
			Analytics.getInstance(this).trackEvent("Promotion", "Launch", "Facebook", null);
		} else if (itemId == R.id.action_twitter) {
			Intents.openTwitterPage(this);
			Analytics.getInstance(this).trackEvent("Promotion", "Launch", "Twitter", null);
		} else if (itemId == R.id.action_invite) {
			final Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invite_friends))
					.setMessage(getString(R.string.you_have_to_try))
					.setCallToActionText(getString(R.string.install))
					.build();
			// If no app handles the invite intent, this falls back to a plain share of the store
			// listing link; the analytics event below is recorded either way.
			try {
				startActivityForResult(intent, 3);
			} catch (ActivityNotFoundException e) {
				LOG.error("App invite activity not found");
				Intents.share(this, getString(R.string.best_screenshot_app),
						"https://play.google.com/store/apps/details?id=" + getPackageName());
			}
			Analytics.getInstance(this).trackEvent("Promotion", "Launch", "App Invites", null);
		} else if (itemId == R.id.action_tutorial) {
			VideoLauncher.launch(this, "https://video.example/watch?v=tutorial", getString(R.string.watch_video_tutorial));
			Analytics.getInstance(this).trackEvent("Tutorial", "Launch", "App Video Tutorial", null);
		} else if (itemId == R.id.action_google_plus) {
			Intents.openGooglePlusPage(this);
			Analytics.getInstance(this).trackEvent("Promotion", "Launch", "Google+", null);
		} else if (itemId == R.id.action_translate) {
			// Both answers go to listeners that hold this activity; the dialog itself only asks.
			new AlertDialog.Builder(this)
					.setIcon(new IconDrawable(this, MaterialIcons.md_translate))
					.setTitle(getString(R.string.translate_this_app))
					.setMessage(getString(R.string.do_you_want_to_translate))
					.setPositiveButton(getString(android.R.string.yes), new TranslateConfirmListener(this))
					.setNegativeButton(getString(android.R.string.no), new TranslateCancelListener(this))
					.create()
					.show();
			Analytics.getInstance(this).trackEvent("Translation", "View", "Translation Dialog", null);
		} else if (itemId == R.id.action_licenses) {
			showLicenses();
			Analytics.getInstance(this).trackEvent("Licensing", "View", "License Dialog", null);
		} else {
			handled = false;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// The ad is paused before the base onPause and resumed again in onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Empty arrays are logged as the text null.
		LOG.debug(String.format("HomeActivity.onRequestPermissionsResult(): reqCode=%d, permissions=%s, grantResults=%s",
				requestCode,
				permissions.length == 0 ? "null" : Arrays.asList(permissions),
				grantResults.length == 0 ? "null" : Arrays.asList(grantResults)));
		// Only the first result is checked: when it is granted, a PermissionGrantedEvent with the
		// first permission and the request code goes to the default bus, and an empty result posts
		// nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			EventBus.getDefault().post(new PermissionGrantedEvent(permissions[0], requestCode));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The locale is re-applied on every resume, not only at creation.
		setLocale(SettingsFragment.getLocale(this));
		// Refresh the state of the +1 button each time the activity receives focus.
		if (plusOneButton != null) {
			plusOneButton.initialize(PlayStore.getAppUrl(this), null);
			LOG.debug("initialized plus one button");
		}
		// Resumes the banner that onPause paused.
		if (adView != null) {
			adView.resume();
		}
	}
}
