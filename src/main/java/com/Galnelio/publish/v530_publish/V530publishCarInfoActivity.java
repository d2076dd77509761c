/*
 * Loads one car's basic listing details from the server, shows them in an editable form, and posts
 * the edited values back. getData fetches the record into carInfoFeed, and setData fills the views
 * from it, then snapshots carInfoBean.toString() into originalToString. After that, grid taps,
 * dialogs and results from child screens all write straight into that same carInfoBean.
 * postCarInfo reads carInfoBean and the plate inputs to build the save request. onBack compares
 * the current bean text with the snapshot to decide whether to ask about unsaved changes.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.js_interface.JsDataCache;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.V520PublishCarInfoFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.V520PublishCarInfoResponse;
import com.Galnelio.publish.car_edit.EditCarAddressActivity;
import com.Galnelio.publish.car_edit.EditCarPriceActivity;
import com.Galnelio.utils.A2bigA;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : car info activity
 */
public class V530publishCarInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Used twice: go2displacement sets it as the intent flags, and onActivityResult accepts a
     * displacement result only when requestCode is 3 and resultCode equals this value.
     */
    public static final int CAR_PAILIANG = 22;
    /**
     * ButterKnife.bind in onCreate fills these view fields. Code that runs before that call sees
     * them as null.
     */
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.title_head)
    RelativeLayout titleHead;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.plateNumEd)
    EditText plateNumEd;
    @BindView(R.id.cityShortTv)
    TextView cityShortTv;
    @BindView(R.id.brandTypeTv)
    TextView brandTypeTv;
    @BindView(R.id.displacementTv)
    TextView displacementTv;
    @BindView(R.id.rentTv)
    TextView rentTv;
    @BindView(R.id.addressTv)
    TextView addressTv;
    @BindView(R.id.registerTimeTv)
    TextView registerTimeTv;
    @BindView(R.id.gearboxGridview)
    FillHeight_Gridview gearboxGridview;
    @BindView(R.id.furSeatGridview)
    FillHeight_Gridview furSeatGridview;
    @BindView(R.id.skylightGridview)
    FillHeight_Gridview skylightGridview;
    @BindView(R.id.reverseGridview)
    FillHeight_Gridview reverseGridview;
    @BindView(R.id.oilGridview)
    FillHeight_Gridview oilGridview;
    @BindView(R.id.oilGauge)
    FillHeight_Gridview oilGauge;
    @BindView(R.id.mileageGridview)
    FillHeight_Gridview mileageGridview;
    @BindView(R.id.navigationGridview)
    FillHeight_Gridview navigationGridview;
    @BindView(R.id.recordGridview)
    FillHeight_Gridview recordGridview;
    @BindView(R.id.musicGridview)
    FillHeight_Gridview musicGridview;
    @BindView(R.id.safetySeatGridview)
    FillHeight_Gridview safetySeatGridview;
    @BindView(R.id.standbyKeyGridview)
    FillHeight_Gridview standbyKeyGridview;
    @BindView(R.id.displacementTitle)
    TextView displacementTitle;
    /**
     * Together with oilGaugeLayout, this row is hidden by switchCarTypeUI when the engine type
     * code is "4".
     */
    @BindView(R.id.oilTypeLayout)
    View oilTypeLayout;
    @BindView(R.id.oilGaugeLayout)
    LinearLayout oilGaugeLayout;
    /**
     * Each label array is paired by index with the code array of the same topic below it. A grid
     * position selects the label to highlight and the code to store. For example, skylight
     * position 2 highlights "全景" and stores skylightsTypeId "3".
     */
    private static final String[] gearboxArr = {"自动", "手动"};
    private static final String[] furSeatArr = {"有", "无"};
    private static final String[] skylightArr = {"普通天窗", "敞篷", "全景", "无"};
    private static final String[] reverseArr = {"倒车雷达", "倒车影像", "无"};
    private static final String[] oilArr = {"92(93)号汽油", "95(97)号汽油", "98号汽油", "柴油"};
    private static final String[] mileageArr = {"0-5千公里", "5千-2万公里", "2-5万公里", "5-10万公里", "10万公里以上"};
    private static final String[] navigationArr = {"有", "无"};
    private static final String[] recordArr = {"有", "无"};
    private static final String[] musicArr = {"有", "无"};
    private static final String[] safetySeatArr = {"有", "无"};
    private static final String[] standbyKeyArr = {"有", "无"};

    /**
     * onItemClick maps codes forward by grid position. setData maps them back with indexOf. A
     * stored code missing from its array gives -1, and the grid shows no selection.
     */
    private static final String[] gearboxTypeHttp = {"2", "1"};
    private static final String[] furSeatHttp = {"1", "3"};
    private static final String[] skylightHttp = {"2", "4", "3", "1"};
    private static final String[] reverseHttp = {"2", "3", "1"};
    /**
     * oilHttp has one more entry than oilArr. Its last code "4" has no label and can't be picked
     * from the grid. It is set only when the displacement list returns 纯电动, and postCarInfo sends
     * it for that engine type.
     */
    private static final String[] oilHttp = {"1", "2", "5", "3", "4"};
    /**
     * The mileage codes run "1" to "5" in the same order as the ranges in mileageArr, so position
     * 3 stores "4".
     */
    private static final String[] mileageHttp = {"1", "2", "3", "4", "5"};
    private static final String[] navigationHttp = {"1", "2"};
    private static final String[] recordHttp = {"1", "2"};
    private static final String[] musicHttp = {"1", "2"};
    private static final String[] safetySeatHttp = {"1", "2"};
    /**
     * Unlike the other yes/no code arrays, the spare key "无" option stores "0" rather than "2".
     */
    private static final String[] standbyKeyHttp = {"1", "0"};
    /**
     * oilGaugeAdapter is the only adapter not built in init. Its entries come from the server's
     * oilCalibrationList, so defaultChooseOilGauge creates it lazily.
     */
    private V530publishCarAdapter gearboxAdapter, furSeatAdapter, skylightAdapter, reverseAdapter,
            oilAdapter, oilGaugeAdapter, mileageAdapter, navigationAdapter, recordAdapter, musicAdapter, safetySeatAdapter, standbyKeyAdapter;

    /**
     * Registration year picker. Its callback writes licenseYear into carInfoFeed, so it must only
     * open after the record has loaded.
     */
    private SelectYearDialog yearDialog = null;
    private String carNo;
    /**
     * Stays null until the getcarbase response arrives. Most click and result handlers read
     * through it without checking.
     */
    private V520PublishCarInfoFeed carInfoFeed;
    /**
     * Plate prefix keyboard. Its callback only replaces the text of cityShortTv. The prefix is
     * read back from that view when saving.
     */
    private CustomKeyset2 keyset2;
    private AutoHttpService autoHttpService;
    private View rootView;
    /**
     * Text of carInfoBean taken at the end of setData. onBack compares against it to detect
     * unsaved edits.
     */
    private String originalToString;
    /**
     * The rent web page leaves its price result in this cache's mH5CarPriceController.
     * onActivityResult reads it there, and onDestroy clears it.
     */
    private JsDataCache jsDataCache = new JsDataCache();

    /**
     * Starts this screen for one car. The carNo extra is read back in init and sent with both the
     * load and the save requests.
     */
    public static void startAct(Activity activity, String carNo) {
        Intent intent = new Intent();
        intent.setClass(activity, V530publishCarInfoActivity.class);
        intent.putExtra("carNo", carNo);
        activity.startActivity(intent);
    }

    /**
     * The order matters: init needs the bound views and rootView, because AutoHttpService is built
     * on rootView. getData runs last, once the grids and adapters exist for setData to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.v520_publish_carinfo_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        init();
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        getData();
    }

    /**
     * Sets up the title bar, the plate input, the two pickers and every option grid. No car data
     * is touched here; the grids start with no selection until setData runs.
     */
    private void init() {
        autoHttpService = new AutoHttpService(rootView);
        carNo = getIntent().getStringExtra("carNo");

        titleBackG.setText("车辆基础信息");
        righttext.setVisibility(View.VISIBLE);
        righttext.setTextColor(ContextCompat.getColor(this, R.color.blue));
        righttext.setText("保存");


        // The plate text is shown through A2bigA. postCarInfo also uppercases the typed text
        // itself, so the value sent does not depend on that display transformation.
        plateNumEd.setTransformationMethod(new A2bigA());

        keyset2 = new CustomKeyset2(this, new CustomKeyset2.KeysetListener() {
            @Override
            public void cityCallback(String s) {
                cityShortTv.setText(s);
            }
        }).builder();
        // The dialog reports the chosen year string. It is stored as licenseYear and shown as is,
        // and postCarInfo sends it only when it is non-empty.
        yearDialog = new SelectYearDialog(this, new SelectYearDialog.SelectYearListener() {
            @Override
            public void setOnItemClickListener(int position, String data) {
                carInfoFeed.carInfoBean.licenseYear = data;
                registerTimeTv.setText(data);
            }
        }).builder();

        // All twelve grids share onItemClick, which tells them apart by the parent view id.
        gearboxGridview.setOnItemClickListener(this);
        furSeatGridview.setOnItemClickListener(this);
        skylightGridview.setOnItemClickListener(this);
        reverseGridview.setOnItemClickListener(this);
        oilGridview.setOnItemClickListener(this);
        // This listener is attached before oilGauge has an adapter. Taps only happen once
        // defaultChooseOilGauge has set one.
        oilGauge.setOnItemClickListener(this);
        mileageGridview.setOnItemClickListener(this);
        navigationGridview.setOnItemClickListener(this);
        recordGridview.setOnItemClickListener(this);
        musicGridview.setOnItemClickListener(this);
        safetySeatGridview.setOnItemClickListener(this);
        standbyKeyGridview.setOnItemClickListener(this);
        // Each adapter holds the label list of one topic. The code array stays in this class and
        // is applied in onItemClick.
        gearboxAdapter = new V530publishCarAdapter(this, Arrays.asList(gearboxArr));
        furSeatAdapter = new V530publishCarAdapter(this, Arrays.asList(furSeatArr));
        skylightAdapter = new V530publishCarAdapter(this, Arrays.asList(skylightArr));
        reverseAdapter = new V530publishCarAdapter(this, Arrays.asList(reverseArr));
        oilAdapter = new V530publishCarAdapter(this, Arrays.asList(oilArr));
        mileageAdapter = new V530publishCarAdapter(this, Arrays.asList(mileageArr));
        navigationAdapter = new V530publishCarAdapter(this, Arrays.asList(navigationArr));
        recordAdapter = new V530publishCarAdapter(this, Arrays.asList(recordArr));
        musicAdapter = new V530publishCarAdapter(this, Arrays.asList(musicArr));
        safetySeatAdapter = new V530publishCarAdapter(this, Arrays.asList(safetySeatArr));
        standbyKeyAdapter = new V530publishCarAdapter(this, Arrays.asList(standbyKeyArr));
        gearboxGridview.setAdapter(gearboxAdapter);
        furSeatGridview.setAdapter(furSeatAdapter);
        skylightGridview.setAdapter(skylightAdapter);
        reverseGridview.setAdapter(reverseAdapter);
        oilGridview.setAdapter(oilAdapter);
        mileageGridview.setAdapter(mileageAdapter);
        navigationGridview.setAdapter(navigationAdapter);
        recordGridview.setAdapter(recordAdapter);
        musicGridview.setAdapter(musicAdapter);
        safetySeatGridview.setAdapter(safetySeatAdapter);
        standbyKeyGridview.setAdapter(standbyKeyAdapter);

    }

    /**
     * Dispatches the header and row clicks. Request codes: 100 for the brand picker, 3 for both
     * the rent page and the displacement list, 1 for the address editor. Every branch except back
     * and save reads carInfoFeed, so these rows depend on the load having finished.
     */
    @OnClick({R.id.left_button, R.id.brandLayout, R.id.displacementLayout, R.id.rentLayout, R.id.cirlayout1, R.id.registerTimeLayout, R.id.righttext, R.id.addressLayout})
    public void bk_OnClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                onBack();
                break;
            case R.id.addressLayout:
                goSetCarAddres();
                break;
            case R.id.brandLayout:
                // The current brand and type ids and names are handed over so the picker can start
                // from them. The reply arrives in onActivityResult under request code 100.
                V530SelectBrandActivity.startSelectBrandActivity(this, 100,
                        carInfoFeed.carInfoBean.carBrandBo.brandId,
                        carInfoFeed.carInfoBean.carBrandBo.brand,
                        carInfoFeed.carInfoBean.carBrandBo.typeId,
                        carInfoFeed.carInfoBean.carBrandBo.type);
                break;
            case R.id.rentLayout:
                Intent intent = new Intent();
                intent.setClass(this, BannerViewTencentActivity.class);
                intent.putExtra("isShowNaviBar", false);
                // The price page URL comes from the server's setPriceUrl. That page reports back
                // through jsDataCache, not through the result intent.
                intent.putExtra("redirectUrl", AtzucheReleaseSwitch.getWebFrontServerURL(carInfoFeed.carInfoBean.setPriceUrl));
                startActivityForResult(intent, 3);
                break;
            case R.id.cirlayout1:
                // The keyboard is positioned on the current prefix first. The system keyboard is
                // then hidden so it does not cover the custom one.
                keyset2.setIndex(cityShortTv.getText().toString());
                CommonUtils.HideKeyboard(cityShortTv);
                keyset2.show();
                break;
            case R.id.registerTimeLayout:
                // The picker opens only when the server sent a non-empty year list. The stored
                // licenseYear is passed in as the current choice.
                if (carInfoFeed.carInfoBean.drivingLicRegConfigBo.yearList.size() > 0) {
                    yearDialog.setYearData(carInfoFeed.carInfoBean.drivingLicRegConfigBo.yearList, carInfoFeed.carInfoBean.licenseYear);
                    yearDialog.show();
                }
                break;
            case R.id.displacementLayout:
                go2displacement();
                break;
            case R.id.righttext:
                postCarInfo();
                break;
        }
    }

    /**
     * The system back key takes the same unsaved-changes path as the title bar back button.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Clears the cached price data from the rent page when this screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jsDataCache != null) {
            jsDataCache.mH5CarPriceController.cleanCache();
        }
    }

    /**
     * If nothing has loaded, or the bean text still equals the snapshot, the screen just closes.
     * Otherwise a two-button dialog appears. "保存" runs postCarInfo, which closes the screen only
     * after a successful save. "不保存" discards the edits by finishing. Backing out of the dialog
     * keeps the user on the form.
     */
    private void onBack() {
        if (carInfoFeed != null
                && carInfoFeed.carInfoBean != null
                && !originalToString.equals(carInfoFeed.carInfoBean.toString())) {
            V460DialogTool.stTitleMsgData stTitleMsgData = new V460DialogTool.stTitleMsgData("温馨提示", null, "您修改的数据未保存,是否保存数据");
            V460DialogTool.stTwoBtnData stTwoBtnData =
                    new V460DialogTool.stTwoBtnData("保存", "不保存", V460DialogTool.emBtnOrientation.HORIZONTAL);
            // Touching outside the dialog does not dismiss it, so the user must choose save or
            // discard.
            stTwoBtnData.setCanceledOnTouchOutside(false);
            stTwoBtnData.setBuleMode();
            V460DialogTool.showDialog(this, stTitleMsgData, null, stTwoBtnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    postCarInfo();
                }

                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onBack() {

                }
            });
        } else {
            finish();
        }

    }

    /**
     * Requires a non-empty plate number and shows a toast otherwise. The plate value sent is the
     * prefix plus the trimmed, uppercased input. For example, "浙" and " a12345 " give "浙A12345".
     */
    private void postCarInfo() {
        if (StringUtil.isEmpty(plateNumEd.getText().toString().trim())) {
            ToastUtil.show("请填写车牌号码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("carNo", carNo);
        map.put("plateNum", cityShortTv.getText().toString() + plateNumEd.getText().toString().trim().toUpperCase());
        // By this point setData has merged the unit into cylinderCapacity, so the value is split
        // again here. "1.5T" sends cylinderCapacity "1.5" and ccUnit "T". A value not ending in L
        // or T, such as "纯电动", is sent whole as ccUnit with no cylinderCapacity. If the capacity
        // is empty, the stored ccUnit is used.
        String CC = carInfoFeed.carInfoBean.cylinderCapacity;
        if (StringUtil.isNotEmpty(CC)) {
            if ("L".equalsIgnoreCase(CC.substring(CC.length() - 1)) ||
                    "T".equalsIgnoreCase(CC.substring(CC.length() - 1))) {
                map.put("cylinderCapacity", CC.substring(0, CC.length() - 1));
                map.put("ccUnit", CC.substring(CC.length() - 1));
            } else {
                map.put("ccUnit", CC);
            }
        } else if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.ccUnit)) {
            map.put("ccUnit", carInfoFeed.carInfoBean.ccUnit);
        }

        // Optional fields like this one are added only when non-empty. An unset choice is left out
        // of the map rather than sent as an empty string.
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.licenseYear)) {
            map.put("licenseYear", carInfoFeed.carInfoBean.licenseYear);
        }

        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.gearboxType)) {
            map.put("gearboxType", carInfoFeed.carInfoBean.gearboxType);
        }

        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.seatTypeId)) {
            map.put("seatTypeId", carInfoFeed.carInfoBean.seatTypeId);
        }


        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.skylightsTypeId)) {
            map.put("skylightsTypeId", carInfoFeed.carInfoBean.skylightsTypeId);
        }


        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.radarId)) {
            map.put("radarId", carInfoFeed.carInfoBean.radarId);
        }


        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.mileageId)) {
            map.put("mileageId", carInfoFeed.carInfoBean.mileageId);
        }


        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.avigraphTypeId)) {
            map.put("avigraphTypeId", carInfoFeed.carInfoBean.avigraphTypeId);
        }


        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.tachographTypeId)) {
            map.put("tachographTypeId", carInfoFeed.carInfoBean.tachographTypeId);
        }

        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.audioInterface)) {
            map.put("audioInterface", carInfoFeed.carInfoBean.audioInterface);
        }

        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.childSafetySeat)) {
            map.put("childSafetySeat", carInfoFeed.carInfoBean.childSafetySeat);
        }

        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.spareKey)) {
            map.put("spareKey", carInfoFeed.carInfoBean.spareKey);
        }

        // The stored engine type decides what is sent. For "4", "4" is sent and any stored oil
        // calibration is left out of the request.
        if (!"4".equals(carInfoFeed.carInfoBean.engineTypeId)) {
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carOilTotalCalibration)) {
                map.put("oilTotalCalibration", carInfoFeed.carInfoBean.carOilTotalCalibration);
            }

            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.engineTypeId)) {
                map.put("engineTypeId", carInfoFeed.carInfoBean.engineTypeId);
            }

        } else {
            map.put("engineTypeId", "4");
        }


        // The brand is sent as a nested map under carBrandVo, and only when both the brand id and
        // the type id are present.
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carBrandBo.brandId)
                && StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carBrandBo.typeId)) {
            HashMap<String, Object> mapBrand = new HashMap<>();
            mapBrand.put("brand", carInfoFeed.carInfoBean.carBrandBo.brand);
            mapBrand.put("brandId", carInfoFeed.carInfoBean.carBrandBo.brandId);
            mapBrand.put("type", carInfoFeed.carInfoBean.carBrandBo.type);
            mapBrand.put("typeId", carInfoFeed.carInfoBean.carBrandBo.typeId);
            map.put("carBrandVo", mapBrand);
        }

        // The save is a POST with the small loading animation. Nothing happens in the reload or
        // error callbacks, so a failed save leaves the user on the form with their edits intact.
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "v52/carupload/updcarbase",
                map, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        BaseParser parser = new BaseParser(response);
                        // The optional tips text is read from the response data before the success
                        // check. It is used only on success.
                        String tips = JsonUtil.getValueOfStr(parser.resData, "tips");

                        // A response that does not count as successful ends here without any
                        // feedback from this code.
                        if (parser.isSucessed()) {
                            // The dialog and finish() run through runOnUiThread because both touch
                            // the UI.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // If the server sent tips, they are shown in a one-button
                                    // dialog, and the screen closes when the user confirms. With
                                    // no tips, the screen closes right away.
                                    if (StringUtil.isNotEmpty(tips)) {
                                        V460DialogTool.stTwoBtnData stTwoDialog1 = new V460DialogTool.stTwoBtnData("我知道了", null);
                                        // The button colour follows the user's owner-mode flag:
                                        // blue in owner mode, green otherwise.
                                        if (AppMMkvData.getUserMMKV().isOwnerMode()) {
                                            stTwoDialog1.setBuleMode();
                                        } else {
                                            stTwoDialog1.setGreenMode();
                                        }
                                        V460DialogTool.stTitleMsgData stMsgDialog1 = new V460DialogTool.stTitleMsgData("", "", tips);
                                        V460DialogTool.showDialog(V530publishCarInfoActivity.this,
                                                stMsgDialog1,
                                                null,
                                                stTwoDialog1,
                                                new V460DialogTool.DialogOptCb() {
                                                    @Override
                                                    public void onConfirm() {
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }

                                                    @Override
                                                    public void onBack() {

                                                    }
                                                });
                                    } else {
                                        finish();
                                    }

                                }
                            });

                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onErrorResponse() {

                    }
                });
    }

    /**
     * The displacement choices depend on the brand and type, so both ids must be set first. The
     * current capacity is sent as "text". The current title is also passed, and it is either "排量"
     * or "动力源" depending on switchCarTypeUI.
     */
    private void go2displacement() {

        if (StringUtil.isEmpty(carInfoFeed.carInfoBean.carBrandBo.brandId)
                || StringUtil.isEmpty(carInfoFeed.carInfoBean.carBrandBo.typeId)) {
            ToastUtil.show("请先选择品牌车系");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("text", carInfoFeed.carInfoBean.cylinderCapacity);
        intent.setFlags(CAR_PAILIANG);
        intent.putExtra("brandid", carInfoFeed.carInfoBean.carBrandBo.brandId);
        intent.putExtra("typeid", carInfoFeed.carInfoBean.carBrandBo.typeId);
        intent.putExtra("pageTitle", displacementTitle.getText().toString());
        intent.setClass(this, PublishInfoListActivity.class);
        startActivityForResult(intent, 3);
    }

    private void goSetCarPirce() {
        Intent intent = new Intent(this, EditCarPriceActivity.class);
        intent.putExtra("carNo", carNo);
        startActivityForResult(intent, 3);
    }

    /**
     * Opens the address editor with flags 5 under request code 1. onActivityResult accepts the
     * address only when the result code is also 5.
     */
    private void goSetCarAddres() {
        Intent intent = new Intent(this, EditCarAddressActivity.class);
        intent.putExtra("carNo", carNo);
        intent.setFlags(5);
        startActivityForResult(intent, 1);
    }

    /**
     * The position indexes both the label array and the code array of the tapped grid. For
     * example, mileage position 3 highlights "5-10万公里" and stores mileageId "4". Each tap
     * overwrites the bean field directly, which onBack later counts as a change.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.gearboxGridview:
                gearboxAdapter.setSelectedStr(gearboxArr[position]);
                carInfoFeed.carInfoBean.gearboxType = gearboxTypeHttp[position];
                break;
            case R.id.furSeatGridview:
                furSeatAdapter.setSelectedStr(furSeatArr[position]);
                carInfoFeed.carInfoBean.seatTypeId = furSeatHttp[position];
                break;
            case R.id.skylightGridview:
                skylightAdapter.setSelectedStr(skylightArr[position]);
                carInfoFeed.carInfoBean.skylightsTypeId = skylightHttp[position];
                break;
            case R.id.reverseGridview:
                reverseAdapter.setSelectedStr(reverseArr[position]);
                carInfoFeed.carInfoBean.radarId = reverseHttp[position];
                break;
            // Grid positions 0 to 3 give the codes "1", "2", "5" and "3". Position 2, "98号汽油",
            // stores "5".
            case R.id.oilGridview:
                oilAdapter.setSelectedStr(oilArr[position]);
                carInfoFeed.carInfoBean.engineTypeId = oilHttp[position];
                if ("4".equals(carInfoFeed.carInfoBean.engineTypeId)) {
                    oilGaugeLayout.setVisibility(View.GONE);
                } else {
                    oilGaugeLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Gauge entries come from the server list. The label is highlighted as shown, and the
            // stored value drops "格". For example, an entry "8格" stores carOilTotalCalibration
            // "8".
            case R.id.oilGauge:
                oilGaugeAdapter.setSelectedStr(carInfoFeed.carInfoBean.oilCalibrationList.get(position));
                carInfoFeed.carInfoBean.carOilTotalCalibration = carInfoFeed.carInfoBean.oilCalibrationList.get(position).replace("格", "");
                break;
            case R.id.mileageGridview:
                mileageAdapter.setSelectedStr(mileageArr[position]);
                carInfoFeed.carInfoBean.mileageId = mileageHttp[position];
                break;
            case R.id.navigationGridview:
                navigationAdapter.setSelectedStr(navigationArr[position]);
                carInfoFeed.carInfoBean.avigraphTypeId = navigationHttp[position];
                break;
            case R.id.recordGridview:
                recordAdapter.setSelectedStr(recordArr[position]);
                carInfoFeed.carInfoBean.tachographTypeId = recordHttp[position];
                break;
            case R.id.musicGridview:
                musicAdapter.setSelectedStr(musicArr[position]);
                carInfoFeed.carInfoBean.audioInterface = musicHttp[position];
                break;
            case R.id.safetySeatGridview:
                safetySeatAdapter.setSelectedStr(safetySeatArr[position]);
                carInfoFeed.carInfoBean.childSafetySeat = safetySeatHttp[position];
                break;
            case R.id.standbyKeyGridview:
                standbyKeyAdapter.setSelectedStr(standbyKeyArr[position]);
                carInfoFeed.carInfoBean.spareKey = standbyKeyHttp[position];
                break;
        }
    }

    /**
     * Fetches the car record with the large loading animation. The reload button repeats the
     * request. An error leaves the form empty and carInfoFeed null.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("carNo", carNo);

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
                "v52/carupload/getcarbase",
                map, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Each response is parsed into a fresh feed object, which then replaces
                        // carInfoFeed as a whole.
                        V520PublishCarInfoResponse fristResponse = new V520PublishCarInfoResponse();
                        V520PublishCarInfoFeed fristFeed = new V520PublishCarInfoFeed();
                        fristResponse.parseResponse(fristFeed, response);
                        // carInfoFeed is replaced in the response callback, and setData is then
                        // posted to the UI thread to fill the views.
                        carInfoFeed = fristFeed;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setData();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        getData();
                    }

                    @Override
                    public void onErrorResponse() {

                    }
                });
    }

    /**
     * Returns early while nothing has loaded. Otherwise it fills every view from carInfoBean and
     * finally takes the unsaved-changes snapshot.
     */
    private void setData() {
        if (carInfoFeed == null) return;

        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.plateNum)) {
            // The first character of the stored plate becomes the prefix and the rest goes into
            // the edit box. For example, "浙A12345" splits into "浙" and "A12345".
            cityShortTv.setText(carInfoFeed.carInfoBean.plateNum.substring(0, 1));
            plateNumEd.setText(carInfoFeed.carInfoBean.plateNum.substring(1));
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carBrandBo.brand)) {
            brandTypeTv.setText(carInfoFeed.carInfoBean.carBrandBo.brand + carInfoFeed.carInfoBean.carBrandBo.type);
        }

        // When both capacity and unit are present, the unit is appended to the capacity in the
        // bean itself. For example, "1.5" and "T" become "1.5T", the form that plSubString results
        // and postCarInfo expect. This runs before the snapshot, so it is not seen as an edit.
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.cylinderCapacity)) {
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.ccUnit)) {
                displacementTv.setText(carInfoFeed.carInfoBean.cylinderCapacity + carInfoFeed.carInfoBean.ccUnit);
                carInfoFeed.carInfoBean.cylinderCapacity = carInfoFeed.carInfoBean.cylinderCapacity + carInfoFeed.carInfoBean.ccUnit;
            } else {
                displacementTv.setText(carInfoFeed.carInfoBean.cylinderCapacity);
            }
        } else if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.ccUnit)) {
            displacementTv.setText(carInfoFeed.carInfoBean.ccUnit);
        }
        // With no day, weekend or holiday price the row shows "请选择". Otherwise the prices are
        // joined in day, weekend, holiday order. For example, day 200 and weekend 260 give "平日¥200
        // 周末¥260".
        if (StringUtil.isEmpty(carInfoFeed.carInfoBean.carPriceBo.dayPrice)
                && StringUtil.isEmpty(carInfoFeed.carInfoBean.carPriceBo.holidayPrice)
                && StringUtil.isEmpty(carInfoFeed.carInfoBean.carPriceBo.weekendPrice)
        ) {
            rentTv.setText("请选择");
        } else {
            StringBuffer buffer = new StringBuffer();
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carPriceBo.dayPrice)) {
                buffer.append("平日" + "\u00a5" + carInfoFeed.carInfoBean.carPriceBo.dayPrice);
            }
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carPriceBo.weekendPrice)) {
                buffer.append(" 周末" + "\u00a5" + carInfoFeed.carInfoBean.carPriceBo.weekendPrice);
            }
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carPriceBo.holidayPrice)) {
                buffer.append(" 节日" + "\u00a5" + carInfoFeed.carInfoBean.carPriceBo.holidayPrice);
            }
            if (StringUtil.isNotEmpty(buffer.toString())) {
                rentTv.setText(buffer.toString());
            }
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carAddrBo.getCarAddr)) {
            addressTv.setText(carInfoFeed.carInfoBean.carAddrBo.getCarAddr);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.licenseYear)) {
            registerTimeTv.setText(carInfoFeed.carInfoBean.licenseYear);
        }
        // Each stored code is mapped back to its label by its index in the code array. A code of
        // -1 index gives "" and clears any selection.
        int indexgearboxType = Arrays.asList(gearboxTypeHttp).indexOf(carInfoFeed.carInfoBean.gearboxType);
        gearboxAdapter.setSelectedStr(indexgearboxType != -1 ? gearboxArr[indexgearboxType] : "");

        int indexseatTypeId = Arrays.asList(furSeatHttp).indexOf(carInfoFeed.carInfoBean.seatTypeId);
        furSeatAdapter.setSelectedStr(indexseatTypeId != -1 ? furSeatArr[indexseatTypeId] : "");

        int indexskylightsTypeId = Arrays.asList(skylightHttp).indexOf(carInfoFeed.carInfoBean.skylightsTypeId);
        skylightAdapter.setSelectedStr(indexskylightsTypeId != -1 ? skylightArr[indexskylightsTypeId] : "");

        int indexradarId = Arrays.asList(reverseHttp).indexOf(carInfoFeed.carInfoBean.radarId);
        reverseAdapter.setSelectedStr(indexradarId != -1 ? reverseArr[indexradarId] : "");

        int indexmileageId = Arrays.asList(mileageHttp).indexOf(carInfoFeed.carInfoBean.mileageId);
        mileageAdapter.setSelectedStr(indexmileageId != -1 ? mileageArr[indexmileageId] : "");

        int indexavigraphTypeId = Arrays.asList(navigationHttp).indexOf(carInfoFeed.carInfoBean.avigraphTypeId);
        navigationAdapter.setSelectedStr(indexavigraphTypeId != -1 ? navigationArr[indexavigraphTypeId] : "");

        int indextachographTypeId = Arrays.asList(recordHttp).indexOf(carInfoFeed.carInfoBean.tachographTypeId);
        recordAdapter.setSelectedStr(indextachographTypeId != -1 ? recordArr[indextachographTypeId] : "");

        int indexaudioInterface = Arrays.asList(musicHttp).indexOf(carInfoFeed.carInfoBean.audioInterface);
        musicAdapter.setSelectedStr(indexaudioInterface != -1 ? musicArr[indexaudioInterface] : "");

        int indexchildSafetySeat = Arrays.asList(safetySeatHttp).indexOf(carInfoFeed.carInfoBean.childSafetySeat);
        safetySeatAdapter.setSelectedStr(indexchildSafetySeat != -1 ? safetySeatArr[indexchildSafetySeat] : "");

        int indexspareKey = Arrays.asList(standbyKeyHttp).indexOf(carInfoFeed.carInfoBean.spareKey);
        standbyKeyAdapter.setSelectedStr(indexspareKey != -1 ? standbyKeyArr[indexspareKey] : "");

        // The snapshot is taken last, so the defaults filled in above and by switchCarTypeUI are
        // part of the baseline and do not trigger the save prompt.
        switchCarTypeUI();
        originalToString = carInfoFeed.carInfoBean.toString();
    }


    /**
     * Runs after the brand or type changes. The calibration goes back to the first server entry
     * when the list has one, and the engine type goes back to oilHttp[0], which is "1". The views
     * are then refreshed.
     */
    private void resetCarTypeAndOil() {
        if (carInfoFeed.carInfoBean.oilCalibrationList.size() > 0) {
            carInfoFeed.carInfoBean.carOilTotalCalibration = carInfoFeed.carInfoBean.oilCalibrationList.get(0).replace("格", "");
        }
        carInfoFeed.carInfoBean.engineTypeId = oilHttp[0];  // 重置油标和车型都选择下标0。
        switchCarTypeUI();
    }

    /**
     * Only refreshes the engine-type views. The displacement result has already set engineTypeId
     * before this is called.
     */
    private void resetCarOil() {

        switchCarTypeUI();
    }


    /**
     * Engine type "4" hides the fuel and gauge rows and relabels the displacement row "动力源". Any
     * other value shows both rows, labels the row "排量", and reselects the current fuel and gauge.
     */
    private void switchCarTypeUI() {
        if ("4".equals(carInfoFeed.carInfoBean.engineTypeId)) {
            oilTypeLayout.setVisibility(View.GONE);
            oilGaugeLayout.setVisibility(View.GONE);
            displacementTitle.setText("动力源");
        } else {
            oilTypeLayout.setVisibility(View.VISIBLE);
            oilGaugeLayout.setVisibility(View.VISIBLE);
            displacementTitle.setText("排量");
            defaultChooseOilType();
            defaultChooseOilGauge();
        }
    }


    /**
     * The stored code is looked up in oilHttp. The range check against oilArr.length skips the
     * last code, which has no label. An unknown code leaves the highlighted fuel unchanged. For
     * example, "5" is at index 2 and highlights "98号汽油".
     */
    private void defaultChooseOilType() {
        if ("4".equals(carInfoFeed.carInfoBean.engineTypeId)) return;
        int oilTypeIndex = Arrays.asList(oilHttp).indexOf(carInfoFeed.carInfoBean.engineTypeId);
        if (oilTypeIndex >= 0 && oilTypeIndex < V530publishCarInfoActivity.oilArr.length) {
            oilAdapter.setSelectedStr(oilTypeIndex != -1 ? V530publishCarInfoActivity.oilArr[oilTypeIndex] : "");
        }
    }


    /**
     * An empty calibration list hides the gauge row. Otherwise the adapter is built once around
     * the current list, and later calls reuse it. "格" is added back to the stored value so it
     * matches a list entry.
     */
    private void defaultChooseOilGauge() {
        if (carInfoFeed.carInfoBean.oilCalibrationList.size() > 0) {
            oilGaugeLayout.setVisibility(View.VISIBLE);
            if (oilGaugeAdapter == null) {
                oilGaugeAdapter = new V530publishCarAdapter(this, carInfoFeed.carInfoBean.oilCalibrationList);
                oilGauge.setAdapter(oilGaugeAdapter);
            }
            // If no calibration is stored yet, the first list entry is filled in as the default.
            // On first display this happens before the onBack snapshot, so it does not count as
            // a change.
            if (StringUtil.isEmpty(carInfoFeed.carInfoBean.carOilTotalCalibration)) {
                carInfoFeed.carInfoBean.carOilTotalCalibration = carInfoFeed.carInfoBean.oilCalibrationList.get(0).replace("格", "");
            }
            oilGaugeAdapter.setSelectedStr(carInfoFeed.carInfoBean.carOilTotalCalibration + "格");
        } else {
            oilGaugeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Request code 3 is shared by the rent page and the displacement list. The price block
     * therefore runs after either one, whatever the result code. A missing or bad JSON value in
     * the cache is only logged, and the prices stay as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3) {
            try {
                String readH5CarPriceData = jsDataCache.mH5CarPriceController.readH5CarPriceData();
                JSONObject jsonObject = new JSONObject(readH5CarPriceData);
                // All three prices are overwritten from the cache. The row text changes only when
                // at least one of them is non-empty.
                carInfoFeed.carInfoBean.carPriceBo.dayPrice = JsonUtil.getValueOfStr2(jsonObject, "dayPrice");
                carInfoFeed.carInfoBean.carPriceBo.weekendPrice = JsonUtil.getValueOfStr2(jsonObject, "weekendPrice");
                carInfoFeed.carInfoBean.carPriceBo.holidayPrice = JsonUtil.getValueOfStr2(jsonObject, "holidayPrice");

                StringBuffer buffer = new StringBuffer();
                if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carPriceBo.dayPrice)) {
                    buffer.append("平日" + "\u00a5" + carInfoFeed.carInfoBean.carPriceBo.dayPrice);
                }
                if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carPriceBo.weekendPrice)) {
                    buffer.append(" 周末" + "\u00a5" + carInfoFeed.carInfoBean.carPriceBo.weekendPrice);
                }
                if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carPriceBo.holidayPrice)) {
                    buffer.append(" 节日" + "\u00a5" + carInfoFeed.carInfoBean.carPriceBo.holidayPrice);
                }
                if (StringUtil.isNotEmpty(buffer.toString())) {
                    rentTv.setText(buffer.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The price update above does not need the result intent. The branches below all read
        // extras, so they stop here when there is none.
        if (data == null) return;
        // Picking the same brand and type again changes nothing. A different pick stores the new
        // names and ids, clears the displacement, and resets the engine type and calibration,
        // because the displacement list depends on the brand and type.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //比较是否相同
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carBrandBo.brandId)
                    && StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carBrandBo.typeId)
                    && carInfoFeed.carInfoBean.carBrandBo.brandId.equals(data.getStringExtra("brand_id"))
                    && carInfoFeed.carInfoBean.carBrandBo.typeId.equals(data.getStringExtra("type_id"))
            ) {
                return;
            }

            carInfoFeed.carInfoBean.carBrandBo.brandId = data.getStringExtra("brand_id");
            carInfoFeed.carInfoBean.carBrandBo.brand = data.getStringExtra("brand_name");
            carInfoFeed.carInfoBean.carBrandBo.typeId = data.getStringExtra("type_id");
            carInfoFeed.carInfoBean.carBrandBo.type = data.getStringExtra("type_name");
            brandTypeTv.setText(carInfoFeed.carInfoBean.carBrandBo.brand + " " + carInfoFeed.carInfoBean.carBrandBo.type);
            //重新变更排量信息
            carInfoFeed.carInfoBean.cylinderCapacity = "";  // 重新设置排量
            carInfoFeed.carInfoBean.ccUnit = "";
            displacementTv.setText("");
            displacementTv.setHint("请选择");
            displacementTitle.setText("排量");
            resetCarTypeAndOil();
        }
        // The returned text is ignored when it equals the stored capacity. Otherwise it is trimmed
        // by plSubString. "纯电动" sets engine type "4", and anything else sets "1", which drops any
        // earlier fuel choice.
        if (requestCode == 3 && resultCode == CAR_PAILIANG) {
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.cylinderCapacity)
                    && carInfoFeed.carInfoBean.cylinderCapacity.equals(data.getStringExtra("text"))) {
                return;
            }
            String displacementStr = data.getStringExtra("text");
            carInfoFeed.carInfoBean.cylinderCapacity = plSubString(displacementStr);
            displacementTv.setText(carInfoFeed.carInfoBean.cylinderCapacity);
            //判断是否是电车
            if ("纯电动".equals(carInfoFeed.carInfoBean.cylinderCapacity)) {
                carInfoFeed.carInfoBean.engineTypeId = "4";
            } else {
                carInfoFeed.carInfoBean.engineTypeId = "1";
            }
            resetCarOil();
        }

        // The address editor answers with result code 5. Address, latitude and longitude are all
        // stored, but the address row only changes when the returned address is non-empty.
        if (requestCode == 1 && resultCode == 5) {
            carInfoFeed.carInfoBean.carAddrBo.getCarAddr = data.getStringExtra("carAddr");
            carInfoFeed.carInfoBean.carAddrBo.getCarLat = data.getStringExtra("lat");
            carInfoFeed.carInfoBean.carAddrBo.getCarLon = data.getStringExtra("lon");
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carAddrBo.getCarAddr)) {
                addressTv.setText(carInfoFeed.carInfoBean.carAddrBo.getCarAddr);
            }
        }
    }

    /**
     * 对排量进行处理
     */
    private String plSubString(String displacement) {
        // Expects a non-null string. It keeps everything up to and including the first "L", and
        // failing that the first "T". Otherwise the string is returned unchanged. For example,
        // "1.6L120" gives "1.6L", and "纯电动" stays as it is.
        if (displacement.indexOf("L") != -1 && displacement.indexOf("L") < displacement.length())
            return displacement.substring(0, displacement.indexOf("L") + 1);

        if (displacement.indexOf("T") != -1 && displacement.indexOf("T") < displacement.length()) {
            return displacement.substring(0, displacement.indexOf("T") + 1);
        }

        return displacement;
    }
}
