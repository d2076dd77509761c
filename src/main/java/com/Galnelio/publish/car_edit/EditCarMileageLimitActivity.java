/*
 * Lets the user pick one of three daily mileage limit codes ("0", "1", "2") for a car and saves
 * the choice to the server. The car number, current code and sign flag arrive as Intent extras
 * read in onCreate, and the current code drives updateLimitView, which highlights the matching
 * option. Each tap goes through commitLimitVal. It ignores the code already stored, and when the
 * sign flag is "0" and code "1" is picked it asks for confirmation first. Only then does
 * doCommitLimitVal post the request. The stored mileageLimit changes only when the server answers
 * with "000000", and the highlight is then redrawn from it.
 */
package com.Galnelio.publish.car_edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EditCarMileageLimitActivity extends BaseActivity {
    @ViewInject(R.id.title_back_b)
    private TextView title_back_b;
    @ViewInject(R.id.limit_0)
    private TextView limit_0;
    @ViewInject(R.id.limit_1)
    private TextView limit_1;
    @ViewInject(R.id.limit_2)
    private TextView limit_2;

    /**
     * Built in onCreate around the root view. Every save request goes through it, so
     * doCommitLimitVal cannot run before onCreate.
     */
    private AutoHttpService mAutoHttpService;
    private String carNo;
    private String isSignCarOwner;// 是否签约车主
    /**
     * The limit code as last confirmed, with an empty extra turned into "0". Each tap is compared
     * against it, and it is replaced only after a successful response.
     */
    private String mileageLimit;

    /**
     * Sent in the request's filter list and also matched against the response code. A response
     * with this code has its resMsg shown as an alert through the handler instead of a toast.
     */
    public final static String FILTER_CODE = "800010";
    /**
     * Moves the alert for a filtered response onto the handler's thread. Message what 0 carries
     * the server's message string in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String alertMesService = (String) msg.obj;
                mSendAlter(alertMesService, "确定", null);
            }
        }
    };
    public static final int RET_LIMIT_VALUE = 1;

    /**
     * Maps a limit code to its display text. "1" and "2" get their per-day figures, while null,
     * empty, "0" or any other value get the unlimited label. It is static, so it can label a code
     * without an instance of this screen.
     */
    public static String deCode(String limitCode) {
        if (StringUtil.isEmpty(limitCode)) {
            return "不限";
        }
        if (limitCode.equals("1")) {
            return "200公里/日";
        } else if (limitCode.equals("2")) {
            return "300公里/日";
        } else {
            return "不限";
        }
    }

    /**
     * Packs the three values under the same extra keys that onCreate reads back. A null limitCode
     * later becomes "0".
     */
    public static void startThisActForResult(Activity activity, String carNo, String limitCode, String isSignCarOwner) {
        Intent intent = new Intent();
        intent.setClass(activity, EditCarMileageLimitActivity.class);
        intent.putExtra("carNo", carNo);
        intent.putExtra("limitCode", limitCode);
        intent.putExtra("isSignCarOwner", isSignCarOwner);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View rootview = mInflater.inflate(R.layout.mileage_limit_edit, null);
        setContentView(rootview);
        ViewUtils.inject(this, rootview);
        title_back_b.setText("设置里程限制");
        mAutoHttpService = new AutoHttpService(rootview);
        carNo = getIntent().getStringExtra("carNo");
        mileageLimit = getIntent().getStringExtra("limitCode");
        isSignCarOwner = getIntent().getStringExtra("isSignCarOwner");
        // Defaulting here keeps updateLimitView and the equality check in commitLimitVal away from
        // null. For example, a missing extra shows option limit_0 highlighted.
        if (StringUtil.isEmpty(mileageLimit)) {
            mileageLimit = "0";
        }
        updateLimitView(mileageLimit);

    }

    /**
     * Each option view maps to one code: limit_0 → "0", limit_1 → "1", limit_2 → "2".
     */
    @OnClick({R.id.left_button, R.id.limit_0, R.id.limit_1, R.id.limit_2})
    public void clickMehtod(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.limit_0:// 不限
                commitLimitVal("0");
                break;
            case R.id.limit_1:
                commitLimitVal("1");
                break;
            case R.id.limit_2:
                commitLimitVal("2");
                break;
        }

    }

    /**
     * Each of the three options is styled on its own check. The one whose code equals limit gets
     * white text on the dark background, and the others get dark text on the white background. An
     * unknown code such as "5" leaves all three unhighlighted.
     */
    private void updateLimitView(String limit) {
        if (limit.equals("0")) {
            limit_0.setTextColor(getResources().getColor(R.color.white));
            limit_0.setBackgroundResource(R.drawable.black_round2dp_normal);
        } else {
            limit_0.setTextColor(getResources().getColor(R.color.text_black_alpha90));
            limit_0.setBackgroundResource(R.drawable.white_corner_selected);
        }
        if (limit.equals("1")) {
            limit_1.setTextColor(getResources().getColor(R.color.white));
            limit_1.setBackgroundResource(R.drawable.black_round2dp_normal);
        } else {
            limit_1.setTextColor(getResources().getColor(R.color.text_black_alpha90));
            limit_1.setBackgroundResource(R.drawable.white_corner_selected);
        }
        if (limit.equals("2")) {
            limit_2.setTextColor(getResources().getColor(R.color.white));
            limit_2.setBackgroundResource(R.drawable.black_round2dp_normal);
        } else {
            limit_2.setTextColor(getResources().getColor(R.color.text_black_alpha90));
            limit_2.setBackgroundResource(R.drawable.white_corner_selected);
        }
    }

    private void commitLimitVal(String view) {
        // Tapping the option that is already saved sends no request.
        if (view.equals(mileageLimit)) {
            return;
        }
        // The warning appears only for code "1" when the flag is exactly "0". A null flag, or code
        // "2", goes straight to the request.
        if (view.equals("1") && "0".equals(isSignCarOwner)) {
            showRemindDlg(view);
            return;
        }
        doCommitLimitVal(view);
    }

    /**
     * The button with id cancel carries the proceed label and commits the code after dismissing.
     * The sure button only dismisses, so nothing is sent. Touching outside does not close the
     * dialog.
     */
    private void showRemindDlg(String mileage) {
        AlertDialog dlg = new AlertDialog.Builder(this, R.style.myCusstomDialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.blue_dialog_two);
        TextView dialog_title = window.findViewById(R.id.dialog_title);
        TextView tv = window.findViewById(R.id.dialogtext);
        Button cancel = window.findViewById(R.id.cancel);
        Button sure = window.findViewById(R.id.sure);
        cancel.setText("仍然设置");
        sure.setText("我再想想");
        tv.setText("您设置的日均里程数较少，可能因此导致部分租客不够用，损失订单。");
        dlg.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(v -> {
            dlg.dismiss();
            doCommitLimitVal(mileage);
        });
        sure.setOnClickListener(v -> dlg.dismiss());
    }

    /**
     * The token is read from user storage on each call, so a retry uses the current value.
     */
    private void doCommitLimitVal(String mileage) {
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> requestObject = new HashMap();
        requestObject.put("token", token);
        requestObject.put("carNo", carNo);
        requestObject.put("mileage", mileage);
        List<String> filter = new ArrayList();
        filter.add("share");
        filter.add(FILTER_CODE);
        // The reload callback calls this method again with the same code, which repeats the
        // identical request.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v34/car/setting/mileage", requestObject, true, filter, new HttpReqCallback() {
            @Override
            public void onResponse(String responseInfo) {
                JSONTokener jsonTokener = new JSONTokener(responseInfo);
                String resCode = "";
                boolean isSetSuccess = false;
                try {
                    // If the body is not a JSON object, the cast or the getString throws and is
                    // caught below. resCode then stays "" and nothing is shown.
                    JSONObject resObject = (JSONObject) jsonTokener.nextValue();
                    resCode = resObject.getString("resCode");
                    if (resCode.equals("000000")) {// 成功
                        isSetSuccess = true;
                    } else if (resCode.equals(FILTER_CODE)) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = resObject.getString("resMsg");
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the success code leads to the UI update. Codes other than the success and
                // filter codes produce no message.
                if (resCode.equals("000000")) {
                    final boolean setSuccess = isSetSuccess;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String show = "";
                            if (setSuccess) {
                                // The stored code is replaced before the redraw, so a later tap on
                                // this same option is ignored by commitLimitVal.
                                mileageLimit = mileage;
                                updateLimitView(mileageLimit);
                                show = "设置成功";
                            } else {
                                show = "设置失败，请重新设置";
                            }
                            ToastUtil.showShort(show);
                        }
                    });
                }

            }

            @Override
            public void onErrorResponse() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Redraws from the unchanged stored code, so the highlight stays on the
                        // last saved option.
                        updateLimitView(mileageLimit);
                        ToastUtil.showShort("设置失败，请检查当前网络");
                    }
                });

            }

            @Override
            public void onReLoadBtnClick() {
                doCommitLimitVal(mileage);
            }
        });
    }

}
