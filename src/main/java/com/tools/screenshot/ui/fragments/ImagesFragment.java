/*
 * Shows a grid of the image files found in one directory and lets the user select, share, delete,
 * sort and reload them. Loading is asynchronous: startFindImages starts a FindImagesTask, and any
 * FilesChangedEvent that arrives replaces the contents of the shared files list, which the adapter
 * reads. Deleting shows a progress dialog and runs a DeleteFilesTask; the dialog closes when a
 * DismissProgressEvent arrives. Both events reach the fragment only while it is registered on the
 * default EventBus, from onActivityCreated until onDestroy. The options menu shows selection
 * actions or sort and refresh, depending on whether anything is selected.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.utils.Analytics;
import ab.util.comparator.FileComparators;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.events.FilesChangedEvent;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.tasks.DeleteFilesTask;
import com.tools.screenshot.tasks.DismissProgressEvent;
import com.tools.screenshot.tasks.FindImagesTask;
import com.tools.screenshot.ui.adapters.ImagesAdapter;
import com.tools.screenshot.ui.dialogs.SortDialog;
import com.tools.screenshot.ui.dialogs.SortOrder;
import com.tools.screenshot.util.BitmapSaver;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImagesFragment extends Fragment {

    private static final Logger log = new Logger(ImagesFragment.class.getSimpleName());

    /**
     * Created in onActivityCreated, so it is null before then; toggleSelectAll, clearSelection,
     * the menu code and the share action check for that.
     */
    ImagesAdapter adapter;
    /**
     * This one list instance is handed to the adapter when it is created. setFiles and sortFiles
     * change it in place rather than replacing it, so the adapter always sees the current
     * contents.
     */
    private final List<File> files = new ArrayList<>();

    private RecyclerView recyclerView;
    private String directory;
    private View noImagesView;
    /**
     * Read from the arguments in onCreate and passed to FindImagesTask together with directory.
     */
    private int mode;
    private ProgressDialog deleteDialog;
    private SortDialog sortDialog;
    private View loadingView;
    private FindImagesTask findTask;

    private void setupRecyclerView() {
        // A vertical grid six columns wide; the span-size lookup decides how many of the six
        // columns each item takes.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new ImagesSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Drops any selection made against the previous contents before the whole grid is redrawn.
     */
    private void updateAdapter() {
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores mode and directory in the arguments bundle under the same keys that onCreate reads
     * back. Android keeps the arguments when it recreates the fragment, which it does not do for
     * constructor fields.
     */
    public static ImagesFragment newInstance(int mode, String directory) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_MODE", mode);
        args.putString("EXTRA_DIRECTORY", directory);
        ImagesFragment fragment = new ImagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sorts the shared list in place with the comparator for the chosen order, then rebinds every
     * row. For example, with three files and SIZE_DESC the list is put largest first and rows 0 to
     * 2 are rebound. An empty list returns before the adapter is touched.
     */
    void sortFiles(SortOrder sortingTechnique) {

        if (files.isEmpty()) return;

        Comparator<File> comparator;

        switch (sortingTechnique) {
            case NAME_ASC:
                comparator = FileComparators.NAME_ASC;
                break;
            case NAME_DESC:
                comparator = FileComparators.NAME_DESC;
                break;

            case SIZE_ASC:
                comparator = FileComparators.SIZE_ASC;
                break;
            case SIZE_DESC:
                comparator = FileComparators.SIZE_DESC;
                break;
            case LAST_MODIFIED_ASC:
                comparator = FileComparators.LAST_MODIFIED_ASC;
                break;
            case LAST_MODIFIED_DESC:
                comparator = FileComparators.LAST_MODIFIED_DESC;
                break;

            // Reached only by a SortOrder value that has no case above; its label is put in the
            // message.
            default:
                throw new IllegalArgumentException(String.format("invalid sortingTechnique=%s", sortingTechnique.label(getContext())));
        }

        Collections.sort(files, comparator);

        // Sorting does not change the item count, so a change over the range 0 to size is enough
        // and no full data-set change is needed.
        adapter.notifyItemRangeChanged(0, files.size());
    }

    /**
     * Copies into the existing list instead of assigning a new one, so the reference the adapter
     * holds stays valid; the selection is cleared as part of the refresh.
     */
    private void setFiles(List<File> files) {
        this.files.clear();
        this.files.addAll(files);
        updateAdapter();
    }

    public void toggleSelectAll() {
        if (adapter != null) {
            if (adapter.isAllSelected()) {
                adapter.clearSelection();
            } else {
                adapter.selectAll();
            }
        }
    }

    /**
     * Returns true only when a selection existed and was cleared; with no adapter or nothing
     * selected it returns false and changes nothing.
     */
    public boolean clearSelection() {
        boolean cleared = false;
        if (adapter != null && adapter.hasSelection()) {
            adapter.clearSelection();
            cleared = true;
        }
        return cleared;
    }

    /**
     * Each call creates a new task. Only the latest one is kept in findTask, so only that one is
     * cancelled in onDestroy().
     */
    public void startFindImages() {
        final Activity activity = getActivity();
        if (activity == null) {
            log.log("activity is null");
            return;
        }
        // If creating or starting the task throws anything, the error is logged and the hosting
        // activity is closed.
        try {
            findTask = new FindImagesTask(activity, loadingView, mode, directory);
            findTask.execute();
        } catch (Throwable t) {
            // The %d and %s placeholders are filled with mode and directory for the log message.
            log.logError(activity, t, false, "failed to create FindImagesTask mode=%d, dir=%s", mode, directory);
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_images, container, false);
    }

    /**
     * Call only after onActivityCreated, because adapter and deleteDialog are used here without a
     * null check. Nothing happens when no file is selected or when the delete dialog is already
     * showing, so a second tap during a deletion starts no second task. The dialog stays up until
     * a DismissProgressEvent dismisses it.
     */
    public void deleteSelected() {
        Collection<File> selected = adapter.getSelectedFiles();
        if (selected != null && !selected.isEmpty()) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                log.log("activity is null");
            } else if (!deleteDialog.isShowing()) {
                deleteDialog.show();
                new DeleteFilesTask(activity, selected)
                        .start(new DeleteFilesCallback(this));
            }
        } else {
            log.log("onDeleteSelected(): selected files are empty");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, Android does not call onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            directory = bundle.getString("EXTRA_DIRECTORY");
            mode = bundle.getInt("EXTRA_MODE");
        }
        log.log(String.format("onCreate(): going to find images in directory=%s", directory));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            log.log("onCreateOptionsMenu(): activity is null");
            return;
        }

        inflater.inflate(R.menu.main, menu);
        // With a selection, select all, delete and share are shown and sort and refresh are
        // hidden; with no selection, or before the adapter exists, it is the reverse.
        boolean show = adapter != null && adapter.hasSelection();
        MenuItem item;
        IconDrawable icon;

        item = menu.findItem(R.id.action_select_all);
        icon = new IconDrawable(activity, MaterialIcons.md_done_all).colorRes(R.color.white).actionBarSize();
        item.setIcon(icon);
        item.setVisible(show);

        item = menu.findItem(R.id.action_delete);
        icon = new IconDrawable(activity, MaterialIcons.md_delete).colorRes(R.color.white).actionBarSize();
        item.setVisible(show);
        item.setIcon(icon);

        item = menu.findItem(R.id.action_share);
        icon = new IconDrawable(activity, MaterialIcons.md_share).colorRes(R.color.white).actionBarSize();
        item.setVisible(show);
        item.setIcon(icon);

        item = menu.findItem(R.id.action_sort);
        icon = new IconDrawable(activity, MaterialIcons.md_sort).colorRes(R.color.white).actionBarSize();
        item.setVisible(!show);
        item.setIcon(icon);

        item = menu.findItem(R.id.action_refresh);
        icon = new IconDrawable(activity, MaterialIcons.md_refresh).colorRes(R.color.white).actionBarSize();
        item.setVisible(!show);
        item.setIcon(icon);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        setupRecyclerView();
        noImagesView = view.findViewById(R.id.view_no_images);
        loadingView = view.findViewById(R.id.view_loading);
        // One dialog is made for each view. deleteSelected shows it and the DismissProgressEvent
        // handler closes it.
        deleteDialog = new ProgressDialog(view.getContext());
        deleteDialog.setMessage(view.getContext().getString(R.string.deleting));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch except the last one reports the item as handled. Unknown ids go to the
        // superclass.
        boolean handled = true;
        final int id = item.getItemId();
        if (id == R.id.action_select_all) {
            toggleSelectAll();
        } else if (id == R.id.action_share) {
            if (adapter != null) {
                BitmapSaver.share(getActivity(), adapter.getSelectedFileList());
            }
            Analytics.getInstance(getContext()).trackEvent("Images", "Share", null, null);
        } else if (id == R.id.action_sort) {
            // The sort dialog is built on first use and reused after that; its listener is given
            // this fragment.
            if (sortDialog == null) {
                sortDialog = new SortDialog(getActivity(), new SortSelectedListener(this));
            }
            sortDialog.show();
        } else if (id == R.id.action_refresh) {
            startFindImages();
            Analytics.getInstance(getContext()).trackEvent("Images", "Refresh", null, null);
        } else if (id == R.id.action_delete) {
            deleteSelected();
            Analytics.getInstance(getContext()).trackEvent("Images", "Delete", null, null);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter receives the same files list object, so later in-place changes appear once
        // the adapter is notified. Needs recyclerView and noImagesView from onViewCreated, which
        // runs before this.
        adapter = new ImagesAdapter(getActivity(), files);
        adapter.setEmptyView(noImagesView);
        recyclerView.setAdapter(adapter);

        // greenrobot EventBus rejects registering the same subscriber twice, so registration
        // happens only when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        startFindImages();

    }

    /**
     * Other screens change the images, so they are found again each time the grid comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        startFindImages();
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. A failure
     * while dismissing is logged and not passed on.
     */
    public void onEventMainThread(DismissProgressEvent dismissProgressEvent) {
        try {
            deleteDialog.dismiss();
        } catch (Throwable t) {
            log.logError(getContext(), t, false, "dismissing dialog failed");
        }
    }

    /**
     * Replaces the grid contents with the files the event carries.
     */
    public void onEventMainThread(FilesChangedEvent filesChangedEvent) {
        setFiles(filesChangedEvent.files);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no more events reach the fragment while it is torn down. Then
        // only the latest search is asked to stop; false is passed as the interrupt flag.
        EventBus.getDefault().unregister(this);
        if (findTask != null) {
            findTask.cancel(false);
            findTask = null;
        }
        super.onDestroy();
    }

}
