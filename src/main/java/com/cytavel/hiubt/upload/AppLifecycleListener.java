package com.cytavel.hiubt.upload;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The process coming to the foreground (its first activity started) and going to the background
 * (its last activity stopped).
 */
abstract class AppLifecycleListener implements DefaultLifecycleObserver {

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        onEnterForeground();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        onEnterBackground();
    }

    void onEnterForeground() {
    }

    void onEnterBackground() {
    }
}
