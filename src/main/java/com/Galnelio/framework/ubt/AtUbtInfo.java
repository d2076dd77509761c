package com.Galnelio.framework.ubt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * info 参数 builder，与 {@link AtUbt#pageView(String, Map)} / {@link AtUbt#click(String, String, Map)}
 * 等方法的 info 参数对应。
 * <p>用法：
 * <pre>
 *   AtUbt.click(AtUbtPage.HOME_PAGE, AtUbtPage.BTN_HOME_FUNCTION_GRID,
 *       AtUbtInfo.of()
 *           .put(AtUbtPage.K_TAKE_CAR_LOCATION, takeCarAddress)
 *           .build());
 * </pre>
 */
public final class AtUbtInfo {

    /**
     * Insertion order is kept. A repeated key keeps its first position but takes the latest value.
     */
    private final Map<String, String> map = new LinkedHashMap<>();

    private AtUbtInfo() {
    }

    public static AtUbtInfo of() {
        return new AtUbtInfo();
    }

    /**
     * Null or empty keys are dropped without error. A null value is stored as "".
     */
    public AtUbtInfo put(@NonNull String key, @Nullable String value) {
        if (null != key && key.length() > 0) {
            map.put(key, value == null ? "" : value);
        }
        return this;
    }

    public AtUbtInfo put(@NonNull String key, int value) {
        return put(key, String.valueOf(value));
    }

    public AtUbtInfo put(@NonNull String key, long value) {
        return put(key, String.valueOf(value));
    }

    /**
     * Written as Java double text, for example 12 becomes "12.0" and 1e7 becomes "1.0E7".
     */
    public AtUbtInfo put(@NonNull String key, double value) {
        return put(key, String.valueOf(value));
    }

    public AtUbtInfo put(@NonNull String key, boolean value) {
        // Booleans go out as "1" and "0", not "true" and "false".
        return put(key, value ? "1" : "0");
    }

    /** 返回内部 Map 引用，供 {@link AtUbt} 各入口传参使用 */
    public Map<String, String> build() {
        // Returns the live map with no copy, so later put calls change a map that was already
        // handed out.
        return map;
    }
}
