/*
 * Robolectric tests for the screenshot grid and the image details screen. setUp writes three blue
 * square images of different formats, sizes and modification times, plus a text file, into the
 * save directory. It then opens HomeActivity on its second tab and waits until the grid lists
 * exactly three items, which shows the text file is skipped. item and visible idle the looper
 * before reading views or the options menu, and choose taps a row of the latest list dialog. Tests
 * cover selection and the contextual menu, all six sort orders, refresh and delete, and editing,
 * paging and favouriting in the details screen.
 */
package com.tools.screenshot.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.tools.screenshot.AppTest;
import com.tools.screenshot.ui.activities.*;
import com.tools.screenshot.util.ScreenshotManager;
import com.tools.screenshot_pro.R;

import java.io.*;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@Config(shadows = ImagesFragmentTest.NoSpinner.class)
public class ImagesFragmentTest extends AppTest {

    /** Robolectric cannot inflate the framework's spinner drawable: the dialog shows without it. */
    @Implements(ProgressDialog.class)
    public static class NoSpinner extends ShadowProgressDialog {
        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
        }
    }
    /**
     * Set in setUp: b.png 40 px, a.jpg 90 px and c.webp 10 px per side.
     */
    private final File[] files = new File[3];
    private HomeActivity home;
    private ImagesFragment grid;

    /**
     * Always PNG-encoded whatever the extension, so files differ only in name, size and timestamp.
     */
    private static File image(String name, int size) throws IOException {
        File file = new File(ScreenshotManager.getSaveDirectory(app()), name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        files[0] = image("b.png", 40);
        files[1] = image("a.jpg", 90);
        files[2] = image("c.webp", 10);
        // files[(i+1)%3] gets 1,000,000*(i+1) ms, so a.jpg is 1,000,000, c.webp 2,000,000 and
        // b.png 3,000,000, oldest to newest.
        for (int i = 0; i < 3; i++) {
            files[(i + 1) % 3].setLastModified(1000000L * (i + 1));
        }
        // A non-image file in the same folder that the grid must not list.
        assertTrue(new File(files[0].getParent(), "notes.txt").createNewFile());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Keeps the last fragment that is a ScreenshotsFragment, typed as ImagesFragment; other
        // fragments leave grid unchanged.
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            grid = fragment instanceof ScreenshotsFragment ? (ImagesFragment) fragment : grid;
        }
        // The grid loads in the background, so the count is awaited rather than asserted.
        await(() -> grid.adapter.getItemCount() == 3);
    }

    private View item(int position) {
        idle();
        return ((RecyclerView) grid.getView().findViewById(R.id.recycler_view)).getChildAt(position);
    }

    private boolean visible(int id) {
        idle();
        return shadowOf(home).getOptionsMenu().findItem(id).isVisible();
    }

    @Test
    public void longPressSelectsAndTheMenuFollows() {
        assertTrue(visible(R.id.action_sort));
        item(0).performLongClick();
        assertTrue(visible(R.id.action_delete) && !visible(R.id.action_sort));
        item(1).performClick();
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent share = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Select all toggles: the first press selects every item and the second clears the
        // selection, so the next tap opens details instead of selecting.
        shadowOf(home).clickMenuItem(R.id.action_select_all);
        assertTrue(grid.adapter.isAllSelected());
        shadowOf(home).clickMenuItem(R.id.action_select_all);
        assertFalse(grid.adapter.hasSelection());
        item(2).performClick();
        assertEquals(ImageDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sortOrdersTheGridInPlace() {
        String[] expected = {"a.jpg", "c.webp", "c.webp", "a.jpg", "a.jpg", "b.png"};
        // Rows 0 to 5 of the sort dialog are chosen in turn; expected[order] is the name that must
        // come first in the selected list, which the test takes as display order.
        for (int order = 0; order < 6; order++) {
            shadowOf(home).clickMenuItem(R.id.action_sort);
            choose(order);
            grid.adapter.selectAll();
            assertEquals(expected[order], grid.adapter.getSelectedFileList().get(0).getName());
            grid.adapter.clearSelection();
        }
    }

    /** Robolectric's native decodeFile creates the file it is given: the deleted one would come back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void refreshAndDeleteFindTheImagesAgain() throws Exception {
        // The fourth image is written after loading, so only the refresh action makes the grid
        // find it.
        image("d.png", 5);
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        await(() -> grid.adapter.getItemCount() == 4);
        item(0).performLongClick();
        File selected = grid.adapter.getSelectedFileList().get(0);
        // Delete shows a progress dialog, which NoSpinner lets open. The dialog has closed once
        // the count is back to three, the file is gone, and its path is the first media store
        // deletion.
        shadowOf(home).clickMenuItem(R.id.action_delete);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> grid.adapter.getItemCount() == 3);
        assertFalse(selected.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(selected.getPath(), MediaStoreProvider.deleted.get(0));
    }

    /**
     * Taps row position of the latest AlertDialog's list, then idles so the resulting dialog or
     * work is in place.
     */
    private static void choose(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
        idle();
    }

    private static int pixel(File file) {
        // Samples pixel (2,2) of the file on disk to check what an edit wrote.
        return BitmapFactory.decodeFile(file.getPath()).getPixel(2, 2);
    }

    @Test
    public void detailsEditTheShownImageAndMarkItFavourite() throws Exception {
        item(0).performClick();
        Intent open = nextStarted();
        // Built before anything is favourited, so the favourites screen shows its empty view.
        ActivityController<ImagesActivity> favourites = Robolectric.buildActivity(ImagesActivity.class).setup();
        idle();
        assertEquals(View.VISIBLE, favourites.get().findViewById(R.id.view_no_images).getVisibility());
        ImageDetailsActivity details = Robolectric.buildActivity(ImageDetailsActivity.class, open).setup().get();
        idle();
        File file = new File(details.getIntent().getStringExtra("EXTRA_FILE_NAME"));
        assertEquals(View.GONE, details.findViewById(R.id.native_ad).getVisibility());
        View edit = details.findViewById(R.id.btn_edit);
        // Edit option 0 followed by option 2 repaints the file so pixel (2,2) reads yellow, and
        // details sets RESULT_OK.
        edit.performClick();
        choose(0);
        choose(2);
        assertEquals(Color.YELLOW, pixel(file));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        edit.performClick();
        // Option 1 opens a drawing dialog whose custom view is the canvas. A drag from corner to
        // corner crosses (2,2), so after saving the pixel's green falls below 16 instead of
        // yellow's 255.
        choose(1);
        AlertDialog drawing = (AlertDialog) ShadowDialog.getLatestDialog();
        View surface = ((ViewGroup) drawing.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, surface.getWidth(), surface.getHeight(), 0));
        drawing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(Color.green(pixel(file)) < 16);

        // The pager holds the same three files; on the next page, option 2 at the first dialog
        // sends ACTION_EDIT for that page's file through a chooser.
        ViewPager pager = (ViewPager) details.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem((pager.getCurrentItem() + 1) % 3);
        edit.performClick();
        choose(2);
        Intent other = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, other.getAction());
        assertNotEquals(file.getPath(), other.getData().getPath());

        // Favouriting the shown image and then pausing and resuming the favourites screen reloads
        // it with one item, which opens details with EXTRA_MODE 2.
        shadowOf(details).clickMenuItem(R.id.action_favorite);
        grid = (ImagesFragment) favourites.pause().resume().get().getSupportFragmentManager().getFragments().get(0);
        await(() -> grid.adapter.getItemCount() == 1);
        item(0).performClick();
        assertEquals(2, nextStarted().getIntExtra("EXTRA_MODE", 0));
    }
}
