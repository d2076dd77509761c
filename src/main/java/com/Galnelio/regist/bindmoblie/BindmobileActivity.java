/*
 * Runs the bind-phone screen. Each static starter logs which screen opened it and puts the open
 * id, the verification type and either a coupon flag or a request code into the intent. onCreate
 * binds the views and calls init, which reads those extras and places a BindmobileNumberFragment
 * in the frame layout with this activity as its listener. The fragment reports back through
 * bindSucceed, which branches on the verification type to open a coupon page, show an ID-card
 * prompt or just finish. Leaving by the back key or the left button goes through setFinishResult,
 * which clears the login state.
 */
package com.Galnelio.regist.bindmoblie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.BindmobileRemindDialog;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.model.V531CouponFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.regist.loginevent.LogInObservable;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   :绑定手机act
 */

public class BindmobileActivity extends BaseSupportActivity implements BindmobileNumberFragment.onBindmobileListener{

    /**
     * Open id from the intent; init also passes it to the fragment factory.
     */
    private String openId;
    /**
     * Request code extra; only the two ForResult starters set it, so it is null when startThisAct
     * opened the screen.
     */
    private String code;
    @BindView(R.id.barView)
    View barView;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.mFramelayout)
    FrameLayout mFramelayout;
    @BindView(R.id.top_vertical_line)
    View top_vertical_line;
    /**
     * Verification type from the intent; bindSucceed acts only on "0" or "1", and any other value
     * leaves the screen open after a successful bind.
     */
    private String mVeriftype;

    /**
     * Starts the screen without waiting for a result; only this starter sets oldUsersCoupon, so
     * the other two leave it at the getBooleanExtra default of false.
     */
    public static void startThisAct(Activity context, String openid, String veriftype, boolean oldUsersCoupon) {
        String tempTag = context.getClass().getSimpleName();
        Map<String, String> m = new HashMap<>();
        m.put("from", tempTag);
        AtLog.w(34, 515, m);

        Intent intent = new Intent();
        intent.setClass(context, BindmobileActivity.class);
        intent.putExtra("veriftype", veriftype);
        intent.putExtra("openId", openid);
        intent.putExtra("oldUsersCoupon", oldUsersCoupon);
        context.startActivity(intent);
    }

    public static void startThisActForResult(Activity context, String openid, String veriftype, String reqCode) {
        String tempTag = context.getClass().getSimpleName();
        Map<String, String> m = new HashMap<>();
        m.put("from", tempTag);
        AtLog.w(34, 515, m);

        Intent intent = new Intent();
        intent.setClass(context, BindmobileActivity.class);
        intent.putExtra("veriftype", veriftype);
        intent.putExtra("openId", openid);
        intent.putExtra("code", reqCode);
        // Uses the ID-card verification request code, so the caller's onActivityResult must check
        // that constant.
        context.startActivityForResult(intent, IDCardVerifActivity.START_VERIF_REQUET);
    }

    public static void startThisActForWebResult(Activity context, String openid, String veriftype, String reqCode, int request) {
        String tempTag = context.getClass().getSimpleName();
        Map<String, String> m = new HashMap<>();
        m.put("from", tempTag);
        AtLog.w(34, 515, m);

        Intent intent = new Intent();
        intent.setClass(context, BindmobileActivity.class);
        intent.putExtra("veriftype", veriftype);
        intent.putExtra("openId", openid);
        intent.putExtra("code", reqCode);
        context.startActivityForResult(intent, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_mobile_act_view);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.back_grey);
        init();
    }

    private void init() {
        openId = getIntent().getStringExtra("openId");
        code = getIntent().getStringExtra("code");
        mVeriftype = getIntent().getStringExtra("veriftype");

        titleBackG.setText("绑定手机");

        barView.setBackgroundColor(ContextCompat.getColor(this, R.color.back_grey));
        top_vertical_line.setVisibility(View.GONE);

        // replace rather than add, so a repeated init swaps out any fragment already in the frame.
        BindmobileNumberFragment bindmobileNumberFragment = BindmobileNumberFragment.newInstance(openId);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mFramelayout, bindmobileNumberFragment);
        fragmentTransaction.commit();

        // The listener is set on the same instance that was committed, so its bind callbacks reach
        // bindSucceed here.
        bindmobileNumberFragment.setBindmobileListener(this);

    }

    @OnClick({R.id.left_button})
    public void bkOnclick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AtLog.w(34, 516, null);
                setFinishResult();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and goes through the same teardown as the left button, so the default
        // back handling never runs; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AtLog.w(34, 516, null);
            setFinishResult();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Order: cancel the main screen's login, log out the stored user, hide the keyboard, notify
     * login observers with false, then finish.
     */
    private void setFinishResult() {
        AppMainActivity.loginCancel();
        AppMMkvData.getUserMMKV().logOut();

        CommonUtils.HideKeyboard(leftButton);
        LogInObservable.getInstance().notifyObservers(false);
        finish();
    }

    @Override
    public void bindSucceed(V531CouponFeed v531CouponFeed) {
        String resCode = v531CouponFeed.resCode;
        // Only a "000000" result code goes on; any other code leaves the screen as it is.
        if (resCode.equals("000000")) {
            // Stored before either branch, so it is set even when the veriftype matches neither
            // case.
            SPHelp.getInstance().setStirngValue("user_verification_State", "2");
            if ("0".equals(mVeriftype)) {
                // The new-person URL wins, so with both URLs set only that page opens. For
                // example, an empty newPersonCouponUrl, oldUsersCoupon true and a non-empty
                // old-member URL open the old-member page; if both are empty no page opens.
                if (StringUtil.isNotEmpty(v531CouponFeed.newPersonCouponUrl)) {
                    // 新老用户检测 新用户跳转
                    AllH5UrlDefine.toWebViewAct(this, "", v531CouponFeed.newPersonCouponUrl, false);
                } else if (getIntent().getBooleanExtra("oldUsersCoupon", false) && StringUtil.isNotEmpty(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OLD_MEMBER_COUPON_URL))) {
                    //老用户要领取优惠券
                    AllH5UrlDefine.toWebViewAct(this, "", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OLD_MEMBER_COUPON_URL), false);
                }

                // Runs whether or not a coupon page opened, so in every "0" case observers get
                // true and the screen closes.
                LogInObservable.getInstance().notifyObservers(true);
                this.finish();
            } else if ("1".equals(mVeriftype)) {
                // 实名认证 idCardAuthStatus
                if (StringUtil.isNotEmpty(v531CouponFeed.idCardAuthStatus) && v531CouponFeed.idCardAuthStatus.equals("0")) {
                    // The screen stays open until the dialog is confirmed; confirming starts
                    // ID-card verification with the same veriftype and then finishes.
                    BindmobileRemindDialog.showDialog(this, new BindmobileRemindDialog.DialogOptCb() {
                        @Override
                        public void onConfirm() {
                            IDCardVerifActivity.startThisAct(BindmobileActivity.this, BindmobileActivity.this.mVeriftype);
                            BindmobileActivity.this.finish();
                        }
                    });
                } else {
                    // Sets a static field on the web view activity, then closes without a prompt.
                    BannerViewTencentActivity.NewVerifStatus = "1";
                    this.finish();
                }

            }
        }


    }

}
