/*
 * Robolectric tests for the settings screen, each starting from a SettingsActivity created with
 * the rooted flag set. pick clicks a row, checks the request code and picker class, and builds the
 * picker from the request intent. It then lets the test act inside the picker and delivers the
 * picker's result code and data back to settings, the path a real result takes. dialog and press
 * idle the looper first, so the latest dialog is the one the last click opened. Tests cover the
 * vibration checkbox, the theme, the save folder, the save format and the language.
 */
package com.tools.screenshot.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.prefs.Prefs;
import ab.androidcommons.ui.activities.ThemePickerActivity;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.tools.screenshot.AppTest;
import com.tools.screenshot.service.ScreenshotService;
import com.tools.screenshot.ui.activities.*;
import com.tools.screenshot.util.ScreenshotManager;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.function.Consumer;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class SettingsFragmentTest extends AppTest {
    private SettingsActivity settings;

    @Before
    public void setUp() {
        // Stored before the activity is built; when false, the save format row is hidden, as the
        // first test checks.
        Prefs.put(app(), "PREF_IS_DEV_ROOTED", true);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private <T extends Activity> T pick(int row, Class<T> type, int requestCode, Consumer<T> choose) {
        settings.findViewById(row).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The support library starts fragment requests with the fragment's index in the upper 16
        // bits, so only the low 16 bits hold the fragment's own code.
        assertEquals(requestCode, request.requestCode & 0xffff);
        assertEquals(type.getName(), nextStarted().getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, request.intent).setup().get();
        choose.accept(picker);
        // Forwards whatever the picker set, so a picker that set nothing is delivered as such.
        shadowOf(settings).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void checkboxesStoreTheirValuesAndRefreshTheService() {
        CheckBox vibrate = (CheckBox) settings.findViewById(R.id.cb_vibration);
        assertTrue(vibrate.isChecked());
        Robolectric.buildService(ScreenshotService.class).create();
        settings.findViewById(R.id.fl_vibration).performClick();
        assertFalse(Prefs.get(app(), "PREF_VIBRATE", true));
        assertNotNull(shadowOf(app()).getNextStartedService());
        Robolectric.buildService(ScreenshotService.class).destroy();
        // A rebuilt screen without the rooted flag hides the save format row.
        Prefs.put(app(), "PREF_IS_DEV_ROOTED", false);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.fl_save_format).getVisibility());
    }

    @Test
    public void themePickerRestartsIntoTheNewColour() {
        // Picker row 2 is shown as Red; accepting the restart prompt starts HomeActivity, whose
        // toolbar and tabs are both painted the expected colour.
        pick(R.id.fl_theme, ThemePickerActivity.class, SettingsFragment.REQUEST_CODE_THEME_PICKER, picker ->
                ((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 2, 0));
        assertEquals("Red", text(R.id.tv_theme));
        press(DialogInterface.BUTTON_POSITIVE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted()).setup().get();
        for (int bar : new int[]{R.id.toolbar, R.id.tab_layout})
            assertEquals(0xFFD32F2F, ((ColorDrawable) home.findViewById(bar).getBackground()).getColor());
    }

    @Test
    public void saveFolderPickerBrowsesAndStoresTheFolder() {
        File sub = new File(ScreenshotManager.getSaveDirectory(app()), "sub");
        assertTrue(sub.mkdir());
        // The three taps browse the folder list until the picker shows sub's path; selecting it
        // makes sub both the shown location and the parent of new screenshot files.
        pick(R.id.fl_save_loc, SelectDirectoryActivity.class, SettingsFragment.REQUEST_CODE_SAVE_LOCATION_PICKER, picker -> {
            ListView folders = (ListView) picker.findViewById(R.id.list);
            folders.performItemClick(null, 0, 0);
            folders.performItemClick(null, folders.getCount() - 1, 0);
            folders.performItemClick(null, 1, 0);
            assertEquals(sub.getPath(), ((TextView) picker.findViewById(R.id.tv_path)).getText().toString());
            picker.findViewById(R.id.btn_select).performClick();
        });
        assertEquals(sub.getPath(), text(R.id.tv_loc));
        assertEquals(sub, ScreenshotManager.createScreenshotFile(app()).getParentFile());
        // Up is handled, and the declared parent of settings is HomeActivity.
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        assertEquals(HomeActivity.class.getName(), NavUtils.getParentActivityIntent(settings).getComponent().getClassName());
    }

    @Test
    public void saveFormatAndLanguageDialogsStoreTheChoice() {
        // First pass: row 0 is checked, row 1 is picked and confirmed. Second pass: row 1 is now
        // checked, row 0 is picked but cancelled, so the stored format stays JPEG and new files
        // end in .jpeg.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            settings.findViewById(R.id.fl_save_format).performClick();
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? 0 : 1, dialog().getListView().getCheckedItemPosition());
            dialog().getListView().performItemClick(null, button == DialogInterface.BUTTON_POSITIVE ? 1 : 0, 0);
            press(button);
        }
        assertEquals("JPEG", text(R.id.tv_save_format));
        assertTrue(ScreenshotManager.createScreenshotFile(app()).getName().endsWith(".jpeg"));

        View language = settings.findViewById(R.id.fl_language);
        // Picking Spanish then cancelling leaves nothing changed, so confirming the unchanged
        // dialog still reads English; only a confirmed pick switches the language.
        language.performClick();
        dialog().getListView().performItemClick(null, 1, 0);
        press(DialogInterface.BUTTON_NEGATIVE);
        language.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("English", text(R.id.tv_language));
        language.performClick();
        dialog().getListView().performItemClick(null, 1, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Español", text(R.id.tv_language));
        // Accepting the restart prompt relaunches home with translated tab labels.
        press(DialogInterface.BUTTON_POSITIVE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted()).setup().get();
        assertEquals("Disparadores", ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).getText());
    }
}
