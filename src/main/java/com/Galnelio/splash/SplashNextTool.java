/*
 * Chooses the screen that follows the splash and then finishes the splash activity. A user who has
 * not passed the guide gets the new-user guide. A user who has passed it but whose stored version
 * code "Code" differs from the current one gets the update guide. Everyone else goes to the main
 * activity, with query parameters from the launching intent forwarded as extras. Both guide paths
 * first store the current version code, so each guide opens once per version.
 */
package com.Galnelio.splash;

import android.content.Intent;
import android.net.Uri;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.app_guide.GuideNewActivity;
import com.Galnelio.main_v60.app_guide.GuideUpdateActivity;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.IMPushUtil;
import com.Galnelio.widget.MyLog;

public class SplashNextTool {

    static final String TAG = "SplashNextTool";

    public static void l_go2NextActivity(SplashActivity activity) {
        MyLog.i(TAG, "SplashNextTool, go2NextActivity...");
        int curCode = AtzucheReleaseSwitch.getApplicationConfig().getVersionInt();
        int guideCode = SPHelp.getInstance().getIntValue("Code");

        boolean isPassedGuild = SPHelp.getInstance().getBooleanValue("auto_checked_user_guild", false);
        // Example: guide passed, stored Code 5 and current 6: Code becomes 6 and the update guide
        // opens; on the next launch 6 equals 6, so main opens.
        if (isPassedGuild) {
            if ((curCode != guideCode)) {//版本有更新
                SPHelp.getInstance().setIntValue("Code", curCode);
                activity.startActivity(new Intent().setClass(activity, GuideUpdateActivity.class));
            } else {
                goMainAct(activity);
            }
        } else {
            SPHelp.getInstance().setIntValue("Code", curCode);
            activity.startActivity(new Intent().setClass(activity, GuideNewActivity.class));
        }
        // Finishes in every branch, so pressing back on the next screen does not return to the
        // splash.
        activity.finish();
    }

    private static void goMainAct(SplashActivity activity) {
        Intent intent = new Intent(activity, AppMainActivity.class);

        // The whole launching intent is serialized to a URI, and its query parameters are read
        // from that.
        String intentUri = activity.getIntent().toURI();
        if (StringUtil.isNotEmpty(intentUri)) {
            Uri uri = Uri.parse(intentUri);
            String type = uri.getQueryParameter("type");
            String title = uri.getQueryParameter("title");
            String actionUrl = uri.getQueryParameter("url");
            String isShowNaviBar = uri.getQueryParameter("isShowNaviBar");
            String isShowStatusBar = uri.getQueryParameter("isShowStatusBar");
            String orderNo = uri.getQueryParameter("orderNo");
            String carNo = uri.getQueryParameter("carNo");
            String sceneCode = uri.getQueryParameter("sceneCode");
            String sceneName = uri.getQueryParameter("sceneName");

            String isOpenCalendar = uri.getQueryParameter("isOpenCalendar");

            // Each parameter that is present and non-empty is copied as a string extra under the
            // same key; missing ones add nothing.
            if (StringUtil.isNotEmpty(type)) {
                intent.putExtra("type", type);
            }
            if (StringUtil.isNotEmpty(title)) {
                intent.putExtra("title", title);
            }
            if (StringUtil.isNotEmpty(actionUrl)) {
                intent.putExtra("url", actionUrl);
            }
            if (StringUtil.isNotEmpty(isShowNaviBar)) {
                intent.putExtra("isShowNaviBar", isShowNaviBar);
            }
            if (StringUtil.isNotEmpty(isShowStatusBar)) {
                intent.putExtra("isShowStatusBar", isShowStatusBar);
            }
            if (StringUtil.isNotEmpty(orderNo)) {
                intent.putExtra("orderNo", orderNo);
            }

            if (StringUtil.isNotEmpty(carNo)) {
                intent.putExtra("carNo", carNo);
            }
            if (StringUtil.isNotEmpty(sceneCode)) {
                intent.putExtra("sceneCode", sceneCode);
            }
            if (StringUtil.isNotEmpty(sceneName)) {
                intent.putExtra("sceneName", sceneName);
            }
            if (StringUtil.isNotEmpty(isOpenCalendar)) {
                intent.putExtra("isOpenCalendar", isOpenCalendar);
            }
            // The "isJump" flag is forwarded only inside this non-empty check, and the original
            // intent is also passed to IMPushUtil.toJumpRenterMain.
            if (activity.getIntent().getBooleanExtra("isJump", false)) {
                intent.putExtra("isJump", true);
                IMPushUtil.toJumpRenterMain(activity.getIntent());
            }
        }

        MyLog.i(TAG, "SplashNextTool, go2NextActivity...activity.startActivity");
        activity.startActivity(intent);
    }
}
