/*
 * Drives a phone-number plus verification-code login page inside the host LoginActivity. Typing a
 * full phone number triggers a check for whether the number is new, which can reveal an
 * invite-code field. It also enables the buttons that request an SMS or voice code. A code request
 * may be refused until the user types an image code, and a successful request starts a 60-step
 * countdown that locks both request buttons. The login button sends the stripped, encoded phone
 * number, the code and optional invite data through the activity. Several fields carry state
 * between these steps: the current mobile shared with the activity, the new-user flag, the
 * image-code URL and the countdown thread.
 */
package com.Galnelio.regist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.count_down.CountDownThread;
import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.utils.TextLenthUtils;
import com.Galnelio.widget.LoginPhoneEditText;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements focus and touch listeners itself so one handler serves all three input fields; init()
 * registers them.
 */
public class SMS_LoginFragment extends BaseSupportFragment implements View.OnFocusChangeListener, View.OnTouchListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach by casting the context, so the fragment only works when hosted by a
     * LoginActivity; any other host throws ClassCastException there.
     */
    private LoginActivity activity;

    @BindView(R.id.login_name)
    LoginPhoneEditText loginName;// 用户名

    @BindView(R.id.clearName)
    LinearLayout clearName;// 清除用户名

    @BindView(R.id.login_pwd)
    EditText loginPwd; // 验证码

    @BindView(R.id.clearYzm)
    LinearLayout clearYzm;// 清除验证码

    @BindView(R.id.getSMS)
    TextView getSMS; // 获取短信验证码

    @BindView(R.id.noSMS)
    TextView noSMS; // 获取电话验证码

    @BindView(R.id.login_yqm)
    EditText loginYqm; // 邀请码

    @BindView(R.id.clearYqm)
    LinearLayout clearYqm;// 清除邀请码

    @BindView(R.id.login_btn)
    TextView loginBtn; // 登陆按钮

    @BindView(R.id.phoneLayout)
    View phoneLayout; // 手机输入框背景

    @BindView(R.id.smsLayout)
    View smsLayout; // 验证码输入框背景

    @BindView(R.id.yqmView)
    LinearLayout yqmView; // 邀请码输入框背景

    /**
     * Filled from the existence check's "isNew" value and forwarded unchanged in the login request
     * when non-empty; null until a check succeeds.
     */
    private String mIsNew;

    /**
     * Same values as the two error codes listed in sendSmsCodeReq's errCodeList; the response
     * handler compares against these constants.
     */
    private final String PATTERNING_VERIFY_CODE = "300008"; //图形验证码错误
    private final String BEYOND_SMSCODE_ASTRICT = "200017"; //超过发送验证码限制

    private final String CODE_TYPE_IS_SMS = "sms"; //短信验证码
    private final String CODE_TYPE_IS_VOICE = "voice"; //语音验证码

    /**
     * The three arrays are filled in init() in matching order (0 phone, 1 code, 2 invite), so
     * lineStatus can use one index across background, field and clear button.
     */
    private View layoutArr[] = new View[3];
    private View editTextArr[] = new View[3];
    private View clearX[] = new View[3];

    private AutoHttpService mAutoHttpService;
    /**
     * Non-empty when the last code request returned an image-code URL; the request buttons then
     * open an image-code dialog instead of requesting directly, and a later response without a URL
     * empties it again.
     */
    private String imageValidCodeUrl;

    /**
     * Passed to updatePWdCtrl; only the END state shows the voice-code option, and INIT and
     * INIT_ENABLE currently render the same.
     */
    private final int PWD_CTRL_STATUS_INIT = 0;
    private final int PWD_CTRL_STATUS_INIT_ENABLE = 1;
    private final int PWD_CTRL_STATUS_GETING = 2;
    private final int PWD_CTRL_STATUS_END = 3;

    /**
     * Length of the formatted phone text once 11 digits are typed; the spaces are stripped again
     * with replaceAll before any request.
     */
    private final int LOGIN_NAME_FILLED_OK = 13; //手机输入框 填写完整 长度为13 包含两个空格后的长度

    /**
     * Only one countdown is kept; while it runs, the text watcher and the clear-name button leave
     * both request buttons in their locked state.
     */
    private CountDownThread mCountDownThread;
    private final int mCountDownTimeVal = 60;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MyLog.i(TAG, "onAttach");
        activity = (LoginActivity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.i(TAG, "setUserVisibleHint" + isVisibleToUser);
        // Visibility hints can arrive before l_onCreateView binds the views, so a null loginName
        // means nothing to refresh yet.
        if (!isVisibleToUser || loginName == null) {
            return;
        }

        if (getUserVisibleHint()) {
            // Each time the page becomes visible, the code and invite fields are wiped and the
            // phone is taken from the activity, which keeps it in step with what was typed
            // elsewhere.
            loginPwd.setText("");
            loginYqm.setText("");
            showYqmView(false);
            String oldMobile = activity.getCurrentMobile();
            if (StringUtil.isNotEmpty(oldMobile)) {
                loginName.setText(oldMobile);
                // setSelection throws if the index passes the text length, so the cursor is placed
                // only when the stored number fits the field's maximum length.
                if (oldMobile.length() <= TextLenthUtils.getMaxLength(loginName)) {
                    loginName.setSelection(oldMobile.length());
                }
                // A complete 13-character number moves focus straight to the code field.
                if (loginName.length() == LOGIN_NAME_FILLED_OK) {
                    loginPwd.requestFocus();
                }
            } else {
                loginName.setText("");
            }
        }
    }

    @OnClick({R.id.clearName, R.id.clearYzm, R.id.clearYqm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearName:
                loginName.setText(""); // 清除
                // The name is cleared first either way, but during a countdown the request buttons
                // and state are left alone so the timer keeps control of them.
                if (mCountDownThread != null && mCountDownThread.isRun()) {
                    return;
                }
                // Clearing the number disables both request buttons, resets the label colour and
                // hides the invite row, whose field showYqmView also empties.
                enbaleSmsCodeGetView(false);
                enbalePhoneCodeGetView(false);
                updatePWdCtrl(PWD_CTRL_STATUS_INIT);
                showYqmView(false);
                break;
            case R.id.clearYzm:
                loginPwd.setText("");
                break;
            case R.id.clearYqm:
                loginYqm.setText("");
                break;
            default:
                break;
        }

    }

    private void init() {
        // Requires an arguments bundle; a missing "showPhone" key reads as false, which skips the
        // prefill below. Must run after ButterKnife.bind because the arrays below use the bound
        // views.
        boolean showPhone = getArguments().getBoolean("showPhone");
        layoutArr[0] = phoneLayout;
        layoutArr[1] = smsLayout;
        layoutArr[2] = yqmView;
        clearX[0] = clearName;
        clearX[1] = clearYzm;
        clearX[2] = clearYqm;
        editTextArr[0] = loginName;
        editTextArr[1] = loginPwd;
        editTextArr[2] = loginYqm;
        loginName.setOnFocusChangeListener(this);
        loginPwd.setOnFocusChangeListener(this);
        loginYqm.setOnFocusChangeListener(this);

        loginName.setOnTouchListener(this);
        loginPwd.setOnTouchListener(this);

        // Sets the initial label colour and hides the voice-code option before any input.
        updatePWdCtrl(PWD_CTRL_STATUS_INIT);

        // 获取缓存的手机号
        String loginEditMobile = AppMMkvData.getUserMMKV().getLoginEditMobile();

        // The watchers are attached only after this prefill, so restoring the cached number does
        // not run the watchers and does not send the new-user check; the activity's mobile is set
        // by hand instead.
        if (showPhone && StringUtil.isNotEmpty(loginEditMobile)) {
            loginName.setText(loginEditMobile);
            activity.setCurrentMobile(loginName.getText().toString().trim()); //动态/URL登录 输入手机号绑定
            CommonUtils.formatPhoneNumber(loginEditMobile, loginEditMobile.length() + 1, 0, loginEditMobile.length(), loginName, null);
            loginName.setSelection(loginName.getText().toString().length());
            clearName.setVisibility(View.VISIBLE);
            // Only a fully formatted 13-character number unlocks the two code-request buttons.
            if (loginName.length() == 13) {
                enbaleSmsCodeGetView(true);
                enbalePhoneCodeGetView(true);
            } else {
                enbaleSmsCodeGetView(false);
                enbalePhoneCodeGetView(false);
            }
        }

        loginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit because the login button depends on both the phone
                // and code fields.
                confirmBtStatus();
                activity.setCurrentMobile(loginName.getText().toString().trim()); //动态/URL登录 输入手机号绑定
                if (loginName.length() > 0) {
                    clearName.setVisibility(View.VISIBLE);
                    CommonUtils.formatPhoneNumber(s.toString(), start, before, count, loginName, this);
                    // The new-user check fires whenever the text reaches 13 characters, even
                    // during a countdown, because it comes before the early return below.
                    if (loginName.length() == 13) {
                        sendCheckNewReq();
                    }

                    // A running countdown owns the request buttons, so the watcher stops here
                    // without re-enabling or disabling them.
                    if (mCountDownThread != null && mCountDownThread.isRun()) {
                        return;
                    }
                    if (loginName.length() == 13) {
                        enbaleSmsCodeGetView(true);
                        enbalePhoneCodeGetView(true);
                    } else {
                        enbaleSmsCodeGetView(false);
                        enbalePhoneCodeGetView(false);
                    }
                } else {
                    // With an empty field only the clear button changes; the request buttons keep
                    // whatever state they had.
                    clearName.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loginPwd.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Typing a code can enable the login button just as typing the phone does.
                confirmBtStatus();
                clearYzm.setVisibility(loginPwd.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        loginYqm.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                clearYqm.setVisibility(loginYqm.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 验证码登录
     */
    private void doLogin() {
        CommonUtils.HideKeyboard(loginName);
        CommonUtils.HideKeyboard(loginPwd);
        CommonUtils.HideKeyboard(loginYqm);
        // Index 3 matches none of the three fields, so every clear button is hidden and every
        // field gets the default background.
        lineStatus(3); // 显示验证码输入框背景 隐藏清除按钮
        // Spaces from formatting are removed, so a 13-character display value becomes 11 digits
        // before validation and encoding.
        String phone = loginName.getText().toString().replaceAll(" ", ""); // 取出手机号码
        String pwd = loginPwd.getText().toString().trim(); // 取出验证码
        String yqm = loginYqm.getText().toString().trim(); // 取出邀请码
        if (activity.isNameInvaild(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        HashMap<String, Object> requestMap = new HashMap<>();
        // Invite code and new-user flag are optional keys; they are sent only when non-empty, so a
        // hidden invite row (which showYqmView empties) adds nothing.
        if (StringUtil.isNotEmpty(yqm)) {
            requestMap.put("inviteCode", yqm);
        }
        if (StringUtil.isNotEmpty(mIsNew)) {
            requestMap.put("isNew", mIsNew);
        }
        requestMap.put("encMobile", AtEncodeUtils.encode(phone));
        requestMap.put("validCode", pwd);
        requestMap.put("loginType", "validCode");
        // Sending and handling the login result are left to the activity; the fragment only builds
        // the request map.
        activity.v470LogIn(requestMap, null);
    }

    private void sendCheckNewReq() {
        String phone = loginName.getText().toString().replaceAll(" ", "");
        // Invalid numbers are dropped silently here, unlike doLogin and sendSmsCodeReq which show
        // a toast.
        if (activity.isNameInvaild(phone)) {
            return;
        }
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("encMobile", AtEncodeUtils.encode(phone));
        // Runs with no loading animation and no special error codes; failures are ignored because
        // both error callbacks are empty.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v31/mem/action/exists", requestMap, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
                    String code = JsonUtil.getValueOfStr(obj, "resCode");
                    String msg = JsonUtil.getValueOfStr(obj, "resMsg");
                    // The response callback may run off the main thread, so view changes are
                    // posted to the UI thread.
                    HandlerUtils.runOnUiThread(() -> {
                        if (code.equals("000000")) {
                                JSONObject data = JsonUtil.getValueOfObject(obj, "data");
                                mIsNew = JsonUtil.getValueOfStr(data, "isNew");
                                // Only an "isNew" value of "1" shows the invite row; any other
                                // value, or a missing one, hides and empties it.
                                if (StringUtil.isNotEmpty(mIsNew) && mIsNew.equals("1")) {
                                    showYqmView(true);
                                } else {
                                    showYqmView(false);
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

    private void showYqmView(boolean show) {
        if (show) {
            yqmView.setVisibility(View.VISIBLE);//如果是新用户显示邀请码，否则不显示.
        } else {
            // Emptying the field before hiding it keeps a stale invite code out of the next login
            // request.
            loginYqm.setText("");
            yqmView.setVisibility(View.GONE);
        }
    }

    /**
     * 修改getMsm按钮是否可用
     *
     * @param touchable 是否可用
     */
    private void enbaleSmsCodeGetView(boolean touchable) {
        if (touchable) {
            // Enabling the SMS button also moves the label to the INIT_ENABLE state, which hides
            // the voice-code option.
            updatePWdCtrl(PWD_CTRL_STATUS_INIT_ENABLE);
            // A new listener replaces the old one on each call, so repeated enabling does not
            // stack click handlers.
            getSMS.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //检查子协议 true代表勾选 false代表未勾选
                    if (!checkProtocolBeforeSendCode()) {
                        return;
                    }
                    // Logs one of two events depending on whether the label still shows the
                    // initial prompt or a resend text set after a countdown.
                    if("获取验证码".equals(getSMS.getText().toString())){
                        AtLog.w(39, 557, null);
                    }else{
                        AtLog.w(39, 558, null);
                    }

                    // With no pending image-code URL the code is requested directly; otherwise the
                    // user must first type the image code in a type-2 dialog.
                    if (StringUtil.isEmpty(imageValidCodeUrl)) {
                        sendSmsCodeReq("", CODE_TYPE_IS_SMS);
                    } else {
                        showYzmErrorDialog(2, "", imageValidCodeUrl, CODE_TYPE_IS_SMS);
                    }
                }
            });
        } else {
            updatePWdCtrl(PWD_CTRL_STATUS_INIT);
            // Removing the listener is what disables the button; its text and colour come from
            // updatePWdCtrl.
            getSMS.setOnClickListener(null);
        }
    }

    /**
     * 语音验证码展示小弹框
     **/
    private void showYzmDialog(){
        // Shown after a successful voice-code request; it has a single button and all callbacks
        // are empty, so closing it has no other effect.
        V460DialogTool.showDialog(
                activity,
                new V460DialogTool.stTitleMsgData("","","验证码将通过语音电话发送给您\n请注意接听"),
                null,
                new V460DialogTool.stTwoBtnData("我知道了",null),
                new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onBack() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                }
        );
    }

    /**
     * 请求短信验证码
     *
     * @param code         图形验证码
     * @param validCodeType 验证码类型 sms / voice
     */
    private void sendSmsCodeReq(String code, final String validCodeType) {
        String phone = loginName.getText().toString().replaceAll(" ", "");
        if (activity.isNameInvaild(phone)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("encMobile", AtEncodeUtils.encode(phone));
        // The image code is sent only when the user typed one; direct requests pass an empty
        // string so the key is omitted.
        if (StringUtil.isNotEmpty(code)) {
            requestMap.put("imageValidCode", code);
        }
        requestMap.put("validCodeType", validCodeType);
        List<String> errCodeList = new ArrayList<>();
        errCodeList.add("300008");
        errCodeList.add("200017");
        // Uses the small loading animation and lists the image-code-error and send-limit codes so
        // they reach this callback instead of default handling.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/member/validate", requestMap, false, errCodeList, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject obj = (JSONObject) new JSONTokener(response).nextValue();
                    String resCode = JsonUtil.getValueOfStr(obj, "resCode");
                    String msg = JsonUtil.getValueOfStr(obj, "resMsg");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject data = JsonUtil.getValueOfObject(obj, "data");
                            // Read on every response, so a reply without a URL clears it and the
                            // next button click requests directly again.
                            imageValidCodeUrl = JsonUtil.getValueOfStr(data, "imageValidCodeUrl");
                            // A failure that comes with an image-code URL picks a dialog by code:
                            // a wrong image code only reopens as an error when a code was actually
                            // sent, and hitting the send limit asks for an image code. Other codes
                            // with a URL show nothing, and the countdown is released in all of
                            // these cases.
                            if (StringUtil.isNotEmpty(imageValidCodeUrl) && !resCode.equals("000000")) {
                                if (resCode.equals(PATTERNING_VERIFY_CODE) && StringUtil.isNotEmpty(code)) {
                                    showYzmErrorDialog(1, code, imageValidCodeUrl, validCodeType);
                                } else if (resCode.equals(BEYOND_SMSCODE_ASTRICT)) {
                                    showYzmErrorDialog(2, "", imageValidCodeUrl, validCodeType);
                                }
                                if (mCountDownThread != null) {
                                    mCountDownThread.release();
                                }
                            } else if (resCode.equals("000000")) {
                                enbaleSmsCodeGetView(false);
                                enbalePhoneCodeGetView(false);
                                beginCustdownTime();
                                if (CODE_TYPE_IS_SMS.equals(validCodeType)) {
                                    ToastUtil.showShort("短信验证码已发送");
                                    loginPwd.requestFocus();
                                }else if (CODE_TYPE_IS_VOICE.equals(validCodeType)){
                                    showYzmDialog();
                                }
                            } else {
                                // Failures without an image-code URL just show the server's
                                // message.
                                ToastUtil.showShort(msg);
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

    /****
     * 电话验证相关
     * ****/

    /**
     * 修改noMsm按钮是否可用
     *
     * @param touchable 是否可用
     */
    private void enbalePhoneCodeGetView(boolean touchable) {
        if (touchable) {
            // Colour and listener change here, but whether the voice option is visible at all is
            // decided by updatePWdCtrl.
            noSMS.setTextColor(activity.getResources().getColor(R.color.color_00cf97));
            noSMS.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //检查子协议 true代表勾选 false代表未勾选
                    if (!checkProtocolBeforeSendCode()) {
                        return;
                    }
                    if (StringUtil.isEmpty(imageValidCodeUrl)) {
                        sendSmsCodeReq("", CODE_TYPE_IS_VOICE);
                    } else {
                        // Same effect as showYzmErrorDialog(2, ...) for voice: the typed image
                        // code is sent with the voice request.
                        new LoginHintDialog(activity, LoginHintDialog.emDialogType.WRITE_YZM, "", imageValidCodeUrl, new LoginHintDialog.LogInDaialistener() {
                            @Override
                            public void onConfirm(String code) {
                                sendSmsCodeReq(code, CODE_TYPE_IS_VOICE);
                            }

                            @Override
                            public void dialogDismiss() {
                            }
                        }).builder().show();
                    }
                }
            });
        } else {
            noSMS.setTextColor(activity.getResources().getColor(R.color.text_black_alpha20));
            noSMS.setOnClickListener(null);
        }
    }

    /**
     * 错误信息弹出框
     *
     * @param type             1来自 图形验证码错误   2来自点击获取验证码被提示需要图形验证码
     * @param code             code
     * @param messageUrl       图形验证码对应的url
     * @param validCodeType    短信验证码类型
     */
    private void showYzmErrorDialog(int type, String code, String messageUrl, final String validCodeType) {
        // Type 1 reopens the dialog as an error with the rejected code; any other type asks for a
        // fresh image code. Both retry the request with whatever is typed, so a wrong entry can
        // lead to another dialog.
        if (type == 1) {
            new LoginHintDialog(activity, LoginHintDialog.emDialogType.PIC_YZM_ERROR, code, messageUrl, new LoginHintDialog.LogInDaialistener() {
                @Override
                public void onConfirm(String code) {
                    sendSmsCodeReq(code, validCodeType);
                }

                @Override
                public void dialogDismiss() {

                }
            }).builder().show();
        } else {
            new LoginHintDialog(activity, LoginHintDialog.emDialogType.WRITE_YZM, code, messageUrl, new LoginHintDialog.LogInDaialistener() {
                @Override
                public void onConfirm(String code) {
                    sendSmsCodeReq(code, validCodeType);
                }

                @Override
                public void dialogDismiss() {
                }
            }).builder().show();
        }
    }

    /***
     * 验证码获取倒计时
     ***/
    private void beginCustdownTime() {
        // Releasing the previous thread first keeps two countdowns from writing to the same label.
        if (mCountDownThread != null) {
            mCountDownThread.release();
        }
        updatePWdCtrl(PWD_CTRL_STATUS_GETING);
        // Sets the starting label at once with the full 60 so there is no gap before the first
        // callback.
        getSMS.setText("重新获取(60)");
        mCountDownThread = new CountDownThread(mCountDownTimeVal, 0, new CountDownThread.CountDownThreadCb() {
            @Override
            public void showNowValue(long nowVal) {
                // The callback can outlive the view, so the label is only written while it is
                // still bound.
                if (getSMS != null) {
                    getSMS.setText("重新获取(" + nowVal + ")");
                }
            }

            @Override
            public void timeEnded() {
                // Order matters: enabling the SMS button sets the INIT_ENABLE state, which hides
                // the voice option, and the END state set next shows it again with the resend
                // text.
                enbaleSmsCodeGetView(true);
                enbalePhoneCodeGetView(true);
                updatePWdCtrl(PWD_CTRL_STATUS_END);
            }
        });
        mCountDownThread.beginCountDownThread();
    }

    private void updatePWdCtrl(int ctrlStatus) {
        if (ctrlStatus == PWD_CTRL_STATUS_INIT) {
            getSMS.setTextColor(activity.getResources().getColor(R.color.color_00cf97));
            noSMS.setVisibility(View.GONE);
        } else if (PWD_CTRL_STATUS_INIT_ENABLE == ctrlStatus) {
            getSMS.setTextColor(activity.getResources().getColor(R.color.color_00cf97));
            noSMS.setVisibility(View.GONE);
        } else if (PWD_CTRL_STATUS_GETING == ctrlStatus) {
            getSMS.setTextColor(activity.getResources().getColor(R.color.color_00cf97_alpha60));
            noSMS.setVisibility(View.GONE);
        } else {
            getSMS.setTextColor(activity.getResources().getColor(R.color.color_00cf97));
            getSMS.setText("重新获取");
            noSMS.setVisibility(View.VISIBLE);
        }
    }


    // 判断是否勾选协议
    private boolean checkProtocolBeforeSendCode() {
        // Asks the activity whether the agreement box is ticked; if not, a toast is posted to the
        // UI thread and the caller stops before sending anything.
        if (activity.isChecked_autoProtocol()) {
            return true;
        }
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show("请先阅读并勾选同意以下条款");
            }
        });
        return false;
    }
    /**
     * 判断登陆按钮是否可用
     */
    private void confirmBtStatus() { //填写手机号和验证码才可以点击登录
        // Only the phone length is checked here; the full number check happens in doLogin, which
        // shows a toast for an invalid number.
        if (loginName.length() > 0 && loginPwd.getText().toString().trim().length() > 0) {
            loginBtn.setBackgroundResource(R.drawable.v60_green_gradual_radius22);
            // Replaced on every call, so only one listener is active; the agreement check runs on
            // each tap rather than when the button is enabled.
            loginBtn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (activity.isChecked_autoProtocol()) {
                        /** 埋点 -- 点击登录*/
                        AtLog.w(39,560,null);
                        doLogin();
                        return;
                    }
                    // 登录时不勾选协议
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("登录前请阅读并勾选同意以下条款");
                        }
                    });
                }
            });
        } else {
            // Clearing the listener disables the button and the faded background shows the
            // disabled state.
            loginBtn.setOnClickListener(null);
            loginBtn.setBackgroundResource(R.drawable.v60_green_radius22_alpha30);
        }
    }

    /**点击输入框改变状态*/
    private void lineStatus(int index) {
        // The focused index shows its clear button only when its field has text; every other clear
        // button is hidden, so at most one is visible.
        for (int i = 0; i < layoutArr.length; i++) {
            if (i == index) {
                layoutArr[i].setBackgroundResource(R.drawable.white_all_corners_22dp);
                if (((EditText) editTextArr[i]).getText().toString().length() > 0)
                    clearX[i].setVisibility(View.VISIBLE);
            } else {
                layoutArr[i].setBackgroundResource(R.drawable.white_all_corners_22dp);
                clearX[i].setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.i(TAG, "l_onCreateView");
        // Binding must come before init(), which reads the bound views into its arrays, and the
        // HTTP service must exist before any watcher can fire a request.
        final View v = inflater.inflate(R.layout.sms_loginf_view, container, false);
        ButterKnife.bind(this, v);
        mAutoHttpService = new AutoHttpService(v);
        init();
        return v;
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        MyLog.i(TAG, "l_onLazyInitView");
    }

    @Override
    public void l_onResumeFragment() {
        MyLog.i(TAG, "l_onResumeFragment");
    }

    @Override
    public void l_onHideFragment() {
        MyLog.i(TAG, "l_onHideFragment");
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.i(TAG, "l_onActivityResult");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks no longer touch this fragment's views after they
        // are destroyed.
        if (mCountDownThread != null) {
            mCountDownThread.release();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain updates the decoration; losing focus is handled by the next field's gain
        // or by doLogin's index 3.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.login_name:
                    lineStatus(0);
                    break;
                case R.id.login_pwd:
                    lineStatus(1);
                    break;
                case R.id.login_yqm:
                    lineStatus(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Logs only on ACTION_DOWN, so each tap is counted once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.login_name:
                    /** 埋点 -- 点击输入手机号码 */
                    AtLog.w(39,556,null);
                    break;
                case R.id.login_pwd:
                    /** 埋点 -- 验证码登录-->点击验证码 */
                    AtLog.w(39,559,null);
                    break;
            }
        }

        // Returning false lets the EditText still handle the touch, so focus and the cursor behave
        // normally.
        return false;
    }

    public void setDebugLogin(String phone, String code) {
        // Going through setText fires the watchers, so phone formatting, the login button state
        // and, for a full number, the new-user check all follow as for typed input.
        loginName.setText(phone);
        loginPwd.setText(code);
    }
}
