/*
 * Shows and edits a car's basic information for the car named by carNo. init binds each option
 * grid to an adapter built from a label array, then calls getData, which loads the record from the
 * server and passes it to setData on the UI thread. setData fills the text rows, maps each server
 * code to a label through parallel code arrays, and stores a snapshot of the bean's toString in
 * originalToString. onItemClick writes the chosen code into the shared carInfoFeed bean,
 * postCarInfo builds the update request from that bean, and onBack compares the bean with the
 * snapshot to decide whether to ask about saving before leaving.
 */
package com.Galnelio.publish.ower_car_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.model.V520PublishCarInfoFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.V520PublishCarInfoResponse;
import com.Galnelio.publish.v530_publish.V530publishCarAdapter;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements the item-click listener itself, so one onItemClick handles every option grid and
 * tells them apart by the grid's view id.
 */
public class OwerCarBasisInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code checked in onActivityResult; only a RESULT_OK result carrying this code updates
     * the oil volume.
     */
    private static final int EDIT_OIL_REQUESTCODE = 1000;
    @BindView(R.id.right_red_point)
    ImageView rightRedPoint;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.plateNumTv)
    TextView plateNumTv;
    @BindView(R.id.carBrandTv)
    TextView carBrandTv;
    @BindView(R.id.cylinderCapacityTv)
    TextView cylinderCapacityTv;
    @BindView(R.id.licenseYearTv)
    TextView licenseYearTv;
    @BindView(R.id.oilVolumeTv)
    TextView oilVolumeTv;
    @BindView(R.id.seatNumTv)
    TextView seatNumTv;
    @BindView(R.id.furSeatGridview)
    FillHeight_Gridview furSeatGridview;
    @BindView(R.id.skylightGridview)
    FillHeight_Gridview skylightGridview;
    @BindView(R.id.reverseGridview)
    FillHeight_Gridview reverseGridview;
    @BindView(R.id.oilGridview)
    FillHeight_Gridview oilGridview;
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
    @BindView(R.id.driveMode)
    TextView driveMode;
    @BindView(R.id.luggageVolume)
    TextView luggageVolume;
    @BindView(R.id.oilGauge)
    FillHeight_Gridview oilGauge;
    @BindView(R.id.carBrandLayout)
    LinearLayout carBrandLayout;
    @BindView(R.id.cylinderCapacityTitle)
    TextView cylinderCapacityTitle;
    @BindView(R.id.plateNumLayout)
    LinearLayout plateNumLayout;
    @BindView(R.id.driveModeLayout)
    LinearLayout driveModeLayout;
    @BindView(R.id.luggageVolumeLayout)
    LinearLayout luggageVolumeLayout;
    @BindView(R.id.oilGaugeLayout)
    LinearLayout oilGaugeLayout;
    @BindView(R.id.oilTypeLayout)
    LinearLayout oilTypeLayout;
    @BindView(R.id.bluetoothGridview)
    FillHeight_Gridview bluetoothGridview;
    @BindView(R.id.oilVolumeLayout)
    LinearLayout oilVolumeLayout;
    @BindView(R.id.oilVolumeTitle)
    TextView oilVolumeTitle;


    /**
     * The inflated content view, kept so the same root can be handed to AutoHttpService in init.
     */
    private View rootView;
    private AutoHttpService mAutoHttpService;
    /**
     * Holds the record from the last getData response. It stays null until that response arrives,
     * and every handler that reads it checks for null first.
     */
    private V520PublishCarInfoFeed carInfoFeed;
    /**
     * Car identifier read from the "carNo" extra set by startAct; it is sent with both the load
     * and the save request.
     */
    private String carNo;
    /**
     * Snapshot of carInfoBean.toString taken at the end of setData. It stays null until data has
     * loaded, and onBack compares against it to detect unsaved edits.
     */
    private String originalToString;
    private static final String[] gearboxArr = {"自动", "手动"};
    /**
     * Each label array pairs index by index with the code array of the same stem below: label i is
     * shown for code i, and tapping label i stores code i. For example, server seatTypeId "1" sits
     * at index 2 of furSeatHttp, so furSeatArr[2] is selected.
     */
    private static final String[] furSeatArr = {
            "布/皮双拼", "仿皮座椅", "真皮座椅", "无"
    };
    private static final String[] skylightArr = {
            "普通天窗", "敞篷", "全景天窗", "天幕", "无"
    };
    private static final String[] reverseArr = {
            "倒车雷达", "倒车影像", "无"
    };
    private static final String[] oilArr = {"92(93)号汽油", "95(97)号汽油", "98号汽油", "柴油"};
    private static final String[] mileageArr = {"0-5千公里", "5千-2万公里", "2-5万公里", "5-10万公里", "10万公里以上"};
    private static final String[] navigationArr = {"有", "无"};
    private static final String[] recordArr = {"有", "无"};
    private static final String[] musicArr = {"有", "无"};
    private static final String[] safetySeatArr = {"有", "无"};
    private static final String[] standbyKeyArr = {"有", "无"};
    private static final String[] bluetoothArr = {"有", "无"};

    /**
     * Codes sent to and received from the server, aligned by position with the label arrays above,
     * so reordering either array alone changes which label maps to which code.
     */
    private static final String[] gearboxTypeHttp = {"2", "1"};
    private static final String[] furSeatHttp = {"4", "5", "1", "3"};
    private static final String[] skylightHttp = {"2", "4", "3", "5", "1"};
    private static final String[] reverseHttp = {"2", "3", "1"};
    /**
     * oilHttp holds five codes while oilArr holds four labels, so its last code has no label;
     * setData guards its oil lookup for this reason.
     */
    private static final String[] oilHttp = {"1", "2", "5", "3","4"};
    private static final String[] mileageHttp = {"1", "2", "3", "4", "5"};
    private static final String[] navigationHttp = {"1", "2"};
    private static final String[] recordHttp = {"1", "2"};
    private static final String[] musicHttp = {"1", "2"};
    private static final String[] safetySeatHttp = {"1", "2"};
    private static final String[] standbyKeyHttp = {"1", "0"};
    private static final String[] bluetoothHttp = {"1", "0"};

    /**
     * One adapter per grid, each built from its label array, so a grid click position indexes that
     * same array. oilGaugeAdapter is created only in setData, and only when the calibration list
     * is non-empty.
     */
    private V530publishCarAdapter furSeatAdapter;
    private V530publishCarAdapter skylightAdapter;
    private V530publishCarAdapter reverseAdapter;
    private V530publishCarAdapter oilAdapter;
    private V530publishCarAdapter mileageAdapter;
    private V530publishCarAdapter navigationAdapter;
    private V530publishCarAdapter recordAdapter;
    private V530publishCarAdapter musicAdapter;
    private V530publishCarAdapter safetySeatAdapter;
    private V530publishCarAdapter standbyKeyAdapter;
    private V530publishCarAdapter bluetoothKeyAdapter;
    private V530publishCarAdapter oilGaugeAdapter;

    /**
     * Starts this screen, passing carNo under the "carNo" key that init reads back.
     */
    public static void startAct(Activity from, String carNo) {
        Intent intent = new Intent();
        intent.setClass(from, OwerCarBasisInfoActivity.class);
        intent.putExtra("carNo", carNo);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand rather than by layout id so the root view can be kept and reused in
        // init.
        rootView = LayoutInflater.from(this).inflate(R.layout.ower_carbasis_info_view, null);
        setContentView(rootView);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout before init uses them.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
    }

    /**
     * Sets up the title bar and grids, then fetches the data. Listeners and adapters are attached
     * before getData so that setData can mark selections on adapters that already exist.
     */
    private void init() {
        titleBackG.setText("车辆基础信息");
        righttext.setVisibility(View.VISIBLE);
        righttext.setTextColor(ContextCompat.getColor(this, R.color.blue));
        righttext.setText("保存");
        // A null carNo is still put into the load and save parameters as it is.
        carNo = getIntent().getStringExtra("carNo");
        mAutoHttpService = new AutoHttpService(rootView);
        furSeatGridview.setOnItemClickListener(this);
        skylightGridview.setOnItemClickListener(this);
        reverseGridview.setOnItemClickListener(this);
        oilGridview.setOnItemClickListener(this);
        oilGauge.setOnItemClickListener(this);
        mileageGridview.setOnItemClickListener(this);
        navigationGridview.setOnItemClickListener(this);
        recordGridview.setOnItemClickListener(this);
        musicGridview.setOnItemClickListener(this);
        safetySeatGridview.setOnItemClickListener(this);
        standbyKeyGridview.setOnItemClickListener(this);
        bluetoothGridview.setOnItemClickListener(this);
        // Arrays.asList wraps each static array, and the oil gauge grid gets its adapter later in
        // setData from the server's calibration list.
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
        bluetoothKeyAdapter = new V530publishCarAdapter(this, Arrays.asList(bluetoothArr));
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
        bluetoothGridview.setAdapter(bluetoothKeyAdapter);
        getData();
    }


    /**
     * Left button leaves through the same unsaved-changes check as the system back key; the right
     * text saves.
     */
    @OnClick({R.id.left_button, R.id.righttext})
    public void bk_OnClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                onBack();
                break;
            case R.id.righttext:
                postCarInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Routed through onBack so the system back key also checks for unsaved edits.
     */
    @Override
    public void onBackPressed() {
        onBack();
    }

    private void onBack() {
        // Nothing loaded yet, or nothing changed since loading: leave without asking
        if (originalToString == null || originalToString.equals(carInfoFeed.carInfoBean.toString())) {
            finish();
            return;
        }
        // When edits exist, asks whether to save. Confirm calls postCarInfo, which finishes the
        // activity only after a successful save. Cancel discards the edits and finishes, and the
        // empty onBack leaves the activity open.
        V460DialogTool.stTitleMsgData msg = new V460DialogTool.stTitleMsgData("", "", "是否对车辆基础信息进行保存");
        V460DialogTool.stTwoBtnData btn = new V460DialogTool.stTwoBtnData("保存", "不保存");
        btn.setBuleMode();
        V460DialogTool.showDialog(this, msg, null, btn, new V460DialogTool.DialogOptCb() {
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

    }

    /**
     * Loads the car record using the stored user token and carNo. The empty error and reload
     * callbacks leave carInfoFeed null after a failure, so the screen stays empty, taps and save
     * do nothing, and back exits without asking.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", carNo);
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v52/carupload/getcarbase", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // The response is parsed into a local feed, which is then published to the field;
                // setData runs through runOnUiThread because it updates views.
                V520PublishCarInfoResponse res = new V520PublishCarInfoResponse();
                V520PublishCarInfoFeed carInfoFeed = new V520PublishCarInfoFeed();
                res.parseResponse(carInfoFeed, response);
                OwerCarBasisInfoActivity.this.carInfoFeed = carInfoFeed;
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

            }
        });
    }

    /**
     * Fills every row from carInfoFeed. Fields that are empty on the server either hide their row
     * or leave the grid with no selection, and the snapshot for change detection is taken once all
     * fields are normalised.
     */
    private void setData() {
        if (carInfoFeed == null) {
            return;
        }
        plateNumTv.setText(carInfoFeed.carInfoBean.plateNum);
        // Brand and type are joined with no separator.
        carBrandTv.setText(carInfoFeed.carInfoBean.carBrandBo.brand + carInfoFeed.carInfoBean.carBrandBo.type);
        // When both capacity and unit are present, the unit is appended to cylinderCapacity in the
        // bean itself, for example "1.5" plus "T" becomes "1.5T". postCarInfo later splits that
        // trailing letter back off. The change happens before the snapshot, so it does not count
        // as a user edit.
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.cylinderCapacity)) {
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.ccUnit)) {
                cylinderCapacityTv.setText(carInfoFeed.carInfoBean.cylinderCapacity + carInfoFeed.carInfoBean.ccUnit);
                carInfoFeed.carInfoBean.cylinderCapacity = carInfoFeed.carInfoBean.cylinderCapacity + carInfoFeed.carInfoBean.ccUnit;
            } else {
                cylinderCapacityTv.setText(carInfoFeed.carInfoBean.cylinderCapacity);
            }
        } else {
            // With no capacity value, the unit alone is shown.
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.ccUnit)) {
                cylinderCapacityTv.setText(carInfoFeed.carInfoBean.ccUnit);
            }
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.licenseYear)) {
            // Adds the year suffix only when it is missing, so "3" is shown as "3年" and "3年" is
            // shown unchanged.
            licenseYearTv.setText(carInfoFeed.carInfoBean.licenseYear.indexOf("年") != -1 ? carInfoFeed.carInfoBean.licenseYear : carInfoFeed.carInfoBean.licenseYear + "年");
        }
        // For engineTypeId "4", this row shows enduranceMileage with a kilometre suffix under the
        // other title. For any other type it shows oilVolume with "L" added when missing, so "50"
        // becomes "50L". An empty value hides the row.
        if ("4".equals(carInfoFeed.carInfoBean.engineTypeId)){
             oilVolumeTitle.setText("续航里程");
            if (StringUtil.isEmpty(carInfoFeed.carInfoBean.enduranceMileage)){
                oilVolumeLayout.setVisibility(View.GONE);
            }else{
                oilVolumeLayout.setVisibility(View.VISIBLE);
                oilVolumeTv.setText( carInfoFeed.carInfoBean.enduranceMileage + "公里");
            }
        }else{
            oilVolumeTitle.setText("油箱容量");
            if (StringUtil.isEmpty(carInfoFeed.carInfoBean.oilVolume)){
                oilVolumeLayout.setVisibility(View.GONE);
            }else{
                oilVolumeLayout.setVisibility(View.VISIBLE);
                oilVolumeTv.setText(carInfoFeed.carInfoBean.oilVolume.indexOf("L") != -1 ? carInfoFeed.carInfoBean.oilVolume : carInfoFeed.carInfoBean.oilVolume + "L");
            }
        }

        // seatNumId 2 through 7 is shown as that many seats and 8 as the over-seven label; any
        // other value leaves the text as the layout set it.
        if (carInfoFeed.carInfoBean.seatNumId > 1 && carInfoFeed.carInfoBean.seatNumId < 8) {
            seatNumTv.setText(carInfoFeed.carInfoBean.seatNumId + "座");
        } else if (carInfoFeed.carInfoBean.seatNumId == 8) {
            seatNumTv.setText("7座以上");
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.driveType)) {
            driveModeLayout.setVisibility(View.VISIBLE);
            driveMode.setText(carInfoFeed.carInfoBean.driveType);
        } else {
            driveModeLayout.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.luggageVolume)) {
            luggageVolumeLayout.setVisibility(View.VISIBLE);
            luggageVolume.setText(carInfoFeed.carInfoBean.luggageVolume);
        } else {
            luggageVolumeLayout.setVisibility(View.GONE);
        }

        // indexOf returns -1 for a code not in the array, including null, and the selection then
        // becomes the empty string, so no item is highlighted.
        int furSeatIndex = Arrays.asList(furSeatHttp).indexOf(carInfoFeed.carInfoBean.seatTypeId);
        furSeatAdapter.setSelectedStr(furSeatIndex != -1 ? furSeatArr[furSeatIndex] : "");
        int skylightIndex = Arrays.asList(skylightHttp).indexOf(carInfoFeed.carInfoBean.skylightsTypeId);
        skylightAdapter.setSelectedStr(skylightIndex != -1 ? skylightArr[skylightIndex] : "");
        int reverseIndex = Arrays.asList(reverseHttp).indexOf(carInfoFeed.carInfoBean.radarId);
        reverseAdapter.setSelectedStr(reverseIndex != -1 ? reverseArr[reverseIndex] : "");
        // Type "4" gets no oil selection. The bounds check keeps oilHttp's fifth index from
        // reaching the four-entry oilArr, for example code "4" at index 4.
        if (!"4".equals(carInfoFeed.carInfoBean.engineTypeId)){
            int oilIndex = Arrays.asList(oilHttp).indexOf(carInfoFeed.carInfoBean.engineTypeId);
            if(oilIndex >= 0 && oilIndex < oilArr.length) {
                oilAdapter.setSelectedStr(oilIndex != -1 ? oilArr[oilIndex] : "");
            }
        }
        int mileageIndex = Arrays.asList(mileageHttp).indexOf(carInfoFeed.carInfoBean.mileageId);
        mileageAdapter.setSelectedStr(mileageIndex != -1 ? mileageArr[mileageIndex] : "");
        int navigationIndex = Arrays.asList(navigationHttp).indexOf(carInfoFeed.carInfoBean.avigraphTypeId);
        navigationAdapter.setSelectedStr(navigationIndex != -1 ? navigationArr[navigationIndex] : "");
        int recordIndex = Arrays.asList(recordHttp).indexOf(carInfoFeed.carInfoBean.tachographTypeId);
        recordAdapter.setSelectedStr(recordIndex != -1 ? recordArr[recordIndex] : "");
        int musicIndex = Arrays.asList(musicHttp).indexOf(carInfoFeed.carInfoBean.audioInterface);
        musicAdapter.setSelectedStr(musicIndex != -1 ? musicArr[musicIndex] : "");
        int safetySeatIndex = Arrays.asList(safetySeatHttp).indexOf(carInfoFeed.carInfoBean.childSafetySeat);
        safetySeatAdapter.setSelectedStr(safetySeatIndex != -1 ? safetySeatArr[safetySeatIndex] : "");
        int standbyKeyIndex = Arrays.asList(standbyKeyHttp).indexOf(carInfoFeed.carInfoBean.spareKey);
        standbyKeyAdapter.setSelectedStr(standbyKeyIndex != -1 ? standbyKeyArr[standbyKeyIndex] : "");
        int bluetoothIndex = Arrays.asList(bluetoothHttp).indexOf(carInfoFeed.carInfoBean.bluetooth);
        bluetoothKeyAdapter.setSelectedStr(bluetoothIndex != -1 ? bluetoothArr[bluetoothIndex] : "");
        // The gauge grid is built from server-provided labels, and the stored calibration is
        // matched by adding the same suffix, so "8" selects "8格".
        if (carInfoFeed.carInfoBean.oilCalibrationList.size() > 0) {
            oilGaugeLayout.setVisibility(View.VISIBLE);
            oilGaugeAdapter = new V530publishCarAdapter(this, carInfoFeed.carInfoBean.oilCalibrationList);
            oilGauge.setAdapter(oilGaugeAdapter);
            oilGaugeAdapter.setSelectedStr(StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carOilTotalCalibration) ? carInfoFeed.carInfoBean.carOilTotalCalibration + "格" : "");
        } else {
            oilGaugeLayout.setVisibility(View.GONE);
        }
        // Taken after every normalising write above, so the snapshot equals the bean's toString
        // until the user changes something.
        originalToString = carInfoFeed.carInfoBean.toString();
        // Runs after the calibration branch and overrides its visibility. For any type other than
        // "4", the gauge layout ends up visible even when the list was empty; for "4", both oil
        // rows are hidden and the capacity title changes.
        if("4".equals(carInfoFeed.carInfoBean.engineTypeId)){
            oilTypeLayout.setVisibility(View.GONE);
            oilGaugeLayout.setVisibility(View.GONE);
            cylinderCapacityTitle.setText("动力源");
        }else{
            oilTypeLayout.setVisibility(View.VISIBLE);
            oilGaugeLayout.setVisibility(View.VISIBLE);
            cylinderCapacityTitle.setText("排量");
        }
    }

    /**
     * Clicks that arrive before data loads are ignored. Otherwise the clicked position indexes
     * both the label array and the code array of that grid, which is valid because each adapter
     * was built from that same label array.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (carInfoFeed == null) {
            return;
        }
        switch (parent.getId()) {
            case R.id.bluetoothGridview:
                bluetoothKeyAdapter.setSelectedStr(bluetoothArr[position]);
                carInfoFeed.carInfoBean.bluetooth = bluetoothHttp[position];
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
            case R.id.oilGridview:
                oilAdapter.setSelectedStr(oilArr[position]);
                // Only oilArr's four positions can be clicked, so the stored code is one of the
                // first four entries of oilHttp.
                carInfoFeed.carInfoBean.engineTypeId = oilHttp[position];
                // The gauge row's visibility is what postCarInfo reads to choose the engineTypeId
                // it sends.
                if ("4".equals(carInfoFeed.carInfoBean.engineTypeId)){
                    oilGaugeLayout.setVisibility(View.GONE);
                }else{
                    oilGaugeLayout.setVisibility(View.VISIBLE);
                }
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
            case R.id.oilGauge:
                // oilGaugeAdapter exists only when the calibration list was non-empty, which is
                // also the only time its grid has items to click. The suffix is stripped before
                // storing, so "8格" is stored as "8".
                oilGaugeAdapter.setSelectedStr(carInfoFeed.carInfoBean.oilCalibrationList.get(position));
                carInfoFeed.carInfoBean.carOilTotalCalibration = carInfoFeed.carInfoBean.oilCalibrationList.get(position).replace("格", "");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the update request from the bean and the plate TextView. Optional fields are sent
     * only when non-empty, bluetooth is converted to an int, and the brand goes as a nested map
     * only when both brandId and typeId are present.
     */
    private void postCarInfo() {
        if (carInfoFeed == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", carNo);
        params.put("plateNum", plateNumTv.getText().toString().trim());
        // Splits a trailing "L" or "T", case-insensitively, into ccUnit, so "1.5T" is sent as
        // cylinderCapacity "1.5" and ccUnit "T". A value without that letter, such as "1.5", is
        // sent whole as ccUnit and no cylinderCapacity is sent.
        String cylinderCapacity = carInfoFeed.carInfoBean.cylinderCapacity;
        if (StringUtil.isNotEmpty(cylinderCapacity)) {
            if(!"L".equalsIgnoreCase(cylinderCapacity.substring(cylinderCapacity.length() -1)) &&!"T".equalsIgnoreCase(cylinderCapacity.substring(cylinderCapacity.length() -1))) {
                params.put("ccUnit", cylinderCapacity);
            }else{
                params.put("cylinderCapacity", cylinderCapacity.substring(0, cylinderCapacity.length() -1));
                params.put("ccUnit", cylinderCapacity.substring(cylinderCapacity.length() -1));
            }
        } else {
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.ccUnit)) {
                params.put("ccUnit", carInfoFeed.carInfoBean.ccUnit);
            }
        }
        // oilVolume is always put, even when null; onActivityResult stores it without the "L"
        // suffix.
        params.put("oilVolume", carInfoFeed.carInfoBean.oilVolume);
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.licenseYear)) {
            params.put("licenseYear", carInfoFeed.carInfoBean.licenseYear);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.gearboxType)) {
            params.put("gearboxType", carInfoFeed.carInfoBean.gearboxType);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.seatTypeId)) {
            params.put("seatTypeId", carInfoFeed.carInfoBean.seatTypeId);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.skylightsTypeId)) {
            params.put("skylightsTypeId", carInfoFeed.carInfoBean.skylightsTypeId);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.radarId)) {
            params.put("radarId", carInfoFeed.carInfoBean.radarId);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.mileageId)) {
            params.put("mileageId", carInfoFeed.carInfoBean.mileageId);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.avigraphTypeId)) {
            params.put("avigraphTypeId", carInfoFeed.carInfoBean.avigraphTypeId);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.tachographTypeId)) {
            params.put("tachographTypeId", carInfoFeed.carInfoBean.tachographTypeId);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.audioInterface)) {
            params.put("audioInterface", carInfoFeed.carInfoBean.audioInterface);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.childSafetySeat)) {
            params.put("childSafetySeat", carInfoFeed.carInfoBean.childSafetySeat);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.spareKey)) {
            params.put("spareKey", carInfoFeed.carInfoBean.spareKey);
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.bluetooth)) {
            params.put("bluetooth", StringUtil.parseToInt(carInfoFeed.carInfoBean.bluetooth));
        }
        // Engine type follows the gauge row's visibility. When the row is visible, the calibration
        // and the bean's engineTypeId are sent if non-empty; when it is hidden, engineTypeId "4"
        // is sent regardless of the bean.
        if (oilGaugeLayout.getVisibility() == View.VISIBLE) {
            if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carOilTotalCalibration)) {
                params.put("oilTotalCalibration", carInfoFeed.carInfoBean.carOilTotalCalibration);
            }
            if(StringUtil.isNotEmpty(carInfoFeed.carInfoBean.engineTypeId)) {
                params.put("engineTypeId", carInfoFeed.carInfoBean.engineTypeId);
            }
        }else{
            params.put("engineTypeId","4");
        }
        if (StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carBrandBo.brandId) && StringUtil.isNotEmpty(carInfoFeed.carInfoBean.carBrandBo.typeId)) {
            HashMap<String, Object> carBrandVo = new HashMap<>();
            carBrandVo.put("brand", carInfoFeed.carInfoBean.carBrandBo.brand);
            carBrandVo.put("brandId", carInfoFeed.carInfoBean.carBrandBo.brandId);
            carBrandVo.put("type", carInfoFeed.carInfoBean.carBrandBo.type);
            carBrandVo.put("typeId", carInfoFeed.carInfoBean.carBrandBo.typeId);
            params.put("carBrandVo", carBrandVo);
        }
        // Uses the small loading animation, unlike the big one in getData. Only a response that
        // isSucessed accepts closes the screen; a failed response or a network error leaves the
        // activity open with its edits.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v52/carupload/updcarbase", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser res = new BaseParser(response);
                // The tips value is read before the success check, and when it is non-empty the
                // screen waits for the user to acknowledge it before closing.
                String tips = JsonUtil.getValueOfStr(res.resData, "tips");
                if (res.isSucessed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtil.isNotEmpty(tips)) {
                                V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("我知道了", null);
                                // The acknowledge button is blue in owner mode and green
                                // otherwise.
                                if (AppMMkvData.getUserMMKV().isOwnerMode()) {
                                    btnData.setBuleMode();
                                } else {
                                    btnData.setGreenMode();
                                }
                                V460DialogTool.stTitleMsgData titleData = new V460DialogTool.stTitleMsgData("", "", tips);
                                V460DialogTool.showDialog(OwerCarBasisInfoActivity.this,
                                        titleData,
                                        null,
                                        btnData, new V460DialogTool.DialogOptCb() {
                                            @Override
                                            public void onConfirm() {
                                                OwerCarBasisInfoActivity.this.finish();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onBack() {

                                            }
                                        });
                            } else {
                                // With no tips to show, a successful save closes the screen at
                                // once.
                                OwerCarBasisInfoActivity.this.finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the returned oil value with an "L" suffix and stores the raw value in the bean, so
        // the next save sends it without the suffix. A result that arrives before any data has
        // loaded reaches a null carInfoFeed.
        if(requestCode == EDIT_OIL_REQUESTCODE && resultCode == RESULT_OK){
            oilVolumeTv.setText(data.getStringExtra("oil") + "L");
            carInfoFeed.carInfoBean.oilVolume = data.getStringExtra("oil");
        }
    }
}
