package com.Galnelio.renter;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.start.AppHost;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A renter as the app meets one: started from the launcher, the privacy notice accepted and the
 * renter mode chosen, up to the renter home; then the screens the user's taps open.
 */
class RenterHost {

    final AppHost host;

    RenterHost() throws Exception {
        host = new AppHost();
    }

    /** Follows the start to the renter home and lets the home load. */
    Activity home() throws Exception {
        List<String> taps = new ArrayList<>(Arrays.asList("同意并继续", "我是租客"));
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
    Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        host.run(activity, 3000);
        return activity;
    }

    /** The screen that a tap on the view opened, or null. */
    Activity next(Activity from) throws Exception {
        Intent intent = host.run(from, 5000);
        return intent == null ? null : start(intent);
    }

    /** Taps the row showing text where the user's finger lands (AppHost.tap), in the dialog if one is showing. */
    boolean tapRow(Activity activity, String text) throws InterruptedException {
        // The app's double-tap guard reads the wall clock: the finger comes 400 ms after the last tap.
        Thread.sleep(400);
        return host.tap(activity, text);
    }

    void stop() {
        host.stop();
    }
}
