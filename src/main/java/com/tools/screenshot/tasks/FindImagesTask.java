package com.tools.screenshot.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.tools.screenshot.events.FilesChangedEvent;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot.util.ScreenshotManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FindImagesTask extends AsyncTask<Void, Void, List<File>> {
    public static final int MODE_FAVORITES = 2;
    final Context context;
    final View loadingView;
    final int mode;
    final String directory;

    public FindImagesTask(Activity activity, View loadingView, int mode, String directory) {
        context = activity.getApplicationContext();
        this.loadingView = loadingView;
        this.mode = mode;
        this.directory = directory;
    }

    static boolean isImage(File file) {
        return file.isFile() && file.getName().toLowerCase(Locale.US).matches(".*\\.(png|jpe?g|webp)");
    }

    public static List<File> findImages(Context context, int mode, String directory) {
        final List<File> images = new ArrayList<>();
        if (mode == MODE_FAVORITES) {
            for (String path : ImagesActivity.getFavorites(context)) {
                if (isImage(new File(path))) {
                    images.add(new File(path));
                }
            }
            return images;
        }
        final File[] files = (directory == null ? ScreenshotManager.getSaveDirectory(context) : new File(directory)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (isImage(file)) {
                    images.add(file);
                }
            }
        }
        return images;
    }

    @Override
    protected void onPreExecute() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<File> doInBackground(Void... params) {
        return findImages(context, mode, directory);
    }

    @Override
    protected void onPostExecute(List<File> files) {
        loadingView.setVisibility(View.GONE);
        EventBus.getDefault().post(new FilesChangedEvent(files));
    }
}
