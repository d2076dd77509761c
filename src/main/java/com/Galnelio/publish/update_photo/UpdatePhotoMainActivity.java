/*
 * Entry screen for updating one car's materials. It fetches the per-category photo status for the
 * carNo extra, shows a summary text beside each category, and routes each tapped category to its
 * upload screen. onCreate binds the views, and init points every clickable layout at this
 * activity's onClick and reads carNo. getData loads the status into feed, after which updateView
 * fills the eight status labels on the UI thread. Driving license and exterior photos open the
 * SubitemActivity list in modes 1 and 2. Single-document categories open AllupdateActivity with a
 * type code, and the other category opens OtherPhotoActivity.
 */
package com.Galnelio.publish.update_photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.AllPhotoUpdateStatuFeed;
import com.Galnelio.network.response.AllPhotoUpdateStatuResponse;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class UpdatePhotoMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.xszlayout)
    LinearLayout xszlayout;
    @BindView(R.id.xszStatuText)
    TextView xszStatuText;
    @BindView(R.id.jqxLayout)
    LinearLayout jqxLayout;
    @BindView(R.id.jqxStatuText)
    TextView jqxStatuText;
    @BindView(R.id.syxLayout)
    LinearLayout syxLayout;
    @BindView(R.id.syxStatuText)
    TextView syxStatuText;
    @BindView(R.id.jcwxLayout)
    LinearLayout jcwxLayout;
    @BindView(R.id.jcwxStatuText)
    TextView jcwxStatuText;
    @BindView(R.id.clwgLayout)
    LinearLayout clwgLayout;
    @BindView(R.id.wgStatuText)
    TextView wgStatuText;
    @BindView(R.id.byLayout)
    LinearLayout byLayout;
    @BindView(R.id.byStatuText)
    TextView byStatuText;
    /**
     * These two labels only display text; the click targets for their rows are sqwtlayout and
     * otherLayout.
     */
    @BindView(R.id.wtsStatuText)
    TextView wtsStatuText;
    @BindView(R.id.qtStatuText)
    TextView qtStatuText;
    @BindView(R.id.sqwtlayout)
    LinearLayout sqwtlayout;
    @BindView(R.id.otherLayout)
    LinearLayout otherLayout;
    private View rootView;
    private String carNo;
    private AutoHttpService mAutoHttpService;
    /**
     * Null until the first successful response, and read only by updateView.
     */
    private AllPhotoUpdateStatuFeed feed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.update_photo_main_view, null);
        setContentView(rootView);
        // Binding must follow setContentView. init must run before getData because it creates
        // mAutoHttpService and reads carNo.
        ButterKnife.bind(this);
        init();
        getData();
    }

    private void init() {
        mAutoHttpService = new AutoHttpService(rootView);
        titleBackG.setText("更新车辆资料");
        leftButton.setOnClickListener(this);
        xszlayout.setOnClickListener(this);
        jqxLayout.setOnClickListener(this);
        syxLayout.setOnClickListener(this);
        jcwxLayout.setOnClickListener(this);
        clwgLayout.setOnClickListener(this);
        byLayout.setOnClickListener(this);
        sqwtlayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        carNo = getIntent().getStringExtra("carNo");
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("carNo", carNo);
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        // Calls the same status endpoint as SubitemActivity with the same carNo and token. The
        // reload callback repeats the request.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v46/car/photo/status/detail", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String responseBody) {
                AllPhotoUpdateStatuResponse response = new AllPhotoUpdateStatuResponse();
                AllPhotoUpdateStatuFeed feed = new AllPhotoUpdateStatuFeed();
                response.parseResponse(feed, responseBody);
                UpdatePhotoMainActivity.this.feed = feed;
                // The label updates are posted to the UI thread, and feed is stored before that so
                // updateView can read it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateView();
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                getData();
            }
        });
    }

    /**
     * Each label gets its summary text, or the empty string when that text is empty. feed must
     * already be set, so this is called only from the response path.
     */
    private void updateView() {
        xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.drivingLicenseSumStatusTxt) ? feed.allPhotoUpdateStatuBean.drivingLicenseSumStatusTxt : "");
        jqxStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.trafficInsuranceeStatusTxt) ? feed.allPhotoUpdateStatuBean.trafficInsuranceeStatusTxt : "");
        syxStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.businessInsuranceeStatusTxt) ? feed.allPhotoUpdateStatuBean.businessInsuranceeStatusTxt : "");
        jcwxStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.repairingCertificateStatusTxt) ? feed.allPhotoUpdateStatuBean.repairingCertificateStatusTxt : "");
        wgStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.carPhotoSumStatusTxt) ? feed.allPhotoUpdateStatuBean.carPhotoSumStatusTxt : "");
        byStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.maintenanceCertificateStatusTxt) ? feed.allPhotoUpdateStatuBean.maintenanceCertificateStatusTxt : "");
        wtsStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.proxyStatusTxt) ? feed.allPhotoUpdateStatuBean.proxyStatusTxt : "");
        qtStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.otherStatusTxt) ? feed.allPhotoUpdateStatuBean.otherStatusTxt : "");
    }

    @Override
    public void onClick(View v) {
        // AllupdateActivity receives type codes 2, 3, 4, 6 and 7 from here. Codes 1 and 5 are sent
        // from the SubitemActivity list for license pages and exterior photos, because those
        // categories have several slots each.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.xszlayout:
                SubitemActivity.startThisAct(this, carNo, 1);
                break;
            case R.id.jqxLayout:
                AllupdateActivity.startThisAct(this, carNo, "2", "", "交强险保单");
                break;
            case R.id.syxLayout:
                AllupdateActivity.startThisAct(this, carNo, "3", "", "商业险保单");
                break;
            case R.id.jcwxLayout:
                AllupdateActivity.startThisAct(this, carNo, "4", "", "检测证明");
                break;
            case R.id.clwgLayout:
                SubitemActivity.startThisAct(this, carNo, 2);
                break;
            case R.id.byLayout:
                AllupdateActivity.startThisAct(this, carNo, "6", "", "保养证明");
                break;
            case R.id.sqwtlayout:
                AllupdateActivity.startThisAct(this, carNo, "7", "", "车辆委托授权书");
                break;
            case R.id.otherLayout:
                OtherPhotoActivity.startThisAct(this, carNo);
                break;
            // Any other view id does nothing.
            default:
                break;
        }
    }
}
