/*
 * Runs a password-reset screen: the user enters a phone number, requests an SMS code, types that
 * code and a new password, then submits. Text watchers on the three inputs call confirmBtStatus
 * after every edit, so the submit button has a click listener only while all three fields are
 * non-empty. The phone watcher arms or disarms the get-code control, and sendSmsCodeReq either
 * starts a 60-step countdown or opens an image-code dialog that calls it again with the typed
 * code. resetPassword validates the input, sends a SHA1 hash of the password and hands the
 * digits-only phone back to the caller through setResult.
 */
package com.Galnelio.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.count_down.CountDownThread;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.SHA1;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.LoginPhoneEditText;
import com.blankj.utilcode.util.KeyboardUtils;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 重置密码页面
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnFocusChangeListener,View.OnTouchListener {
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.clearName)
    LinearLayout clearName;
    @BindView(R.id.login_name)
    LoginPhoneEditText loginName;
    @BindView(R.id.phoneNumView)
    BubbleLinearLayout phoneNumView;
    @BindView(R.id.clearYzm)
    LinearLayout clearYzm;
    @BindView(R.id.getSMS)
    TextView getSMS;
    @BindView(R.id.yzm)
    EditText yzm;
    @BindView(R.id.passView)
    BubbleLinearLayout passView;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.clearPassWord)
    View clearPassWord;
    @BindView(R.id.loginPass)
    EditText loginPass;
    @BindView(R.id.pw_sh)
    ImageView pw_sh;
    @BindView(R.id.repeatPassView)
    BubbleLinearLayout repeatPassView;
    /**
     * Built in init from rootView; both network calls go through it, so init must run before any
     * request can be sent.
     */
    private AutoHttpService mAutoHttpService;

    //图片验证码错误
    private final String PATTERNING_VERIFY_CODE = "300008";
    //短信发送频率超出限制
    private final String BEYOND_SMSCODE_ASTRICT = "200017";
    /**
     * States passed to updatePWdCtrl. They only recolor or relabel getSMS; whether it reacts to
     * taps is set separately in enbaleSmsCodeGetView.
     */
    private final int PWD_CTRL_STATUS_INIT = 0;
    private final int PWD_CTRL_STATUS_INIT_ENABLE = 1;
    private final int PWD_CTRL_STATUS_GETING = 2;
    private final int PWD_CTRL_STATUS_END = 3;
    //登录手机号填写正确规定长度
    private final int LOGIN_NAME_FILLED_OK = 13;
    /**
     * Countdown length; also written into the label right away, before the first tick arrives.
     */
    private final int mCountDownTimeVal = 60;
    /**
     * Kept after inflation because AutoHttpService is constructed on this view.
     */
    private View rootView;
    /**
     * Filled in init in the order phone, password, repeat password, and walked by lineStatus.
     */
    private View[] linView = new View[3];

    /**
     * True while the password is masked; it starts masked and the pw_sh icon flips it.
     */
    private boolean isHidden = true;
    /**
     * Null until the first successful SMS request. While it runs, the phone watcher leaves the
     * get-code control untouched.
     */
    private CountDownThread mCountDownThread;

    public ResetPasswordActivity() {
    }

    /**
     * Starts the screen with request code 1000 and the phone under "mobile". On success this
     * screen returns RESULT_OK with the space-free phone under the same key.
     */
    public static void startThisAct(Activity activity,String phone) {
        Intent intent = new Intent();
        intent.putExtra("mobile",phone);
        intent.setClass(activity, ResetPasswordActivity.class);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.reset_password_view,
                null);
        setContentView(rootView);
        // Binding must follow setContentView so the @BindView fields resolve; init reads them
        // straight away.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.color_238_243_245);
        init();
    }

    /**
     * Clearing a field fires that field's text watcher, which updates its clear icon and the
     * submit button state as well.
     */
    @OnClick({R.id.clearName, R.id.clearYzm, R.id.clearPassWord, R.id.left_button,R.id.pw_sh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearName:
                loginName.setText("");
                break;
            case R.id.clearYzm:
                yzm.setText("");
                break;
            case R.id.clearPassWord:
                loginPass.setText("");
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.pw_sh:
                isHidden = !isHidden;
                pw_sh.setImageResource(isHidden ? R.drawable.v652_hide : R.drawable.v652_show);
                if (isHidden) {
                    loginPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //隐藏密码
                } else {
                    loginPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //显示密码
                }
                // Changing the transformation method redraws the field and can move the cursor, so
                // the caret is put back at the end afterwards. The instanceof check is needed
                // because Selection only works on Spannable text.
                loginPass.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = loginPass.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
    }


    /**
     * 初始化
     */
    private void init() {
        AtLog.w(40, 567, null);
        linView[0] = phoneNumView;
        linView[1] = passView;
        linView[2] = repeatPassView;
        loginName.setOnFocusChangeListener(this);
        yzm.setOnFocusChangeListener(this);
        loginPass.setOnFocusChangeListener(this);
        loginName.setOnTouchListener(this);
        yzm.setOnTouchListener(this);
        loginPass.setOnTouchListener(this);
        // Creating the service here ties request animations to the inflated root view.
        mAutoHttpService = new AutoHttpService(rootView);
        // Run once before any typing, so an empty form starts with no submit listener.
        confirmBtStatus();
        //手机号输入
        loginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                confirmBtStatus();
                if (loginName.length() > 0) {
                    clearName.setVisibility(View.VISIBLE);
                    // Passes the edit range and this watcher itself to the shared formatter, which
                    // may rewrite the text in loginName.
                    CommonUtils.formatPhoneNumber(s.toString(), start, before, count, loginName, this);
                    // During a countdown, edits to the number still update the clear icon and
                    // submit state, but the method returns before it could re-arm the get-code
                    // control early.
                    if (mCountDownThread != null && mCountDownThread.isRun()) {
                        return;
                    }
                    // The length includes any spaces in the field; later steps strip spaces and
                    // then require exactly 11 characters.
                    if (loginName.length() == LOGIN_NAME_FILLED_OK) {
                        enbaleSmsCodeGetView(true);
                    } else {
                        enbaleSmsCodeGetView(false);
                    }
                } else {
                    // An empty field only hides the clear icon. The get-code state keeps whatever
                    // was last set, which is normally disabled because the length passed through
                    // values other than 13 on the way down.
                    clearName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //验证码输入
        yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // INVISIBLE keeps the icon's layout space, unlike the GONE used for the other
                // clear buttons.
                clearYzm.setVisibility((yzm.length() > 0) ? View.VISIBLE : View.INVISIBLE);
                confirmBtStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //密码输入
        loginPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space by splitting on " " and joining the pieces, so "ab c" becomes
                // "abc". The setText call re-enters this watcher with text that has no spaces, so
                // this branch does not loop. The cursor goes back to start, where the edit began.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    loginPass.setText(sb.toString());
                    loginPass.setSelection(start);
                }
                clearPassWord.setVisibility((StringUtil.isNotEmpty(loginPass.
                        getText().toString())) ? View.VISIBLE : View.GONE);
                confirmBtStatus();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefills the number passed by startThisAct. setText fires the phone watcher, which arms
        // the get-code control if the number reaches the required length; the cursor is then moved
        // to the end.
        String phone = getIntent().getStringExtra("mobile");
        if (StringUtil.isNotEmpty(phone)) {
            loginName.setText(phone);
            loginName.setSelection(loginName.getText().toString().length()); 
        }

    }

    /**
     * 获取验证码按钮是否可用
     *
     * @param status true 可点击获取验证码，false 不可点击
     */
    private void enbaleSmsCodeGetView(boolean status) {
        // Enabling recolors the control and installs a fresh click listener. Disabling recolors it
        // and removes the listener, so taps on getSMS do nothing.
        if (status) {
            updatePWdCtrl(PWD_CTRL_STATUS_INIT_ENABLE);

            getSMS.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Logs one of two events depending on whether the label still equals a fixed
                    // text; either way the SMS is requested with no image code.
                    if ("\u83b7\u53d6\u9a8c\u8bc1\u7801".equals(getSMS.getText().toString())) {
                        AtLog.w(40, 569, null);
                    } else {
                        AtLog.w(40, 570, null);
                    }
                    sendSmsCodeReq("");
                }
            });
        } else {
            updatePWdCtrl(PWD_CTRL_STATUS_INIT);
            getSMS.setOnClickListener(null);
        }
    }

    /**
     * 获取验证码按钮状态
     *
     * @param status : status有以下几种
     *  PWD_CTRL_STATUS_INIT 初始化未输入电话号码
     *  PWD_CTRL_STATUS_INIT_ENABLE 输入电话号码正确
     *  PWD_CTRL_STATUS_GETING 获取中
     *  PWD_CTRL_STATUS_END 已经获取完成
     */
    private void updatePWdCtrl(int status) {
        // Only the END state also changes the label, replacing the countdown text. Every other
        // state keeps the current label and only sets the color.
        if (status == PWD_CTRL_STATUS_INIT) {
            getSMS.setTextColor(getResources().getColor(R.color.text_black_alpha20));
        } else if (PWD_CTRL_STATUS_INIT_ENABLE == status) {
            getSMS.setTextColor(getResources().getColor(R.color.green_renter));
        } else if (PWD_CTRL_STATUS_GETING == status) {
            getSMS.setTextColor(getResources().getColor(R.color.text_black_alpha20));
        } else {
            getSMS.setTextColor(getResources().getColor(R.color.green_renter));
            getSMS.setText("\u91cd\u65b0\u83b7\u53d6");
        }
    }

    /**
     * 点击获取验证码的网络请求
     *
     * @param imageValidCode 图片验证码，可为空
     */
    private void sendSmsCodeReq(final String imageValidCode) {
        String str = loginName.getText().toString();
        // Spaces are removed before the length check, matching what resetPassword and the success
        // result do.
        final String phone = str.replaceAll(" ", "");

        if (isNameInvaild(phone)) {
            ToastUtil.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }
        // The image code goes into the body only when it is non-empty, so the first request, made
        // with "", omits it.
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("encMobile", AtEncodeUtils.encode(phone));
        if (StringUtil.isNotEmpty(imageValidCode)) {
            dataMap.put("imageValidCode", imageValidCode);
        }
        dataMap.put("validCodeType", "sms");
        // The two result codes handled in the callback below are passed to postRequest alongside
        // "all".
        List<String> list = new ArrayList<>();
        list.add("all");
        list.add(PATTERNING_VERIFY_CODE);
        list.add(BEYOND_SMSCODE_ASTRICT);

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/member/validate", dataMap, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String returnValue) {
                // Parsing happens in the callback and UI changes are posted with runOnUiThread. A
                // body that is not a JSON object throws, the exception is caught and printed, and
                // the user sees nothing.
                try {
                    JSONTokener jsonParser = new JSONTokener(returnValue);
                    final JSONObject dataJson = (JSONObject) jsonParser.nextValue();
                    final String resCode = JsonUtil.getValueOfStr(dataJson, "resCode");
                    final String resMsg = JsonUtil.getValueOfStr(dataJson, "resMsg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resCode.equals("999999")) {
                                ToastUtil.showShort("\u7cfb\u7edf\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                            } else {
                                JSONObject arrjsJsonObject = JsonUtil.getValueOfObject(dataJson, "data");
                                String imageUrl = JsonUtil.getValueOfStr(arrjsJsonObject, "imageValidCodeUrl");
                                // An image URL together with a non-success code means an image
                                // code is needed. A rejected image code (the same code as
                                // PATTERNING_VERIFY_CODE) when one was sent opens dialog type 1;
                                // BEYOND_SMSCODE_ASTRICT opens type 2; any other code with a URL
                                // shows no dialog. In all three cases the countdown is stopped and
                                // the control is re-armed, so the user can request again.
                                if (StringUtil.isNotEmpty(imageUrl) && !resCode.equals("000000")) {//需要图片验证码
                                    if (resCode.equals("300008") && StringUtil.isNotEmpty(imageValidCode)) { //图片验证码错误
                                        showYzmErrorDialog(1, imageValidCode, imageUrl);
                                    } else if (resCode.equals(BEYOND_SMSCODE_ASTRICT)) { //手机操作已超限额
                                        showYzmErrorDialog(2, "", imageUrl);
                                    }
                                    //取消倒计时，可重新获取验证码
                                    if(mCountDownThread!=null){
                                        mCountDownThread.release();
                                    }
                                    enbaleSmsCodeGetView(true);
                                    updatePWdCtrl(PWD_CTRL_STATUS_INIT_ENABLE);
                                } else if (resCode.equals("000000")) {
                                    // On success, taps are disabled before the countdown starts,
                                    // so the code cannot be requested again until timeEnded
                                    // re-arms the control.
                                    enbaleSmsCodeGetView(false);
                                    beginCustdownTime();
                                    yzm.requestFocus();
                                    ToastUtil.showShort("\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
                                } else {
                                    // Any other code without an image URL just shows the server's
                                    // message and leaves the control as it was.
                                    ToastUtil.showShort(resMsg);
                                }
                            }
                        }
                    });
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

    /**
     * 图片验证码Dialog
     *
     * @param type
     * @param imageValidCode
     * @param imageUrl
     */
    private void showYzmErrorDialog(int type, String imageValidCode, String imageUrl) {
        // Type 1 opens the PIC_YZM_ERROR dialog prefilled with the rejected code; every other type
        // opens WRITE_YZM with an empty code. Both confirm handlers call sendSmsCodeReq with the
        // entered code, so the exchange repeats until the server stops asking for an image.
        if (type == 1) {
            new LoginHintDialog(this, LoginHintDialog.emDialogType.PIC_YZM_ERROR,
                    imageValidCode, imageUrl, new LoginHintDialog.LogInDaialistener() {
                @Override
                public void onConfirm(String verifyCode) {
                    sendSmsCodeReq(verifyCode);
                }

                @Override
                public void dialogDismiss() {

                }
            }).builder().show();
        } else {
            new LoginHintDialog(this, LoginHintDialog.emDialogType.WRITE_YZM,
                    imageValidCode, imageUrl, new LoginHintDialog.LogInDaialistener() {
                @Override
                public void onConfirm(String verifyCode) {
                    sendSmsCodeReq(verifyCode);
                }

                @Override
                public void dialogDismiss() {

                }
            }).builder().show();
        }
    }

    private void beginCustdownTime() {
        // Releasing the old thread first keeps two countdowns from writing to the same label.
        if (mCountDownThread != null) {
            mCountDownThread.release();
        }
        // Sets the label to the full count right away; showNowValue then updates it with each
        // remaining value.
        getSMS.setText("\u91cd\u65b0\u83b7\u53d6" + "(" + mCountDownTimeVal + ")");
        mCountDownThread = new CountDownThread(mCountDownTimeVal, 0, new CountDownThread.CountDownThreadCb() {
            @Override
            public void showNowValue(long nowVal) {
                getSMS.setText("\u91cd\u65b0\u83b7\u53d6" + "(" + nowVal + ")");
            }

            @Override
            public void timeEnded() {
                // When time runs out the control is re-armed and switched to the END state, which
                // changes the label text.
                enbaleSmsCodeGetView(true);
                updatePWdCtrl(PWD_CTRL_STATUS_END);
                updatePWdCtrl(PWD_CTRL_STATUS_END);
            }
        });
        mCountDownThread.beginCountDownThread();
    }


    /**
     * 确认按钮是否可点击状态控制
     */
    private void confirmBtStatus() {
        // The phone is checked by raw length, with spaces counted, while the code and password are
        // trimmed first. A new listener replaces the old one on every call.
        if (loginName.length() > 0
                && yzm.getText().toString().trim().length() > 0
                && loginPass.getText().toString().trim().length() > 0) {
            loginBtn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    KeyboardUtils.hideSoftInput(loginPass);//隐藏键盘
                    AtLog.w(40, 573, null);
                    // LoginPassWordVerify gets the space-free phone, and resetPassword runs only
                    // when verify accepts the password.
                    LoginPassWordVerify loginVerify = new LoginPassWordVerify(ResetPasswordActivity.this, loginName.getText().toString().replace(" ", ""));
                    if (loginVerify.verify(loginPass.getText().toString())) {
                        resetPassword();
                    }
                }
            });
        } else {
            loginBtn.setOnClickListener(null);
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        CommonUtils.HideKeyboard(loginName);//隐藏键盘
        CommonUtils.HideKeyboard(yzm);
        CommonUtils.HideKeyboard(loginPass);
        String str = loginName.getText().toString();
        String phone = str.replaceAll(" ", "");
        String code = yzm.getText().toString().trim();
        String str1 = loginPass.getText().toString().trim();
        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        // Validation repeats here: the phone must have 11 characters after spaces are removed, and
        // the password must pass passIsValid. A failure shows a toast and sends nothing.
        if (isNameInvaild(phone)) {
            ToastUtil.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }
        if (!passIsValid(str1)) {
            ToastUtil.showShort("\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684\u5bc6\u7801");
            return;
        }

        dataMap.put("encMobile", AtEncodeUtils.encode(phone));
        dataMap.put("verifyCode", code);
        // Only the SHA1 hash of the trimmed password is sent, never the plain text.
        dataMap.put("newPassword", SHA1.encode(str1));
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/member/resetPassword", dataMap, false, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String returnValue) {
                        try {
                            JSONTokener jsonParser = new JSONTokener(returnValue);
                            JSONObject dataJson = (JSONObject) jsonParser.nextValue();
                            final String resCode = JsonUtil.getValueOfStr(dataJson, "resCode");
                            // Only the success code acts. Any other code, a parse error or a
                            // network error leaves the screen open with no message from this
                            // callback.
                            if (resCode.equals("000000")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show("\u91cd\u7f6e\u6210\u529f");
                                        Intent it = new Intent();
                                        // The caller receives the phone without spaces, in the
                                        // same form that was sent to the server.
                                        it.putExtra("mobile", loginName.getText().toString().replaceAll(" ", ""));
                                        setResult(RESULT_OK, it);// 设置返回参数给上一页
                                        finish();
                                    }
                                });

                            }

                        } catch (JSONException e) {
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

    /**
     * 手机号验证
     *
     * @param str
     * @return true 代表手机号无效
     */
    public boolean isNameInvaild(String str) {
        // Checks only that the string is non-empty and exactly 11 characters long; it does not
        // check for digits. For example, "1234567890" (10 characters) is invalid and "12345678901"
        // is valid.
        if (!StringUtil.isNotEmpty(str)) {
            return true;
        }
        if (str.length() != 11) {
            return true;
        }
        return false;
    }

    /**
     * 密码判断
     * @param pass
     * @return
     */
    private boolean passIsValid(String pass) {
        // Accepts lengths 6 to 18 with no character in the checked CJK range. For example, "abc12"
        // (5) fails and "abc123" passes.
        if (StringUtil.isNotEmpty(pass) && (pass.length() > 5) && (pass.length() < 19) && !isChinese(pass)) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否包含中文
     *
     * @param s
     * @return true 代表包含有中文字符，false 则相反
     */
    public boolean isChinese(String s) {
        // A null string counts as having no Chinese characters. The loop stops at the first
        // character that matches.
        if (s == null)
            return false;
        char[] cc = s.toCharArray();
        for (char c : cc) {
            boolean b = isChinese(c);
            if (b)
                return true;//包含有中文
        }
        return false;//不包含中文
    }

    /**
     * 判断字符是否为中文
     *
     * @param c 字符
     * @return true 代表是中文字符，false 则相反
     */
    public boolean isChinese(char c) {
        // Tests the range U+4E00 to U+9FA5 only. Full-width punctuation and ideographs outside
        // this range are not treated as Chinese.
        return (c >= 0x4E00 && c <= 0x9FA5);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the countdown stops its callbacks from writing to views after the activity is
        // destroyed.
        if(mCountDownThread!=null){
            mCountDownThread.release();
        }
    }

    /**
     * Walks linView, the three containers set in init, and gives each the rounded white
     * background.
     */
    private void lineStatus(int index) {
        for (int i = 0; i < linView.length; i++) {
            if(i==index)
                linView[i].setBackgroundResource(R.drawable.white_all_corners_22dp);
            else
                linView[i].setBackgroundResource(R.drawable.white_all_corners_22dp);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus){
        if(hasFocus){
            v.getId();
        }

    }


    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Logs a separate event for each field on ACTION_DOWN. Returning false lets the EditText
        // still handle the touch, so focus and cursor placement work as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.login_name:
                    AtLog.w(40, 568, null);
                    break;
                case R.id.yzm:
                    AtLog.w(40, 571, null);
                    break;
                case R.id.loginPass:
                    AtLog.w(40, 572, null);
                    break;
            }
        }
        return false;
    }
}
