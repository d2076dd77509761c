/*
 * Shows a screen whose buttons open web pages so they can be compared: one opens the host-URL
 * settings screen, and two open the same fixed url in different web view activities. Only the btn3
 * path passes the url through getRedirectUrl first. That method appends the login token, device
 * identifiers, location, city and user mode as query parameters, so that page gets the public
 * parameters while the btn1 page gets the bare url. All view fields are filled by ButterKnife.bind
 * in onCreate, so every listener setup has to come after that call.
 */
package com.Galnelio.main_v60;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.third_web.ThirdWebviewOfAgentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.app_setting.ConfigHostUrlActivity;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

public class TestActivity extends BaseSupportActivity {
    @BindView(R.id.title_back_b)
    TextView title_back_b;

    /**
     * Launches this screen from the given activity with no extras, so what it shows depends only
     * on the fixed url field.
     */
    public static void startThisAct(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, TestActivity.class);
        fromActivity.startActivity(intent);
    }

    /**
     * Single target page shared by btn1 and btn3; only btn3 adds the public query parameters to
     * it.
     */
    private String url = "https://m.company.example/m/serviceonline/?onlineType=all";

    @BindView(R.id.btn0)
    View btn0;
    @BindView(R.id.btn1)
    View btn1;
    @BindView(R.id.btn2)
    View btn2;
    @BindView(R.id.btn3)
    View btn3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_act);
        // Must run after setContentView and before any listener is attached, because the bound
        // fields stay null until the inflated layout is bound.
        ButterKnife.bind(this);
        title_back_b.setText("web对比");
        btn0.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ConfigHostUrlActivity.startThisAct(TestActivity.this);
            }
        });

        btn1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerViewTencentActivity.startThisAct(TestActivity.this, url);
            }
        });

        btn2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        btn3.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // getRedirectUrl runs at click time, so the token, location and city reflect the
                // state when the button is pressed, not when the screen opened.
                ThirdWebviewOfAgentActivity.startThisAct(TestActivity.this, new stH5Para(getRedirectUrl(url)));
            }
        });
    }

    /**
     * Returns an empty result for empty input, and returns the input unchanged when it already
     * contains isNoPublicParams=1, which lets a page opt out of the extra parameters.
     */
    private String getRedirectUrl(String kurl) {
        String nativeUrl = kurl;
        if (StringUtil.isEmpty(nativeUrl)) return "";
        if (nativeUrl.contains("isNoPublicParams=1")) return nativeUrl;
        //已登陆的token
        String _token = "0";
        if (AppMMkvData.getUserMMKV().getLoginFlag().equals("true")) {
            _token = AppMMkvData.getUserMMKV().getToken();
        }
        String _mac = SPHelp.getInstance().getStringValue("mac");
        String _imei = SPHelp.getInstance().getStringValue("IMEI");
        String androidID = SPHelp.getInstance().getStringValue("androidID");
        // Only spaces are removed from the model name; none of the appended values is URL-encoded.
        String androidName = android.os.Build.MODEL.replace(" ", "");
        //当前经纬度
        String currentLATA = GalnelioApplication.getAppContext().getCurrentLat();
        String currentLONA = GalnelioApplication.getAppContext().getCurrentLon();
        String cityCode = AppMMkvData.getUserMMKV().getChooseCityTel();

        // Picks the separator: a url that already has a query gets '&', otherwise '?' starts one.
        // For example, ".../?onlineType=all" becomes ".../?onlineType=all&token=...".
        if (kurl.contains("?")) {
            kurl += "&";
        } else {
            kurl += "?";
        }

        // publicToken comes from getToken(this) whether or not the user is logged in, while token
        // uses the no-argument getToken and only after login, so the two values can differ.
        nativeUrl = kurl + "token=" + _token
                + "&OS=ANDROID" +
                "&AppVersion=" + AtzucheReleaseSwitch.getApplicationConfig().getVersionInt() +
                "&IMEI=" + _imei +
                "&mac=" + _mac +
                "&androidID=" + androidID +
                "&appName=exampleApp" +
                "&PublicLongitude=" + currentLONA +
                "&PublicLatitude=" + currentLATA +
                "&publicCityCode=" + cityCode +
                "&deviceName=" + androidName +
                "&memType=" + AppMMkvData.getUserMMKV().getUserMode() +
                "&publicToken=" + AppMMkvData.getUserMMKV().getToken(this);
        return nativeUrl;
    }


}
