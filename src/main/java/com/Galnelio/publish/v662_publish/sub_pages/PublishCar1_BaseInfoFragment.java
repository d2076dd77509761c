/*
 * Runs the first step of a car listing: owner name, plate number, operating city, brand and type,
 * displacement model and licence inspection date. All values live in a PublishdataStep1 taken from
 * the host PublishNewCarActivity. initData copies the cached fields into the views and starts
 * server checks for plate, city and date, then a price and income estimate. bindView's listeners
 * write edits back into the same object and call saveDataAuto. Each check callback sets or clears
 * an error TextView, and updateNextBtn reads those views plus isHaveAllData to enable the next
 * button. Picker results for request codes 111 and 100 arrive through l_onActivityResult.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.city_sel.CitySelectActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.KeyboardUtils;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.view_pick.AtTimePickDialog;
import com.Galnelio.framework.view_pick.AtValuesPickDialog;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.PublishCarModelParser;
import com.Galnelio.network.parser.PublishCarPirceParser;
import com.Galnelio.publish.v530_publish.V530SelectBrandActivity;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep1;
import com.Galnelio.publish.v662_publish.sub_pages.tool.CheckPlateNumTool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.CheckPublishCarYearTool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.CheckPublishCityTool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.GetCarModelTool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.GetCarPrice1Tool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.publish.v662_publish.sub_pages.widget.CityShotSelectWidget;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布车辆页面1       基本信息
 */
public class PublishCar1_BaseInfoFragment extends IPublishCarBase {
    /**
     * True until initData first runs with data. It makes sure the lastCityCode and lastPlateNum
     * baselines are captured only once, so later initData calls can tell whether the city changed.
     */
    private boolean isFrist = true;

    /** step */
    public static final int THIS_STEP = 0;
    /**
     * Holds no arguments or state; all data comes from the host activity when initData runs.
     */
    public static PublishCar1_BaseInfoFragment newInstance() {
        PublishCar1_BaseInfoFragment fm = new PublishCar1_BaseInfoFragment();
        return fm;
    }

    @Override
    protected int getLayout() {
        return R.layout.publish_new_car_page1;
    }

    /** 车主身份 */
    @BindView(R.id.ownerType_ll)
    View ownerType_ll;

    /** 车主身份选择框 */
    @BindView(R.id.ownerTypeTv)
    TextView ownerTypeTv;

    /** 车主身份提示 */
    @BindView(R.id.ownerType_remind)
    View ownerType_remind;

    /** 车主姓名 */
    @BindView(R.id.ownerNameTv)
    EditText ownerNameTv;

    /** 车辆所在城市缩写 */
    @BindView(R.id.cityShort_ll)
    View cityShort_ll;

    /** 车辆所在城市缩写选择 */
    @BindView(R.id.cityShortTv)
    TextView cityShortTv;

    /** 车牌号 */
    @BindView(R.id.plateNumTv)
    EditText plateNumTv;

    /** 车牌号错误提示 */
    @BindView(R.id.plateNumErrorTv)
    TextView plateNumErrorTv;

    /** 运营城市 */
    @BindView(R.id.dealingsCity_ll)
    View dealingsCity_ll;

    /** 运营城市选择 */
    @BindView(R.id.dealingsCityTv)
    TextView dealingsCityTv;

    /** 运营城市错误提示 */
    @BindView(R.id.dealingsCityErrorTv)
    TextView dealingsCityErrorTv;

    /** 车辆品牌车型 */
    @BindView(R.id.brand_ll)
    View brand_ll;

    /** 车辆品牌选择/更换 */
    @BindView(R.id.brandTypeTv)
    TextView brandTypeTv;

    /** 车俩排量选择 */
    @BindView(R.id.model_ll)
    View model_ll;

    /** 车俩排量选择 */
    @BindView(R.id.modelTv)
    TextView modelTv;

    /** 行驶证年检时间 */
    @BindView(R.id.licenseYMD_ll)
    View licenseYMD_ll;

    /** 行驶证年检时间选择 */
    @BindView(R.id.licenseYMDTv)
    TextView licenseYMDTv;

    /** 行驶证年检时间错误提示 */
    @BindView(R.id.licenseYMDErrorTv)
    TextView licenseYMDErrorTv;

    /** 价格建议 */
    @BindView(R.id.priceSuggest_ll)
    View priceSuggest_ll;

    /**
     * Separator shown and hidden together with priceSuggest_ll in the price callback.
     */
    @BindView(R.id.priceSuggest_line)
    View priceSuggest_line;

    /** 价格建议 */
    @BindView(R.id.priceSuggestTv)
    TextView priceSuggestTv;

    /** 每个月收益 */
    @BindView(R.id.monthIncome_ll)
    View monthIncome_ll;

    /** 每个月收益 */
    @BindView(R.id.monthIncomeTv)
    TextView monthIncomeTv;

    /** 收益的计算 */
    @BindView(R.id.incomeDetail_ll)
    View incomeDetail_ll;

    /** 下一步btn */
    @BindView(R.id.nextBtn)
    TextView nextBtn;

    /** 详细信息 */
    @BindView(R.id.more_info_ll)
    View more_info_ll;

    /** 运营计划 */
    @BindView(R.id.atzc_plan_DG)
    TextView atzc_plan_DG;

    // *************************************************************************************************************

    private String lastCityCode;
    /**
     * lastCityCode and lastPlateNum hold the values last seen by a check. Comparing against them
     * lets a repeated, identical value skip the logging or the server plate check.
     */
    private String lastPlateNum;//////////////// 判断更新
    /** 车辆基本信息数据管理器 */
    private PublishdataStep1 mPublishdataStep1;
    /** 车辆排量 数据管理器 */
    private PublishCarModelParser mPublishCarModelParser;

    /**
     * Local plate format check. It only ever sets the error text and never clears it; clearing
     * happens through setErrorTips(plateNumErrorTv, null) in initData or a valid server result. It
     * is called from the other fields' listeners, so a malformed plate is flagged as soon as the
     * user touches another field.
     */
    private void l_plateNumBaseCheck(){
        if(mPublishdataStep1!=null&&!CheckPlateNumTool.l_plateNumBaseCheck(mPublishdataStep1.plateNum))
            setErrorTips(plateNumErrorTv, "车牌号有误，请核对");
    }

    @Override
    protected  void initData(){
        // initData can run more than once, so the data object is re-fetched from the host each
        // time instead of being kept from an earlier call.
        mPublishdataStep1 = mPublishNewCarActivity.getData_Step1();////////  获取缓存对象
        // Baselines are captured only on the first call; later calls keep the earlier values so a
        // changed city code is detected further down.
        if(isFrist&&mPublishdataStep1!=null) {
            lastCityCode = mPublishdataStep1.cityCode;
            lastPlateNum = mPublishdataStep1.plateNum;
            isFrist = false;
        }
        /** 车主姓名 */
        ownerNameTv.setText(mPublishdataStep1.driverName);

        /** 车牌号 */
        setErrorTips(plateNumErrorTv, null);
        // A stored plate whose first character is a known short prefix is split between the two
        // views. For example, with prefix X in CityShotSelectWidget's set, "X12345" shows X in
        // cityShortTv and 12345 in plateNumTv; otherwise the whole string goes into plateNumTv.
        if(StringUtil.isNotEmpty(mPublishdataStep1.plateNum)){
            String temp = mPublishdataStep1.plateNum.substring(0, 1);
            if(CityShotSelectWidget.isHave(temp)){
                // The prefix is set before the plate text because setting plateNumTv fires the
                // plate TextWatcher, which rebuilds plateNum from cityShortTv plus the edit text.
                cityShortTv.setText(temp);
                plateNumTv.setText(mPublishdataStep1.plateNum.substring(1));
            }else{
                plateNumTv.setText(mPublishdataStep1.plateNum);
            }
            // false means a failed check only shows its error text and is not sent to log().
            reqCheckPlateNum(false);
            l_plateNumBaseCheck();
        }

        /** 运营城市 */
        setTextWithColor(dealingsCityTv, mPublishdataStep1.cityName);
        setErrorTips(dealingsCityErrorTv, null);
        // With no cached city, the app's current city name is used, but only if the user MMKV can
        // map it to a code. The character 市 is stripped from the name, as in the picker result.
        if(StringUtil.isEmpty(mPublishdataStep1.cityName)){
            String temp = GalnelioApplication.getAppContext().getCityName();
            if(StringUtil.isNotEmpty(temp)){
                String code = AppMMkvData.getUserMMKV().getCityCodeByCityName(temp);
                if(StringUtil.isNotEmpty(code)){
                    mPublishdataStep1.cityName = temp.replaceAll("市", "");
                    mPublishdataStep1.cityCode = code;
                    setTextWithColor(dealingsCityTv, mPublishdataStep1.cityName);
                }
            }
        }
        // mustReq is true only when the city code differs from the baseline, e.g. baseline null
        // and cached code present. The check always runs, but only a changed city logs a failure.
        boolean mustReq = false;
        if (mPublishdataStep1!=null&&
                !StringUtil.compareTwoStr(lastCityCode, mPublishdataStep1.cityCode)) {
            lastCityCode = mPublishdataStep1.cityCode;
            mustReq = true;
        }
        reqCheckPublisCity(mustReq); ////  运营城市检查

        /** 车辆品牌车型 */
        if(StringUtil.isNotEmpty(mPublishdataStep1.brandName)
                &&StringUtil.isNotEmpty(mPublishdataStep1.typeName)){
            // Brand and type are shown joined by a space. reqGetCarModel preloads the model list
            // that chooseModel needs before its picker can open.
            setTextWithColor(brandTypeTv, mPublishdataStep1.brandName+" "+mPublishdataStep1.typeName);
            reqGetCarModel();  ////////  请求 车型排量
        }else{
            setTextWithColor(brandTypeTv, "");
        }

        /** 车辆排量 */
        setTextWithColor(modelTv, mPublishdataStep1.modelName);

        /** 行驶证年检时间 */
        setTextWithColor(licenseYMDTv, DateUtils.getformartBTxt(mPublishdataStep1.driverLicYear));
        setErrorTips(licenseYMDErrorTv, null);
        // The date is re-validated on every initData so the error view matches the current brand,
        // type and model.
        reqCheckPublishCarYear(false);  //// 行驶证年检时间合理性检查

        // The button and estimate sections start disabled or hidden. They are shown again only by
        // reqDayPriceAndIncome through updateNextBtn and its price callback.
        isCanNext = false;
        nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);
        priceSuggest_ll.setVisibility(View.GONE);
        priceSuggest_line.setVisibility(View.GONE);
        monthIncome_ll.setVisibility(View.GONE);
        incomeDetail_ll.setVisibility(View.GONE);
        l_everyDataAfterEdit();

    }

    /** 收益请求 */
    @Override
    protected void l_everyDataAfterEdit(){
        ////// 数据有更新保存车辆伪编号
        if(mPublishdataStep1.isHaveAnyData()){
            // The fake car number is stored only once at least one field holds data, so a blank
            // form leaves the cached number alone.
            PublishDataCacheUtils.saveFakeCarNo(mPublishdataStep1.carNo);
        }
        // Every edit path that reaches here refreshes the estimate and, through it, the
        // next-button state.
        reqDayPriceAndIncome();
    }

    @Override
    protected void l_saveCacheData() {
        // Persists the whole step object to the host activity's MMKV instance.
        mPublishdataStep1.save(mPublishNewCarActivity.getMMKV());
    }


    @Override
    protected  void bindView(){
        /** 详细信息 */
        more_info_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the image viewer with a single image (the info reminder) at index 0.
                ArrayList<String> l = new ArrayList<>();
                l.add(PostCarBxPicTool.getPublishCarInfoRemind());
                AtImageShowActivity.startThisAct(mPublishNewCarActivity, l, 0, true);
                l_plateNumBaseCheck();
            }
        });

        /** 车主身份提示 */
        ownerType_remind.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
            }
        });
        /** 车主身份 */
        ownerType_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
            }
        });

        /** 车主姓名 */
        ownerNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the plate format check, then stores the trimmed name and
                // autosaves.
                l_plateNumBaseCheck();
                if(mPublishdataStep1!=null) {
                    mPublishdataStep1.driverName = s.toString().trim();
                    saveDataAuto();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        /** 车主姓名 */
        ownerNameTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    l_plateNumBaseCheck();
                }
            }
        });

        /** 车辆所在城市缩写选择 */
        cityShort_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
                // The picked prefix replaces cityShortTv and is combined with the trimmed edit
                // text into plateNum, e.g. prefix X plus 12345 gives X12345. Then a logged server
                // check runs; lastPlateNum is not updated on this path.
                CityShotSelectWidget w = new CityShotSelectWidget(mPublishNewCarActivity, new CityShotSelectWidget.KeysetListener() {
                    @Override
                    public void cityCallback(String city) {
                        cityShortTv.setText(city);
                        mPublishdataStep1.plateNum = city + plateNumTv.getText().toString().trim();
                        saveDataAuto();
                        reqCheckPlateNum(true);  ////// 车牌号检查
                    }
                }).builder();
                // Preselects the current prefix in the widget.
                w.setIndex(cityShortTv.getText().toString());
                w.show();
            }
        });

        /** 车牌号 */
        plateNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mPublishdataStep1 != null) {
                    // plateNum is rebuilt on every change and autosaved, but the server check runs
                    // only when the combined value differs from lastPlateNum. For example,
                    // baseline X1234 and the user types 5 gives X12345, which is checked and
                    // becomes the new baseline; setting the same text again causes no request.
                    mPublishdataStep1.plateNum = cityShortTv.getText().toString() + s.toString().trim();
                    saveDataAuto();
                    if (!StringUtil.compareTwoStr(lastPlateNum, mPublishdataStep1.plateNum)) {
                        lastPlateNum = mPublishdataStep1.plateNum;
                        reqCheckPlateNum(true);  ////// 车牌号检查   车牌号改变 才去校验 车牌号
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        /** 运营城市 */
        dealingsCity_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
                // Opens the city picker in simple mode, preselecting the city name chosen in the
                // user MMKV.
                CitySelectActivity.startThisAct(mPublishNewCarActivity,
                        CitySelectActivity.emCitySelectMode.EM_SIMPLE_GET_CITY,
                        AppMMkvData.getUserMMKV().getChooseCityName());

            }
        });
        /** 车辆品牌车型 */
        brand_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
                // Request code 100 matches the brand branch of l_onActivityResult; the current
                // brand and type ids and names are passed along.
                V530SelectBrandActivity.startSelectBrandActivity(mPublishNewCarActivity, 100,
                        mPublishdataStep1.brandId, mPublishdataStep1.brandName,
                        mPublishdataStep1.typeId, mPublishdataStep1.typeName);
            }
        });

        /** 车辆排量 */
        model_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
                // A model can only be picked after brand and type ids exist. Without them the user
                // is sent to the brand picker instead.
                if(StringUtil.isNotEmpty(mPublishdataStep1.brandId)
                        &&StringUtil.isNotEmpty(mPublishdataStep1.typeId)) {
                    chooseModel();
                }else{
                    ToastUtil.show("请先选择品牌车型");
                    V530SelectBrandActivity.startSelectBrandActivity(mPublishNewCarActivity, 100,
                            mPublishdataStep1.brandId, mPublishdataStep1.brandName,
                            mPublishdataStep1.typeId, mPublishdataStep1.typeName);
                }
            }
        });
        /** 行驶证年检时间选择 */
        licenseYMD_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
                chooseYMD();
            }
        });
        // -----------------------------------------------------------------------------
        /** 下一步 事件 */
        nextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
                // isCanNext is set only by updateNextBtn or initData. The step is posted with
                // THIS_STEP and moves to step 1 only in the success callback.
                if(isCanNext) {
                    mPublishNewCarActivity.postPublishCarInfo(THIS_STEP, new PublishNewCarActivity.PublishCb() {
                        @Override
                        public void onSucess() {
                            mPublishNewCarActivity.gotoStep(1);
                        }
                    });
                }
            }
        });

        /** 运营计划 */
        atzc_plan_DG.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                l_plateNumBaseCheck();
            }
        });


    }

    // *************************************************************************************************************
    /**
     * 校验错误日志
     * **/
    private void  log(String errorText){
        // Builds a fixed map of code "0", the failure text, the chosen city and the car number,
        // and writes it through AtLog and MyLog. Only the check callbacks call it, and only when
        // isClicked is true.
        Map<String, String> m = new HashMap<String, String>();
        m.put("code",                  "0");
        m.put("break_reason",          errorText);
        m.put("city_choosed",          mPublishdataStep1.cityName);
        m.put("carNo",                 mPublishdataStep1.getCarNo());
        AtLog.w(32, 2019, m);
        MyLog.e("test", "2019, break_reason = " + errorText);

    }
    // *************************************************************************************************************
    /** 车牌号检查 */
    private void reqCheckPlateNum(boolean isClicked) {
        // Sends the car number and full plate. A valid result clears plateNumErrorTv; an invalid
        // one shows errorText. This callback does not refresh the next button; updateNextBtn reads
        // the error view the next time reqDayPriceAndIncome runs.
        CheckPlateNumTool.check(mAutoHttpService, mPublishdataStep1.carNo, mPublishdataStep1.plateNum, new CheckPlateNumTool.CheckPlateNumCB() {
            @Override
            public void isvalid(boolean isvalid, String errorText) {
                if(isvalid){
                    setErrorTips(plateNumErrorTv, null);
                }else{
                    setErrorTips(plateNumErrorTv, errorText);
                    if (isClicked){
                        log(errorText);
                    }
                }
            }
        });

    }
    // *************************************************************************************************************

    /** 运营城市合理性检查 */
    private void reqCheckPublisCity(boolean isClicked) {

        // On success, isOpenOpName decides whether the operating-plan entry is visible; the error
        // text follows the same valid/invalid pattern as the plate check.
        CheckPublishCityTool.check(mAutoHttpService, mPublishdataStep1.cityCode, new CheckPublishCityTool.CheckPlateNumCB() {
            @Override
            public void isvalid(boolean isvalid, String errorText, boolean isOpenOpName) {
                if(isvalid){
                    atzc_plan_DG.setVisibility(isOpenOpName ? View.VISIBLE : View.GONE);
                    setErrorTips(dealingsCityErrorTv, null);
                }else{
                    // A failed city check hides the operating plan entry; the success branch
                    // shows it according to isOpenOpName.
                    atzc_plan_DG.setVisibility(View.GONE);
                    setErrorTips(dealingsCityErrorTv, errorText);
                    if (isClicked){
                        log(errorText);
                    }
                }
            }
        });

    }
    // *************************************************************************************************************

    /** 请求 车俩排量 */
    private void reqGetCarModel() {


        // With PUBLISH_DEBUG set, the parser is filled by debug() instead of a network call to
        // GetCarModelTool.
        if(PublishNewCarActivity.PUBLISH_DEBUG){
            mPublishCarModelParser = new PublishCarModelParser(null);
            mPublishCarModelParser.debug();
        }else{
            GetCarModelTool.getCarModel(mAutoHttpService, mPublishdataStep1.brandId, mPublishdataStep1.typeId, new GetCarModelTool.CheckPlateNumCB() {
                @Override
                public void onResult(PublishCarModelParser r) {
                    // Locks the fragment, the same monitor as the synchronized chooseModel, so the
                    // parser reference is not swapped while the picker reads it.
                    synchronized (PublishCar1_BaseInfoFragment.this){
                        mPublishCarModelParser = r;
                    }
                }
            });
        }


    }

    /** 运营计划参数 */
    private String getCarPlanParamsOfAll() {
        // Concatenates city code, brand id, model id and type id in that order with no separator,
        // e.g. C1, B2, M3, T4 gives C1B2M3T4.
        return mPublishdataStep1.cityCode + mPublishdataStep1.brandId + mPublishdataStep1.modelId
                + mPublishdataStep1.typeId;
    }

    /** 选择排量 */
    private synchronized void chooseModel(){
        // With no model list yet, a new request is started and no dialog opens, so the user must
        // tap again once the list has loaded.
        if(mPublishCarModelParser==null
                ||mPublishCarModelParser.allModelList.size()==               0){
                ////////////////////////// 还没有可选的车俩排量 重新请求
            reqGetCarModel();
        }else {
            AtValuesPickDialog d = new AtValuesPickDialog();
            // The dialog shows allModelListShow, but the chosen position indexes allModelList, so
            // the two lists must stay aligned by position.
            d.pickValues(mPublishNewCarActivity, "选择排量", mPublishCarModelParser.allModelListShow, mPublishdataStep1.modelName, new AtValuesPickDialog.AtValuesPickCB() {
                @Override
                public void onResult(int position) {
                    mPublishdataStep1.modelId = mPublishCarModelParser.allModelList.get(position).modelId;
                    mPublishdataStep1.modelName =  mPublishCarModelParser.allModelList.get(position).modelTxt;
                    setTextWithColor(modelTv, mPublishdataStep1.modelName);
                    saveDataAuto();
                    // The date check depends on the model id, so a new model triggers a logged
                    // recheck.
                    reqCheckPublishCarYear(true); ///////////////// 车俩排量改变会影响 行驶证年检时间合理性
                }
            });
        }
    }
    // *************************************************************************************************************

    /** 行驶证年检时间合理性检查 */
    private void reqCheckPublishCarYear(boolean isClicked) {

        // Validates the inspection date against brand, type and model ids; a failure is logged
        // only when isClicked is true.
        CheckPublishCarYearTool.check(mAutoHttpService
                , mPublishdataStep1.driverLicYear, mPublishdataStep1.brandId, mPublishdataStep1.typeId, mPublishdataStep1.modelId,
                new CheckPublishCarYearTool.CheckYearCB() {
                    @Override
                    public void isvalid(boolean isvalid, String errorText) {
                        if(isvalid){
                            setErrorTips(licenseYMDErrorTv, null);
                        }else{
                            setErrorTips(licenseYMDErrorTv, errorText);
                            if (isClicked){
                                log(errorText);
                            }
                        }
                    }
                });

    }
    // *************************************************************************************************************

    /** 选择行驶证年检时间 */
    private void chooseYMD(){
        AtTimePickDialog d = new AtTimePickDialog();
        // The picker starts at the stored date. The returned string is stored as-is and displayed
        // via DateUtils.getformartBTxt.
        d.pickYmd(mPublishNewCarActivity, mPublishdataStep1.driverLicYear, new AtTimePickDialog.AtTimePickCB() {
            @Override
            public void onResult(String ymd) {
                mPublishdataStep1.driverLicYear = ymd;
                setTextWithColor(licenseYMDTv, DateUtils.getformartBTxt(mPublishdataStep1.driverLicYear));
                saveDataAuto();
                reqCheckPublishCarYear(true); ////  行驶证年检时间合理性检查
            }
        });
    }



    @Override
    public void l_onHideFragment() {
        // Hides the keyboard for both text inputs when this step is hidden.
        KeyboardUtils.hideKeyboard(ownerNameTv);
        KeyboardUtils.hideKeyboard(plateNumTv);
    }


    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the base onActivityResult before handling this step's two request codes.
        super.onActivityResult(requestCode, resultCode, data);

        /***  运营城市回调*/
        if (requestCode == 111&&resultCode == Activity.RESULT_OK) {
            if(data==null){
                return;
            }


            String name = data.getStringExtra("sel_city_name");
            String code = data.getStringExtra("sel_city_code");
            if(StringUtil.isNotEmpty(name)&&StringUtil.isNotEmpty(code)){
                mPublishdataStep1.cityName =  name.replaceAll("市", "");
                mPublishdataStep1.cityCode = code;
                saveDataAuto();
            }
        }
        /**  品牌车型回调*/
        if (requestCode==100
                &&resultCode == Activity.RESULT_OK) {
            if(data==null){
                return;
            }
            String brandID = data.getStringExtra("brand_id");
            String brandName = data.getStringExtra("brand_name");
            String typeID = data.getStringExtra("type_id");
            String typeName = data.getStringExtra("type_name");

            // Brand result is applied only when both brand and type ids are present. Model id and
            // name are reset to "NONE" since the previous model belonged to the old type;
            // saveDataAutoNow(false) then persists it.
            if(StringUtil.isNotEmpty(brandID)&&StringUtil.isNotEmpty(typeID)){
                mPublishdataStep1.brandId = brandID;
                mPublishdataStep1.brandName =  brandName;
                mPublishdataStep1.typeId = typeID;
                mPublishdataStep1.typeName = typeName;
                mPublishdataStep1.modelId = "NONE";
                mPublishdataStep1.modelName = "NONE";
                saveDataAutoNow(false);
            }
        }

    }

    // *********************************************************************************************
    /**  预估月租收益 和  预估平日租车单价 /周末租车单价*/
    private void reqDayPriceAndIncome(){

        // The estimate depends on city, brand, type, model and inspection date; a null result
        // leaves the views as they are.
        GetCarPrice1Tool.getCarPrice(mAutoHttpService, mPublishdataStep1.cityCode, mPublishdataStep1.brandId,
                mPublishdataStep1.typeId, mPublishdataStep1.modelId, mPublishdataStep1.driverLicYear,
                new GetCarPrice1Tool.GetCarPriceCB() {
            @Override
            public void onResult(PublishCarPirceParser r) {
                if(r==null){
                    return;
                }
                // For example, dayPrice 200, weekendPrice 260 and monthPrice 5000 give "平日价¥200
                // 周末价¥260" and a second line "月租一口价¥5000". With only monthPrice the text starts
                // with a line break.
                StringBuilder b = new StringBuilder();
                if(StringUtil.isNotEmpty(r.dayPrice)) {
                    b.append("平日价¥"+r.dayPrice);
                }
                if(StringUtil.isNotEmpty(r.weekendPrice)) {
                    if (b.length() > 0) {
                        b.append(" ");
                    }
                    b.append("周末价¥"+r.weekendPrice);
                }
                if(StringUtil.isNotEmpty(r.monthPrice)) {
                    b.append("\n月租一口价¥"+r.monthPrice);
                }

                if(b.length() >0){
                    priceSuggestTv.setText(b.toString());
                    priceSuggest_ll.setVisibility(View.VISIBLE);
                    priceSuggest_line.setVisibility(View.VISIBLE);
                }else{
                    priceSuggest_ll.setVisibility(View.GONE);
                    priceSuggest_line.setVisibility(View.GONE);
                }

                // The income range needs both bounds, e.g. 3000 and 4500 show "¥3000 ~ ¥4500";
                // otherwise the income and its detail row are hidden.
                if(StringUtil.isNotEmpty(r.monthProfitMin) && StringUtil.isNotEmpty(r.monthProfitMax)) {
                    monthIncomeTv.setText("¥" + r.monthProfitMin + " ~ ¥" + r.monthProfitMax);
                    monthIncome_ll.setVisibility(View.VISIBLE);
                    incomeDetail_ll.setVisibility(View.VISIBLE);
                }else{
                    monthIncome_ll.setVisibility(View.GONE);
                    incomeDetail_ll.setVisibility(View.GONE);
                }
                updateNextBtn();  ///////// 有结果更新下
            }
        });

        // Runs at once without waiting for the response, so the button reflects the current error
        // views even if no price result arrives; the callback runs it again.
        updateNextBtn(); ///////// 没有结果也 更新下

    }

    private void updateNextBtn(){
        // The next button is enabled only when all three error views have empty text and
        // isHaveAllData is true; in every other case isCanNext is false and the disabled drawable
        // is set.
        if (StringUtil.isEmpty(plateNumErrorTv.getText().toString())
                &&StringUtil.isEmpty(dealingsCityErrorTv.getText().toString())
                &&StringUtil.isEmpty(licenseYMDErrorTv.getText().toString())
                && mPublishdataStep1.isHaveAllData()) {

            isCanNext = true;
            nextBtn.setBackgroundResource(R.drawable.publish_btn_enable);
        }else{
            isCanNext = false;
            nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);
        }
    }




}
