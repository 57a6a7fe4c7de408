/*
 * Shared base for the app's Robolectric tests. Before each test it installs a MediaStore provider
 * that records deletions and makes AsyncTasks run inline. It also offers helpers to advance the
 * main looper, poll for a condition and read notifications and started activities.
 */
package com.tools.screenshot;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /** The device's MediaStore: records the rows deleted, by path. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so tests can read it after the app deletes; onCreate clears it, so each newly
         * set-up provider starts empty.
         */
        public static final List<String> deleted = new CopyOnWriteArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Records only the first selection argument and reports one row deleted; it expects at
            // least one argument.
            deleted.add(selectionArgs[0]);
            return 1;
        }

        @Override
        public boolean onCreate() {
            deleted.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // AsyncTask work then runs synchronously on the calling thread, so results are visible
        // without waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // Advances the paused main looper's clock 100 ms, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, sleeping 20 ms and idling each round. It returns silently if
        // the condition never holds, so callers must check it themselves.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    protected static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    protected static Intent nextStarted() {
        // Idles first so that startActivity calls posted to the main looper take effect. The
        // returned intent is consumed, and null means none was started.
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }
}
