/*
 * Static entry points for initializing analytics and for logging dialog, share, order-info and
 * car-search events keyed by a tag and an order number; every method body is empty, so each call
 * returns without any effect.
 */
package com.Galnelio.framework.common;

import android.app.Application;

import java.util.Map;

import org.json.JSONObject;

public class GrowingIOUtil {
    private static final String TAG = "GrowingIOUtil";

    public static void initGrowingIO(Application application,String pro){
    }

    public static void gioDialogLog(String tag, String mOrderNo) {
    }
    public static void gioH5PreShareLog(String tag, String mOrderNo) {
    }
    public static void gioShareLog(String tag, String mOrderNo) {
    }
    public static void gioGetMoreOrderInfoAndLog(String tag, String mOrderNo,String result,JSONObject reqParams) {
    }
    public static void gioSearchCarListLog(String tag, String mOrderNo, Map<String, Object> values) {
    }
}
