/*
 * Hosts the mobile-number binding step of the verification flow. A caller starts it for a result
 * through startThisAct. onCreate styles the title bar and reads the intent extras, and init places
 * a BindmobileNumberFragment that reports back to this activity. A "000000" response moves the
 * flow on to IDCardVerifActivity. Otherwise the last code and message are kept and returned when
 * the user leaves through the back button or back key.
 */
package com.Galnelio.Account.NewVerif;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.model.V531CouponFeed;
import com.Galnelio.regist.bindmoblie.BindmobileNumberFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * Class 手机号绑定界面
 */

public class BindMobileVerifActivity extends BaseSupportActivity implements BindmobileNumberFragment.onBindmobileListener {

    public static boolean VERIF_DEBUG = false;

    View mainView;
    @ViewInject(R.id.title_head)
    View title_head;
    @ViewInject(R.id.statusBarView)
    private View statusBarView;
    @ViewInject(R.id.left_button_icon)
    private ImageView left_button_icon;
    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;
    @ViewInject(R.id.verif_statusBars)
    private View verif_statusBars;
    @ViewInject(R.id.verif_linear)
    private LinearLayout verif_linear;
    @ViewInject(R.id.left_button)
    private View left_button;
    @ViewInject(R.id.mFramelayout)
    RelativeLayout mFramelayout;

    private String mVeriftype;
    /**
     * Both start empty, so leaving before any bind attempt returns empty errCode and errMsg rather
     * than null.
     */
    private String resCode = "", resMsg = "";
    private String openId;
    private String from;

    /**
     * Logs the launch with a "from" entry set to the caller's simple class name. Only veriftype
     * goes into the intent, so openId and from read in onCreate are null on this path.
     */
    public static void startThisAct(Activity activity, String veriftype, int requestCode) {
        Map<String, String> ext = new HashMap<>();
        ext.put("from", activity.getClass().getSimpleName());
        AtLog.w(34, 515, ext);
        Intent i = new Intent(activity, BindMobileVerifActivity.class);
        i.putExtra("veriftype", veriftype);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        mainView = inflater.inflate(R.layout.activity_bind_mobile_verif, null);
        setContentView(mainView);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Injection must follow inflation and come before the lines below, which dereference the
        // injected fields.
        ViewUtils.inject(this, mainView);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        title_head.setBackgroundColor(getResources().getColor(R.color.scene_head_bkg));
        statusBarView.setBackgroundColor(getResources().getColor(R.color.scene_head_bkg));
        verif_linear.setBackgroundColor(getResources().getColor(R.color.scene_head_bkg));
        left_button_icon.setImageResource(R.drawable.v460_back_white);
        title_back_g.setTextColor(getResources().getColor(R.color.white));

        mVeriftype = getIntent().getStringExtra("veriftype");
        openId = getIntent().getStringExtra("openId");
        from = getIntent().getStringExtra("from");

        title_back_g.setText("绑定手机号");
        init();
    }


    private void init() {
        Fragment fragment = BindmobileNumberFragment.newInstance(openId);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // commit() only schedules the transaction, so the listener set right after it is in place
        // before the fragment is attached.
        transaction.replace(R.id.mFramelayout, fragment);
        transaction.commit();
        ((BindmobileNumberFragment) fragment).setBindmobileListener(this);
    }


    /**
     * Only the left_button id is acted on; clicks from the other registered ids have no effect.
     */
    @OnClick({2131364363, 2131366763, 2131366766, 2131366755})
    public void clickButton(View v) {
        if (v.getId() == R.id.left_button) {
            AtLog.w(34, 516, null);
            setFinishResult();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that leaving goes through setFinishResult and returns the
        // stored codes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinishResult();
            return true;
        }
        return false;
    }

    /**
     * 带上结果关闭页面
     */
    private void setFinishResult() {
        Intent intent = new Intent();
        intent.putExtra("errCode", resCode);
        intent.putExtra("errMsg", resMsg);
        // Result code 1 is used for every exit through here, whatever resCode holds, so callers
        // tell outcomes apart by errCode.
        setResult(1, intent);
        finish();
    }


    @Override
    public void bindSucceed(V531CouponFeed feed) {
        // feed.resCode must be non-null. On "000000" the activity finishes without calling
        // setResult, so the caller gets no errCode or errMsg from this path. The code and message
        // are stored on every call, so a later setFinishResult reports the latest response.
        if (feed.resCode.equals("000000")) {
            IDCardVerifActivity.startThisAct(this, mVeriftype);
            this.finish();
        }
        resCode = feed.resCode;
        resMsg = feed.resMsg;
    }
}
