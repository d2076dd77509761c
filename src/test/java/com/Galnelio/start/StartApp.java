/*
 * Drives the app screen by screen under Robolectric: start sets up an AppHost and a tap list and
 * hands the launcher intent to follow, which builds each activity, runs it, feeds it taps while it
 * starts nothing, and moves on to whatever it starts. show prints a screen's texts and draws its
 * window, or the dialog over it, into a PNG. The host is stopped in a finally block, so a failure
 * on any screen still prints the tracking count and releases the host.
 */
package com.Galnelio.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as a phone would (README: the start command): the stand-in server, the app's
 * launcher activity, and then each activity the app starts; prints what each screen shows and
 * writes a PNG of it to target/start/. A screen waiting for the user gets the next tap from
 * -Dstart.taps (texts, comma-separated; by default the privacy notice is accepted and the renter
 * mode chosen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // The list is copied into an ArrayList because follow removes taps from its front, and the
        // fixed-size list from Arrays.asList would throw on remove.
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("start.taps", "同意并继续,我是租客").split(",")));
        File pngDir = new File("target/start");
        pngDir.mkdirs();
        System.out.println("stand-in server: " + host.server.baseUrl());
        Intent intent = host.launcherIntent();
        // Any Throwable is printed instead of failing the test, so the run always ends with the
        // tracking count and host.stop.
        try {
            follow(host, intent, taps, pngDir);
        } catch (Throwable e) {
            System.out.println("== the app stopped: " + e);
        } finally {
            System.out.println("tracking records the stand-in received: " + host.server.ubt.records.size());
            host.stop();
        }
    }

    private static void follow(AppHost host, Intent intent, List<String> taps, File pngDir) throws Exception {
        // The loop ends when a screen starts nothing or after ten screens, which bounds a chain of
        // activities that keep starting one another.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            Activity activity;
            try {
                // If the next activity cannot be built, the loop prints why and stops, keeping
                // what the earlier screens printed.
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            } catch (Throwable e) {
                System.out.println("== " + intent.getComponent().getShortClassName() + " cannot start here: " + e);
                break;
            }
            intent = host.run(activity, 15000);
            // Each pass uses up one tap and runs the activity again; the loop treats a null intent
            // as the screen still waiting.
            while (intent == null && !taps.isEmpty()) {
                show(host, activity, screen, pngDir);
                String tap = taps.remove(0);
                System.out.println("   [tap] " + tap + (host.tap(activity, tap) ? "" : " (not on screen)"));
                intent = host.run(activity, 15000);
            }
            // Both branches show the final state of the screen; only the second also prints which
            // activity comes next.
            if (intent == null) {
                show(host, activity, screen, pngDir);
            } else {
                show(host, activity, screen, pngDir);
                System.out.println("== " + activity.getClass().getSimpleName() + " starts " + intent.getComponent().getShortClassName());
            }
        }
    }

    private static void show(AppHost host, Activity activity, int screen, File pngDir) throws Exception {
        Dialog dialog = host.dialog(activity);
        System.out.println("== " + activity.getClass().getSimpleName() + (dialog != null ? " (dialog)" : "") + " shows:");
        List<String> texts = host.texts(activity);
        if (texts.isEmpty()) {
            System.out.println("   (no text)");
        }
        for (String text : texts) {
            System.out.println("   " + text.replace("\n", "\n   "));
        }
        // When a dialog is showing, only the dialog's window is drawn.
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // Views not yet laid out are skipped, since Bitmap.createBitmap rejects a zero width or
        // height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For screen 2 of an activity X with a dialog the file is 2-X-dialog.png; every show
            // on the same screen and dialog state writes the same file, so the last one is kept.
            File png = new File(pngDir, screen + "-" + activity.getClass().getSimpleName() + (dialog != null ? "-dialog" : "") + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + png.getPath() + ")");
        }
    }
}
