package com.Galnelio.renter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.start.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A renter as the app meets one: started from the launcher, the privacy notice accepted and the
 * renter mode chosen, up to the renter home; then the screens the user's taps open.
 */
public class RenterHost {

    public final AppHost host;
    /** Each screen a tap opened, with the screen and the intent that opened it. */
    private final Map<Activity, Object[]> opened = new IdentityHashMap<>();

    public RenterHost() throws Exception {
        host = new AppHost();
    }

    /** Follows the start to the renter home and lets the home load. */
    public Activity home() throws Exception {
        List<String> taps = new ArrayList<>(Arrays.asList("同意并继续", "我是租客"));
        // The user allows location at the system's prompt (the screens that locate, as the city and
        // address pages, otherwise keep their note on the prompt over the screen).
        Shadows.shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = host.launcherIntent();
        for (int screen = 0; screen < 10 && intent != null; screen++) {
            Activity activity = start(intent);
            if (activity instanceof AppMainActivity) {
                // The home's data comes in on the network's threads: wait for its search button.
                for (int i = 0; i < 20 && !host.texts(activity).contains("马上找车"); i++) {
                    if (host.texts(activity).contains("立即更新")) {
                        // The stand-in offers a newer version once a day: the user puts it off.
                        host.tap(activity, "取消");
                    }
                    host.run(activity, 1000);
                }
                // The next tap comes after the double-tap guard's 400 ms (of the wall clock).
                Thread.sleep(400);
                return activity;
            }
            intent = host.run(activity, 15000);
            while (intent == null && !taps.isEmpty()) {
                host.tap(activity, taps.remove(0));
                intent = host.run(activity, 15000);
            }
        }
        throw new AssertionError("the renter home did not open");
    }

    /** The screen the intent names, started and loaded. */
    public Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        host.run(activity, 3000);
        return activity;
    }

    /** The screen that a tap on the view opened, or null. */
    public Activity next(Activity from) throws Exception {
        Intent intent = host.run(from, 5000);
        if (intent == null) {
            return null;
        }
        Activity next = start(intent);
        opened.put(next, new Object[]{from, intent});
        return next;
    }

    /** The screen has finished: its result goes back to the screen that opened it, as the system hands it. */
    public Activity back(Activity finished) throws Exception {
        Object[] from = opened.remove(finished);
        Activity previous = (Activity) from[0];
        Shadows.shadowOf(previous).receiveResult((Intent) from[1], Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
        host.run(previous, 2000);
        return previous;
    }

    /** Taps the row showing text where the user's finger lands (AppHost.tap), in the dialog if one is showing. */
    public boolean tapRow(Activity activity, String text) throws InterruptedException {
        // The app's double-tap guard reads the wall clock: the finger comes 400 ms after the last tap.
        Thread.sleep(400);
        return host.tap(activity, text);
    }

    public void stop() {
        host.stop();
    }
}
