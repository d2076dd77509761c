/*
 * Asks the server whether a newer app build exists and then moves on to a follow-up step.
 * checkApkVersion posts the current version code to v30/version/info. A successful parse stores
 * apkVersionFeed and builds the update dialog on the UI thread, while a failed parse or request
 * goes straight to doAfterApkCheck. doAfterApkCheck also runs when no update is due or the
 * optional prompt was already shown today; it starts HuiduApkUpdateWidget's check, whose doNext
 * sends a renter or owner pop-up command to all fragments.
 */
package com.Galnelio.main_v60.sub_main;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.http.apk_update.ApkUpdateWidget;
import com.Galnelio.framework.http.apk_update.HuiduApkUpdateWidget;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.model.ApkVersionFeed;
import com.Galnelio.network.response.ApkUpdateResponse;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApkUpdateChecker{
    private AppMainActivity mActivity;
    private AutoHttpService mAutoHttpService;
    /**
     * Written by the response callback and read by makeApkUpdateDialog on the UI thread.
     */
    private ApkVersionFeed apkVersionFeed;

    public ApkUpdateChecker( AppMainActivity mActivity, AutoHttpService mAutoHttpService) {
        this.mActivity = mActivity;
        this.mAutoHttpService = mAutoHttpService;
    }

    public void checkApkVersion(){
        // Sets this flag once; later calls find it already true and leave it.
        if(!SPHelp.getInstance().getBooleanValue("auto_checked_user_guild", false)){
            SPHelp.getInstance().setBooleanValue("auto_checked_user_guild", true);
        }

        HashMap<String,Object> params = new HashMap<String,Object>();
        int version = AtzucheReleaseSwitch.getApplicationConfig().getVersionInt();
        params.put("platform", "Android");
        params.put("version", String.valueOf(version));
        List<String> encryptKeys = new ArrayList<String>();
        encryptKeys.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v30/version/info", params, false, encryptKeys, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                ApkUpdateResponse aUpdate = new ApkUpdateResponse();
                apkVersionFeed = new ApkVersionFeed();
                // Parsing fills a new feed in place, replacing any feed from an earlier response.
                aUpdate.parseResponse(apkVersionFeed, response);
                if(apkVersionFeed.isSucessed()){
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            makeApkUpdateDialog();
                        }
                    });
                }else{
                    doAfterApkCheck();
                }
            }

            @Override
            public void onErrorResponse() {
                doAfterApkCheck();
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    private void makeApkUpdateDialog(){
        ApkVersionFeed apkVersionFeed = this.apkVersionFeed;
        // A successful response without version data is handled the same way as no update.
        if(apkVersionFeed == null || apkVersionFeed.apkVersion == null){
            doAfterApkCheck();
            return;
        }

        // 强制更新
        if(apkVersionFeed.apkVersion.isForceUpdate()){
            // A forced update takes precedence over isUpdate and skips the once-a-day check in
            // showApkUpdateDialog.
            showApkUpdateDialog(true);
        }else if(apkVersionFeed.apkVersion.isUpdate()){
            // 非强制更新提示
            showApkUpdateDialog(false);
        }else{
            doAfterApkCheck();
        }
    }

    // 版本更新弹框
    private void showApkUpdateDialog(boolean force){

        ApkUpdateWidget aUpdateDialog = new ApkUpdateWidget(mActivity);
        // An optional prompt already shown today is skipped and the flow continues as if there
        // were no update; a forced one is always shown.
        if(!force && aUpdateDialog.isShowedToday()){
            doAfterApkCheck();
            return;
        }

        SPHelp.getInstance().setStirngValue("update_apk_now_time", "");
        aUpdateDialog.makeApkUpdateDialog(apkVersionFeed);
    }

    public void doAfterApkCheck() {
        HuiduApkUpdateWidget huiduApkUpdateWidget = new HuiduApkUpdateWidget(mActivity, mAutoHttpService);
        huiduApkUpdateWidget.syncVerifyCar(new HuiduApkUpdateWidget.HuiduAppUpdateDialogCb() {
            @Override
            public void doNext() {
                // The pop-up command follows the mode stored at the moment doNext runs, not the
                // mode when the check began.
                if(AppMMkvData.getUserMMKV().isRenterMode()){
                    mActivity.cmdToAllFramgment("CMD_START_RENTER_POP");
                }else{
                    mActivity.cmdToAllFramgment("CMD_START_OWNER_POP");
                }
            }
        }); //处理回调跳转
    }
}
