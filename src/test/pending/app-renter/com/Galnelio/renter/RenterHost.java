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
                host.run(activity, 5000);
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

    void stop() {
        host.stop();
    }
}
