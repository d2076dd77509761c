/*
 * Decides which identity-verification screen a user should see next, based on their ID-card and
 * driving-licence review status. Each time the activity resumes, GetData fills the shared
 * mVerifStatus, either from the debug fields or from the member-info request, and then posts
 * message 1 to myHandler. The handler shows either the coupon layout with a countdown or the plain
 * layout, or it skips straight to jumpToNextPage. jumpToNextPage starts the first photo step whose
 * status is not 2 and finishes this activity, so it must only run after mVerifStatus is filled.
 */
package com.Galnelio.Account.Verif;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

//验证页面——开始点击
public class StartVerifActivity extends BaseActivity {
    /**
     * When true, GetData skips login and network and uses the debug status fields; onCreate forces
     * it to false in release builds.
     */
    public static boolean VERIF_DEBUG;
    //验证状态
    public static class stVerifStatus {
        /**
         * 0 means not uploaded and 2 means passed, as read by the handler and jumpToNextPage; the
         * three auth fields share this scale.
         */
        public int idCardAuth;//身份证验证状态
        public int driverAuth_page1;//驾驶证-主页
        public int driverAuth_page2;//驾驶证-副页
        /**
         * Seconds left on the coupon; a value above 0 selects the coupon layout and seeds the
         * countdown.
         */
        public int yhqRestSec;//优惠券有效时间
        public String yhqRemind;//优惠券提示
        public String yhqPrice;//优惠券金额
        public String idCardNo; //身份证号码
    }
    //验证状态信息
    private stVerifStatus mVerifStatus = new stVerifStatus();
    /**
     * Runs on the main thread, so view changes from the HTTP callback are made here; only what ==
     * 1 is handled.
     */
    public Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                // Example: idCardAuth 2, both licence pages 0 and yhqRestSec 0 skips both layouts,
                // and jumpToNextPage opens DriverPhotoActivity.
                if(mVerifStatus.yhqRestSec > 0){
                    showYhqView();
                }else{
                    //无法获取状态？ 视为都没有上传
                    if(mVerifStatus.idCardAuth == 0 &&
                            mVerifStatus.driverAuth_page1 == 0 &&
                            mVerifStatus.driverAuth_page2 == 0){
                        showCommonView();
                    }else{
                        jumpToNextPage();
                    }
                }
            }
        }
    };
    View mainView;
    @ViewInject(R.id.title_back_g) private TextView title_back_g;
    @ViewInject(R.id.startverif_welcome) private ImageView startverif_welcome;
    @ViewInject(R.id.mode_common) private View mode_common;
    @ViewInject(R.id.mode_yhq) private View mode_yhq;
    @ViewInject(R.id.mode_yhq_title) private TextView mode_yhq_title;
    @ViewInject(R.id.mode_yhq_price) private TextView mode_yhq_price;
    @ViewInject(R.id.mode_yhq_life) private LinearLayout mode_yhq_life;
    private CountDownWidget countDownWidget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout must be inflated and injected before any @ViewInject field is used, and
        // mainView is also handed to AutoHttpService.
        mainView = inflater.inflate(R.layout.verification, null);
        setContentView(mainView);
        ViewUtils.inject(this,mainView);
        title_back_g.setText("验证身份");
        startverif_welcome.setImageResource(R.drawable.verif_welcome);
        mAutoHttpService = new AutoHttpService(mainView);
        if(AtzucheReleaseSwitch.getApplicationConfig().isRelease()) {
            VERIF_DEBUG = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the status each time the user returns, for example after
        // backing out of a photo step.
        GetData();
    }

    //模拟状态测试
    private int idCard_debug = 0;
    private int driverAuth_page1_debug = 0;
    private int driverAuth_page2_debug = 0;

    @OnClick({R.id.left_button, R.id.startverif, R.id.mode_yhq_startverif})
    public void clickLister(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.startverif:
            // Both the plain and the coupon start buttons take the same path.
            case R.id.mode_yhq_startverif:
                jumpToNextPage();
                break;
            default:
                break;
        }
    }

    //状态值 2 表示已通过，跳转到第一个未通过的页面
    private void jumpToNextPage() {
        // Steps are checked in fixed order: ID card, licence main page, licence second page. Each
        // target gets all three statuses and the ID number, and this activity finishes so it is
        // not left on the back stack.
        if(2 != mVerifStatus.idCardAuth){
            IDCardPhotoActivity.startThisAct(this,mVerifStatus.idCardNo, mVerifStatus.idCardAuth,
                    mVerifStatus.driverAuth_page1, mVerifStatus.driverAuth_page2,true);
            finish();
            return;
        }else if(2 != mVerifStatus.driverAuth_page1) {
            DriverPhotoActivity.startThisAct(this,mVerifStatus.idCardNo, mVerifStatus.idCardAuth,
                    mVerifStatus.driverAuth_page1, mVerifStatus.driverAuth_page2,true);
            finish();
            return;
        }else if(2 != mVerifStatus.driverAuth_page2) {
            DriverPage2PhotoActivity.startThisAct(this,mVerifStatus.idCardNo,
                    mVerifStatus.idCardAuth, mVerifStatus.driverAuth_page1,
                    mVerifStatus.driverAuth_page2,true);
            finish();
            return;
        }else {  //都已完成
            Congra_AActivity.startThisAct(this);
            finish();
            return;
        }
    }

    //展示优惠券样式
    private void showYhqView() {
        mode_common.setVisibility(View.GONE);
        mode_yhq.setVisibility(View.VISIBLE);
        mode_yhq_title.setText(mVerifStatus.yhqRemind);
        mode_yhq_price.setText(mVerifStatus.yhqPrice);

        // The measured width is 0 until layout has run, so sizing waits for the global layout
        // pass; the listener removes itself so it fires once per call.
        mode_yhq_life.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mode_yhq_life.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Integer division: a width of 530 px gives 530 / 26 = 20, so the text size is
                // 20.0f.
                float textSize = mode_yhq_life.getMeasuredWidth() / 26;
                int textColor = StartVerifActivity.this.getResources().getColor(R.color.white);
                // showYhqView can run again on every resume, so any running countdown is released
                // before a new one replaces it.
                if(countDownWidget != null){
                    countDownWidget.release();
                }
                countDownWidget = new CountDownWidget(StartVerifActivity.this,
                        mode_yhq_life,"hhmmss",textSize,textColor,R.drawable.shape_bkg_black);
                countDownWidget.beginCountDown(mVerifStatus.yhqRestSec, 0L, new CountDownWidget.CountDownEndCb() {
                    @Override
                    public void timeEnded() {
                        // Clearing the seconds keeps local state from still reporting an active
                        // coupon after expiry.
                        mVerifStatus.yhqRestSec = 0;
                    }
                });
            }
        });
    }

    //展示普通样式
    private void showCommonView() {
        mode_common.setVisibility(View.VISIBLE);
        mode_yhq.setVisibility(View.GONE);
    }

    private AutoHttpService mAutoHttpService;
    private void GetData() {
        //模拟
        if(VERIF_DEBUG){
            mVerifStatus.idCardAuth = idCard_debug;
            mVerifStatus.driverAuth_page1 = driverAuth_page1_debug;
            mVerifStatus.driverAuth_page2 = driverAuth_page2_debug;
            mVerifStatus.idCardNo = "123456789";
            mVerifStatus.yhqRestSec = 0;
            mVerifStatus.yhqRemind = "web yhq remid ..test";
            mVerifStatus.yhqPrice = "111元";
            myHandler.sendEmptyMessage(1);
            return;
        }
        // If the user is not logged in, no request is made and the views keep whatever they last
        // showed.
        if (LoginChecker.isNeedShowLoginAlter(this)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("machineCode", IMMessageUtil.getDeviceId());
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        // The callback only posts to myHandler; all view work happens in handleMessage.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v47/member/info", params, true, null, new HttpReqCallback() {
            // http返回处理
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = (JSONObject)new JSONTokener(response).nextValue();
                    String code = obj.getString("resCode");
                    obj.getString("resMsg");
                    // Only resCode "000000" updates the state. Other codes, and parse exceptions
                    // caught below, leave mVerifStatus and the screen unchanged.
                    if (code.equals("000000")) {
                        JSONObject body = obj.getJSONObject("data");
                        JSONObject member_base_field = body.getJSONObject("baseInfo");
                        JSONObject member_rent_fied = body.getJSONObject("rentInfo");

                        mVerifStatus.idCardNo = JsonUtil.getValueOfStr2(member_base_field,"idNo");
                        mVerifStatus.idCardAuth = JsonUtil.getValueOfStrInt(member_rent_fied, "idCardAuth");
                        mVerifStatus.driverAuth_page1 = JsonUtil.getValueOfStrInt(member_rent_fied, "driLicAuth");
                        mVerifStatus.driverAuth_page2 = JsonUtil.getValueOfStrInt(member_rent_fied, "driViceLicAuth");
                        //Authentication 验证提示
                        mVerifStatus.yhqRemind = JsonUtil.getValueOfStr(member_rent_fied, "authenticationText");
                        //优惠券 Coupon ； 优惠券金额提示
                        mVerifStatus.yhqPrice = JsonUtil.getValueOfStr(member_rent_fied, "couponAmtText");
                        //优惠券的剩余秒数
                        mVerifStatus.yhqRestSec = JsonUtil.getValueOfStrInt(member_rent_fied, "restSecond");
                        //准备界面了
                        myHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse() {
                myHandler.sendEmptyMessage(2);
            }

            @Override
            public void onReLoadBtnClick() {
                // Reload repeats the whole fetch with fresh token and city parameters.
                GetData();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so handleMessage cannot touch views after the activity is
        // destroyed.
        myHandler.removeCallbacksAndMessages(null);
        if(countDownWidget != null){
            countDownWidget.release();
        }
    }

    //状态转换
    public static int getAnyCardVefStatus(int cardStatus) {
        // Maps the 0/2 status scale to 0 (not started), 1 (passed) or -1 (any other value); for
        // example 1 maps to -1.
        if(0==cardStatus)   //初始化
            return 0;
        else if(2==cardStatus)  //通过
            return 1;
        else
            return -1;
    }
}
