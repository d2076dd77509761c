/*
 * Runs the car-rental order confirmation screen: it takes a serialized ConfirmDragInBean from the
 * intent, builds one shared ConfirmData and hands the root view to seven section helpers, six of
 * which also get that data. Each price refresh goes through getData, where four sections write
 * their fields into one parameter map before it is posted to the pre-rent endpoint. The parsed
 * V651ConfirmBean is then stored and pushed to every section by setData on the UI thread. The
 * confirm button runs local checks in checkInfo, and postInfo then submits the order. The submit
 * result code decides whether the user goes to payment, to the order progress page, or sees a
 * dialog that may start another refresh. isSubmitError carries state from a "change time" dialog
 * into the next setData.
 */
package com.Galnelio.carinfo.confirmb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.Account.NewVerif.DriverVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.confirmb.sub.ConfirmExceptionCode;
import com.Galnelio.carinfo.confirmb.sub.V651ConfirmGetCostListener;
import com.Galnelio.carinfo.confirmb.views.Confirm2OrderBasicInfo;
import com.Galnelio.carinfo.confirmb.views.Confirm3GetOrReturnCar;
import com.Galnelio.carinfo.confirmb.views.Confirm4InsurancePremium;
import com.Galnelio.carinfo.confirmb.views.Confirm5AddOtherDriver;
import com.Galnelio.carinfo.confirmb.views.Confirm6DepositZhima;
import com.Galnelio.carinfo.confirmb.views.Confirm7cheZhuSay;
import com.Galnelio.carinfo.confirmb.views.Confirm8Bottom;
import com.Galnelio.carinfo.confirmb.widget.QianBaoChooseDialog;
import com.Galnelio.carinfo.confirmb.widget.TakeOrderInsuranceDialog;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.skeleton.SkeletonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.ubt.AtUbtInfo;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.migrate.MigrateH5Urls;
import com.Galnelio.migrate.intercept.MigrateInterceptor;
import com.Galnelio.model.PlaceAnOrderFeed;
import com.Galnelio.model.bean.ConfirmDragInBean;
import com.Galnelio.model.bean.PlaceAnOrderBeand;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.PlaceAnOrderResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.pay.HelloAllPayLauncher;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Because the class implements V651ConfirmGetCostListener, the section helpers that are given this
 * instance can ask for a recalculation through onGetData.
 */
public class ConfirmActivity extends BaseActivity implements V651ConfirmGetCostListener {
    private Confirm2OrderBasicInfo orderBasicInfo;//基本信息
    private Confirm3GetOrReturnCar confirm3GetOrReturnCar;//取还车
    private Confirm4InsurancePremium insurancePremium;//保险
    private Confirm5AddOtherDriver addOtherDriver;  //其他司机
    private Confirm6DepositZhima confirm6DepositZhima;  //保证金， 芝麻
    private Confirm7cheZhuSay confirm7cheZhuSay;  //车主告示
    private Confirm8Bottom confirmBottom;  //底部


    /**
     * Request code that startThisActResult passes to the caller's startActivityForResult, so the
     * caller can recognise this screen's result.
     */
    public static final int NEWCARINFO_REQ_CODE = 30;
    public static final int TOH5_ADD_DRIVERIDS_REQUESTCODE = 1005;   //签驾乘人页面
    public static final int TO_H5_SAFETY_DETAIL = 11001;   //安全保障细则
    private View rootView;
    /**
     * Set to true only when the user presses the change-time button in the disposeAppointmentCode
     * dialog. The next setData then opens the calendar instead of showing the toast or reminder
     * dialogs, and clears the flag. onGetData, noCarServiceError and the wallet choices also clear
     * it before they refresh.
     */
    private boolean isSubmitError;//提交下单出错标记


    @BindView(R.id.Title_Layout)
    RelativeLayout Title_Layout;
    @BindView(R.id.confirmScrollView)
    ScrollView confirmScrollView;
    @BindView(R.id.confirm_owner_tips_view)
    View confirm_owner_tips_view;  //车主留言
    @BindView(R.id.protocolCheck)
    CheckBox protocolCheck;
    @BindView(R.id.protocolText)
    TextView protocolText;
    @BindView(R.id.confirmBt)
    View confirmBt;

    @BindView(R.id.top_vertical_line)
    View top_vertical_line;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    private AutoHttpService mAutoHttpService;
    /**
     * Shared state object created in init. All sections except the owner-notice one read it, and
     * this class reads it for times, addresses, coupon id and the wallet flag.
     */
    private ConfirmData confirmData;

    @BindView(R.id.skeletonView2_ll)
    View skeletonView2_ll;
    @BindView(R.id.content_layout)
    RelativeLayout content_layout;

    /**
     * These three codes are compared against the submit result in postInfo, and init also adds
     * them to codeList.
     */
    public static final String RESCODE_TIME_ERROR = "500200";
    public static final String NEED_SUBMIT_SECOND_AUDIT_DATA = "990004";
    public static final String NEED_SUBMIT_MOD_TIME = "111053";

    /**
     * init replaces this list with the one from ConfirmExceptionCode and then appends more codes.
     * The list is passed to the submit request and scanned by disposeAppointmentCode for codes
     * that fall through postInfo's own branches.
     */
    private List<String> codeList = new ArrayList<>();

    /**
     * Last parsed submit response. confirmOrderSuccess, toOrderAct and the error dialogs read it
     * after postInfo stores it.
     */
    private PlaceAnOrderFeed placeAnOrderFeed;

    private TakeOrderInsuranceDialog mTakeOrderInsuranceDialog;

    /**
     * Latest pre-rent response. It is null until the first response arrives, and onClick and
     * checkInfo return early while it is null. It is replaced even by a failed response, so
     * checkInfo also stops after a failed refresh.
     */
    private V651ConfirmBean confirmBean;
    /**
     * Read from the intent extra in init. postInfo and buildOrderConfirmInfo take the car number,
     * city, scene and query id from it.
     */
    private ConfirmDragInBean dragInBean;

    private SkeletonUtils mSkeletonUtils1 = new SkeletonUtils();

    /**
     * This is the only launcher that puts the dragInBean extra, which onCreate needs in order to
     * stay open.
     */
    public static void startThisActResult(Activity act, ConfirmDragInBean dragInBean) {
        Intent intent = new Intent();
        intent.putExtra("dragInBean", dragInBean);
        intent.setClass(act, ConfirmActivity.class);
        act.startActivityForResult(intent, NEWCARINFO_REQ_CODE);
    }

    public static void startAct(Activity act) {
        Intent intent = new Intent(act, ConfirmActivity.class);
        act.startActivity(intent);
    }

    /**
     * isPaused is set in onPause and never cleared, so every resume after the first pause
     * refreshes the prices. mPageViewSent becomes true after the first successful pre-rent
     * response. It gates the page-view and page-out events so they are only sent once a first page
     * view has gone out.
     */
    private boolean isPaused = false;
    private boolean mPageViewSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root view is kept in a field because AutoHttpService, the sections and the
        // submit animation are all built on it.
        rootView = LayoutInflater.from(this).inflate(R.layout.confirmb_view, null);
        setContentView(rootView);
        // Binding must follow setContentView so the @BindView fields resolve, and Title_Layout is
        // used on the next line.
        ButterKnife.bind(this);

        Title_Layout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_238_241_244));
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.color_238_241_244);

        // startAct passes no car, so there is nothing to confirm.
        if (getIntent().getSerializableExtra("dragInBean") == null) {
            finish();
            return;
        }

        // init must run before getData, because getData reads confirmData and the section helpers
        // that init creates.
        init();

        //显示骨架屏
        mSkeletonUtils1.show(content_layout,skeletonView2_ll,R.layout.confirm_skeleton);

        // isFirst and isRefresh go to confirmData.requestPar. Type -1 matches no branch in
        // calculateCostlater, so the first load opens no calendar and shows no toast.
        ConfirmCostBeforeBean costBean = new ConfirmCostBeforeBean.Builder()
                .isFirst(true)
                .type(-1)
                .isRefresh("1")
                .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR)
                .build();
        getData(costBean);


        mTakeOrderInsuranceDialog = new TakeOrderInsuranceDialog(this);
    }

    /**
     * 页面恢复时重新请求一次数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first onResume, which follows onCreate, is skipped because isPaused is still false
        // then. Later resumes refresh with isFirst false and no loading animation.
        if (isPaused) {
            ConfirmCostBeforeBean costBaseBean = new ConfirmCostBeforeBean.Builder()
                    .isFirst(false)
                    .type(-1)
                    .isRefresh("1")
                    .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_NONE)
                    .build();
            getData(costBaseBean);
            // A resume that comes before the first successful response sends no page view. That
            // response sends it instead.
            if (mPageViewSent) {
                AtUbt.pageView("rentCars_C2C_orderConfirm", buildOrderConfirmInfo());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-out event is only sent after a page view went out, so the two events stay
        // paired.
        if (mPageViewSent) {
            AtUbt.pageViewOut("rentCars_C2C_orderConfirm", buildOrderConfirmInfo());
        }
        isPaused = true;
    }

    /**
     * Builds the tracking map for the page events, with every value defaulting to an empty string
     * so missing data never puts null into it. Values come from confirmData, dragInBean and
     * confirmBean, each only when that object exists.
     */
    private Map<String, String> buildOrderConfirmInfo() {
        String upTime = "", offTime = "", upAddress = "", takeCarLocation = "";
        if (null != confirmData) {
            upTime = nullToEmpty(this.confirmData.rentTime);
            offTime = nullToEmpty(this.confirmData.revertTime);
            upAddress = nullToEmpty(this.confirmData.getCarAddr);
            String lat = nullToEmpty(this.confirmData.getCarLat);
            String lon = nullToEmpty(this.confirmData.getCarLon);
            // Longitude comes first. For example, lat "31.2" and lon "121.4" give "121.4,31.2",
            // and if either part is empty the location is "".
            takeCarLocation = (lat.length() > 0 && lon.length() > 0) ? (lon + "," + lat) : "";
        }
        String pickAdCode = "", pickupCityCode = "", pickupCityName = "", modelName = "", totalRent = "", carId = "";
        if (null != dragInBean) {
            // Both pickAdCode and pickupCityCode take the order city code.
            pickAdCode = pickupCityCode = nullToEmpty(this.dragInBean.theOrderCityCode);
            pickupCityName = nullToEmpty(this.dragInBean.theOrderCityName);
            modelName = nullToEmpty(this.dragInBean.carName);
            // When carName is null or empty, carModel is used as the model name.
            if (modelName.length() == 0) {
                modelName = nullToEmpty(this.dragInBean.carModel);
            }
            carId = nullToEmpty(this.dragInBean.carNo);
        }
        if (null != confirmBean && null != confirmBean.rentCostItem) totalRent = nullToEmpty(this.confirmBean.rentCostItem.itemFeeAmt);
        // model_id and ownerId are always sent as empty strings.
        String model_id = "";
        String ownerId_var = "";
        return AtUbtInfo.of()
                .put("upTime", upTime)
                .put("offTime", offTime)
                .put("upAddress", upAddress)
                .put("take_car_location", takeCarLocation)
                .put("pickAdCode", pickAdCode)
                .put("pickupCityCode", pickupCityCode)
                .put("pickupCityName", pickupCityName)
                .put("model_id", model_id)
                .put("modelName", modelName)
                .put("totalRent", totalRent)
                .put("carId", carId)
                .put("ownerId", ownerId_var)
                .build();
    }

    private void init() {
        // Resets the H5 selected key stored in MMKV to an empty string each time the screen is set
        // up.
        AppMMkvData.getOtherMMKV().setH5SelectedKey("");
        top_vertical_line.setVisibility(View.GONE);
        titleBackG.setText("确认订单");

        mAutoHttpService = new AutoHttpService(rootView);

        dragInBean = (ConfirmDragInBean) getIntent().getSerializableExtra("dragInBean");


        // The activity, the intent bean and the HTTP service go into ConfirmData, which the
        // sections created below then share.
        confirmData = new ConfirmData(this, dragInBean, mAutoHttpService);

        orderBasicInfo = new Confirm2OrderBasicInfo(this, this, rootView, confirmData);
        confirm3GetOrReturnCar = new Confirm3GetOrReturnCar(this, this, rootView, confirmData);
        insurancePremium = new Confirm4InsurancePremium(this, this, rootView, confirmData);
        addOtherDriver = new Confirm5AddOtherDriver(this, this, rootView, confirmData);
        // The deposit section also gets the car number and a callback. A wallet tap inside it
        // opens newSelectionWallet.
        confirm6DepositZhima = new Confirm6DepositZhima(this, this, rootView, confirmData,
                confirmData.dragInBean.carNo, new Confirm6DepositZhima.QianBaoCallBack() {
            @Override
            public void onQianBaoClick() {
                newSelectionWallet();
            }
        });
        // The owner-notice section gets only its own view and the scroll view, not confirmData.
        // setData feeds it separately.
        confirm7cheZhuSay = new Confirm7cheZhuSay(this, confirm_owner_tips_view, confirmScrollView);
        confirmBottom = new Confirm8Bottom(this, this, rootView, confirmData);



        // The assignment replaces the empty list made at the field declaration. The codes appended
        // after it are the ones handled by name in postInfo.
        codeList= ConfirmExceptionCode.addConfirmExCode();
        codeList.add("190005");
        codeList.add("210005");
        codeList.add("700007");
        codeList.add(RESCODE_TIME_ERROR);//取换车时间错误
        codeList.add(NEED_SUBMIT_SECOND_AUDIT_DATA);//需用户二审提交信息
        codeList.add(NEED_SUBMIT_MOD_TIME);//确认订单时间与选择日历时间不一致
        codeList.add("200103");


        // Each accepted tap on the confirm button goes through checkInfo, which must pass its
        // checks before anything is submitted.
        confirmBt.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkInfo();
            }
        });


    }

    //返回键
    @Override
    public void onBackPressed() {
        // If confirmBottom.isNeedBackPressed returns true, the press is swallowed here. Only
        // otherwise does the activity close and log the cancel event.
        if (!confirmBottom.isNeedBackPressed()) {
            super.onBackPressed();
            //取消订单 点击
            confirmData.confirmWatLog(9, 95, "", "");
        }
    }

    /**
     * All four clicks, including the left back button, do nothing until a pre-rent response has
     * been parsed, even a failed one.
     */
    @OnClick({R.id.protocolText, R.id.protocolCheck2, R.id.left_button, R.id.helpImg})
    void onClick(View view) {
        if(confirmBean==null){
            return;
        }
        switch (view.getId()) {
            case R.id.helpImg:
                confirmData.confirmWatLog(9,96,"","");
                // Opens the help page using the title and URL from the response's mWorkOrderVO.
                AllH5UrlDefine.toWebViewAct(this, confirmBean.mWorkOrderVO.iconName, confirmBean.mWorkOrderVO.goUrl, false);
                break;

            case R.id.left_button:
                //取消订单 点击
                confirmData.confirmWatLog(9,95,"","");
                finish();
                break;
            case R.id.protocolText:
                BannerViewTencentActivity.startThisAct(this, new stH5Para(confirmBean.pathConfigVO.threePartyContractPath));
                break;
            case R.id.protocolCheck2:
                // Tapping the second protocol view flips the checkbox, so checkInfo sees the same
                // state as a direct tap on the box.
                protocolCheck.setChecked(!protocolCheck.isChecked());
                break;
        }
    }


    /**
     * Every pricing refresh goes through here. requestPar builds the base map, and the same map
     * then passes through four sections so each can add its own cost fields before the post. The
     * response is parsed and stored on the callback thread, while section updates, hiding the
     * skeleton and scrolling run on the UI thread.
     */
    private void getData(ConfirmCostBeforeBean costBaseBean) {
        HashMap<String, Object> params = confirmData.requestPar(costBaseBean.isFirst(), costBaseBean.getIsRefresh());
        orderBasicInfo.getCostHttp(params);
        confirm3GetOrReturnCar.getCostHttp(params);
        insurancePremium.getCostHttp(params);
        addOtherDriver.getCostHttp(params);


        // These two values are handed to postRequest together with the pre-rent call.
        List<String> refrestList = new ArrayList<>();
        refrestList.add("share");
        refrestList.add("200008");
        mAutoHttpService.postRequest(costBaseBean.getHttpReqAnim(), "v65/v651/newOrder/pre/rent", params, true,
                refrestList, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        V651ConfirmBean confirmBean = new V651ConfirmBean(response);
                        ConfirmActivity.this.confirmBean = confirmBean;

                        HandlerUtils.runOnUiThread(() -> {
                            //骨架屏
                            mSkeletonUtils1.hide();
                            // setData and calculateCostlater run only on success. After a failure
                            // the sections keep their old data, but confirmBean holds the failed
                            // response.
                            if (ConfirmActivity.this.confirmBean.isSucessed()) {
                                ConfirmActivity.this.setData();
                                //设置计算弹框
                                ConfirmActivity.this.calculateCostlater(costBaseBean.getType());
                                // The page view is sent once, on the first successful response.
                                // onResume handles later views.
                                if (!mPageViewSent) {
                                    mPageViewSent = true;
                                    AtUbt.pageView("rentCars_C2C_orderConfirm", buildOrderConfirmInfo());
                                }

                                // The scroll to the top happens only when the caller asked for it,
                                // and it waits 400 ms after setData.
                                if (costBaseBean.isScrollTop()) {
                                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                                        @Override
                                        public void run() {
                                            confirmScrollView.smoothScrollTo(0, 0);
                                        }
                                    }, 400);
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(() ->{
                            mSkeletonUtils1.hide();
                        });
                    }

                    // The reload button repeats the first-load request, this time with the big
                    // loading animation.
                    @Override
                    public void onReLoadBtnClick() {
                        ConfirmCostBeforeBean costBean = new ConfirmCostBeforeBean.Builder()
                                .isFirst(true)
                                .type(-1)
                                .isRefresh("1")
                                .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM)
                                .build();
                        getData(costBean);
                    }
                });
    }


    //按计算类型打开日历，或滚动到对应模块并提示
    private void calculateCostlater(int costType) {


        if (costType == 5 || costType == 6||costType==8) {
            confirmData.openStartTime(true, false, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR);
        }

        if (costType == 1 || costType == 4) {
            insurancePremium.scrollCentered();
            ToastUtil.show("已为您购买优享服务");
        }


        if (costType == 2 || costType == 3) {
            confirm3GetOrReturnCar.scrollCentered();
            if (costType == 2) {
                ToastUtil.show("已帮您使用取还车券");
            }


        }


    }


    //设置数据
    private void setData() {
        // Every section is refreshed from the same bean. The owner notice takes its scene and car
        // number from dragInBean, not from the response.
        orderBasicInfo.initData(confirmBean);
        confirm3GetOrReturnCar.initData(confirmBean);
        insurancePremium.initData(confirmBean);
        addOtherDriver.initData(confirmBean);
        confirm6DepositZhima.initData(confirmBean);
        confirmBottom.initData(confirmBean);
        confirm7cheZhuSay.initData(dragInBean.sceneCode, dragInBean.carNo, confirmBean.ownerTalk);

        // isSubmitError 为 true  为 弹窗 点击 修改时间弹出的取换车时间，
        if (!isSubmitError) {   //  弹出取换车时间异常弹窗
            if(confirmBean.toastVo.isHaveData){
                timeCarServiceError(confirmBean.toastVo);
            }else {
                onDialogErrorMsg();
            }

        } else {
            // The flag is cleared before the calendar opens, so the next refresh shows the normal
            // dialogs again.
            isSubmitError = false;
            confirmData.openStartTime(false, false, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR);

        }
    }

    //重新计算费用
    @Override
    public void onGetData(ConfirmCostBeforeBean confirmCostBeforeBean) {
        // Clearing the flag first means a refresh started by a section never opens the calendar in
        // setData.
        isSubmitError = false;
        getData(confirmCostBeforeBean);
    }


    /**
     * Checks run in order and the first failure returns, usually with a toast. They are: a
     * successful response exists, the migration interceptor lets the order pass, door-service
     * addresses are set, a destination city is set when leaving town, and the protocol box is
     * checked.
     */
    private void checkInfo() {
        if (confirmBean == null || !confirmBean.isSucessed()) {
            return;
        }
        //确认支付 点击
        // 隐藏车主寄语
        confirm7cheZhuSay.hideView();

        //迁移拦截弹窗
        if (MigrateInterceptor.interceptIfNeeded(this, new MigrateInterceptor.OnPassListener() {
            @Override
            public void onViewConfirmPage (MigrateInterceptor.InterceptType interceptType ) {
                if ( interceptType == MigrateInterceptor.InterceptType.SETTLE_PENDING ) {
                    BannerViewTencentActivity.startThisAct(ConfirmActivity.this, new stH5Para(MigrateH5Urls.settlePlan()));
                }
            }

        })) {
            return;
        }

        confirmData.confirmWatLog(9,106,"","");

        // Both address checks apply only when door service is on. The pick-up address is checked
        // before the return address.
        if (confirmData.isAtGrCar && StringUtil.isEmpty(confirmData.getCarAddr)) {
            ToastUtil.show("请填写送车上门地址");
            return;
        } else if (confirmData.isAtGrCar && StringUtil.isEmpty(confirmData.returnCarAddr)) {
            ToastUtil.show("请填写上门取车地址");
            return;
        }
        if (addOtherDriver.outOfTown() && StringUtil.isEmpty(addOtherDriver.toCity())) {
            ToastUtil.show("请填写前往的城市");
            return;
        }

        //未勾选协议
        if (!protocolCheck.isChecked()) {
            // Scrolling to y 10000 clamps to the bottom of the scroll view, where the protocol
            // checkbox is.
            confirmScrollView.scrollTo(0, 10000);
            ToastUtil.show("请先勾选《示例出行汽车租赁合同》");
            return;
        }

        // This small animation is hidden in postInfo, at the end of the UI-thread response branch
        // and in the error callback.
        HttpReqAnim httpReqAnim = new HttpReqAnim(rootView, HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, null);
        httpReqAnim.playAnim();

        //请求
        postInfo(httpReqAnim, false);

    }


    /**
     * Builds the same section-filled map as getData, with isRefresh "0", but returns it instead of
     * posting it.
     */
    private HashMap<String, Object> getReqParmForPreOrderInsurance() {
        ConfirmCostBeforeBean costBaseBean = new ConfirmCostBeforeBean.Builder()
                .isFirst(false)
                .type(-1)
                .isRefresh("0")
                .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_NONE)
                .build();
        HashMap<String, Object> params = confirmData.requestPar(costBaseBean.isFirst(), costBaseBean.getIsRefresh());
        orderBasicInfo.getCostHttp(params);
        confirm3GetOrReturnCar.getCostHttp(params);
        insurancePremium.getCostHttp(params);
        addOtherDriver.getCostHttp(params);
        return params;
    }


    //下单请求
    private void postInfo(HttpReqAnim httpReqAnim, boolean isNeedReqeustData) {

        HashMap<String, Object> params = new HashMap<>();
        // driverIds, carAddrIndex, coupon ids and itemList are added only when they hold a value,
        // so an empty value leaves the key out.
        if (StringUtil.isNotEmpty(addOtherDriver.getICard())) {
            params.put("driverIds", addOtherDriver.getICard());  //签驾乘险 driverIds
        }

        if (StringUtil.isNotEmpty(dragInBean.carAddrIndex)) {
            params.put("carAddrIndex", dragInBean.carAddrIndex);
        }

        params.put("carNo", dragInBean.carNo);
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("cityCode", dragInBean.theOrderCityCode);  //租赁城市Code
        params.put("sceneCode", dragInBean.sceneCode);
        params.put("limitTimeActivityId", confirmBean.reduction.activityDiscount.activityId); //限时立减活动id
        params.put("rentTime", confirmData.rentTime);
        params.put("revertTime", confirmData.revertTime);

        // Both flags come from isAtGrCar, so they are always equal: "1","1" with door service and
        // "0","0" without.
        params.put("srvGetFlag", confirmData.isAtGrCar ? "1" : "0");// 送车上门标示
        params.put("srvReturnFlag", confirmData.isAtGrCar ? "1" : "0");// 上门取还标示

        //送取算法
        params.put("srvGetAddr", StringUtil.isNotEmpty(confirmData.getCarAddr) && confirmData.isAtGrCar ? confirmData.getCarAddr : confirmBean.carInfoVo.carAddress);// 取车地址
        params.put("srvGetLat", StringUtil.isNotEmpty(confirmData.getCarLat) && confirmData.isAtGrCar ? confirmData.getCarLat : confirmBean.carInfoVo.carLat);// 取车纬度
        params.put("srvGetLon", StringUtil.isNotEmpty(confirmData.getCarLon) && confirmData.isAtGrCar ? confirmData.getCarLon : confirmBean.carInfoVo.carLon);// 取车经度

        params.put("srvReturnAddr", StringUtil.isNotEmpty(confirmData.returnCarAddr) && confirmData.isAtGrCar ? confirmData.returnCarAddr : confirmBean.carInfoVo.carAddress);// 还车地址
        params.put("srvReturnLat", StringUtil.isNotEmpty(confirmData.returnCarLat) && confirmData.isAtGrCar ? confirmData.returnCarLat : confirmBean.carInfoVo.carLat);// 还车纬度
        params.put("srvReturnLon", StringUtil.isNotEmpty(confirmData.returnCarLon) && confirmData.isAtGrCar ? confirmData.returnCarLon : confirmBean.carInfoVo.carLon);// 还车经度

        if (StringUtil.isNotEmpty(orderBasicInfo.getDisCouponId())) {
            params.put("disCouponIds", orderBasicInfo.getDisCouponId());  //租车费用优惠券


        }
        if (StringUtil.isNotEmpty(confirmData.getCarFreeCouponId)) {
            params.put("getCarFreeCouponId", confirmData.getCarFreeCouponId);  //取还车券id
        }
        // 保险服务项传值
        List<Map<String, Object>> bxConfigArray = insurancePremium.bxConfigPar(-1, true);
        if (bxConfigArray != null && bxConfigArray.size() > 0) {
            params.put("itemList", bxConfigArray);
        }

        params.put("isLeaveCity", addOtherDriver.outOfTown() ? "1" : "0");   //是否租离本市 1是 0 否
        params.put("oilType", "3");  //燃油类型
        params.put("rentCity", addOtherDriver.destinationCity());
        params.put("source", "1");
        // The wallet flag that newSelectionWallet toggles reaches the server here as "1" or "0".
        params.put("useBal", confirmData.isUseWallet ? "1" : "0");


        params.put("queryId", dragInBean.queryId);
        params.put("distributionMode", "0");
        params.put("freeDoubleTypeId", confirmBean.freeDepositMode.yajinPayTypeId);
        params.put("shuntFlagStr", "1");

        // 便捷取车使用
        if (!confirmData.isAtGrCar &&
                StringUtil.isNotEmpty(confirmData.bj_portablePickUpAddress) && StringUtil.isNotEmpty(confirmData.bj_portablePickUpIndex)) {
            params.put("portablePickUpIndex", confirmData.bj_portablePickUpIndex);
            params.put("portablePickUpAddress", confirmData.bj_portablePickUpAddress);
        }

        dragInBean.getH5utm(params);
        // The request runs with HRA_NONE because checkInfo already plays its own small animation,
        // which every response path below hides.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v61/newOrder/req", params, false, codeList, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // The response is parsed into a new feed on the callback thread and stored in the
                // field, so the dialogs and toOrderAct read this submit's result.
                PlaceAnOrderResponse placeAnOrderResponse = new PlaceAnOrderResponse();
                PlaceAnOrderFeed feed = new PlaceAnOrderFeed();
                placeAnOrderResponse.parseResponse(feed, response);
                ConfirmActivity.this.placeAnOrderFeed = feed;

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (placeAnOrderFeed.resCode.equals("000000")) {
                            // Building the analytics JSON sits inside try, so any failure there is
                            // printed and confirmOrderSuccess still runs.
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("orderId_var", placeAnOrderFeed.placeAnOrderBeand.orderNo);
                                jsonObject.put("orderType_var", "普通订单");
                                jsonObject.put("carId_var", dragInBean.carNo);
                                jsonObject.put("carBrand_var", dragInBean.carName);
                                jsonObject.put("carType_var", dragInBean.carModel);
                                jsonObject.put("ifDiscount_var", "");  //是否使用优惠
                                jsonObject.put("plant_coupon_discountNum_var", "");   //平台券优惠金额
                                jsonObject.put("owner_coupon_discountNum_var", "");   //车主券优惠金额
                                jsonObject.put("coin_discountNum_var", "");   //  车币优惠金额
                                jsonObject.put("timelimit_discountNum_var", "");   // 限时立减优惠金额
                                jsonObject.put("orderPrice_rent_var", "");   //租车费用原价
                                jsonObject.put("orderPrice_deposit_var", "");   // 押金原价
                                jsonObject.put("rentTime_var", DateUtils.formatRentDuration(confirmData.rentTime, confirmData.revertTime));   //租车时长
                                // Because both flags were written from the same isAtGrCar, the two
                                // checks always agree, so the value is either "0" or "2".
                                String temp1 = "0";//”0”不是取换  “1”取换 //“2”取还
                                if (StringUtil.parseToBoolean((String) params.get("srvGetFlag"))) {
                                    temp1 = StringUtil.parseToBoolean((String) params.get("srvReturnFlag")) ? "2" : "1";
                                }
                                jsonObject.put("ifquhuanche_var", temp1);   // 是否取还车服务
                                GrowingIOUtil.gioGetMoreOrderInfoAndLog(placeAnOrderFeed.placeAnOrderBeand.orderNo, "0", "order", jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            confirmOrderSuccess();   //下单成功
                        } else if (placeAnOrderFeed.resCode.equals("800003")) {
                            // This code shows the server message and then reloads the prices with
                            // isFirst true and isRefresh "0".
                            ToastUtil.show(placeAnOrderFeed.resMsg);
                            confirmBottom.isNeedBackPressed();
                            ConfirmActivity.this.getData(new ConfirmCostBeforeBean.Builder().isFirst(true).type(-1).isRefresh("0").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                        } else if (placeAnOrderFeed.resCode.equals("190005") ||
                                placeAnOrderFeed.resCode.equals("210005") ||
                                placeAnOrderFeed.resCode.equals("700007")) {
                            //资质审核，无验证
                            credentialsCheckFail();
                            // These refreshes run only when the caller asked for data again. The
                            // same rule repeats in the two branches that follow.
                            if (isNeedReqeustData) {
                                ConfirmCostBeforeBean costBaseBean = new ConfirmCostBeforeBean.Builder()
                                        .isFirst(false)
                                        .type(-1)
                                        .isRefresh("0")
                                        .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_NONE)
                                        .build();
                                getData(costBaseBean);
                            }
                        } else if (placeAnOrderFeed.resCode.equals(RESCODE_TIME_ERROR)) {
                            confirmTimeNotSupportQhCar();   //取还车时长不支持

                            if (isNeedReqeustData) {
                                ConfirmCostBeforeBean costBaseBean = new ConfirmCostBeforeBean.Builder()
                                        .isFirst(false)
                                        .type(-1)
                                        .isRefresh("0")
                                        .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_NONE)
                                        .build();
                                getData(costBaseBean);
                            }
                        } else if (placeAnOrderFeed.resCode.equals(NEED_SUBMIT_SECOND_AUDIT_DATA)) {
                            //需要用户补充二审资料
                            toSecondaryAudit(placeAnOrderFeed);

                            if (isNeedReqeustData) {
                                ConfirmCostBeforeBean costBaseBean = new ConfirmCostBeforeBean.Builder()
                                        .isFirst(false)
                                        .type(-1)
                                        .isRefresh("0")
                                        .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_NONE)
                                        .build();
                                getData(costBaseBean);
                            }
                        } else if (placeAnOrderFeed.resCode.equals(NEED_SUBMIT_MOD_TIME)) {
                            // The time-mismatch code shows its suggestion dialog without any
                            // refresh.
                            timeCarServiceErrorOnSubmit(placeAnOrderFeed);
                        } else if (placeAnOrderFeed.resCode.equals("200103")) {
                            //弹框引导去驾驶证认证
                            AtCommonDialogTool.simpleDialog(ConfirmActivity.this,
                                    placeAnOrderFeed.resMsg, new AtCommonDialogTool.DialogOptCb() {
                                        @Override
                                        public void onConfirm() {
                                            DriverVerifActivity.startThisAct(ConfirmActivity.this, "1");
                                        }

                                        @Override
                                        public void onBack() {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                        } else {
                            //订单异常代码处理
                            disposeAppointmentCode(placeAnOrderFeed.resCode, codeList);
                        }
                        // The submit animation is hidden after whichever branch ran.
                        httpReqAnim.hideAnim();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        httpReqAnim.hideAnim();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });


    }

    //确认下单成功
    private void confirmOrderSuccess() {
        //去支付
        if ("1".equals(placeAnOrderFeed.placeAnOrderBeand.goPayFlag)) {
            requestGoPay(placeAnOrderFeed.placeAnOrderBeand);
        } else {
            toOrderAct();
        }

    }

    //HelloAllPay
    private void requestGoPay(PlaceAnOrderBeand placeAnOrderBeand) {
        if (null == placeAnOrderBeand) return;
        // Payment success and failure both end on the order progress page, so the order is never
        // left on this screen.
        HelloAllPayLauncher.payWithGoPay(this, mAutoHttpService, placeAnOrderBeand.orderNo, placeAnOrderBeand.userNewId, new HelloAllPayLauncher.PayCallback() {
            @Override public void onSuccess() {
                toOrderAct();
            }

            @Override public void onFail(int errorCode, String errorMsg) {
                toOrderAct();
            }
        });
    }

    /**
     * Does a linear search of the list. An empty list or a code that is not found shows nothing.
     * On "更换时间" it sets isSubmitError and reloads with isFirst true, so the following setData
     * opens the calendar at pick-up time instead of showing the reminder dialogs.
     */
    private void disposeAppointmentCode(String resCode, List<String> codeList) {
        //判断返回码是否在异常码列表中
        if (codeList.size() == 0) {
            return;
        }
        boolean isExitence = false;
        for (int i = 0; i < codeList.size(); i++) {
            if (resCode.equals(codeList.get(i))) {
                isExitence = true;
                break;
            }
        }
        if (isExitence) {
            // A null or empty server message is shown as an empty string.
            V460DialogTool.showDialog(ConfirmActivity.this, "", StringUtil.isNotEmpty(placeAnOrderFeed.resMsg) ? placeAnOrderFeed.resMsg : "", "更换时间", "取消", new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    isSubmitError = true;
                    getData(new ConfirmCostBeforeBean.Builder().isFirst(true).type(-1).isRefresh("0").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                }

                @Override
                public void onBack() {

                }

                @Override
                public void onCancel() {

                }
            });
        }

    }


    /**
     * 需要二审补充资料的弹窗，状态码 990004
     */
    private void toSecondaryAudit(PlaceAnOrderFeed placeAnOrderFeed) {
        // No dialog is shown when the response has no bean or no goFileUrl, because the confirm
        // button would have nowhere to go.
        if (placeAnOrderFeed.placeAnOrderBeand == null || StringUtil.isEmpty(placeAnOrderFeed.placeAnOrderBeand.goFileUrl)) {
            return;
        }

        V460DialogTool.showDialog(ConfirmActivity.this, "", placeAnOrderFeed.resMsg, "去补充", "考虑一下", new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                AllH5UrlDefine.toWebViewAct(ConfirmActivity.this, "", placeAnOrderFeed.placeAnOrderBeand.goFileUrl, false);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    //凭证审核失败
    private void credentialsCheckFail() {
        // Falls back to a default prompt when the server message is empty.
        SendAlter(StringUtil.isNotEmpty(placeAnOrderFeed.resMsg) ? placeAnOrderFeed.resMsg : "请先通过租客验证");
    }

    //取还车服务时长不符合
    private void confirmTimeNotSupportQhCar() {
        // toastVo arrives as a JSON string inside the submit bean and is parsed here. Any failure,
        // such as a value that is not a JSON object, is caught and printed, and no dialog is
        // shown.
        JSONObject object;
        V651ConfirmBean.ToastVo toastVo = null;
        try {
            object = (JSONObject) new JSONTokener(placeAnOrderFeed.placeAnOrderBeand.toastVo).nextValue();
            toastVo = new V651ConfirmBean.ToastVo();
            toastVo.init(object);
            timeCarServiceError(toastVo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //取换车提醒弹框
    private void onDialogErrorMsg() {
        // Chooses the dialog by reminderCode. For codes "1", "3" and "4", a reminderMsg of "2" or
        // "3" shows the time dialog. Otherwise code "1" offers a new time, while "3" and "4" say
        // the car has no service. "5" always says no service, "2" handles the address case, and
        // any other code shows nothing. For example, code "4" with message "1" leads to
        // noCarServiceError.
        if (StringUtil.isNotEmpty(confirmBean.reminderVo.reminderCode)) {
            //取还车提醒弹框
            String code = confirmBean.reminderVo.reminderCode;  //数据错误码
            String reminderMsg = confirmBean.reminderVo.reminderMsg;
            switch (code) {
                case "1":
                    if ("2".equals(reminderMsg) || "3".equals(reminderMsg)) {
                        timeCarServiceError();
                    } else {
                        V460DialogTool.showDialog(ConfirmActivity.this, new V460DialogTool.stTitleMsgData("", "", "您设置的用车时间已经不可租请重新设置用车时间"),
                                null,
                                new V460DialogTool.stTwoBtnData("更换时间", "取消"),
                                new V460DialogTool.DialogOptCb() {
                                    @Override
                                    public void onConfirm() {
                                        // Opens the calendar at pick-up time with both flags
                                        // false, unlike the submit-error calendar in
                                        // timeCarServiceError.
                                        confirmData.openStartTime(false, false, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR);
                                    }

                                    @Override
                                    public void onBack() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                    }

                    break;
                case "4":
                case "3":
                    if ("2".equals(reminderMsg) || "3".equals(reminderMsg)) {
                        timeCarServiceError();
                    } else {
                        noCarServiceError();
                    }
                    break;
                case "5":
                    noCarServiceError();
                    break;
                case "2": // 上门取还地址不在可取还车区域内
                    // The rule link uses the service icon URL and closes the dialog when tapped.
                    V460DialogTool.stH5LinkData h5LinkData = new V460DialogTool.stH5LinkData("了解取还车服务规则", "", confirmBean.carServiceInfoVo.iconUrl);
                    h5LinkData.closeDialogWhenClick();
                    V460DialogTool.showDialog(ConfirmActivity.this, new V460DialogTool.stTitleMsgData("该地址暂不支持取还车服务哦~", "", "可以试试换个地址或者自行取换车，我们将持续优化我们的服务"),
                            h5LinkData,
                            new V460DialogTool.stTwoBtnData("更换地址", "自己取还"),
                            new V460DialogTool.DialogOptCb() {
                                @Override
                                public void onConfirm() {
                                    // The current address is cleared before the chooser opens, so
                                    // a stale address is not kept.
                                    confirm3GetOrReturnCar.clearAddress();
                                    confirmData.toChooseCarAddress(true);
                                }

                                @Override
                                public void onBack() {
                                    // Back is handled the same as the second button.
                                    onCancel();
                                }

                                @Override
                                public void onCancel() {
                                    // Clears the address and switches the section to self pick-up
                                    // and return.
                                    confirm3GetOrReturnCar.clearAddress();
                                    confirm3GetOrReturnCar.ziZhuQuHuAi();


                                }
                            });
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Confirm and back both turn door service off and reload with isFirst true and isRefresh "1".
     * Cancel does nothing, and the empty second label is passed as the button text.
     */
    private void noCarServiceError() {
        V460DialogTool.showDialog(ConfirmActivity.this, new V460DialogTool.stTitleMsgData("该车辆暂不支持取还车服务哦~", "", "如需使用取还车服务，请选择其他车辆"),
                null,
                new V460DialogTool.stTwoBtnData("知道了", ""),
                new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onConfirm() {
                        confirm3GetOrReturnCar.supplyCarService(false);
                        isSubmitError = false;
                        getData(new ConfirmCostBeforeBean.Builder().isFirst(true).type(-1).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                    }

                    @Override
                    public void onBack() {
                        confirm3GetOrReturnCar.supplyCarService(false);
                        isSubmitError = false;
                        getData(new ConfirmCostBeforeBean.Builder().isFirst(true).type(-1).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Derives the dialog from toastVo. isModGetTime stays true unless blocked is "2" or "4". For
     * example, blocked "4" opens the calendar at return time. btnType "1" shows only the first
     * button, "2" only the second, and "3" both. btnType "4" relabels the first button, drops the
     * links, and makes confirm switch to self pick-up. The isHaveData check matters for
     * confirmTimeNotSupportQhCar, which calls this without checking it.
     */
    private void timeCarServiceError(V651ConfirmBean.ToastVo toastVo) {
        if (toastVo.isHaveData) {
            boolean isModGetTime = true;    //是否修改取车时间
            String text_first = null;
            String text_second = null;
            if (!StringUtil.isNotEmpty(toastVo.blocked) || (!toastVo.blocked.equals("2") && !toastVo.blocked.equals("4"))) {
                isModGetTime = true;
            } else {
                isModGetTime = false;
            }

            if (StringUtil.isNotEmpty(toastVo.btnType) && (toastVo.btnType.equals("1") || toastVo.btnType.equals("3"))) {
                text_first = "更换时间";
            }
            if ("4".equals(toastVo.btnType)) {//"4"自行取还
                text_first = "自行取还";
            }
            if (StringUtil.isNotEmpty(toastVo.btnType) && (toastVo.btnType.equals("2") || toastVo.btnType.equals("3"))) {
                text_second = "自己取还";
            }
            V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(toastVo.title, "", toastVo.text);
            V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData(text_first, text_second);
            V460DialogTool.stH5LinkData h5LinkData = new V460DialogTool.stH5LinkData();
            h5LinkData.addH5LinkData(toastVo.findCarUrlTxt, "", toastVo.findCarUrl,null);
            h5LinkData.addH5LinkData("了解取还车服务规则", "", toastVo.ruleUrl, null);
            h5LinkData.closeDialogWhenClick();
            boolean isCannotModTime = "4".equals(toastVo.btnType);
            if (isCannotModTime) {
                h5LinkData = null;
            }
            timeCarServiceError(titleMsgData, twoBtnData, h5LinkData, isModGetTime, isCannotModTime);
        }

    }

    /**
     * When practiceFlag is "1", the second button is empty and the text omits self pick-up. The
     * dialog always edits the pick-up time.
     */
    private void timeCarServiceError() {
        String subString;
        String practiceFlag;
        practiceFlag = confirmBean.carInfoVo.practiceFlag;
        if ("1".equals(practiceFlag)) {
            subString = "可以试试换个时间，我们会持续优化我们的服务";
        } else {
            subString = "可以试试换个时间或者自行取还车，我们会持续优化我们的服务";
        }
        String h5Url = confirmBean.carServiceInfoVo.iconUrl;

        V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("该时间暂不支持取还车服务哦~", "", subString);
        V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("更换时间", "1".equals(confirmBean.carInfoVo.practiceFlag) ? "" : "自己取还");
        V460DialogTool.stH5LinkData h5LinkData = new V460DialogTool.stH5LinkData("了解取还车服务规则", "", h5Url);
        h5LinkData.closeDialogWhenClick();

        timeCarServiceError(titleMsgData, twoBtnData, h5LinkData, true, false);
    }


    /**
     * Shared by the time dialogs. Confirm opens the calendar for the chosen side unless the time
     * cannot be changed, in which case it switches to self pick-up like back and cancel do.
     */
    private void timeCarServiceError(V460DialogTool.stTitleMsgData titleMsgData, V460DialogTool.stTwoBtnData twoBtnData, V460DialogTool.stH5LinkData h5LinkData, boolean isModGetTime, boolean isCanNotModGetTime) {
        V460DialogTool.showDialog(ConfirmActivity.this, titleMsgData, h5LinkData,
                twoBtnData,
                new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onConfirm() {
                        if (!isCanNotModGetTime) {
                            V460_VCalendarActivity.emVCD_OptPeer emPickCarFeePeer = isModGetTime ?
                                    V460_VCalendarActivity.emVCD_OptPeer.GET_CAR
                                    : V460_VCalendarActivity.emVCD_OptPeer.BACK_CAR;
                            confirmData.openStartTime(true, true, emPickCarFeePeer);
                        } else {
                            confirm3GetOrReturnCar.ziZhuQuHuAi();
                        }
                    }

                    @Override
                    public void onBack() {
                        onCancel();
                    }

                    @Override
                    public void onCancel() {
                        // 直接显示自行取还，并且切换
                        confirm3GetOrReturnCar.ziZhuQuHuAi();
                    }
                });

    }

    //下单错误时修改
    private void timeCarServiceErrorOnSubmit(PlaceAnOrderFeed placeAnOrderFeed) {
        // With a suggested time, the dialog has two buttons, and confirm replaces the pick-up time
        // when suggestType is "1" or the return time when it is "2". Any other suggestType resends
        // both current times unchanged. Without a suggestion, there is a single button and confirm
        // does nothing. For example, type "2" keeps rentTime and uses suggestTime as revertTime.
        boolean isHaveSuggestTime = placeAnOrderFeed.isHaveSuggest();
        V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("温馨提示", "", placeAnOrderFeed.resMsg);
        V460DialogTool.stTwoBtnData twoBtnData = isHaveSuggestTime ? new V460DialogTool.stTwoBtnData("更换时间", "我再想想") : new V460DialogTool.stTwoBtnData("确定", null);
        V460DialogTool.showDialog(ConfirmActivity.this, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                if (isHaveSuggestTime) {
                    String rentTime = confirmData.rentTime;
                    String revertTime = confirmData.revertTime;
                    if (StringUtil.isNotEmpty(placeAnOrderFeed.placeAnOrderBeand.suggestTime)) {
                        if ("1".equals(placeAnOrderFeed.placeAnOrderBeand.suggestType)) {
                            //取车
                            rentTime = placeAnOrderFeed.placeAnOrderBeand.suggestTime;
                        } else if ("2".equals(placeAnOrderFeed.placeAnOrderBeand.suggestType)) {
                            //还车
                            revertTime = placeAnOrderFeed.placeAnOrderBeand.suggestTime;
                        }
                        // The time is applied only when suggestTime is non-empty.
                        orderBasicInfo.onTimeResult(rentTime, revertTime, true, true);
                    }
                }
            }

            @Override
            public void onBack() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    //钱包选择
    private void newSelectionWallet() {
        // Each choice refreshes only when it changes isUseWallet, so picking the current option
        // makes no request.
        QianBaoChooseDialog qianBaoChooseDialog = new QianBaoChooseDialog(this, new QianBaoChooseDialog.QianBaoChooseDialogCB() {
            @Override
            public void onUseQb() {
                if (!confirmData.isUseWallet) {
                    confirmData.isUseWallet = true;
                    isSubmitError = false;
                    getData(new ConfirmCostBeforeBean.Builder().isFirst(false).type(-1).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                }
            }

            @Override
            public void onNotUseQb() {
                if (confirmData.isUseWallet) {
                    confirmData.isUseWallet = false;
                    isSubmitError = false;
                    getData(new ConfirmCostBeforeBean.Builder().isFirst(false).type(-1).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).build());
                }
            }
        });
        // The first option's text comes from the bean held by confirmData, and show marks the
        // current choice.
        qianBaoChooseDialog.setQianBaoTwoTitle(confirmData.confirmBean.reduction.walletReduction.walletUseText, "不使用钱包余额抵扣");
        qianBaoChooseDialog.show(confirmData.isUseWallet);
    }


    /**
     * 跳转订单进度页
     */
    private void toOrderAct() {
        // Without a submitted order number there is nowhere to go, so the method returns.
        if(placeAnOrderFeed==null||placeAnOrderFeed.placeAnOrderBeand==null){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("orderNo", placeAnOrderFeed.placeAnOrderBeand.orderNo);
        intent.setFlags(10086);
        intent.setClass(ConfirmActivity.this, BuyProgress4Activity.class);
        // Closes any open car-detail activities through their static instances, so going back from
        // the progress page skips them.
        if (NewCarInfoActivity.instance != null) {
            NewCarInfoActivity.instance.finish();
        }
        if (RentCarInfoActivity.instance != null) {
            RentCarInfoActivity.instance.finish();
        }
        startActivity(intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 goes straight to the order page. Every other result is forwarded to six
        // sections, but not the owner-notice one.
        if (requestCode == 100) {
            toOrderAct();
        } else {
            orderBasicInfo.onActivityResult(requestCode, resultCode, data);
            confirm3GetOrReturnCar.onActivityResult(requestCode, resultCode, data);
            insurancePremium.onActivityResult(requestCode, resultCode, data);
            addOtherDriver.onActivityResult(requestCode, resultCode, data);
            confirm6DepositZhima.onActivityResult(requestCode, resultCode, data);
            confirmBottom.onActivityResult(requestCode, resultCode, data);
        }
    }


    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

}
