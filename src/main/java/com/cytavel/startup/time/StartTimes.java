/*
 * Process-wide registry of named startup timestamps in milliseconds, held in a static
 * ConcurrentHashMap so any thread can record or read them; setting a key again overwrites the
 * earlier value.
 */
package com.cytavel.startup.time;

import java.util.concurrent.ConcurrentHashMap;

public class StartTimes {

    //应用创建时间
    public static final String APP_LAUNCH_TIME = "app_launch_time";
    //mpaas初始化时间
    public static final String APP_MPAAS_START_TIME="app_mpaas_start_time";
    //用户授权后进入首页动画开始前的时间
    public static final String APP_USER_PERMISSION_TIME="app_user_permission_time";
    //电话授权完成时间
    public static final String APP_PHONE_PERMISSION_TIME="app_phone_permission_time";
    //获取H5地址开始时间
    public static final String APP_DIALOG_URL_TIME="app_dialog_url_time";

    private static ConcurrentHashMap<String, Long> sStartTimes = new ConcurrentHashMap<>();

    /**
     * 设置启动时间
     *
     * @param type 启动时间类型
     */
    public static void setStartTime(String type) {
        // Stores the current wall-clock time; a null type throws, since ConcurrentHashMap rejects
        // null keys.
        sStartTimes.put(type, System.currentTimeMillis());
    }

    /**
     * 设置启动时间
     *
     * @param type  启动时间类型
     * @param value 时间
     */
    public static void setStartTime(String type, long value) {
        sStartTimes.put(type, value);
    }

    /**
     * 获取启动时间，当{@param type}未设置时，返回值为0
     *
     * @param type 设置时间类型
     * @return 启动时间
     */
    public static long getStartTime(String type) {
        Long value = sStartTimes.get(type);
        // An unset key reads as 0 instead of null, which avoids a NullPointerException when the
        // value is unboxed.
        if (value == null) {
            value = 0L;
        }

        return value;
    }
}
