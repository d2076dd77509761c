/*
 * Runs the five-step car publishing wizard. onCreate picks the car number and reads every step's
 * draft from that car's store, then shows the pages at once for a temporary number or first loads
 * and merges the server's data for a real one. Step data is exposed through public getters;
 * postPublishCarInfo submits one step and gotoStep changes page while recording it in the draft.
 * Moving past the last step clears the draft and puts the success page in place of the pages,
 * filled by reqSucessData. The first successful submit of a new car moves the draft to the number
 * the server returns.
 */
package com.Galnelio.publish.v662_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.ApiConst;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.PublishCarFivePartDataParser;
import com.Galnelio.network.parser.PublishNewCarPreSucessParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.publish.v662_publish.sub_pages.PublishCar1_BaseInfoFragment;
import com.Galnelio.publish.v662_publish.sub_pages.PublishCar2_MoreInfoFragment;
import com.Galnelio.publish.v662_publish.sub_pages.PublishCar3_BaoXianFragment;
import com.Galnelio.publish.v662_publish.sub_pages.PublishCar4_AddressFragment;
import com.Galnelio.publish.v662_publish.sub_pages.PublishCar5_CarPhotoFragment;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep1;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep2;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep3;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep4;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep5;
import com.Galnelio.publish.v662_publish.sucess_pages.PubSucess1_View;
import com.Galnelio.publish.v662_publish.sucess_pages.PubSucess2_View;
import com.Galnelio.publish.v662_publish.sucess_pages.PubSucess3_View;
import com.Galnelio.publish.v662_publish.sucess_pages.PubSucess4_View;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布新车 五步向导：基本信息、详细信息、保险、取还车地址、车辆照片
 * A new car gets a temporary "APP" number until the server gives it a real one with the first
 * submitted step. Each car keeps its draft in its own store (see getMMKV); a car already on the
 * server is loaded from v662/car/carInfo/get and merged under the draft, so local edits win.
 */
public class PublishNewCarActivity extends BaseSupportActivity {
    /** true: pages fill their choices locally instead of asking the server */
    public static final boolean PUBLISH_DEBUG = false;

    /** Called when a step was submitted. */
    public interface PublishCb {
        void onSucess();
    }

    /**
     * Holds the temporary number until the first successful submit, then the server's number, set
     * through setCarNo.
     */
    private String mCarNo;
    /**
     * Its store is named "PublishNewCar_" plus the car number; moveDraftTo replaces it, so getMMKV
     * can return a different store after a submit.
     */
    private PublishDataCacheUtils mCache;
    private AutoHttpService mAutoHttpService;
    /**
     * The five step objects are read in openCache and stay the same objects for the whole
     * activity; setCarNo keeps their carNo equal to mCarNo.
     */
    private PublishdataStep1 mData_Step1;
    private PublishdataStep2 mData_Step2;
    private PublishdataStep3 mData_Step3;
    private PublishdataStep4 mData_Step4;
    private PublishdataStep5 mData_Step5;
    /**
     * The success views stay null until showSucessPage, which is why onPause, onDestroy and
     * onActivityResult check them.
     */
    private PubSucess1_View mPubSucess1_View;
    private PubSucess2_View mPubSucess2_View;
    private PubSucess3_View mPubSucess3_View;
    private PubSucess4_View mPubSucess4_View;

    /**
     * carNo null starts a new car; stepPage below 0 opens the step the draft was left at.
     */
    public static void startThisAct(Activity activity, String carNo, int stepPage) {
        Intent intent = new Intent(activity, PublishNewCarActivity.class);
        // Both extras are always set; stepPage is read back with -1 as its default.
        intent.putExtra("carNo", carNo);
        intent.putExtra("stepPage", stepPage);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.publish_new_car_act, null);
        setContentView(view);
        initActTitle("发布车辆", true, true);
        mAutoHttpService = new AutoHttpService(view, this);

        mCarNo = getIntent().getStringExtra("carNo");
        // A missing or empty number starts a new car under a number from createFakeCarNo.
        if (StringUtil.isEmpty(mCarNo)) {
            mCarNo = PublishDataCacheUtils.createFakeCarNo();
        }
        // Has to run before showSteps or loadCar, since both read getMMKV and the step objects.
        openCache(mCarNo);
        int stepPage = getIntent().getIntExtra("stepPage", -1);
        // A temporary number is never sent to the server for loading; its pages open straight from
        // the draft.
        if (PublishDataCacheUtils.isFakeCarNo(mCarNo)) {
            showSteps(stepPage);
        } else {
            loadCar(stepPage);
        }
    }

    /** A car on the server: its steps, under the draft's own edits, then its step's page. */
    private void loadCar(final int stepPage) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("carNo", mCarNo);
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, ApiConst.API_V662_PUBLISH_CAR_GET_ALL_INFO,
                map, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        final PublishCarFivePartDataParser parser = new PublishCarFivePartDataParser(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips all UI work once the activity has stopped.
                                if (mActStoped) {
                                    return;
                                }
                                int step = stepPage;
                                // Merges only on a successful answer with data; otherwise the
                                // draft's steps are shown unchanged.
                                if (parser.isSucessed() && parser.resData != null) {
                                    mData_Step1.merge(parser.mPublishdataStep1);
                                    mData_Step2.merge(parser.mPublishdataStep2);
                                    mData_Step3.merge(parser.mPublishdataStep3);
                                    mData_Step4.merge(parser.mPublishdataStep4);
                                    mData_Step5.merge(parser.mPublishdataStep5);
                                    // The server's step is used only when the caller asked for the
                                    // draft's step and the draft's saved index is also below 0;
                                    // e.g. caller -1, draft -1 and server 2 open page 2.
                                    if (step < 0 && PublishdataStep1.readStepIndex(getMMKV()) < 0) {
                                        step = parser.stepPage;
                                    }
                                }
                                showSteps(step);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Retry repeats the load with the same requested step.
                        loadCar(stepPage);
                    }
                });
    }

    /** Reads the car's draft from its own store; every step carries the car's number. */
    private void openCache(String carNo) {
        mCache = new PublishDataCacheUtils("PublishNewCar_" + carNo);
        // getMMKV reads mCache, so mCache has to be assigned before these reads.
        mData_Step1 = PublishdataStep1.readFromCache(getMMKV());
        mData_Step2 = PublishdataStep2.readFromCache(getMMKV());
        mData_Step3 = PublishdataStep3.readFromCache(getMMKV());
        mData_Step4 = PublishdataStep4.readFromCache(getMMKV());
        mData_Step5 = PublishdataStep5.readFromCache(getMMKV());
        // Run after reading, so every step carries the number this screen uses, whatever number
        // the cache held.
        setCarNo(carNo);
    }

    private void setCarNo(String carNo) {
        mCarNo = carNo;
        mData_Step1.carNo = carNo;
        mData_Step2.carNo = carNo;
        mData_Step3.carNo = carNo;
        mData_Step4.carNo = carNo;
        mData_Step5.carNo = carNo;
    }

    /** Opens the step's page (the draft's step below 0); past the last step, the success page. */
    private void showSteps(int stepPage) {
        if (stepPage < 0) {
            // Below 0 means the draft's saved step.
            stepPage = PublishdataStep1.readStepIndex(getMMKV());
        }
        // page is clamped to the range of the five pages, so initFragment always gets a valid
        // index even when stepPage is past the last step.
        int page = Math.max(0, Math.min(stepPage, PublishCar5_CarPhotoFragment.THIS_STEP));
        // The array order matches the step index: 0 base info through 4 car photos.
        initFragment(R.id.publishContainer, page, new BaseSupportFragment[]{
                PublishCar1_BaseInfoFragment.newInstance(),
                PublishCar2_MoreInfoFragment.newInstance(),
                PublishCar3_BaoXianFragment.newInstance(),
                PublishCar4_AddressFragment.newInstance(),
                PublishCar5_CarPhotoFragment.newInstance()});
        // Passes the larger of stepPage and page, so a stepPage past the last step reaches
        // gotoStep and opens the success page; a negative one becomes 0.
        gotoStep(stepPage > page ? stepPage : page);
    }

    public MMKVutils getMMKV() {
        return mCache.getMMKV();
    }

    public PublishdataStep1 getData_Step1() {
        return mData_Step1;
    }

    public PublishdataStep2 getData_Step2() {
        return mData_Step2;
    }

    public PublishdataStep3 getData_Step3() {
        return mData_Step3;
    }

    public PublishdataStep4 getData_Step4() {
        return mData_Step4;
    }

    public PublishdataStep5 getData_Step5() {
        return mData_Step5;
    }

    /**
     * Shows the page of step (0-4) and remembers it for the draft; the step after the last one
     * ends the publishing: the draft is dropped and the success page shows the car's to-dos.
     */
    public void gotoStep(int step) {
        if (step > PublishCar5_CarPhotoFragment.THIS_STEP) {
            // The draft is dropped before the success page appears, so the finished car's draft
            // leaves nothing behind.
            mCache.clearAll();
            showSucessPage();
            return;
        }
        // The step is saved before the page switch, so reopening the draft returns to this page.
        PublishdataStep1.saveStepIndex(getMMKV(), step);
        showHideFragment(step);
    }

    /**
     * 发布成功页：接单视频、接收提醒、车辆照片、日租价格 (stepSixResVO of v662/car/carInfo/get).
     */
    private void showSucessPage() {
        View view = LayoutInflater.from(this).inflate(R.layout.publish_new_car_sucess, null);
        // The step container is hidden and the success layout is added to its parent.
        findViewById(R.id.publishContainer).setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.publishContainer).getParent()).addView(view);
        initActTitle("发布成功", true, true);
        mPubSucess1_View = new PubSucess1_View(this, view);
        // The second view gets the screen's AutoHttpService, and the third view gets the car
        // number.
        mPubSucess2_View = new PubSucess2_View(this, mAutoHttpService, view);
        mPubSucess3_View = new PubSucess3_View(this, mCarNo, view);
        mPubSucess4_View = new PubSucess4_View(this, view);
        // Requested only after the four views exist, because the answer writes into all of them.
        reqSucessData();
    }

    private void reqSucessData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("carNo", mCarNo);
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        // The same endpoint as loadCar, parsed here with PublishNewCarPreSucessParser for the
        // success data.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR, ApiConst.API_V662_PUBLISH_CAR_GET_ALL_INFO,
                map, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        final PublishNewCarPreSucessParser parser = new PublishNewCarPreSucessParser(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Failed answers and answers that arrive after the activity
                                // stopped are ignored.
                                if (!parser.isSucessed() || mActStoped) {
                                    return;
                                }
                                mPubSucess1_View.setData(mCarNo, parser.acceptOrderResVO, null);
                                mPubSucess2_View.setData(mCarNo, parser.remindResvo);
                                mPubSucess3_View.setData(parser.photoResVO);
                                // A 类车主 (ownerType A or 5) gets the platform's default first price.
                                String ownerType = StringUtil.isEmpty(parser.ownerType) ? "" : parser.ownerType;
                                mPubSucess4_View.setData(parser.priceResVO, ownerType.contains("A") || "5".equals(ownerType));
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        reqSucessData();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the third success view takes pause.
        if (mPubSucess3_View != null) {
            mPubSucess3_View.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy.
        if (mPubSucess3_View != null) {
            mPubSucess3_View.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Submits the data of one step (0-4) with v662/car/carInfo/submit. A new car is given its
     * real number by the first answer: its temporary number leaves the owner's draft list and the
     * draft moves to the real number's store.
     */
    public void postPublishCarInfo(final int step, final PublishCb cb) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        // The number sent is the result of PublishDataCacheUtils.getRealCarNo for the current
        // number.
        map.put("carNo", PublishDataCacheUtils.getRealCarNo(mCarNo));
        map.put("stepPage", String.valueOf(step));
        // Steps 0 to 3 use their own data; any other value, 4 included, sends the fifth step's
        // data.
        switch (step) {
            case 0: mData_Step1.makeHttpRequest(map); break;
            case 1: mData_Step2.makeHttpRequest(map); break;
            case 2: mData_Step3.makeHttpRequest(map); break;
            case 3: mData_Step4.makeHttpRequest(map); break;
            default: mData_Step5.makeHttpRequest(map); break;
        }
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, ApiConst.API_V662_PUBLISH_CAR_SUBMIT_INFO,
                map, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        final BaseParser parser = new BaseParser(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the server's message is shown and cb is not called,
                                // so the page stays where it is.
                                if (!parser.isSucessed()) {
                                    ToastUtil.show(parser.resMsg);
                                    return;
                                }
                                String carNo = JsonUtil.getValueOfStr2(parser.resData, "carNo");
                                // The move happens only while mCarNo is still a temporary number
                                // and the answer carries a car number.
                                if (PublishDataCacheUtils.isFakeCarNo(mCarNo) && StringUtil.isNotEmpty(carNo)) {
                                    moveDraftTo(carNo);
                                }
                                // cb may be null when the caller does not need the success signal.
                                if (cb != null) {
                                    cb.onSucess();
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

    private void moveDraftTo(String carNo) {
        // The order matters: the temporary number leaves the draft list, the old store is cleared,
        // the new store is opened, and only after setCarNo are the five steps saved, so the new
        // store holds the new number. The step data survives clearAll because it stays in the
        // fields.
        PublishDataCacheUtils.deleteFakeCarNo(mCarNo);
        mCache.clearAll();
        mCache = new PublishDataCacheUtils("PublishNewCar_" + carNo);
        setCarNo(carNo);
        mData_Step1.save(getMMKV());
        mData_Step2.save(getMMKV());
        mData_Step3.save(getMMKV());
        mData_Step4.save(getMMKV());
        mData_Step5.save(getMMKV());
    }

    /** Results of the screens a page opened go to the page on show (BaseSupportActivity). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null first view means the success page is shown; the third view is created
        // together with it.
        if (mPubSucess1_View != null) {
            mPubSucess1_View.onActivityResult(requestCode, resultCode, data);
            mPubSucess3_View.onActivityResult(requestCode, resultCode, data);
        }
    }
}
