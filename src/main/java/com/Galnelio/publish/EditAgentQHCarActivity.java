/*
 * Lets the user switch a car's platform pickup-and-return service on or off and sends each change
 * to the server. Intent extras set the initial switch state and decide whether turning it off
 * first needs a confirmation dialog; acceptGetReturn posts the switch's current state and flips it
 * back when the reply's resCode is not "000000". Every setChecked done by the code runs with the
 * change listener detached, so restoring or reverting the switch never fires onCheckedChanged and
 * never sends another request.
 */
package com.Galnelio.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EditAgentQHCarActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    private View view;
    public static final String PLAT_FORM_CAR_SERVICE = "platformCarService";
    public static final String IS_SIGN_CAR_OWNER = "isSignCarOwner";
    public static final String IS_PRACTICE_FLAG = "practiceFlag";
    private AutoHttpService mAutoHttpService;
    /**
     * These defaults are overwritten in initView by getStringExtra, so a missing extra makes the
     * field null, not "0".
     */
    private String platformCarService = "0";
    private String isSignCarOwner = "0";
    private String practiceFlag = "0";
    private String carNo;

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_b)
    TextView titleBackB;
    @BindView(R.id.explainTextView)
    TextView explainTextView;
    @BindView(R.id.car_switch)
    CheckBox carSwitch;
    public static final String FILTER_RESCODE_800030 = "800030";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.edit_qhcar_view, null);
        setContentView(view);
        // Binding must follow setContentView so the annotated fields find their views, and
        // initView relies on those fields.
        ButterKnife.bind(this);
        mAutoHttpService = new AutoHttpService(view);
        initView();
    }

    private void initView() {
        platformCarService = getIntent().getStringExtra(PLAT_FORM_CAR_SERVICE);
        isSignCarOwner = getIntent().getStringExtra(IS_SIGN_CAR_OWNER);
        practiceFlag = getIntent().getStringExtra(IS_PRACTICE_FLAG);
        carNo = getIntent().getStringExtra("carNo");
        // Checked only when the extra is exactly "1"; null, empty or any other value leaves the
        // switch off.
        carSwitch.setChecked(StringUtil.isNotEmpty(platformCarService) && "1".equals(platformCarService));
        titleBackB.setText("平台代为取还车");
        explainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title","时间计算规则");
                intent.putExtra("redirectUrl", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_TIME));
                intent.setClass(EditAgentQHCarActivity.this, BannerViewTencentActivity.class);
                startActivity(intent);
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Attached after the initial setChecked, so loading the screen does not post a request.
        carSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Shows a single-button dialog with the given text; however it closes, the dismiss listener
     * turns the switch back on with the listener detached.
     */
    public void mSendAlterlisten(String content, String buttonText) {
        final  AlertDialog dlg = new AlertDialog.Builder(this, R.style.myDialogStyles).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.green_dialog_fill);
        Button sure = window.findViewById(R.id.sure);
        sure.setText(buttonText);
        TextView mRechargeDialogText = window.findViewById(R.id.dialogtext);
        mRechargeDialogText.setText(content);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                carSwitch.setOnCheckedChangeListener(null);
                carSwitch.setChecked(true);
                carSwitch.setOnCheckedChangeListener(EditAgentQHCarActivity.this);
            }
        });



    }

    /**
     * 拒绝授权弹框
     */
    private void refuseDialog() {
        // Stays detached while the dialog is open; each of the three exits below reattaches it.
        carSwitch.setOnCheckedChangeListener(null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this, R.style.myDialogStyles).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.refuse_get_return_dview);
        TextView cancelBt = window.findViewById(R.id.cancelBt);
        TextView confirmBt = window.findViewById(R.id.confirmBt);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the dismiss listener first keeps onDismiss from also running; the
                // switch is then restored to on without a request because the listener is still
                // detached.
                mAlertDialog.setOnDismissListener(null);
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                carSwitch.setChecked(true);
                carSwitch.setOnCheckedChangeListener(EditAgentQHCarActivity.this);
            }
        });
        confirmBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is still off here, so acceptGetReturn sends "0"; the listener is
                // reattached only afterwards, and a failed reply later reverts the switch.
                mAlertDialog.setOnDismissListener(null);
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                acceptGetReturn();
                carSwitch.setOnCheckedChangeListener(EditAgentQHCarActivity.this);
            }
        });
        // Reached when the dialog closes another way, such as the back key or a touch outside; the
        // refusal is dropped and the switch goes back on.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                carSwitch.setOnCheckedChangeListener(null);
                carSwitch.setChecked(true);
                carSwitch.setOnCheckedChangeListener(EditAgentQHCarActivity.this);
            }
        });
    }

    /**
     * 接受取还车服务
     */
    private void acceptGetReturn() {
        // The service flag is read from the switch at call time, so the switch must already hold
        // the new state; for example turning it off sends platformCarService "0" with the token
        // and carNo.
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> map = new HashMap<>();
        map.put(PLAT_FORM_CAR_SERVICE, carSwitch.isChecked() ? "1" : "0");
        map.put("token", token);
        map.put("carNo", carNo);
        List<String> tags = new ArrayList<>();
        tags.add("share");
        String url = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "v35/car/service/set";
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, url, map, true, tags, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // On any resCode other than "000000" the switch is flipped to the opposite of
                    // its current state, undoing the user's change; for example turning it off and
                    // getting "800030" puts it back on. If parsing fails or resCode is missing,
                    // the exception is printed and the switch keeps its new state.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response).nextValue();
                    String resCode = jsonObject.getString("resCode");
                    if (!resCode.equals("000000")) {
                        // runOnUiThread runs the change at once when already on the UI thread and
                        // posts it otherwise, so the CheckBox is only touched from that thread;
                        // detaching the listener keeps the revert from posting again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                carSwitch.setOnCheckedChangeListener(null);
                                carSwitch.setChecked(!carSwitch.isChecked());
                                carSwitch.setOnCheckedChangeListener(EditAgentQHCarActivity.this);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning on always posts at once; turning off asks for confirmation only when both
        // isSignCarOwner and practiceFlag are "0". A null extra matches neither, so for example a
        // missing practiceFlag posts the change directly.
        if (isChecked) {
            acceptGetReturn();
        } else {
            if ("0".equals(isSignCarOwner) && "0".equals(practiceFlag)) {
                refuseDialog();
            } else {
                acceptGetReturn();
            }
        }
    }

    /**
     * 提示弹框，关闭后开关恢复为开启
     */
    private void refuseColseDialog(String title) {
        // Shows a one-button notice that a touch outside cannot close; whether it ends by the
        // button or the back key, the switch is set back on with the listener detached.
        carSwitch.setOnCheckedChangeListener(null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this, R.style.myCusstomDialog).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.blue_dialog);
        TextView textView = window.findViewById(R.id.dialogtext);
        Button sureBtn = window.findViewById(R.id.sure);
        textView.setText(title);
        mAlertDialog.setCanceledOnTouchOutside(false);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                carSwitch.setOnCheckedChangeListener(null);
                carSwitch.setChecked(true);
                carSwitch.setOnCheckedChangeListener(EditAgentQHCarActivity.this);
            }
        });
    }

}
