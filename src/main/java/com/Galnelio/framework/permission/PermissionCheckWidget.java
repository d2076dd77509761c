/*
 * Static permission checks for screens. Each check finds which permissions in a fixed pair are not
 * yet granted, and requests only those through AutoPermissionUtils, with a prompt built from
 * TIPS_title plus a reason text. checkForRenter asks for location once per stored flag and passes
 * the result to MainActInitPermissionCallback, which tells every fragment of AppMainActivity to
 * reload and, on success, starts location and reloads the address. The other checks report to the
 * caller's PermissionCallback, either directly when nothing needs requesting or through the
 * request flow.
 */
package com.Galnelio.framework.permission;

import androidx.core.content.PermissionChecker;

import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckWidget {

    /**
     * Reacts to the location request made by checkForRenter; pName arrives as an empty string from
     * requestGroupPermission2.
     */
    public static class MainActInitPermissionCallback implements AutoPermissionUtils.PermissionCallback2 {
        private AppMainActivity appMainActivity;
        public MainActInitPermissionCallback(AppMainActivity appMainActivity){
            this.appMainActivity = appMainActivity;
        }

        @Override
        public void onSucessed(String pName) {
            MyLog.i("FakeCarNo","tess, checkForRenter PermissionCallback2 onSucessed pName = "+ pName);
            //重新刷新线路

            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Broadcasts the full reload to all fragments first, then starts location; the
                    // address reload comes later from the delayed read.
                    appMainActivity.cmdToAllFramgment("CMD_HP_RENTER_ReloadAll");

                    GalnelioApplication.getAppContext().startLocation();

                    // Waits 400 ms after startLocation before reading the location data. The
                    // address reload is sent only from inside the location callback, so it follows
                    // whatever that read delivers.
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {

                            GalnelioApplication.getAppContext().readLocationData(new AtLocationUtils.AtLocationCb(){
                                @Override
                                public void onLocationCb(AtLocationUtils.stLocationData stLocationData) {
                                    appMainActivity.cmdToAllFramgment("CMD_HP_RENTER_ReloadAddr");

                                }
                            });

                        }
                    },400);


                }
            });




        }

        @Override
        public void onFailed(String pName) {
            // On failure only the full reload is sent; no location is started or read.
            MyLog.i("FakeCarNo","tess, checkForRenter PermissionCallback2 onFailed pName = "+pName);//定位没拿到这里是强制申请.但是被禁止了
            //重新刷新线路
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    appMainActivity.cmdToAllFramgment("CMD_HP_RENTER_ReloadAll");
                }
            });

        }
    }

    public static void checkForOwner(AppMainActivity appMainActivity) {

    }

    /**
     * The location request runs at most once: the "init_req_location" flag defaults to true and is
     * set to false right after the first check, whether or not anything was missing. For example,
     * with fine and coarse both ungranted, reqArr is [FINE, COARSE] and the prompt is TIPS_title +
     * TIPS_location. With both granted, or on any later call, nothing is requested and no callback
     * fires.
     */
    public static void checkForRenter(AppMainActivity appMainActivity){

       //要申请
        List<String>  reqPermission = new ArrayList<>();
        boolean isNeedReq = false;
        String reqTips = "";

        boolean should = SPHelp.getInstance().getBooleanValue("init_req_location", true);
        if(should){

            String p_location [] = new String []{AutoPermissionUtils.ACCESS_FINE_LOCATION, AutoPermissionUtils.ACCESS_COARSE_LOCATION};
            for (String p_loc:p_location){
                MyLog.i("FakeCarNo","tess, checkForRenter p_location = "+PermissionChecker.checkSelfPermission(appMainActivity,p_loc));
                if(PermissionChecker.checkSelfPermission(appMainActivity,p_loc) != PermissionChecker.PERMISSION_GRANTED){
                    isNeedReq = true;
                    MyLog.i("FakeCarNo","tess, checkForRenter reqPermission.add2 = "+p_loc);
                    reqPermission.add(p_loc);
                    // Every missing location permission sets the same text, so the reason appears
                    // only once even when both are missing.
                    reqTips = TIPS_location;
                }
            }
            SPHelp.getInstance().setBooleanValue("init_req_location",false);
        }


        MyLog.i("FakeCarNo","tess, checkForRenter reqPermission.size() = "+reqPermission.size() + "; isNeedReq = "+isNeedReq);
        if(isNeedReq){


            String[] reqArr = reqPermission.toArray(new String[reqPermission.size()]);
            AutoPermissionUtils permissionUtils = new AutoPermissionUtils(appMainActivity);
            // Uses requestGroupPermission2, so no rationale dialog comes before the system prompt.
            // A denial still leads to the settings dialog because the tips are non-empty.
            permissionUtils.requestGroupPermission2(new MainActInitPermissionCallback(appMainActivity),TIPS_title + reqTips,reqArr);


        }


    }

    /**
     * TIPS_title is a prefix. Each reason text starts with two line breaks, so title + reason
     * leaves a blank line between them.
     */
    private static final String TIPS_title="凹凸租车正在为您服务:";
    private static final String TIPS_contacts="\n\n我们需要申请手机的通讯录读写权限，为您做电话号码快速选择或者凹凸租车客服电话的存入";
    private static final String TIPS_storage="\n\n我们需要申请手机的存储权限，为您做必要的数据缓存服务";
    private static final String TIPS_calendar="\n\n我们需要申请手机的日历读写权限，为您做定制提醒的设置";
    private static final String TIPS_location="\n\n“凹凸租车”想要访问您的位置，用于查找附近可用车辆及门店";


    /**
     * Returns true only if both storage permissions are granted; the loop breaks with false at the
     * first one missing. For example, read granted then write missing sets res to true, then to
     * false and breaks.
     */
    public static boolean isHaveStorage(BaseActivity baseActivity) {

        String storage[] = new String[]{AutoPermissionUtils.READ_EXTERNAL_STORAGE, AutoPermissionUtils.WRITE_EXTERNAL_STORAGE};

        boolean res = false;
        for (String s : storage) {
            if (PermissionChecker.checkSelfPermission(baseActivity, s) != PermissionChecker.PERMISSION_GRANTED) {
                res = false;
                break;
            } else {
                res = true;
            }
        }
        return res;

    }


    /**
     * If nothing needs to be requested, the callback reports success right away. When a request is
     * made, the callback is passed on.
     */
    public static void checkForStorage(BaseActivity baseActivity, AutoPermissionUtils.PermissionCallback callback) {

        List<String> reqPermission = new ArrayList<>();
        String tips = "";
        boolean isNeedReq = false;

        String storage[] = new String[]{AutoPermissionUtils.READ_EXTERNAL_STORAGE, AutoPermissionUtils.WRITE_EXTERNAL_STORAGE};

        for (String s : storage) {
            // 被AppOps拒绝的权限不再申请
            if(PermissionChecker.checkSelfPermission(baseActivity, s) != PermissionChecker.PERMISSION_GRANTED &&
                    (PermissionChecker.checkSelfPermission(baseActivity, s) != PermissionChecker.PERMISSION_DENIED_APP_OP)){
                // Permissions rejected by AppOps are left out of the request. For example, if read
                // is blocked by AppOps and write is merely ungranted, only write is requested. If
                // both are blocked, nothing is requested.
                reqPermission.add(s);
                isNeedReq = true;
                tips = TIPS_storage;
            }
        }

        if (isNeedReq) {

            String[] reqArr = reqPermission.toArray(new String[reqPermission.size()]);
            AutoPermissionUtils permissionUtils = new AutoPermissionUtils(baseActivity);
            permissionUtils.requestGroupPermission(callback, TIPS_title + tips, reqArr);
        } else {
            // This branch is also reached when every ungranted permission is AppOps-blocked, so a
            // success here does not prove both are granted.
            if (callback != null) {
                callback.onSucessed();
            }
        }


    }

    public static void checkForLocation(BaseActivity baseActivity, AutoPermissionUtils.PermissionCallback callback) {

        List<String> reqPermission = new ArrayList<>();
        String tips = "";
        boolean isNeedReq = false;

        // Unlike the storage and calendar checks, there is no AppOps filter here: every ungranted
        // location permission is requested.
        String p_location[] = new String[]{AutoPermissionUtils.ACCESS_FINE_LOCATION, AutoPermissionUtils.ACCESS_COARSE_LOCATION};
        for (String p_loc : p_location) {
            if (PermissionChecker.checkSelfPermission(baseActivity, p_loc) != PermissionChecker.PERMISSION_GRANTED) {
                isNeedReq = true;
                reqPermission.add(p_loc);
                tips = TIPS_location;
            }
        }

        String[] reqArr = reqPermission.toArray(new String[reqPermission.size()]);
        AutoPermissionUtils permissionUtils = new AutoPermissionUtils(baseActivity);
        if (isNeedReq) {
            permissionUtils.requestLocationPermission(baseActivity, callback, "是否允许\"凹凸租车\"获取此设备的位置信息?", TIPS_title + tips
                    , reqArr);
        } else if (callback != null) {
                callback.onSucessed();
            }


    }


    /**
     * Returns false if either location permission is missing. The loop does not stop early, so
     * every missing permission is logged.
     */
    public static boolean isLocationPermissionOK(BaseActivity baseActivity) {

        boolean isFansy = true;

        String p_location[] = new String[]{AutoPermissionUtils.ACCESS_FINE_LOCATION, AutoPermissionUtils.ACCESS_COARSE_LOCATION};
        for (String p_loc : p_location) {
            if (PermissionChecker.checkSelfPermission(baseActivity, p_loc) != PermissionChecker.PERMISSION_GRANTED) {
                MyLog.i("FakeCarNo","tess, checkForRenter isLocationPermissionOK un-granted pName = "+p_loc);
                isFansy = false;
            }
        }

        return isFansy;
    }


    /**
     * Like checkForStorage, skipping permissions blocked by AppOps, but when nothing is requested
     * and one is blocked, the callback reports a refusal.
     */
    public static void checkForCalendar(BaseActivity baseActivity, AutoPermissionUtils.PermissionCallback callback) {

        List<String> reqPermission = new ArrayList<>();
        String tips = "";
        boolean isNeedReq = false;

        String storage[] = new String[]{AutoPermissionUtils.READ_CALENDAR, AutoPermissionUtils.WRITE_CALENDAR};

        // Applies the same AppOps filter as checkForStorage.
        for (String s : storage) {
            if (PermissionChecker.checkSelfPermission(baseActivity, s) != PermissionChecker.PERMISSION_GRANTED &&
                    (PermissionChecker.checkSelfPermission(baseActivity, s) != PermissionChecker.PERMISSION_DENIED_APP_OP)) {
                reqPermission.add(s);
                isNeedReq = true;
                tips = TIPS_calendar;
            }
        }

        if (isNeedReq) {

            String[] reqArr = reqPermission.toArray(new String[reqPermission.size()]);
            AutoPermissionUtils permissionUtils = new AutoPermissionUtils(baseActivity);
            permissionUtils.requestGroupPermission(callback, TIPS_title + tips, reqArr);
        } else {
            // Re-checks both calendar permissions so that AppOps-blocked ones lead to a refusal.
            // For example, with READ granted and WRITE blocked by AppOps, nothing is requested,
            // checkPermission returns false and onEverReject is called.
            if (callback != null && new AutoPermissionUtils(baseActivity).checkPermission(storage)) {
                callback.onSucessed();
            } else if (callback != null) {
                callback.onEverReject();
            }
        }


    }


}
