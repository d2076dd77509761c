/*
 * Shows a long-rent agreement page in a web view and records the user's consent for one order on
 * the server. startThisAct puts orderNo, goUrl and title into the intent and starts this screen
 * for a result, and init reads them back to fill the title, the footer text and the page. When the
 * checkbox is ticked and the next-step button is tapped, agreeProtocol posts the order number.
 * Only a successful reply sets RESULT_OK and closes the screen, so the caller sees consent in
 * onActivityResult; backing out returns no result code.
 */
package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.AutoWebView;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.HandlerUtils;

import java.util.HashMap;

public class LongRentProtocolActivity extends BaseActivity {

    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.mWebView)
    AutoWebView mWebView;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.bottomTv)
    TextView bottomTv;

    String orderNo, goUrl, title;
    View view;
    AutoHttpService autoHttpService;
    /**
     * A request code callers may pass to startThisAct; the method itself uses whatever value it is
     * handed.
     */
    public static final int requestCode = 1001;


    /**
     * The extra keys written here must match the ones init reads back, and the outcome arrives in
     * the caller's onActivityResult under the given requestCode.
     */
    public static void startThisAct(Activity activity, String orderNo, String goUrl, String title, int requestCode) {
        Intent intent = new Intent();

        intent.putExtra("orderNo", orderNo);
        intent.putExtra("goUrl", goUrl);
        intent.putExtra("title", title);
        intent.setClass(activity, LongRentProtocolActivity.class);

        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because init hands it to AutoHttpService.
        view = LayoutInflater.from(this).inflate(R.layout.long_rent_protocol_view, null);

        setContentView(view);
        // Binding has to follow setContentView so the annotated fields resolve against this
        // layout; init dereferences them right after.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this);

        init();
    }

    @OnClick({R.id.left_button, R.id.nextStep})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button: {
                finish();
                break;
            }
            case R.id.nextStep: {
                // Nothing is posted until the box is ticked; otherwise a toast asks the user to
                // read and confirm the information first.
                if (!mCheckBox.isChecked()) {
                    ToastUtil.show("请先阅读并确认上述信息");
                    return;
                } else {
                    agreeProtocol();
                }
                break;
            }
        }

    }

    private void init() {

        orderNo = getIntent().getStringExtra("orderNo");
        goUrl = getIntent().getStringExtra("goUrl");
        title = getIntent().getStringExtra("title");

        autoHttpService = new AutoHttpService(view);

        titleBackG.setText(title);
        // The footer reuses the page title, e.g. a title of "Lease" gives " 阅读并同意 《Lease》".
        bottomTv.setText(" 阅读并同意 《" + title + "》");
        // A colour of 0 is fully transparent, so the layout behind shows through the web view.
        mWebView.setBackgroundColor(0);
        mWebView.loadUrl(goUrl);
    }


    private void agreeProtocol() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v60/longRentOrder/agreeLongRentOrderXiyi", map, true, null, new HttpReqCallback() {

            @Override
            public void onResponse(String result) {
                // Parsing runs in the callback, while setResult and finish are posted to the UI
                // thread.
                final BaseParser parser = new BaseParser(result);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (parser.isSucessed()) {
                            // Only the success branch reports back; on any other reply the screen
                            // stays open and the checkbox keeps its state.
                            setResult(RESULT_OK);
                            finish();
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
}
