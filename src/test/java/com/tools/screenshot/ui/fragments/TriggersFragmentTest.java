/*
 * Robolectric tests for the triggers tab of HomeActivity. runService asserts the next started
 * service is ScreenshotService, creates one service controller lazily and delivers a start
 * command. Every step that makes the app start or refresh the service is followed by a call to it,
 * and tearDown destroys the service if it is still running. shortcutIntent reads the tap intent of
 * the first active notification, and topWindow returns the last view added to the window manager.
 */
package com.tools.screenshot.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.prefs.*;

import android.*;
import android.app.*;
import android.content.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import com.tools.screenshot.*;
import com.tools.screenshot.service.*;
import com.tools.screenshot.ui.activities.*;
import com.tools.screenshot.ui.widgets.*;
import com.tools.screenshot.util.*;
import com.tools.screenshot_pro.R;

import java.util.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadow.api.*;
import org.robolectric.shadows.*;

public class TriggersFragmentTest extends AppTest {
    private HomeActivity home;
    /**
     * Null until the first runService call, then reused for every later command in the same test.
     */
    private ServiceController<ScreenshotService> service;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Tests that stopped the service themselves leave nothing to destroy.
        if (ScreenshotService.isRunning()) {
            service.destroy();
        }
    }

    private void runService() {
        // Consumes one queued start, so each runService call must match one start by the app.
        assertEquals(ScreenshotService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        service = service == null ? Robolectric.buildService(ScreenshotService.class).create() : service;
        service.startCommand(0, 1);
    }

    private static Intent shortcutIntent() {
        return shadowOf(notifications().getActiveNotifications()[0].getNotification().contentIntent).getSavedIntent();
    }

    private static View topWindow() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    @Test
    public void serviceToggleStartsAndStopsTheCaptureService() {
        Button toggle = (Button) home.findViewById(R.id.btn_service_toggle);
        toggle.performClick();
        runService();
        assertTrue(ServiceToggleButton.isRunning(home));
        assertEquals("Stop service", toggle.getText().toString());
        assertTrue(notifications().getActiveNotifications()[0].isOngoing());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(NotificationActionHandlerActivity.class, shortcutIntent()).setup();
        assertEquals(ScreenshotNotificationRequestActivity.class.getName(), nextStarted().getComponent().getClassName());

        toggle.performClick();
        assertEquals(ScreenshotService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(ServiceToggleButton.isRunning(home));
        assertEquals("Start service", toggle.getText().toString());
    }

    @Test
    public void overlayAsksForPermissionThenShowsAFloatingButton() {
        // With overlays disallowed, enabling the overlay asks for the overlay permission. After
        // permission is granted and the result returned, the box is checked and the next service
        // command adds a floating ImageButton.
        ShadowSettings.setCanDrawOverlays(false);
        home.findViewById(R.id.btn_service_toggle).performClick();
        runService();
        CompoundButton overlay = (CompoundButton) home.findViewById(R.id.overlay_setting);
        overlay.performClick();
        runService();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(home).receiveResult(request, 0, null);
        assertTrue(overlay.isChecked());
        runService();
        assertTrue(topWindow() instanceof ImageButton);
        // Tapping the floating button starts capture tagged with the overlay trigger; turning the
        // setting off removes it from the top window.
        topWindow().performClick();
        assertEquals("Overlay Button", nextStarted().getStringExtra("EXTRA_TRIGGER"));

        overlay.performClick();
        runService();
        assertFalse(topWindow() instanceof ImageButton);
    }

    @Test
    public void shortcutCheckboxShowsAndRemovesTheNotification() {
        // The shortcut checkbox is the first child of the overlay setting's parent; the first tap
        // removes the shortcut notification and the second posts it again with the quick-capture
        // action.
        CheckBox shortcut = (CheckBox) ((ViewGroup) home.findViewById(R.id.overlay_setting).getParent()).getChildAt(0);
        shortcut.performClick();
        assertEquals(0, notifications().getActiveNotifications().length);
        shortcut.performClick();
        assertEquals("ACTION_TAKE_SCREENSHOT_QUICKLY", shortcutIntent().getAction());
    }

    @Test
    public void creationChecksRootOnceAndShowsThePromotion() throws Exception {
        // The root check runs once on creation: its pending flag becomes false and the device is
        // recorded as not rooted.
        await(() -> !Prefs.get(app(), "PREF_TEST_FOR_ROOT", true));
        assertFalse(Prefs.get(app(), "PREF_IS_DEV_ROOTED", true));

        assertEquals(View.GONE, home.findViewById(R.id.native_ad).getVisibility());
        View card = home.findViewById(R.id.card_ab_call_voice_recorder);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The promotion card opens its store listing through a chooser, and the save-silently
        // switch stores true.
        card.performClick();
        assertTrue(((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString()
                .endsWith("id=com.appdoodle.tools.callandvoicerecorder"));

        home.findViewById(R.id.switch_save_silently).performClick();
        assertTrue(Prefs.get(app(), "PREF_SAVE_SILENTLY", false));
    }

    @Test
    public void bootStartsTheServiceOnlyWhenAutoStartIsSet() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Boot alone starts nothing; once auto-start is set, the same broadcast starts the
        // service, which then posts a notification.
        new BootReceiver().onReceive(app(), boot);
        assertNull(shadowOf(app()).getNextStartedService());
        Prefs.put(app(), "PREF_AUTO_START_ON_BOOT", true);
        new BootReceiver().onReceive(app(), boot);
        runService();
        assertNotNull(notifications().getActiveNotifications()[0]);
    }
}
