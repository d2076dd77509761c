/*
 * Shows whether the app holds the location, camera, storage and calendar permissions, along with
 * the personalised recommendation switch. onCreate sets the fixed labels and loads the switch
 * state once from the server. onResume re-reads every permission, so changes made in the system
 * settings page appear on return. Tapping a permission row opens that settings page. Toggling the
 * switch posts the new value, and mPersonalizedRecom and its label change only after the server
 * reports success.
 */
package com.Galnelio.main_v60.app_setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 隐私设置：系统权限的开启状态（点击进入系统设置页修改），以及个性化推荐开关
 * （v65/v657/memberPrivacy/getSetting 读取，personalizedRecomSetting 修改）。
 */
public class PrivacySetActivity extends BaseActivity {

    /**
     * onCreate and onResume use these views directly, so each must be bound before onCreate sets
     * the labels.
     */
    LinearLayout leftButton;
    TextView title_back_b;
    TextView location_set_remind;
    TextView location_set_status;
    TextView camera_set_remind;
    TextView camera_set_status;
    TextView accounts_set_remind;
    TextView accounts_set_status;
    View accounts_section;
    TextView sdcard_set_remind;
    TextView sdcard_set_status;
    TextView calendar_set_remind;
    TextView calendar_set_status;
    TextView personalized_recommend_status;
    TextView personalized_recommend_remind;

    private AutoHttpService mAutoHttpService;
    /**
     * Starts as on, and it stays on until the server returns "0" for personalizedRecom.
     */
    private boolean mPersonalizedRecom = true;

    public static void startThisAct(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacySetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.privacy_set_act, null);
        setContentView(rootView);
        // Binding must come before any of the view fields are used below.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        mAutoHttpService = new AutoHttpService(rootView);
        title_back_b.setText("隐私设置");
        location_set_remind.setText("用于查找附近车辆、推荐取还车地址");
        camera_set_remind.setText("用于拍摄证件、车辆照片");
        sdcard_set_remind.setText("用于选取相册照片、保存图片");
        calendar_set_remind.setText("用于添加取还车行程提醒");
        accounts_set_remind.setText("用于登录与身份验证");
        personalized_recommend_remind.setText("根据您的使用习惯推荐车辆与活动");
        // Requested once per creation of the activity, not on every resume.
        getSetting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the system settings page, the statuses show what the user changed there.
        showStatus(location_set_status, AutoPermissionUtils.ACCESS_FINE_LOCATION);
        showStatus(camera_set_status, AutoPermissionUtils.CAMERA);
        showStatus(sdcard_set_status, AutoPermissionUtils.WRITE_EXTERNAL_STORAGE);
        showStatus(calendar_set_status, AutoPermissionUtils.WRITE_CALENDAR);
        boolean login = AppMMkvData.getUserMMKV().isLogin(this);
        accounts_section.setVisibility(login ? View.VISIBLE : View.GONE);
        // The status text is cleared when logged out, even though the section is hidden then.
        accounts_set_status.setText(login ? "已开启" : "");
    }

    private void showStatus(TextView statusView, String permission) {
        // Only reads the grant state; this screen never requests permissions itself.
        boolean granted = ContextCompat.checkSelfPermission(this, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        statusView.setText(granted ? "已开启" : "去设置");
    }

    public void butterKnifeOnClick(View v) {
        int id = v.getId();
        if (id == R.id.left_button) {
            finish();
        } else if (id == R.id.personalized_recommend) {
            // Sends the negation of the last confirmed value; the label changes only when the
            // request succeeds.
            setPersonalizedRecom(!mPersonalizedRecom);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    private void showPersonalizedRecom() {
        personalized_recommend_status.setText(mPersonalizedRecom ? "已开启" : "已关闭");
    }

    private void getSetting() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken());
        List<String> filterPas = new ArrayList<>();
        filterPas.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v657/memberPrivacy/getSetting", param, false, filterPas, new HttpReqCallback() {
            @Override
            public void onResponse(String jsonStr) {
                // The response is parsed in the callback, while the field and view are changed
                // only inside runOnUiThread.
                final BaseParser bp = new BaseParser(jsonStr);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bp.isSucessed() && bp.resData != null) {
                            // Any value other than the string "0" counts as on.
                            mPersonalizedRecom = !"0".equals(JsonUtil.getValueOfStr2(bp.resData, "personalizedRecom"));
                        }
                        // Runs even when the request fails, so the label then shows the default,
                        // which is on.
                        showPersonalizedRecom();
                    }
                });
            }

            // On an error the switch keeps its default and its label stays unset.
            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    private void setPersonalizedRecom(final boolean open) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken());
        // Uses the same "1"/"0" encoding that getSetting reads back.
        param.put("personalizedRecom", open ? "1" : "0");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v65/v657/memberPrivacy/personalizedRecomSetting", param, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String jsonStr) {
                final BaseParser bp = new BaseParser(jsonStr);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure both the field and the label keep their previous value.
                        if (bp.isSucessed()) {
                            mPersonalizedRecom = open;
                            showPersonalizedRecom();
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }
}
