/*
 * Opens a screen described either by a web URL or by a JSON object that names an activity class
 * and its extras. The doOpenNativeAct overloads prefer a non-empty URL, which goes through
 * doOpenH5Act to BannerViewTencentActivity, and otherwise parse the JSON. The class name is then
 * rewritten by getTransClassName and checked in turn by the login gate, the account redirect and
 * the WeChat mini program jump, any of which can consume the request. Only when none does is the
 * class loaded by name, its properties copied into Intent extras and the activity started.
 * Overloads taking a plain Context add FLAG_ACTIVITY_NEW_TASK and can fill a caller's Intent
 * without starting it.
 */
package com.Galnelio.framework.reflect_tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.wallet.V462_OwnerAccountActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Iterator;

import org.json.JSONObject;

public class OpenAutoLinkTool {
    /**
     * Key of the nested object whose entries become Intent extras, or the mini program parameters.
     */
    public static final String Act_ParaObj = "propertys";
    /**
     * Key holding the fully qualified class name to open, or the literal wechatMiniProgram.
     */
    private final static String Act_Name = "className";
    /**
     * Class names that require a signed-in user. They are matched after getTransClassName has
     * rewritten the name.
     */
    private static final String[] arrLogIn = {
            "com.Galnelio.wallet.MyWallet",
    };

    /**
     * Maps older class names to the classes that replace them and returns any other name
     * unchanged, including null or empty. Example: com.Galnelio.Account.Verif.StartVerifActivity
     * becomes com.Galnelio.Account.NewVerif.IDCardVerifActivity. Each branch does a single
     * rewrite, so a result is never mapped a second time.
     */
    private static String getTransClassName(String Act_Name) {
        if (StringUtil.isNotEmpty(Act_Name)) {
            if (Act_Name.equals("com.Galnelio.carinfo.CarInfoActivity") ||
                    Act_Name.equals("com.Galnelio.carinfo.NewCarInfoActivity")) {
                Act_Name = "com.Galnelio.carinfo_v669.RentCarInfoActivity";

            } else if (Act_Name.equals("com.Galnelio.wallet.OwnerAccountActivity")) {
                Act_Name = "com.Galnelio.wallet.V462_OwnerAccountActivity";

            } else if (Act_Name.equals("com.Galnelio.news.BuyProgress3Activity") ||
                    Act_Name.equals("com.Galnelio.news.BuyPayCancleActivity")) {
                Act_Name = "com.Galnelio.news.BuyProgress4Activity";

            } else if (Act_Name.equals("com.Galnelio.order.SellPayCancleActivity") ||
                    Act_Name.equals("com.Galnelio.order.SellProgressActivity")) {
                Act_Name = "com.Galnelio.order.SellProgress4Activity";

            } else if (Act_Name.equals("com.Galnelio.publish.EditCarInfoFragmentActivity") ||
                    Act_Name.equals("com.Galnelio.publish.ower_car_details.OwerCarInfoActivity")) {
                Act_Name = "com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity";

            } else if (Act_Name.equals("com.Galnelio.Account.Verif.IDCardPhotoActivity")) {
                Act_Name = "com.Galnelio.Account.NewVerif.IDCardVerifActivity";

            } else if (Act_Name.equals("com.Galnelio.Account.Verif.DriverPhotoActivity")) {
                Act_Name = "com.Galnelio.Account.NewVerif.DriverVerifActivity";

            } else if (Act_Name.equals("com.Galnelio.Account.Verif.StartVerifActivity")) {
                Act_Name = "com.Galnelio.Account.NewVerif.IDCardVerifActivity";

            } else if (Act_Name.equals("com.Galnelio.wallet.NewCouponActivity")) {
                Act_Name = "com.Galnelio.wallet.rc.RenterCouponActivity";

            } else if (Act_Name.equals("com.Galnelio.v500_searchout_view.V500SearchOutActivity") ||
                    Act_Name.equals("com.Galnelio.scene_view.SceneMainActivity") ||
                    Act_Name.equals("com.Galnelio.v460_scene_view.V460SceneMainActivity") ||
                    Act_Name.equals("com.Galnelio.search_car_list.SearchCarListActivity") ||
                    Act_Name.equals("com.Galnelio.v500_searchout_view.SearchOutActivity")) { // 搜索列表
                Act_Name = "com.Galnelio.search_car_list_v660.SearchCarListV660Activity";

            } else if (Act_Name.equals("com.Galnelio.main.RenterMainActivity")) {
                Act_Name = "com.Galnelio.main_v60.AppMainActivity";

            } else if (Act_Name.equals("com.Galnelio.main.v520_owner.order.NavBarOrderMainActivity")) {
                Act_Name = "com.Galnelio.main_v60.owner.order.NavBarOrderMainActivity";

            } else if (Act_Name.equals("com.Galnelio.main.v500_renter.order.OrderSupplementActivity")) {
                Act_Name = "com.Galnelio.main_v60.renter.order.OrderSupplementActivity";

            } else if (Act_Name.equals("com.Galnelio.carinfo.v480_confirm.V480_ConfirmActivity")) {
                Act_Name = "com.Galnelio.carinfo.confirmb.ConfirmActivity";

            } else if (Act_Name.equals("com.Galnelio.news_and_order.photoUpload.TakeOrderPhotoActivity")) {
                Act_Name = "com.Galnelio.news_and_order.photoUpload.SuperUploadPhotosActivity";
            }
        }
        return Act_Name;
    }

    /**
     * A non-empty URL wins over the JSON, and the web page opens with back flag 1. A malformed
     * JSON string is caught and only printed.
     */
    public static void doOpenNativeAct(Activity context, String h5Url, String json) {
        try {
            if (StringUtil.isNotEmpty(h5Url)) {
                doOpenH5Act(context, "", h5Url, "1", "1");
            } else if (StringUtil.isNotEmpty(json)) {
                doOpenNativeAct(context, new JSONObject(json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the previous overload except that the back flag is 0, so the web page opens with
     * isAuto false.
     */
    public static void doOpenNativeAct2(Activity context, String h5Url, String json) {
        try {
            if (StringUtil.isNotEmpty(h5Url)) {
                doOpenH5Act(context, "", h5Url, "0", "1");
            } else if (StringUtil.isNotEmpty(json)) {
                doOpenNativeAct(context, new JSONObject(json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the caller choose the back flag and the second flag, which are passed through to
     * doOpenH5Act unchanged.
     */
    public static void doOpenNativeAct(Activity context, String h5Url, String json, String baseFlg, String POSTFlg) {
        try {
            if (StringUtil.isNotEmpty(h5Url)) {
                doOpenH5Act(context, "", h5Url, baseFlg, POSTFlg);
            } else if (StringUtil.isNotEmpty(json)) {
                doOpenNativeAct(context, new JSONObject(json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void doOpenNativeAct(Activity context, String title, String h5Url, String json, String baseFlg, String POSTFlg) {
        try {
            if (StringUtil.isNotEmpty(h5Url)) {
                doOpenH5Act(context, title, h5Url, baseFlg, POSTFlg);
            } else if (StringUtil.isNotEmpty(json)) {
                doOpenNativeAct(context, new JSONObject(json));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant for callers outside an Activity. With isStart false the prepared Intent is only
     * filled, so the caller must pass a non-null one to receive it.
     */
    public static void doOpenNativeAct(Context context, String title, String h5Url, String json, String baseFlg, String POSTFlg, boolean isStart, Intent intent) {
        try {
            if (StringUtil.isNotEmpty(h5Url)) {
                doOpenH5Act(context, title, h5Url, baseFlg, POSTFlg, isStart, intent);
            } else if (StringUtil.isNotEmpty(json)) {
                doOpenNativeAct(context, new JSONObject(json), isStart, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing className key makes getString throw, and the catch turns that into a no-op. The
     * order of checks matters: the wechatMiniProgram pseudo-name must be consumed before
     * Class.forName, which would fail on it.
     */
    public static void doOpenNativeAct(Activity context, JSONObject nativeParaJson) {
        if (context != null && nativeParaJson != null) {
            try {
                String Activity_Name = nativeParaJson.getString(Act_Name);
                Activity_Name = getTransClassName(Activity_Name);
                if (StringUtil.isEmpty(Activity_Name)) {
                    return;
                }
                if (isNeedtoLogin(context, Activity_Name)) return;
                if (isGotoAccountAct(context, Activity_Name)) return;

                JSONObject proOrsObj = JsonUtil.getValueOfObject(nativeParaJson, Act_ParaObj);
                if (isJumpToThird(context, Activity_Name, proOrsObj)) return;

                Class TargetActivity = Class.forName(Activity_Name);
                Intent intent = new Intent();
                intent.setClass(context, TargetActivity);
                // Every property value is stored as a String extra via toString, so {"orderId":12}
                // yields extra orderId = "12". A flags key is parsed as an int and replaces all
                // Intent flags instead of becoming an extra. A non-numeric flags value throws and
                // aborts the launch.
                if (proOrsObj != null) {
                    Iterator<String> itertor = proOrsObj.keys();
                    while (itertor.hasNext()) {
                        String key = String.valueOf(itertor.next());
                        String value = proOrsObj.get(key).toString();

                        if (key.equals("flags")) {
                            intent.setFlags(Integer.parseInt(value));
                        } else {
                            intent.putExtra(key, value);
                        }
                    }
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void doOpenNativeAct(Context context, JSONObject nativeParaJson, boolean isStart, Intent intent) {
        if (context != null && nativeParaJson != null) {
            try {
                String Activity_Name = nativeParaJson.getString(Act_Name);
                Activity_Name = getTransClassName(Activity_Name);
                if (StringUtil.isEmpty(Activity_Name)) {
                    return;
                }
                if (isNeedtoLogin(context, Activity_Name)) return;
                if (isGotoAccountAct(context, Activity_Name)) return;
                JSONObject proOrsObj = JsonUtil.getValueOfObject(nativeParaJson, Act_ParaObj);
                if (isJumpToThird(context, Activity_Name, proOrsObj)) return;
                Class TargetActivity = Class.forName(Activity_Name);
                // A new Intent is created only when the activity will be started; otherwise the
                // caller's Intent is written into.
                if (isStart && intent == null) {
                    intent = new Intent();
                }
                intent.setClass(context, TargetActivity);

                if (proOrsObj != null) {
                    Iterator<String> itertor = proOrsObj.keys();
                    while (itertor.hasNext()) {
                        String key = String.valueOf(itertor.next());
                        String value = proOrsObj.get(key).toString();

                        if (key.equals("flags")) {
                            intent.setFlags(Integer.parseInt(value));
                        } else {
                            intent.putExtra(key, value);
                        }
                    }
                }
                // Added after the property loop so that a flags property, which calls setFlags,
                // cannot remove FLAG_ACTIVITY_NEW_TASK. Android requires that flag when an
                // activity is started from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (isStart) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a sample request whose class name getTransClassName maps to
     * com.Galnelio.wallet.rc.RenterCouponActivity.
     */
    public static JSONObject debug() {
        JSONObject ret = new JSONObject();
        try {
            ret.put(Act_Name, "com.Galnelio.wallet.NewCouponActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * When the target is listed in arrLogIn and nobody is logged in, sends the user to
     * LoginActivity and returns true, so the caller stops. Unlisted targets and logged-in users
     * return false.
     */
    private static boolean isNeedtoLogin(Activity context, String Activity_Name) {
        boolean bFind = false;
        for (int i = 0; i < arrLogIn.length; i++) {
            if (Activity_Name.equals(arrLogIn[i])) {
                bFind = true;
                break;
            }
        }

        if (bFind) {
            if (!AppMMkvData.getUserMMKV().isLogin(context)) {
                Intent i = new Intent();
                i.setClass(context, LoginActivity.class);
                context.startActivity(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Same check for a plain Context, with FLAG_ACTIVITY_NEW_TASK added to the login Intent.
     */
    private static boolean isNeedtoLogin(Context context, String Activity_Name) {
        boolean bFind = false;
        for (int i = 0; i < arrLogIn.length; i++) {
            if (Activity_Name.equals(arrLogIn[i])) {
                bFind = true;
                break;
            }
        }

        if (bFind) {
            if (!AppMMkvData.getUserMMKV().isLogin(context)) {
                Intent i = new Intent();
                i.setClass(context, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Consumes every request for V462_OwnerAccountActivity, so its properties are never applied.
     * Both the old and new owner account names reach this check after translation. A stored bank
     * second URL opens that URL in the web activity regardless of login. Otherwise a logged-in
     * user gets the account screen and anyone else the login screen.
     */
    private static boolean isGotoAccountAct(Context context, String activity_Name) {
        if (activity_Name.equals("com.Galnelio.wallet.V462_OwnerAccountActivity")) {
            if (StringUtil.isNotEmpty(AppMMkvData.getUserMMKV().getBankSecondUrl())) {
                Intent intent = new Intent();
                intent.putExtra("redirectUrl", AppMMkvData.getUserMMKV().getBankSecondUrl());
                intent.putExtra("BUNDLE_isUseUpDownAnim", false);
                intent.setClass(context, BannerViewTencentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                if (AppMMkvData.getUserMMKV().isLogin(context)) {
                    Intent i = new Intent();
                    i.setClass(context, V462_OwnerAccountActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent();
                    i.setClass(context, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * A back flag of 1 or an empty value gives isAuto true, and any other value gives false. The
     * result goes into stH5Para with the title and URL. An empty URL does nothing.
     */
    public static void doOpenH5Act(Activity context, String title, String h5Url, String backFlg, String audoLink) {
        if (StringUtil.isNotEmpty(h5Url)) {
            boolean isAuto = true;
            if (StringUtil.isEmpty(backFlg)) {
                isAuto = true;
            } else {
                if (backFlg.equals("1")) {
                    isAuto = true;
                } else {
                    isAuto = false;
                }
            }
            stH5Para h5Para = new stH5Para(title, h5Url, isAuto);
            BannerViewTencentActivity.startThisAct(context, h5Para);
        }
    }


    /**
     * Uses the same back-flag rule as the Activity overload, then hands off to startThisAct so the
     * Intent can be filled without being started.
     */
    public static void doOpenH5Act(Context context, String title, String h5Url, String backFlg, String audoLink, boolean isStart, Intent intent) {
        if (StringUtil.isNotEmpty(h5Url)) {
            boolean isAuto = true;
            if (StringUtil.isEmpty(backFlg)) {
                isAuto = true;
            } else {
                if (backFlg.equals("1")) {
                    isAuto = true;
                } else {
                    isAuto = false;
                }
            }
            stH5Para h5Para = new stH5Para(title, h5Url, isAuto);
            startThisAct(context, h5Para, isStart, intent);
        }
    }

    /**
     * para.putIntent writes the web parameters into the Intent first. The later setFlags replaces
     * any flags already on it with FLAG_ACTIVITY_NEW_TASK alone. With isStart false, a non-null
     * intent must be supplied.
     */
    public static void startThisAct(Context context, stH5Para para, boolean isStart, Intent intent) {
        if (isStart && intent == null) {
            intent = new Intent();
        }
        para.putIntent(intent);
        intent.putExtra("BUNDLE_isUseUpDownAnim", false);
        intent.setClass(context, BannerViewTencentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isStart) {
            context.startActivity(intent);
        }
    }

    /**
     * Treats the pseudo-class wechatMiniProgram as a request to launch a WeChat mini program with
     * the userName, path and miniProgramType properties. It returns true so the caller stops.
     */
    private static boolean isJumpToThird(Context context, String actName, JSONObject propertys) {
        if ("wechatMiniProgram".equals(actName)) {
            jumpToWxMini(context,
                    JsonUtil.getValueOfStr2(propertys, "userName"),
                    JsonUtil.getValueOfStr2(propertys, "path"),
                    StringUtil.parseToInt(JsonUtil.getValueOfStr2(propertys, "miniProgramType")));
            return true;
        }
        return false;
    }

    /**
     * 跳转微信小程序
     *
     * @param userName
     * @param path
     * @param miniprogramType
     */
    public static void jumpToWxMini(Context context, String userName, String path, int miniprogramType) {
        // Builds a WXLaunchMiniProgram request from the three values and sends it through the
        // WeChat Open SDK API object created for the app id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        api.sendReq(req);
    }
}
