package com.tools.screenshot.tasks;

import ab.androidcommons.utils.media.MediaEntryRemover;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tools.screenshot.logging.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class DeleteFilesTask implements Runnable {
    private static final Logger log = new Logger(DeleteFilesTask.class.getSimpleName());
    final Activity activity;
    final Collection<File> files;
    private Runnable callback;

    public DeleteFilesTask(Activity activity, Collection<File> files) {
        this.activity = activity;
        this.files = new ArrayList<>(files);
    }

    public void start(Runnable callback) {
        this.callback = callback;
        new Thread(this).start();
    }

    @Override
    public void run() {
        final MediaEntryRemover remover = new MediaEntryRemover(activity);
        for (File file : files) {
            if (!file.delete()) {
                log.warn("failed to delete " + file);
            }
            remover.remove(file.getAbsolutePath());
        }
        EventBus.getDefault().post(new DismissProgressEvent());
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
