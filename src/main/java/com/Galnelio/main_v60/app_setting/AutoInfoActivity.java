/*
 * Shows an about screen that posts the platform and the integer app version to the version-info
 * endpoint, keeps the parsed ApkVersionFeed in a field, and fills the version label from it on the
 * UI thread. The long-press handler and most tap handlers read that same field and return early
 * while it or its apkVersion is null, so those rows do nothing until a response has been parsed.
 * The back, phone and security-certificate rows do not depend on the feed.
 */
package com.Galnelio.main_v60.app_setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.http.apk_update.ApkUpdateWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.ApkVersionFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.ApkUpdateResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.AutoFileUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

//<--关于我们-->
public class AutoInfoActivity extends BaseActivity {
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.versionText)
    TextView versionText;
    @BindView(R.id.versionInfoLayout)
    LinearLayout versionInfoLayout;
    @BindView(R.id.phoneText)
    TextView phoneText;
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Inflated once in onCreate: the same instance becomes the content view and is handed to
     * AutoHttpService in initView, so it must exist before initView runs.
     */
    private View rootView;
    private AutoHttpService mAutoHttpService;
    /**
     * Null until the first version-info response is parsed. Written in onResponse and read by
     * setData, the long-press handler, onClick and makeApkUpdateDialog, and each of them checks
     * both it and apkVersion for null.
     */
    private ApkVersionFeed apkVersionFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.auto_lnfo_view, null);
        setContentView(rootView);
        // Binding has to follow setContentView, because the binding class searches the window's
        // decor view and throws when a required id is not found.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        // Runs after binding because it writes to titleBackG and img and builds the HTTP service
        // from rootView.
        initView();
    }

    private void initView() {
        titleBackG.setText("关于我们");
        mAutoHttpService = new AutoHttpService(rootView);
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Every branch returns false, so the long press is reported as not consumed.
                if (apkVersionFeed == null || apkVersionFeed.apkVersion == null) return false;
                if (StringUtil.isNotEmpty(apkVersionFeed.apkVersion.weChatQRCodeImgUrl)) {
                    // Saves the bitmap the ImageView currently shows. The QR-code URL is only
                    // checked for being non-empty and is not loaded here.
                    Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap(); //获得图片   
                    if (AutoFileUtils.saveImageToGallery(AutoInfoActivity.this, bitmap))
                        ToastUtil.show("保存成功");
                }
                return false;
            }
        });
        // The version request is sent once per activity creation. After that it is sent again only
        // through the reload button.
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform", "Android");
        // The server receives the integer version code from getVersionInt, not the display string.
        params.put("version", String.valueOf(AtzucheReleaseSwitch.getApplicationConfig().getVersionInt()));
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v46/version/info", params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resultString) {
                ApkUpdateResponse apkUpdateResponse = new ApkUpdateResponse();
                // A fresh feed replaces the old one before parsing, so a reload fills a new object
                // instead of merging into the previous result.
                apkVersionFeed = new ApkVersionFeed();
                apkUpdateResponse.parseResponse(apkVersionFeed, resultString);
                // setData touches views, so it is posted with runOnUiThread. If the callback is
                // already on the UI thread, it runs immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
                // The reload button sends the same request again, with a newly built params map.
                getData();
            }
        });
    }

    private void setData() {
        if (apkVersionFeed == null || apkVersionFeed.apkVersion == null) return;
        // Both forced and optional updates show the same prompt built from latestVersionNo.
        if (apkVersionFeed.apkVersion.isForceUpdate() || apkVersionFeed.apkVersion.isUpdate()) {
            versionText.setText("可升级至"+apkVersionFeed.apkVersion.latestVersionNo);
        } else {
            // Release builds show only the version string. Other builds prefix 'v' and append
            // sub_versionName plus ' c' and the integer code. For example, "6.0.0" with an empty
            // sub name and code 600 gives "v6.0.0 c600".
            if( AtzucheReleaseSwitch.getApplicationConfig().isRelease() ) {
                versionText.setText(AtzucheReleaseSwitch.getApplicationConfig().getVersionString());
            }
            else{
                String str = "v" + AtzucheReleaseSwitch.getApplicationConfig().getVersionString() + GalnelioApplication.sub_versionName + " c" + AtzucheReleaseSwitch.getApplicationConfig().getVersionInt();
                versionText.setText(str);
            }
        }
    }

    /**
     * The binding class attaches this one method to every id listed here, so a new row needs both
     * its id in this list and a case below.
     */
    @OnClick({R.id.left_button, R.id.versionInfoLayout, R.id.phoneLayout, R.id.report_Auto_Layout, R.id.serviceLayout, R.id.czyz_serviceLayout,R.id.dz_serviceLayout,R.id.security_authentication_Layout})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.security_authentication_Layout:
                AllH5UrlDefine.toWebViewAct(this, "", "https://credit.szfw.org/CX20190319567203727030771.html", false);
                break;
            case R.id.report_Auto_Layout:
                // Uses return rather than break: with no feed yet, the tap is ignored.
                if (apkVersionFeed == null || apkVersionFeed.apkVersion == null) return;
                // Passes the server-supplied service phone number to the report screen.
                ReportAutoActivity.startThisAct(this, apkVersionFeed.apkVersion.serviceTelephoneNum);
                break;
            case R.id.left_button:
                this.finish();
                break;
            // Each terms row opens its own feed URL in the in-app web view and does nothing when
            // that URL is empty.
            case R.id.serviceLayout:
                if (apkVersionFeed == null || apkVersionFeed.apkVersion == null) return;
                if (StringUtil.isNotEmpty(apkVersionFeed.apkVersion.serviceTermsUrl)) {
                    BannerViewTencentActivity.startThisAct(this, new stH5Para("", apkVersionFeed.apkVersion.serviceTermsUrl, false));
                }
                break;
            case R.id.dz_serviceLayout:
                if (apkVersionFeed == null || apkVersionFeed.apkVersion == null) return;
                if (StringUtil.isNotEmpty(apkVersionFeed.apkVersion.dz_serviceTermsUrl)) {
                    BannerViewTencentActivity.startThisAct(this, new stH5Para("", apkVersionFeed.apkVersion.dz_serviceTermsUrl, false));
                }
                break;
            case R.id.czyz_serviceLayout:
                if (apkVersionFeed == null || apkVersionFeed.apkVersion == null) return;
                if (StringUtil.isNotEmpty(apkVersionFeed.apkVersion.czyz_serviceTermsUrl)) {
                    BannerViewTencentActivity.startThisAct(this, new stH5Para("", apkVersionFeed.apkVersion.czyz_serviceTermsUrl, false));
                }
                break;

            case R.id.versionInfoLayout:
                // The null check happens inside makeApkUpdateDialog, so an early tap is ignored
                // there.
                makeApkUpdateDialog();
                break;
            case R.id.phoneLayout:
                // Unlike the feed-based rows, this page address comes from GlobalUrlConfig, so
                // this row works before the version request finishes.
                String ZZGD_URL_PG015 = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG015);
                BannerViewTencentActivity.startThisAct(this, new stH5Para(ZZGD_URL_PG015));
                break;
        }
    }

    /**
     * A non-empty downLink, not the update flags used by setData, decides whether the update
     * dialog appears. An empty downLink shows the "already latest" alert instead.
     */
    private void makeApkUpdateDialog() {
        if (apkVersionFeed == null || apkVersionFeed.apkVersion == null) return;
        if (StringUtil.isNotEmpty(apkVersionFeed.apkVersion.downLink)) {
            ApkUpdateWidget mApkUpdateWidget = new ApkUpdateWidget(this);
            mApkUpdateWidget.makeApkUpdateDialog(apkVersionFeed);

        } else {
            SendAlter("当前是最新版本!");
        }
    }
}
