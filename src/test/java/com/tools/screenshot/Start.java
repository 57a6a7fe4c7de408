/*
 * Launches an activity under Robolectric, renders its window to target/screen.png and prints every
 * visible non-empty text in it.
 */
package com.tools.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Starts the launcher activity, or -Dactivity=class; writes target/screen.png, prints the texts. */
public class Start extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("activity");
        // Without -Dactivity the manifest's launcher intent is used; with it, the named class is
        // resolved in this package's context.
        Intent intent = name == null ? app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())
                : new Intent().setClassName(app(), name);
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume and makes the window visible, so the decor view is
        // laid out before its size is read.
        View root = Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
        idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(root);
    }

    static void print(View view) {
        // Buttons and other TextView subclasses count too. Hidden or empty views are not printed,
        // but their children are still visited depth-first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
