package com.cytavel.magiccube.v2.click;

import java.util.Map;

/**
 * The card JS's callNative (fire and forget) and callNativePro (answered through the notifier).
 */
public interface IOnCubeCallNativeListener {

    void onCallNative(Map<String, Object> params);

    default void onCallNativePro(Map<String, Object> params, JSNotifier notifier) {
    }

    /** For hosts that only answer some of the calls. */
    abstract class IOnCubeCallNativeListenerWrapper implements IOnCubeCallNativeListener {
        @Override
        public void onCallNative(Map<String, Object> params) {
        }
    }
}
