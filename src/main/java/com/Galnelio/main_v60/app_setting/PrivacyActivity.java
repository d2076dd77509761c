/*
 * Shows the privacy screen: a back button, an entry that opens the privacy policy in the web view
 * activity, and an entry that opens PrivacySetActivity.
 */
package com.Galnelio.main_v60.app_setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.stH5Para;

/**
 * 隐私：隐私政策（H5），以及隐私设置页入口。
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * Takes the caller's activity as the context and adds no extras.
     */
    public static void startThisAct(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.privacy_act, null);
        setContentView(rootView);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        ((TextView) rootView.findViewById(R.id.title_back_g)).setText("隐私");
        rootView.findViewById(R.id.left_button).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        rootView.findViewById(R.id.privacy_policy).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The policy URL is looked up from GlobalUrlConfig on each tap, not when the
                // screen is created.
                BannerViewTencentActivity.startThisAct(PrivacyActivity.this, new stH5Para("隐私政策",
                        GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.PRIVACY_AGREEMENT_URL)));
            }
        });
        rootView.findViewById(R.id.privacy_set).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Starts the settings screen on top of this one; this screen stays on the back
                // stack.
                PrivacySetActivity.startThisAct(PrivacyActivity.this);
            }
        });
    }
}
