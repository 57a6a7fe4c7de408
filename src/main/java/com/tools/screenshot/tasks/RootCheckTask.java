package com.tools.screenshot.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import java.io.File;

public class RootCheckTask extends AsyncTask<Void, Void, Boolean> {
    static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};
    public RootCheckTask(Activity activity) {
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean rooted) {
        EventBus.getDefault().post(new RootCheckEvent(rooted));
    }
}
