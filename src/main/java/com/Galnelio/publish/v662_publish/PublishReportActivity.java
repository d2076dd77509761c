/*
 * Collects a brand name and a series name, both trimmed and both required, and posts them together
 * with the user's token in a single request. The reply is parsed where the callback delivers it
 * and then handled on the main thread. Success shows a toast and closes the screen; any other
 * reply shows the server's message and keeps the form as typed.
 */
package com.Galnelio.publish.v662_publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.ApiConst;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

/**
 * 上报新品牌车型
 * Opened from the brand list when the owner's brand or series is missing: both names are sent
 * with v662/car/brandtype/apply, and the screen closes once the server took them.
 */
public class PublishReportActivity extends BaseActivity {
    @BindView(R.id.reportBrandEt)
    EditText reportBrandEt;
    @BindView(R.id.reportTypeEt)
    EditText reportTypeEt;
    @BindView(R.id.reportSubmitBtn)
    View reportSubmitBtn;

    /**
     * Built in onCreate on the inflated root view and used only for the submit request.
     */
    private AutoHttpService mAutoHttpService;

    public static void startThisAct(Activity activity) {
        activity.startActivity(new Intent(activity, PublishReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated here so the same view can go both to setContentView and to the
        // request service.
        View view = LayoutInflater.from(this).inflate(R.layout.publish_report_act, null);
        setContentView(view);
        // Must follow setContentView, because ButterKnife looks the ids up in the content already
        // set; binding earlier would find none of the three required views.
        ButterKnife.bind(this);
        initActTitle("上报品牌车型", true, true);
        mAutoHttpService = new AutoHttpService(view, this);
        reportSubmitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String brand = reportBrandEt.getText().toString().trim();
        String type = reportTypeEt.getText().toString().trim();
        // Checked after trimming, so a field holding only spaces counts as empty and no request is
        // sent.
        if (StringUtil.isEmpty(brand) || StringUtil.isEmpty(type)) {
            ToastUtil.show("请填写品牌和车系");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("brandTxt", brand);
        map.put("typeTxt", type);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, ApiConst.API_V662_REQ_NEW_CAR_BRANDTYPE,
                map, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Parsed on the thread that delivered the reply; declared final so the
                        // Runnable below can read it.
                        final BaseParser parser = new BaseParser(response);
                        // The toast and finish touch the UI, so they run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (parser.isSucessed()) {
                                    ToastUtil.show("提交成功");
                                    finish();
                                } else {
                                    // On a refused report the screen stays open with both fields
                                    // kept, so the user can correct them and send again.
                                    ToastUtil.show(parser.resMsg);
                                }
                            }
                        });
                    }

                    // A failed request leaves the form untouched, and nothing is shown from here.
                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }
}
