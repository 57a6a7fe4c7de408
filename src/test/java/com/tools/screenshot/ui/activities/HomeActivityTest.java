/*
 * Robolectric tests for the home screen. setUp builds a fresh HomeActivity and keeps its
 * navigation drawer. select fires a drawer item by id and returns the intent it started, and
 * target unwraps a chooser to its inner data URI. The tests cover the launcher entry and layout,
 * drawer links and dialogs, the settings round trip, back handling and the moved-app screen. They
 * also check that permission and activity results are reposted on the default EventBus, which this
 * test object listens to through onEvent only while registered.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.ui.events.*;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.support.design.widget.*;
import android.support.v4.widget.*;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.*;

import com.google.android.gms.ads.*;
import com.tools.screenshot.*;
import com.tools.screenshot.ui.fragments.*;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.*;

import java.util.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

public class HomeActivityTest extends AppTest {
    /**
     * Events received while registered, kept in delivery order.
     */
    private final List<Object> events = new ArrayList<>();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private NavigationView nav;

    /**
     * EventBus subscriber taking every event type; it only fires between register and unregister
     * in resultsPostTheirEvents.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume so its views and drawer exist.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        nav = (NavigationView) home.findViewById(R.id.nav_view);
        idle();
    }

    private Intent select(int id) {
        // performIdentifierAction runs the item's handler as a tap would; idling lets posted work
        // finish before the started intent is read.
        nav.getMenu().performIdentifierAction(id, 0);
        idle();
        return nextStarted();
    }

    /**
     * External links go through a chooser whose EXTRA_INTENT holds the real view intent; its data
     * string is the link.
     */
    private static String target(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    @Test
    public void launcherOpensTheHomeScreen() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Screenshot", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tab_layout);
        assertEquals("Triggers", tabs.getTabAt(0).getText());
        assertEquals("Screenshots", tabs.getTabAt(1).getText());
        assertTrue(((ViewGroup) home.findViewById(R.id.ad_parent)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void drawerItemsOpenTheirPagesAndDialogs() {
        assertEquals("https://video.example/watch?v=tutorial", target(select(R.id.action_tutorial)));
        assertEquals("mailto:", select(R.id.action_feedback).getDataString());
        assertTrue(target(select(R.id.action_facebook)).startsWith("https://www.facebook.com/"));
        assertTrue(target(select(R.id.action_twitter)).startsWith("https://twitter.com/"));
        assertTrue(target(select(R.id.action_google_plus)).startsWith("https://plus.google.com/"));
        assertEquals(ImagesActivity.class.getName(), select(R.id.action_favorite).getComponent().getClassName());
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", select(R.id.action_invite).getAction());

        // Licences shows an AlertDialog and rate shows a dialog, while translate's positive button
        // opens its page through a chooser.
        select(R.id.action_licenses);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        select(R.id.action_rate);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        select(R.id.action_translate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://translate.example/screenshot", target(nextStarted()));

        // Remove ads starts billing with request code 2; in the test environment the billing
        // activity finishes at once with RESULT_CANCELED.
        select(R.id.action_remove_ads);
        ShadowActivity.IntentForResult billing = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2, billing.requestCode);
        BillingActivity purchase = Robolectric.buildActivity(BillingActivity.class, billing.intent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
        assertTrue(purchase.isFinishing());
    }

    /**
     * Settings is started for result with code 1, and RESULT_OK makes the controller hold a new
     * activity instance, compared by identity.
     */
    @Test
    public void settingsResultRecreatesTheHomeScreen() {
        shadowOf(home).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(1, settings.requestCode);
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(controller.get() != home);
    }

    @Test
    public void backOpensTheDrawerThenLeaves() {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The first back press opens the drawer; fifty rounds of computeScroll plus idle settle
        // its slide animation before the open check.
        home.onBackPressed();
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            idle();
        }
        assertTrue(drawer.isDrawerOpen(nav));
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // With the drawer open and the exit hint shown, a second back press finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void resultsPostTheirEvents() {
        EventBus.getDefault().register(this);
        // These three calls produce exactly two events: the grant for code 7 first, then a
        // RefreshEvent.
        home.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        home.onRequestPermissionsResult(8, new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
        home.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        EventBus.getDefault().unregister(this);
        assertEquals(2, events.size());
        assertEquals(7, ((PermissionGrantedEvent) events.get(0)).requestCode);
        assertTrue(events.get(1) instanceof RefreshEvent);
    }

    /**
     * The moved-app screen names the new app, and its download button opens the store listing
     * through a chooser.
     */
    @Test
    public void weHaveMovedLinksToTheNewApp() {
        WeHaveMovedActivity moved = Robolectric.buildActivity(WeHaveMovedActivity.class).setup().get();
        assertEquals("Screenshot Lollipop+", ((TextView) moved.findViewById(R.id.tv_new_app_name)).getText());
        moved.findViewById(R.id.btn_download).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tools.capturescreenplus", target(nextStarted()));
    }
}
