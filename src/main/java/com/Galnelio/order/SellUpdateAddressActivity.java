/*
 * Lets the owner change the pick-up and return addresses of one order and submit the change.
 * GetData posts the order number, and after the first load also the pending addresses, coordinates
 * and charge amount, to the detail endpoint. A successful reply becomes addressDetail, which
 * setView renders and which every later step reads. Picking a new address on the map screen writes
 * into addressDetail, sets a jump flag and reloads the detail. updateAddress sends addressDetail
 * to the update endpoint, and handleErrorMsg turns the three handled failure codes into dialogs
 * that reload, or that open the screen for the renter's pending request.
 */
package com.Galnelio.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.address.MapAddressActivity;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 卖车主修改订单地址
 */
public class SellUpdateAddressActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    /**
     * ButterKnife fills all these views during the bind call in onCreate, so no method that
     * touches them may run before that call.
     */
    @BindView(R.id.statusBarView)View statusBarView;
    @BindView(R.id.left_button) LinearLayout leftButton;
    @BindView(R.id.left_button_icon) ImageView leftButtonIcon;
    @BindView(R.id.HeaderTitle) LinearLayout HeaderTitle;
    @BindView(R.id.view_head_title) TextView viewHeadTitle;
    @BindView(R.id.right_button_text) TextView rightButtonText;
    @BindView(R.id.view_head_layout) RelativeLayout viewHeadLayout;
    @BindView(R.id.carImageView) RoundImageView carImageView;
    @BindView(R.id.gbox_type) ImageView gboxType;
    @BindView(R.id.brandInfo) TextView brandInfo;
    @BindView(R.id.car_sweptVolum) TextView carSweptVolum;
    @BindView(R.id.car_plateNum) TextView carPlateNum;
    @BindView(R.id.car_limitMileage) TextView carLimitMileage;
    @BindView(R.id.getCarText) TextView getCarText;
    @BindView(R.id.iv_getCarArrow) ImageView ivGetCarArrow;
    @BindView(R.id.getCarAddressText) TextView tvGetCarAddressText;
    @BindView(R.id.returnCarText) TextView returnCarText;
    @BindView(R.id.iv_returnCarArrow) ImageView ivReturnCarArrow;
    @BindView(R.id.returnCarAddressText) TextView tvReturnCarAddressText;
    @BindView(R.id.take_car_icon) LinearLayout takeCarIcon;
    @BindView(R.id.take_car_cost_explain) TextView takeCarCostExplain;
    @BindView(R.id.take_car_desc_layout) LinearLayout takeCarDescLayout;
    @BindView(R.id.take_car_text) TextView takeCarText;
    @BindView(R.id.take_car_price) TextView takeCarPrice;
    @BindView(R.id.take_car_layout) LinearLayout takeCarLayout;
    @BindView(R.id.cb_agreeProtocol) CheckBox cbAgreeProtocol;
    @BindView(R.id.autoProtocol) TextView autoProtocol;
    @BindView(R.id.btnUpdate) TextView btnUpdate;
    @BindView(R.id.getCarAddressLayout) LinearLayout getCarAddressLayout;
    @BindView(R.id.returnCarAddressLayout) LinearLayout returnCarAddressLayout;
    @BindView(R.id.car_name_layout) LinearLayout carNameLayout;
    @BindView(R.id.service_agreement_layout)LinearLayout serviceAgreementLayout;
    /**
     * Request codes passed to startActivityForResult, so that onActivityResult knows which address
     * the map result belongs to.
     */
    private static final int REQUEST_CODE_GETCAR = 100;
    private static final int REQUESR_CODE_RETURN_CAR = 101;
    /**
     * Set once the owner has picked a new pick-up or return address. Later setView calls then keep
     * the highlighted text that onActivityResult wrote instead of redrawing the address in the
     * plain style.
     */
    private boolean isJumpGetCar = false;
    private boolean isJumpReturnCar = false;
    /**
     * detailParser keeps the latest parsed detail response. addressDetail is the state every other
     * method reads and onActivityResult mutates. It stays null until the first reply with code
     * "000000", and the click handlers check it for that reason.
     */
    private TransAddressDetailParser detailParser;
    private TransAddressDetailParser.TransAddressDetail addressDetail;
    /**
     * The detail requests go through the first HTTP service. The update request goes through the
     * second, which gets setErrorRemindForFHR in initData.
     */
    private AutoHttpService mAutoHttpService;
    private AutoHttpService mAutoHttpServiceForFHR;
    public String orderNo;
    /**
     * These keys serve as the intent extra for the order number and as request parameter names.
     * GetData and updateAddress both send the address fields under the same names.
     */
    public static final String ORDER_NO = "orderNo";
    public static final String GET_CAR_ADDRESS_TEXT = "getCarAddressText";
    public static final String GET_CAR_LON = "srvGetLon";
    public static final String GET_CAR_LAT = "srvGetLat";
    public static final String RETURN_CAR_ADDRESS_TEXT = "returnCarAddressText";
    public static final String RETURN_CAR_LON = "srvReturnLon";
    public static final String RETURN_CAR_LAT = "srvReturnLat";
    public static final String CHARGE_AMOUNT = "chargeAmount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_update_address_view);
        ButterKnife.bind(this);
        initView();
        initData();
        // The first load sends only the token and the order number, and setView then leaves the
        // update button disabled until the owner changes something.
        GetData(true,null,null,null,null,null,null,null);
    }

    /**
     * Starts this screen for one order. The order number travels as the ORDER_NO extra, which
     * initData reads back.
     */
    public static void startThisAct(Context context,String orderNo){
        Intent intent = new Intent(context,SellUpdateAddressActivity.class);
        intent.putExtra(ORDER_NO,orderNo);
        context.startActivity(intent);
    }

    /**
     * Routes the header buttons, the fee info icon, the protocol link, both address texts and the
     * submit button to onClick. The agreement checkbox goes to onCheckedChanged.
     */
    public void initView() {
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        leftButtonIcon.setOnClickListener(this);
        rightButtonText.setOnClickListener(this);
        takeCarIcon.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        autoProtocol.setOnClickListener(this);
        tvGetCarAddressText.setOnClickListener(this);
        tvReturnCarAddressText.setOnClickListener(this);
        cbAgreeProtocol.setOnCheckedChangeListener(this);


    }

    /**
     * Must run before GetData, because the request needs both the services and orderNo.
     */
    public void initData() {
        mAutoHttpService = new AutoHttpService(getWindow().getDecorView());
        mAutoHttpServiceForFHR = new AutoHttpService(getWindow().getDecorView());
        mAutoHttpServiceForFHR.setErrorRemindForFHR();
        orderNo = getIntent().getStringExtra(ORDER_NO);
    }

    //获取地址信息
    public void GetData(final boolean isFirstLoad, String getCarAddressText,String returnCarAddressText, String lon, String lat, String returnLon, String returnLat, String chargeAmount) {
        HashMap<String , Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        map.put("orderNo",orderNo);
        if (!isFirstLoad){
            map.put(GET_CAR_ADDRESS_TEXT,getCarAddressText);
            map.put(RETURN_CAR_ADDRESS_TEXT,returnCarAddressText);
            map.put(GET_CAR_LON,lon);
            map.put(GET_CAR_LAT,lat);
            map.put(RETURN_CAR_LON,returnLon);
            map.put(RETURN_CAR_LAT,returnLat);
            map.put(CHARGE_AMOUNT,chargeAmount);
        }
        // The list is handed to postRequest together with the parameters. The update call passes a
        // longer list that includes the codes handleErrorMsg checks.
        List<String> list = new ArrayList<String>();
        list.add("share");
        list.add("200008");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v53/owner/trans/address/detail", map, true, list, new HttpReqCallback() {

            @Override
            public void onResponse(final String resp)
            {
                // The reply is parsed and rendered on the UI thread because setView changes views.
                // Any result code other than "000000" is dropped without a message, and the old
                // addressDetail is kept.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        detailParser = new TransAddressDetailParser(resp);
                        if ("000000".equals(detailParser.resCode)){
                            addressDetail = detailParser.addressDetail;
                            setView(detailParser.addressDetail,isFirstLoad);
                        }

                    }
                });
            }

            @Override
            public void onReLoadBtnClick()
            {
                // The retry repeats the request with exactly the arguments of the failed call, so
                // a reload after a map pick still carries that pick.
                GetData(isFirstLoad,getCarAddressText,returnCarAddressText,lon,lat,returnLon,returnLat,chargeAmount);
            }

            @Override
            public void onErrorResponse()
            {

            }
        });
    }

    //修改地址
    public void updateAddress(){
        HashMap<String , Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        map.put("orderNo",orderNo);
        map.put(GET_CAR_ADDRESS_TEXT,addressDetail.getCarAddressText);
        map.put(RETURN_CAR_ADDRESS_TEXT,addressDetail.returnCarAddressText);
        map.put(GET_CAR_LON,addressDetail.srvGetLon);
        map.put(GET_CAR_LAT,addressDetail.srvGetLat);
        map.put(RETURN_CAR_LON,addressDetail.srvReturnLon);
        map.put(RETURN_CAR_LAT,addressDetail.srvReturnLat);
        map.put(CHARGE_AMOUNT,addressDetail.chargeAmount);
        List<String> list = new ArrayList<String>();
        list.add("share");
        list.add("200008");
        list.add("510001");
        list.add("510002");
        list.add("510003");
        // Uses the second HTTP service and the smaller loading animation. The reply is handled on
        // the UI thread.
        mAutoHttpServiceForFHR.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v53/owner/trans/address/update", map, true, list, new HttpReqCallback() {
            @Override
            public void onResponse(final String resp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser parser = new BaseParser(resp);
                        // On success, a single-button dialog is shown and confirming it closes the
                        // screen. Any other code goes to handleErrorMsg, which stays silent for
                        // codes it does not know.
                        if (parser.resCode.equals("000000")){
                            V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(null,null,"恭喜您！地址修改成功！");
                            V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("确定",null);
                            twoBtnData.setBuleMode();
                            // Only onConfirm acts. Cancel and back leave the screen open with the
                            // success dialog dismissed.
                            V460DialogTool.showDialog(SellUpdateAddressActivity.this, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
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

                        }else {
                            handleErrorMsg(parser);
                        }

                    }
                });

            }
            @Override
            public void onReLoadBtnClick()
            {
                updateAddress();
            }
            @Override
            public void onErrorResponse()
            {

            }
        });
    }

    /**
     * Maps the update failures to dialogs. Codes other than the three checked here show nothing.
     */
    public void handleErrorMsg(BaseParser parser){
        if ("510001".equals(parser.resCode)) {
            //地址费用变化
            V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(null, null, "当前修改地址费用已发生变化，请重试！");
            V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("知道了", null);
            twoBtnData.setBuleMode();
            V460DialogTool.showDialog(this, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    // Reloads the detail with the current selection, so the screen shows the new
                    // charge before the owner submits again.
                    GetData(false,addressDetail.getCarAddressText,addressDetail.returnCarAddressText, addressDetail.srvGetLon, addressDetail.srvGetLat, addressDetail.srvReturnLon, addressDetail.srvReturnLat, addressDetail.chargeAmount);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onBack() {

                }
            });

        }else if ("510002".equals(parser.resCode)) {
            //租客有待确认的修改订单请求
            V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(null, null, "租客提交了新的修改订单请求需要您确认，处理结果可能会影响您修改地址的费用，请确认后重试！");
            V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("算了吧", "去确认");
            twoBtnData.setBuleMode();
            // This dialog has two buttons. onConfirm does nothing, and onCancel opens
            // OwnerDisposeModifOrder for the same order so the renter's pending request can be
            // handled first.
            V460DialogTool.showDialog(this, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {

                }
                @Override
                public void onCancel() {
                    if (addressDetail != null) {
                        OwnerDisposeModifOrder.startThisAct(SellUpdateAddressActivity.this, orderNo);
                    }
                }
                @Override
                public void onBack() {

                }
            });

        }else if ("510003".equals(parser.resCode)){
            V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(null, null, "抱歉，当前操作已超时，请重试！");
            V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("知道了", null);
            twoBtnData.setBuleMode();
            V460DialogTool.showDialog(this, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    // Like the fee-change case, confirming reloads the detail with the current
                    // selection instead of resubmitting.
                    GetData(false,addressDetail.getCarAddressText,addressDetail.returnCarAddressText, addressDetail.srvGetLon, addressDetail.srvGetLat, addressDetail.srvReturnLon, addressDetail.srvReturnLat, addressDetail.chargeAmount);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onBack() {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_button_icon:
                onBackPressed();
                break;
            // The header's right text and the fee info icon open the same rules page in the web
            // view.
            case R.id.right_button_text:
            case R.id.take_car_icon:
                if (addressDetail != null){
                    OpenAutoLinkTool.doOpenH5Act(this,"",addressDetail.modifyRuleUrl,"0","0");
                }
                break;
            case R.id.autoProtocol:
                if (addressDetail != null){
                    OpenAutoLinkTool.doOpenH5Act(this,"",addressDetail.threePartyContractUrl,"0","1");
                }
                break;
            // Any value other than "0", including null, lets the owner open the picker. setView,
            // by contrast, shows the modifiable style only for "1".
            case R.id.getCarAddressText:
                if (addressDetail != null && !"0".equals(addressDetail.getCarAddressModifiable)){
                    toSelGetCarAddress();
                }
                break;
            case R.id.returnCarAddressText:
                if (addressDetail != null && !"0".equals(addressDetail.returnCarAddressModifiable)){
                    toSelReturnCarAddress();
                }
                break;
            // With the agreement box unticked, the tap only shows a reminder dialog whose buttons
            // do nothing. With it ticked and the detail loaded, the change is submitted.
            case R.id.btnUpdate:
                if (!cbAgreeProtocol.isChecked()){
                    V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(null, null, "勾选“凹凸租车服务协议”才能修改地址哦");
                    V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("知道了", null);
                    twoBtnData.setBuleMode();
                    V460DialogTool.showDialog(this, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onBack() {

                        }
                    });
                }else {
                    if (addressDetail != null){
                        updateAddress();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders one detail reply. isFirstLoad decides whether the update button starts disabled. Any
     * exception is caught at the end and printed, which can leave the views partly updated.
     */
    public void setView(TransAddressDetailParser.TransAddressDetail addressDetail, boolean isFirstLoad){
        try {
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), carImageView, AtzucheReleaseSwitch.checkImgUrl(addressDetail.picPath));
            // Both widths are measured at text size 17. The brand width is only used later to
            // clamp the brand label.
            int brandInfoWidth = (int) CommonUtils.getTextViewWidth(this, addressDetail.brandInfo, 17);
            int sweptVolumWidth = 0;
            if (StringUtil.isNotEmpty(addressDetail.sweptVolum)){
                String SweptVolum = addressDetail.sweptVolum;
                sweptVolumWidth = (int) CommonUtils.getTextViewWidth(this, SweptVolum, 17);
                carSweptVolum.setText(SweptVolum);
            }else {
                carSweptVolum.setText("");
            }
            String gbType = addressDetail.gbType;
            // A gearbox value of 1 or 2 each selects its own icon. Any other parsed value hides
            // the icon.
            if (StringUtil.parseToInt(gbType) == 1) {
                gboxType.setVisibility(View.VISIBLE);
                gboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
            } else if (StringUtil.parseToInt(gbType) == 2) {
                gboxType.setVisibility(View.VISIBLE);
                gboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
            }else {
                gboxType.setVisibility(View.GONE);
            }
            // The brand label gets the smaller of its text width and the room left in the row. For
            // example, a 600px row with an 80px volume text and a 50px margin gives a minWidth of
            // 470. A 520px brand text is then clamped to 470, while a 300px one keeps 300.
            int carNameLayoutWidth = carNameLayout.getMeasuredWidth();
            int marginSpace = CommonUtils.Dp2Px(this, 25);
            int minWidth = carNameLayoutWidth - sweptVolumWidth - marginSpace;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandInfo.getLayoutParams();
            layoutParams.width = brandInfoWidth >= minWidth ? minWidth : brandInfoWidth;
            brandInfo.setLayoutParams(layoutParams);
            brandInfo.setText(addressDetail.brandInfo);

            carPlateNum.setText(addressDetail.plateNum);
            carLimitMileage.setText(addressDetail.limitMileage);

            // The same formatted city-plus-address string is built twice: once to hold the span,
            // and once for its length so the span covers the whole text.
            SpannableStringBuilder spannableString_get = new SpannableStringBuilder(getString(R.string.car_address_text, addressDetail.cityName, addressDetail.getCarAddressText));
            int getCarAddressSize = getString(R.string.car_address_text, addressDetail.cityName, addressDetail.getCarAddressText).length();

            SpannableStringBuilder spannableString_return = new SpannableStringBuilder(getString(R.string.car_address_text, addressDetail.cityName, addressDetail.returnCarAddressText));
            int returnCarAddressSize = getString(R.string.car_address_text, addressDetail.cityName, addressDetail.returnCarAddressText).length();

            // A "1" flag shows the address in the dark style with its arrow, unless the owner has
            // already picked a new pick-up address. In that case the highlighted text from
            // onActivityResult stays. Any other value greys the address out and hides the arrow.
            if ("1".equals(addressDetail.getCarAddressModifiable)){
                if (!isJumpGetCar){
                    spannableString_get.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_333333)), 0, getCarAddressSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getCarText.setTextColor(getResources().getColor(R.color.text_333333));
                    ivGetCarArrow.setVisibility(View.VISIBLE);
                    tvGetCarAddressText.setText(spannableString_get);
                }
            }else {
                spannableString_get.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_999999)), 0, getCarAddressSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                getCarText.setTextColor(getResources().getColor(R.color.text_999999));
                ivGetCarArrow.setVisibility(View.INVISIBLE);
                tvGetCarAddressText.setText(spannableString_get);
            }
            // Same rule for the return address, guarded by its own jump flag.
            if ("1".equals(addressDetail.returnCarAddressModifiable)){
                if (!isJumpReturnCar){
                    spannableString_return.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_333333)), 0, returnCarAddressSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    returnCarText.setTextColor(getResources().getColor(R.color.text_333333));
                    ivReturnCarArrow.setVisibility(View.VISIBLE);
                    tvReturnCarAddressText.setText(spannableString_return);
                }
            }else {
                spannableString_return.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_999999)), 0, returnCarAddressSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                returnCarText.setTextColor(getResources().getColor(R.color.text_999999));
                ivReturnCarArrow.setVisibility(View.INVISIBLE);
                tvReturnCarAddressText.setText(spannableString_return);
            }
            
            // The prompt text, the price and the hint each appear only when the server sends a
            // non-empty value. The price is shown with the yuan unit appended.
            if (addressDetail != null && StringUtil.isNotEmpty(addressDetail.chargePromptText)){
                takeCarCostExplain.setText(addressDetail.chargePromptText);
                takeCarCostExplain.setVisibility(View.VISIBLE);
            }else {
                takeCarCostExplain.setVisibility(View.GONE);
            }

            if (addressDetail != null && StringUtil.isNotEmpty(addressDetail.chargeAmount)){
                takeCarPrice.setText(addressDetail.chargeAmount + "元");
                takeCarPrice.setVisibility(View.VISIBLE);
            }else {
                takeCarPrice.setVisibility(View.GONE);
            }

            // The hint text also controls the info icon that opens the rules page, so with no hint
            // there is nothing to tap.
            if (addressDetail != null && StringUtil.isNotEmpty(addressDetail.chargeHintText)){
                takeCarText.setText(addressDetail.chargeHintText);
                takeCarIcon.setVisibility(View.VISIBLE);
                takeCarDescLayout.setVisibility(View.VISIBLE);
            }else {
                takeCarText.setText("");
                takeCarIcon.setVisibility(View.GONE);
                takeCarDescLayout.setVisibility(View.GONE);
            }

            // The button is disabled on the first load, or when neither address may be changed.
            // Otherwise it is enabled, which is the case after any reload triggered by a map pick
            // or an error dialog.
            if (isFirstLoad ||("0".equals(addressDetail.getCarAddressModifiable) && "0".equals(addressDetail.returnCarAddressModifiable))){
                btnUpdate.setBackgroundResource(R.drawable.transparent50_blue_button_shape);
                btnUpdate.setTextColor(getResources().getColor(R.color.text_50transparent_white));
                btnUpdate.setEnabled(false);
            }else {
                btnUpdate.setBackgroundResource(R.drawable.selector_blue_normal);
                btnUpdate.setTextColor(getResources().getColor(R.color.white));
                btnUpdate.setEnabled(true);
            }

        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Opens the map picker centred on the current pick-up coordinates within the order's city,
     * with range checking requested. Request code 100 sends the result to the pick-up branch of
     * onActivityResult.
     */
    public void toSelGetCarAddress(){
        if (addressDetail != null) {
            Intent intent = new Intent();
            intent.setClass(this, MapAddressActivity.class);
            intent.putExtra("addr_title", addressDetail.getCarAddressText);
            intent.putExtra("IS_JUDGE_RANGE", true);
            intent.putExtra("EA_CITY_NAME", addressDetail.cityName);
            intent.putExtra("EA_CITY_CODE",addressDetail.cityCode);
            intent.putExtra("QHC_ADDRESS_LAT",addressDetail.srvGetLat);
            intent.putExtra("QHC_ADDRESS_LON",addressDetail.srvGetLon);
            intent.putExtra("AMAP_SEARCH_HINTTEXT","取车地址");
            startActivityForResult(intent, REQUEST_CODE_GETCAR);
        }
    }

    /**
     * Return-address counterpart of toSelGetCarAddress. It passes the return coordinates and text,
     * and uses request code 101.
     */
    public void toSelReturnCarAddress(){
        if (addressDetail != null){
            Intent intent = new Intent();
            intent.setClass(this, MapAddressActivity.class);
            intent.putExtra("addr_title", addressDetail.returnCarAddressText);
            intent.putExtra("EA_CITY_NAME", addressDetail.cityName);
            intent.putExtra("EA_CITY_CODE",addressDetail.cityCode);
            intent.putExtra("IS_JUDGE_RANGE", true);
            intent.putExtra("QHC_ADDRESS_LAT",addressDetail.srvReturnLat);
            intent.putExtra("QHC_ADDRESS_LON",addressDetail.srvReturnLon);
            intent.putExtra("AMAP_SEARCH_HINTTEXT","还车地址");
            startActivityForResult(intent, REQUESR_CODE_RETURN_CAR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2: address picked on the map screen
        if (resultCode == 2) {
            // Stores the picked coordinates and address text in addressDetail before reloading, so
            // both the reload and a later updateAddress send the new pick-up address.
            if (requestCode == REQUEST_CODE_GETCAR) {
                isJumpGetCar = true;
                addressDetail.srvGetLat = data.getStringExtra("addr_lat");
                addressDetail.srvGetLon = data.getStringExtra("addr_lon");
                data.getStringExtra("addr_title");
                addressDetail.getCarAddressText = data.getStringExtra("addr_content");
                SpannableStringBuilder spannablePickUpAddress = new SpannableStringBuilder(getString(R.string.car_address_text, addressDetail.cityName, addressDetail.getCarAddressText));
                int getCarAddressSize = getString(R.string.car_address_text, addressDetail.cityName, addressDetail.getCarAddressText).length();
                // The first cityName.length() characters get the dark colour and the rest get the
                // blue colour. For example, a 2-character city in a 20-character string gives
                // spans 0–2 and 2–20. The jump flag set above keeps setView from replacing this
                // text when the reload returns.
                spannablePickUpAddress.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_333333)), 0, addressDetail.cityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablePickUpAddress.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_owner)), addressDetail.cityName.length(), getCarAddressSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvGetCarAddressText.setText(spannablePickUpAddress);

                // Reloads the detail with the new selection and the last known charge amount, then
                // enables the button right away without waiting for the reply.
                GetData(false, addressDetail.getCarAddressText,addressDetail.returnCarAddressText, addressDetail.srvGetLon, addressDetail.srvGetLat, addressDetail.srvReturnLon, addressDetail.srvReturnLat, addressDetail.chargeAmount);
                btnUpdate.setBackgroundResource(R.drawable.selector_blue_normal);
                btnUpdate.setTextColor(getResources().getColor(R.color.white));
                btnUpdate.setEnabled(true);

            } else if (requestCode == REQUESR_CODE_RETURN_CAR) {
                // Mirrors the pick-up branch for the return address. Its flag, its fields and its
                // text view are separate, so the two picks never overwrite each other.
                isJumpReturnCar = true;
                addressDetail.srvReturnLat = data.getStringExtra("addr_lat");
                addressDetail.srvReturnLon = data.getStringExtra("addr_lon");
                data.getStringExtra("addr_title");
                addressDetail.returnCarAddressText = data.getStringExtra("addr_content");
                SpannableStringBuilder spannableReturnAddress = new SpannableStringBuilder(getString(R.string.car_address_text, addressDetail.cityName, addressDetail.returnCarAddressText));
                int returnCarAddressSize = getString(R.string.car_address_text, addressDetail.cityName, addressDetail.returnCarAddressText).length();
                spannableReturnAddress.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_333333)), 0, addressDetail.cityName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableReturnAddress.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_owner)), addressDetail.cityName.length(), returnCarAddressSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReturnCarAddressText.setText(spannableReturnAddress);

                GetData(false, addressDetail.getCarAddressText,addressDetail.returnCarAddressText, addressDetail.srvGetLon, addressDetail.srvGetLat, addressDetail.srvReturnLon, addressDetail.srvReturnLat, addressDetail.chargeAmount);
                btnUpdate.setBackgroundResource(R.drawable.selector_blue_normal);
                btnUpdate.setTextColor(getResources().getColor(R.color.white));
                btnUpdate.setEnabled(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            cbAgreeProtocol.setBackgroundResource(R.drawable.choose_click);
            btnUpdate.setBackgroundResource(R.drawable.selector_blue_normal);
            btnUpdate.setTextColor(getResources().getColor(R.color.white));
            btnUpdate.setEnabled(true);
        } else {
            cbAgreeProtocol.setBackgroundResource(R.drawable.choose_normal);
            btnUpdate.setBackgroundResource(R.drawable.transparent50_blue_button_shape);
            btnUpdate.setTextColor(getResources().getColor(R.color.text_50transparent_white));
            btnUpdate.setEnabled(false);
        }
    }
}
