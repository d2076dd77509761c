/*
 * Edits a car's free-text delivery note of up to 500 characters and saves it to the server. Each
 * onResume runs GetData, which fetches the stored note and an optional notice strip. The note is
 * copied into the edit box only once, through handler message 1 and the noteFilled flag, so later
 * resumes keep what the user typed. A text watcher keeps a character counter and the
 * isexceedlength flag current. The done button checks that flag and non-blank input before
 * UpregCarInfo sends a PUT, and any response to it sends the note back to the caller and closes
 * the screen.
 */
package com.Galnelio.publish.car_edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EditCarNoteActivity extends BaseActivity {

    @ViewInject(R.id.title_back_b)
    private TextView title_back_b;

    @ViewInject(R.id.tv)
    private EditText tv;

    @ViewInject(R.id.lengtext)
    private TextView lengtext;

    @ViewInject(R.id.carnote_bg)
    private View carnote_bg;
    /**
     * 小黄条提示
     */
    @ViewInject(R.id.layout_strip)
    private View stripLayout;
    @ViewInject(R.id.txt_strip)
    private TextView stripTxt;
    @ViewInject(R.id.img_strip_flag)
    private ImageView stripFlag;
    /**
     * This default is sent whenever the Intent has no carNo extra.
     */
    private String carNo = "0";
    /**
     * Holds first the fetched note and later the text being saved. Handler cases 1 and 5 read it,
     * so it is also the value returned to the caller.
     */
    private String revertExplain = "";
    /**
     * Written by the text watcher on each change and read only when done is tapped.
     */
    private boolean isexceedlength = false;
    /**
     * Set after the first fill. The fetch repeats on every onResume, but the edit box is
     * overwritten only once per activity instance.
     */
    private boolean noteFilled = false;

    private AutoHttpService mAutoHttpService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.carnote, null);
        setContentView(view);
        ViewUtils.inject(this, view);
        carnote_bg.setBackgroundResource(R.drawable.upload_bg);
        title_back_b.setText("交车备注");
        mAutoHttpService = new AutoHttpService(view);

        tv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

                // For example, 500 characters keeps the flag false with the normal colour, while
                // 501 sets it true and shows the red over-limit label with the count.
                if (s.toString().length() <= 500) {
                    lengtext.setText(s.toString().length() + "/500");
                }

                if (s.toString().length() > 500) {
                    isexceedlength = true;
                    lengtext.setText("内容超出" + s.toString().length() + "/500");
                    lengtext.setTextColor(Color.RED);
                } else {
                    isexceedlength = false;
                    lengtext.setText(s.toString().length() + "/500");
                    lengtext.setTextColor(getResources().getColor(R.color.Textbyte));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Read in onCreate, before the first onResume, so the first GetData already uses the
        // passed car number.
        if (getIntent().getStringExtra("carNo") != null) {
            carNo = getIntent().getStringExtra("carNo");
        }

    }

    @OnClick({R.id.left_button, R.id.done})
    public void clickMehtod(View v) {

        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.done:

                // Blank or whitespace-only input is rejected, but accepted input is saved
                // untrimmed.
                if (!TextUtils.isEmpty(tv.getText().toString().trim())) {

                    // The limit is judged from the flag, which reflects the watcher's last call
                    // rather than a fresh length check.
                    if (isexceedlength) {

                        SendAlter("你的输入信息过多！");

                    } else {
                        revertExplain = tv.getText().toString();
                        UpregCarInfo();
                    }

                } else {
                    SendAlter("不能为空哦！");
                }

                break;
        }
    }

    // 上传车辆信息
    private void UpregCarInfo() {
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> requestObject = new HashMap();
        requestObject.put("carNo", carNo);
        requestObject.put("token", token);
        requestObject.put("revertExplain", revertExplain);
        // The response body is not parsed, so any response posts message 5 and closes the screen
        // with the note. The error callback does nothing, which leaves the screen open with the
        // typed text.
        mAutoHttpService.putRequest(
                HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "car/revertExplain", requestObject, true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String responseInfo) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {
                        UpregCarInfo();
                    }
                });
    }

    /**
     * The fetch runs on the first resume after onCreate and again whenever the user returns to
     * this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 获取之前已经上传信息填好
        GetData();

    }

    /**
     * Besides success, "100010" is the only response code this request acts on. Success yields
     * car.revertExplain plus the strip text and flag. The UI changes go through the handler and
     * updateYellowStrip.
     */
    private void GetData() {
        String token = AppMMkvData.getUserMMKV().getToken(this);
        HashMap<String, Object> requestObject = new HashMap();
        requestObject.put("carNo", carNo);
        requestObject.put("token", token);
        requestObject.put("infoType", "revertExplain");
        List<String> filter = new ArrayList();
        filter.add("100010");
        mAutoHttpService.getRequest(
                HttpReqAnim.emHttpReqAnim.HRA_NONE, "car/field/info", requestObject, true, filter, new HttpReqCallback() {

                    @Override
                    public void onResponse(String responseInfo) {
                        BaseParser parser = new BaseParser(responseInfo);
                        if (parser.isSucessed()) {
                            JSONObject car = JsonUtil.getValueOfObject(parser.resData, "car");
                            // Set before message 1 is sent, so the handler copies the freshly
                            // fetched note into the edit box.
                            revertExplain = JsonUtil.getValueOfStr(car, "revertExplain");

                            String strip = JsonUtil.getValueOfStr(parser.resData, "littleYellowBar");
                            String littleRing = JsonUtil.getValueOfStr(parser.resData, "littleRing");
                            updateYellowStrip(strip, littleRing);
                            handler.sendEmptyMessage(1);
                        } else if (parser.resCode.equals("100010")) {
                            // 无车时弹窗提示并关闭页面
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the UI thread because HaveNoCar builds and shows a
                                    // dialog.
                                    HaveNoCar(parser.resMsg);
                                }
                            });
                        }

                    }

                    @Override
                    public void onErrorResponse() {
                        // After a failed fetch the strip is hidden because its text is empty, and
                        // the edit box keeps its contents.
                        updateYellowStrip("", "0");
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        GetData();
                    }
                });
    }

    /**
     * Handles messages on the main thread. Message 1 fills the edit box once, and message 5
     * returns the result and finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    SendAlter("网络异常！");
                    break;
                case 1:
                    if (!noteFilled) {
                        tv.setText(revertExplain);
                        noteFilled = true;
                    }
                    break;
                case 5:
                    Intent intent = new Intent();
                    intent.putExtra("getRevertExp", revertExplain);
                    // Result code 6, with the saved text under "getRevertExp", is what the calling
                    // screen receives.
                    setResult(6, intent);
                    finish();
                    break;
                case 7:// 无网络状态
                    ToastUtil.show("请检查网络状态");
                    break;
            }
        }
    };

    /**
     * Empty strip text hides the whole bar. Otherwise the text is shown, and the flag image is
     * hidden only when littleRing is exactly "0", so null or "1" show it.
     */
    private void updateYellowStrip(final String strip, final String littleRing) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(strip)) {
                    stripLayout.setVisibility(View.GONE);
                } else {
                    stripLayout.setVisibility(View.VISIBLE);
                    stripTxt.setText(strip);
                    stripFlag.setVisibility(TextUtils.equals("0", littleRing) ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both the button and a cancel, such as the back key, finish the activity, so the screen
     * closes once the dialog is gone. Touching outside cannot close it. An exception while
     * building the dialog is only logged, and the screen stays open.
     */
    private void HaveNoCar(String resMsg) {
        try {
            final AlertDialog dlg = new AlertDialog.Builder(this,
                    R.style.myDialogStyles).create();
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.green_dialog);
            Button bstn_qiangfanlist = window.findViewById(R.id.sure);
            TextView tv = window.findViewById(R.id.dialogtext);
            tv.setText(resMsg);
            dlg.setCanceledOnTouchOutside(false);
            bstn_qiangfanlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    finish();
                }
            });

            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });

        } catch (Exception e) {
            MyLog.d("error msg", e.toString());
        }
    }
}
