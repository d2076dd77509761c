package com.cytavel.publicbundle.observer.model;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

/**
 * Whether the app is in the background, and its top activity, as the SDK modules read them.
 */
public class AppState {
    private static final AppState INSTANCE = new AppState();

    public final MutableLiveData<Boolean> backGroundState = new MutableLiveData<>();
    private WeakReference<Activity> topActivity;

    public static AppState getInstance() {
        return INSTANCE;
    }

    /** Set by the app's lifecycle tracker as each activity resumes. */
    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    /** The class name of the activity on top, or null. */
    public String getTopActivity() {
        Activity activity = topActivity == null ? null : topActivity.get();
        return activity == null ? null : activity.getClass().getName();
    }

    public boolean isBackGround() {
        return Boolean.TRUE.equals(backGroundState.getValue());
    }
}
