/*
 * A screen that hosts the coupon dialog. It reads sceneCode and cityCode from its intent, requests
 * the coupon bullet box for them and shows SearchCarGetCouponDialog with the parsed result. It
 * finishes when the dialog is dismissed, when the root layout is tapped, on a network error, or
 * when the server reports a failure, with a toast for one specific result code. Network callbacks
 * switch to the UI thread before they touch the dialog or finish the activity.
 */
package com.Galnelio.search_car_list_v660.getcoupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.ActivityUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.V620CouponBulletBoxParser;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCarGetCouponActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.rootlayout)
    LinearLayout rootlayout;
    private AutoHttpService autoHttpService;
    private String sceneCode, cityCode;
    private SearchCarGetCouponDialog couponDialog;

    /**
     * The two codes travel as intent extras, and onCreate reads them back under the same keys.
     */
    public static void startThisAct(Activity context,String sceneCode,String cityCode) {
        Intent intent = new Intent();
        intent.setClass(context, SearchCarGetCouponActivity.class);
        intent.putExtra("sceneCode", sceneCode);
        intent.putExtra("cityCode", cityCode);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.search_car_coupon_view, null);
        setContentView(view);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        sceneCode = getIntent().getStringExtra("sceneCode");
        cityCode = getIntent().getStringExtra("cityCode");
        // The service is created from the inflated root view; init must run before getData because
        // the response handler uses couponDialog.
        autoHttpService = new AutoHttpService(view);
        init();
        getData();
    }

    @OnClick(R.id.rootlayout)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootlayout:
                finish();
                break;
        }
    }
    private void init(){

        // The dialog is built once here and reused by every response, including ones that follow a
        // reload.
        couponDialog= new SearchCarGetCouponDialog(this,autoHttpService).builder();
        couponDialog.getDialog().setOnDismissListener(this);
    }


    private void getData() {

            HashMap<String, Object> para = new HashMap<>();
            para.put("cityCode", cityCode);
            para.put("sceneCode", sceneCode);
            List<String> isCanc = new ArrayList<>();
            isCanc.add("all");
            autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v62/get/coupon/bulletBox", para, true, isCanc, new HttpReqCallback() {
                @Override
                public void onResponse(String strData) {

                    final V620CouponBulletBoxParser parser = new V620CouponBulletBoxParser(strData);
                    // The dialog is touched only on the UI thread and only while the activity is
                    // still alive, since the response can arrive after the screen has closed.
                    if (parser.isSucessed()) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ActivityUtils.isActivityAlive(SearchCarGetCouponActivity.this))
                                    return;
                                couponDialog.initData(parser,sceneCode);
                                     couponDialog. show();

                            }
                        });

                    } else {
                       // Only result code 510012 finishes with the toast; every other failure
                       // finishes without one.
                       if(parser.resCode.equals("510012")){
                           closedThisAct(true);
                       }else{
                           closedThisAct(false);
                       }
                    }
                }

                @Override
                public void onErrorResponse() {
                    closedThisAct(false);

                }

                @Override
                public void onReLoadBtnClick() {
                    // A reload repeats the same request with the same cityCode and sceneCode.
                    getData();
                }
            });
        }


    /**
     *
     * @param isToast true 显示已抢光
     */
    private void closedThisAct(boolean isToast){
        // Posted to the UI thread because this is called from network callbacks, and both the
        // toast and finish must run there.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isToast){
                    ToastUtil.show("很遗憾，券已抢光");
                }
                finish();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the dialog in any way closes this screen too, so the activity never stays open
        // without its dialog.
        finish();
    }
}
