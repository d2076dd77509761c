/*
 * Keeps a process-wide registry of activities grouped by a caller-chosen type string, so all
 * activities of one type, or all of them, can be finished together. Activities are held through
 * WeakReferences, so the registry does not keep them alive once they are gone. Groups and their
 * references are never removed, and finishing calls finish() only on those still reachable.
 */
package com.Galnelio.framework.common.act_mag;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @explain Manages Activity for the current program
 */
public class ActivityStack {

    public static final String TAG_TYPE_CAR_SCENE = "TAG_TYPE_CAR_SCENE";

    private static ActivityStack instance;
    /**
     * Maps each type to its references in the order they were added; cleared references stay in
     * the lists.
     */
    private Map<String, List<WeakReference<Activity>>> mActDataMag;
    private ActivityStack() {
        this.mActDataMag = new HashMap<String, List<WeakReference<Activity>>>();
    }

    /**
     * Created lazily on first call; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Add type for the Activity, by type
     */
    public void add(Activity act, String type) {
        // Scans the entries for an equal key, which has the same effect as a map lookup; the first
        // add for a type creates its list. Adding the same activity twice stores two references.
        boolean flag = false;
        for (Map.Entry<String, List<WeakReference<Activity>>> entry : mActDataMag.entrySet()) {
            if (entry.getKey().equals(type)) {
                entry.getValue().add(new WeakReference<Activity>(act));
                flag = true;
                break;
            }
        }
        if (flag == false) {
            List<WeakReference<Activity>> mList = new ArrayList<WeakReference<Activity>>();
            mList.add(new WeakReference<Activity>(act));
            mActDataMag.put(type, mList);
        }
    }

    /**
     * Destroy activity type for the corresponding
     *
     * @param type 对应个Activity的type
     */
    public void finish(String type) {
        for (Map.Entry<String, List<WeakReference<Activity>>> entry : mActDataMag.entrySet()) {
            if (entry.getKey().equals(type)) {
                // Finishes each still-live activity of the type in the order added. The list is
                // kept, so a later call also reaches activities added since.
                for (WeakReference<Activity> w : entry.getValue()) {
                    if (w != null && w.get() != null) {
                        w.get().finish();
                    }
                }
                break;
            }
        }
    }

    public void finishAll() {
        // Covers every type; the order between types follows HashMap iteration and is unspecified.
        for (Map.Entry<String, List<WeakReference<Activity>>> entry : mActDataMag.entrySet()) {
            for (WeakReference<Activity> w : entry.getValue()) {
                if (w != null && w.get() != null) {
                    w.get().finish();
                }
            }
        }
    }
}
