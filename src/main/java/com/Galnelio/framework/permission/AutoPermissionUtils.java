/*
 * Wraps runtime permission requests for one Activity. requestGroupPermission may first show a
 * rationale dialog, then asks XXPermissions for the whole group and maps the result onto
 * PermissionCallback. requestGroupPermission2 skips the rationale and reports through
 * PermissionCallback2. After a denial with non-empty tips, goSettings offers a dialog that opens
 * the app's permission page through PermissionPageUtils. Whether the rationale appears depends on
 * the platform's shouldShowRequestPermissionRationale and on a per-permission flag stored in
 * OtherMMKV.
 */
package com.Galnelio.framework.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限申请管理工具类
 */
public class AutoPermissionUtils {

    /**
     * This Activity is used for every check, dialog and request, so the constructor must set it
     * before any call.
     */
    private Activity activity;
    public final static String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    // AUDIO
    public static final String   AUDIO= Manifest.permission.RECORD_AUDIO;

    public static final String READ_PHONE_STATE_TIPS = "手机号码,IMEI,IMS权限被关闭,请开启权限后重试";


    // CAMERA
    public static final String   CAMERA= Manifest.permission.CAMERA;
    public static final String CAMERATIPS="凹凸租车需要申请相机权限和设备照片的存取权限，以便为您拍摄照片或者从相册选取照片，请您授权……";
    public static final String CAMERATIPS_ONLY="凹凸租车需要申请相机权限为您拍摄照片，请您授权……";


    // CALL_PHONE
    public static final String   CALL_PHONE= Manifest.permission.CALL_PHONE;
    public static final String CALL_PHONETIPS="凹凸租车需要申请电话权限为您自动拨打电话,请您授权……";


    // CALENDAR
    public static final String   READ_CALENDAR= Manifest.permission.READ_CALENDAR;
    public static final String   WRITE_CALENDAR= Manifest.permission.WRITE_CALENDAR;
    public static final String CALENDAR_TIPS="凹凸租车需要申请日历权限为您定制日历行程事件,请您授权……";


    // STORAGE
    public static final String   WRITE_EXTERNAL_STORAGE= Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String   READ_EXTERNAL_STORAGE= Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String EXTERNAL_STORAGE_TIPS = "凹凸租车需要申请设备存储权限为您保存数据,请开启权限后重试";



    //Location
    public static final String   ACCESS_FINE_LOCATION= Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String   ACCESS_COARSE_LOCATION= Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String LOCATIONTIPS = "定位权限被关闭,请开启权限后重试";

    public AutoPermissionUtils(Activity activity){
        this.activity = activity;
    }



    /**
     * Returns true when the system asks for a rationale for every permission in the group, or when
     * the stored flag for the first permission is still 0 (its default when nothing is stored).
     * Once recordShowed has written 1, only the system rationale decides. pNames must hold at
     * least one entry.
     */
    private boolean shouldShow(String pNames[]){
        int state = OtherMMKV.getInstance().getIntValue(pNames[0],0);
        boolean shouldShow = shouldShow2(pNames);
        if(shouldShow || state == 0){
            return true;
        }
        return false;
    }

    /**
     * The flag is keyed by the first permission name only, so a group is tracked by its leading
     * entry.
     */
    public void recordShowed(String pNames[]){
        OtherMMKV.getInstance().setIntValue(pNames[0],1);
    }


    /**
     * Returns true only if every permission needs a rationale; a single false makes the result
     * false, and an empty list gives true. Before the first request, and after a "don't ask again"
     * denial, the system answers false, so those cases yield false.
     */
    public boolean shouldShow2(String...pNames){
        boolean needShow = true;
        for (String p: pNames){
            MyLog.e("ss","p-name = "+ p + "; status = "+ ActivityCompat.shouldShowRequestPermissionRationale(activity, p));
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                needShow = false;
            }
        }
        return needShow;
    }


    //同时申请同一组的.
    public void requestGroupPermission(final PermissionCallback callback, String tips, final String...pNames) {
        // The whole flow runs on the UI thread because it shows dialogs and starts the permission
        // request from the Activity.
        HandlerUtils.runOnUiThread(()-> {
            // The rationale dialog is only considered when something is still missing. The dialog
            // is shown without waiting for the user, so the system prompt starts right after it.
            if(!isAllPermissionOK(pNames)){
                if (shouldShow(pNames)) {
                    if (StringUtil.isNotEmpty(tips)) {
                        showPermissionDialog(activity,tips);
                    }
                }
            }


            // 申请多个权限
            XXPermissions.with(activity)
                    .permission(pNames)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant is reported as onFailed; only all == true reaches
                            // onSucessed.
                            if (!all) {
                                //只要有一个失败
                                if (callback != null) callback.onFailed();
                                return;
                            }
                                if (callback != null) callback.onSucessed();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Any denial reports onEverReject, whether or not the user chose never
                            // to be asked again. With non-empty tips, a dialog then offers the
                            // settings page.
                            if (callback != null) callback.onEverReject();
                            if(StringUtil.isNotEmpty(tips)){
                                goSettings(tips);
                            }
                        }
                    });

        });


    }


    //单独申请定位的.
    public void requestLocationPermission(BaseActivity locationAct, final PermissionCallback callback, String title, String desc,final String...pNames) {

        // Delegates to requestGroupPermission, using desc as both the rationale text and the
        // settings text.
        requestGroupPermission(callback,desc,pNames);
    }


    private Dialog showPermissionDialog(Activity activity, String content){
        View view = activity.getLayoutInflater().inflate(R.layout.app_permission_dialog,null);

        TextView dlg_content = view.findViewById(R.id.dlg_content);

        dlg_content.setText(content);

        Dialog showDlg = DialogUtils.showDlgAtWindowTop(activity, view, -1, true);

        return showDlg;
    }


    /**
     * Makes the same request as requestGroupPermission but without a rationale dialog. The
     * callback always receives an empty string as pName, and a denial is reported as onFailed
     * because PermissionCallback2 has no separate rejection case.
     */
    public void requestGroupPermission2(final PermissionCallback2 callback, String tips, final String...pNames) {
        HandlerUtils.runOnUiThread(()-> {
            // 申请多个权限
            XXPermissions.with(activity)
                    .permission(pNames)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                //只要有一个失败
                                if (callback != null) callback.onFailed("");
                                return;
                            }
                            if (callback != null) callback.onSucessed("");
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (callback != null) callback.onFailed("");
                            if(StringUtil.isNotEmpty(tips)){
                                goSettings(tips);
                            }
                        }
                    });

        });


    }



    /**
     * The positive button dismisses the dialog and opens the app's permission page through
     * PermissionPageUtils; the negative button only dismisses it.
     */
    private void goSettings(String tips) {
        AlertDialog.Builder builder =new AlertDialog.Builder(activity)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(tips)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(activity);
                        permissionPageUtils.jumpPermissionPage();
                    }
                })
                .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    public void jumpPermissionPage() {
        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(activity);
        permissionPageUtils.jumpPermissionPage();
    }


    /**
     * Stops at the first permission that is not granted; an empty list returns true.
     */
    public boolean checkPermission(String...pNames){
        for (String p:pNames){
            int acc = PermissionChecker.checkSelfPermission(activity, p);
            if(acc !=PermissionChecker.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }


    /**
     * Gives the same answer as checkPermission but checks every entry instead of stopping early;
     * an empty list returns true.
     */
    public boolean isAllPermissionOK(String...pNames){
        boolean fansy = true;
        for (String p:pNames){
            int acc = PermissionChecker.checkSelfPermission(activity, p);
            if(acc !=PermissionChecker.PERMISSION_GRANTED){
                fansy = false;
            }
        }
        return fansy;
    }


    /**
     * Outcome of requestGroupPermission: onSucessed when all are granted, onFailed on a partial
     * grant, onEverReject on a denial.
     */
    public interface PermissionCallback {
        void onSucessed();
        void onEverReject();
        void onFailed();
    }



    /**
     * Outcome of requestGroupPermission2; this class always passes pName as an empty string.
     */
    public interface PermissionCallback2 {
        void onSucessed(String pName);
        void onFailed(String pName);
    }

    /**
     * Requests camera plus both storage permissions, using the same text as CAMERATIPS, and
     * ignores the outcome. The only visible effects are the rationale and settings dialogs.
     */
    public static void checkForCameraAndStorage(Activity activity) {
        AutoPermissionUtils permissionUtils = new AutoPermissionUtils(activity);


        permissionUtils.requestGroupPermission(new PermissionCallback() {
            @Override
            public void onSucessed() {
            }

            @Override
            public void onEverReject() {
            }

            @Override
            public void onFailed() {
            }

        }, "凹凸租车需要申请相机权限和设备照片的存取权限，以便为您拍摄照片或者从相册选取照片，请您授权……", CAMERA,READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE);


    }
}
