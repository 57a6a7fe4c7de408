package com.tools.screenshot.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.tools.screenshot.AppTest;
import com.tools.screenshot.ui.activities.*;
import com.tools.screenshot.util.ScreenshotManager;
import com.tools.screenshot_pro.R;

import java.io.*;
import java.util.ArrayList;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.LEGACY)
@org.robolectric.annotation.Config(shadows = ImagesFragmentTest.NoSpinner.class)
public class ImagesFragmentTest extends AppTest {

    /** Robolectric cannot inflate the framework's spinner drawable: the dialog shows without it. */
    @Implements(ProgressDialog.class)
    public static class NoSpinner extends ShadowProgressDialog {
        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
        }
    }
    private final File[] files = new File[3];
    private HomeActivity home;
    private ImagesFragment grid;

    private static File image(String name, int size) throws IOException {
        final File file = new File(ScreenshotManager.getSaveDirectory(app()), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        files[0] = image("b.png", 40);
        files[1] = image("a.jpg", 90);
        files[2] = image("c.webp", 10);
        for (int i = 0; i < 3; i++) {
            files[(i + 1) % 3].setLastModified(1000000L * (i + 1));
        }
        assertTrue(new File(files[0].getParent(), "notes.txt").createNewFile());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        for (Object fragment : home.getSupportFragmentManager().getFragments()) {
            grid = fragment instanceof ScreenshotsFragment ? (ImagesFragment) fragment : grid;
        }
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
        assertEquals(2, grid.adapter.getSelectedFiles().size());
        shadowOf(home).clickMenuItem(R.id.action_share);
        final Intent share = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        shadowOf(home).clickMenuItem(R.id.action_select_all);
        assertTrue(grid.adapter.isAllSelected());
        shadowOf(home).clickMenuItem(R.id.action_select_all);
        assertFalse(grid.adapter.hasSelection());
        item(2).performClick();
        assertEquals(ImageDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sortOrdersTheGridInPlace() {
        final String[] expected = {"a.jpg", "c.webp", "c.webp", "a.jpg", "a.jpg", "b.png"};
        for (int order = 0; order < 6; order++) {
            shadowOf(home).clickMenuItem(R.id.action_sort);
            final ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(6, list.getCount());
            list.performItemClick(null, order, 0);
            grid.adapter.selectAll();
            assertEquals(expected[order], new ArrayList<>(grid.adapter.getSelectedFileList()).get(0).getName());
            grid.adapter.clearSelection();
        }
    }

    @Test
    public void refreshAndDeleteFindTheImagesAgain() throws Exception {
        image("d.png", 5);
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        await(() -> grid.adapter.getItemCount() == 4);
        item(0).performLongClick();
        final File selected = grid.adapter.getSelectedFileList().get(0);
        shadowOf(home).clickMenuItem(R.id.action_delete);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> grid.adapter.getItemCount() == 3);
        assertFalse(selected.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(selected.getPath(), MediaStoreProvider.deleted.get(0));
    }

    @Test
    public void favouritesListOnlyMarkedImages() throws Exception {
        final ImagesActivity favourites = Robolectric.buildActivity(ImagesActivity.class).setup().get();
        await(() -> favourites.findViewById(R.id.view_no_images).getVisibility() == View.VISIBLE);
        Robolectric.buildActivity(ImageDetailsActivity.class, new Intent().putExtra("EXTRA_FILE_NAME", files[1].getPath()))
                .setup().get().onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_favorite));
        grid = (ImagesFragment) Robolectric.buildActivity(ImagesActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        await(() -> grid.adapter.getItemCount() == 1);
        item(0).performClick();
        final Intent details = nextStarted();
        assertEquals(files[1].getPath(), details.getStringExtra("EXTRA_FILE_NAME"));
        assertEquals(2, details.getIntExtra("EXTRA_MODE", 0));
    }
}
