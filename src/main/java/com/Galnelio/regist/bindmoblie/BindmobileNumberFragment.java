/*
 * Drives a screen that links a phone number to the account whose openId arrives in the fragment
 * arguments. Typing the number formats it. Once the formatted text reaches 13 characters, the
 * fragment asks the server whether the number is new, which shows or hides the invitation-code
 * row. If no countdown is running, it also enables the code buttons. A code request posts the
 * space-stripped number with an SMS or voice type. Success starts a countdown that locks both code
 * buttons, and a server-supplied image-code URL routes later requests through an image-code
 * dialog. The confirm button is wired only while the number and code are non-empty. A successful
 * bind passes the parsed coupon feed to the registered listener, while result 200107 offers
 * switching to the login screen.
 */
package com.Galnelio.regist.bindmoblie;

import android.app.Activity;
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
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.V531CouponFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.V531CouponResponse;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.LoginHintDialog;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.LoginPhoneEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BindmobileNumberFragment extends BaseSupportFragment implements View.OnFocusChangeListener, View.OnTouchListener {


    /**
     * Set in onAttach and used for resources, dialogs and runOnUiThread, since every HTTP callback
     * below posts its view updates through it.
     */
    private Activity activity;

    @BindView(R.id.login_name)
    LoginPhoneEditText loginName;
    @BindView(R.id.login_pwd)
    EditText loginPwd;
    @BindView(R.id.login_yqm)
    EditText loginYqm;
    @BindView(R.id.login_btn)
    TextView loginBtn;

    @BindView(R.id.getSMS)
    TextView getSMS;
    @BindView(R.id.noSMS)
    TextView noSMS;

    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;
    @BindView(R.id.smsLayout)
    LinearLayout smsLayout;
    @BindView(R.id.yqmView)
    LinearLayout yqmView;
    @BindView(R.id.promotionTv)
    TextView promotionTv;


    @BindView(R.id.clearName)
    LinearLayout clearName;
    @BindView(R.id.clearYzm)
    LinearLayout clearYzm;
    @BindView(R.id.clearYqm)
    LinearLayout clearYqm;
    /**
     * Last isNew value from the exists request; only "1" shows the invitation-code row.
     */
    private String mIsNew;


    /**
     * Listed in the bind request's result-code list; when the bind response carries it,
     * mobileFaultDialog offers to log in with that number instead.
     */
    final public static String MOBILE_NUMBER_FAULT = "200107"; //手机号错误问题
    /**
     * Together with the next code, passed to the validate request; each one selects a different
     * image-code dialog in sendSmsCodeReq.
     */
    private final String PATTERNING_VERIFY_CODE = "300008"; //验证码错误
    private final String BEYOND_SMSCODE_ASTRICT = "200017"; //超出短信验证码限制 需要图形验证码
    private final String CODE_TYPE_IS_SMS = "sms"; //短信
    private final String CODE_TYPE_IS_VOICE = "voice"; //语音


    /**
     * Overwritten by every validate response. While non-empty, both the SMS button and the voice
     * link open an image-code dialog instead of requesting a code directly.
     */
    private String imageValidCodeUrl;// 图形验证码url
    private AutoHttpService mAutoHttpService;
    /**
     * Row views indexed 0 = phone, 1 = SMS code, 2 = invitation code; lineStatus and onFocusChange
     * address them by index, reusing the values 0 to 2 of the PWD_CTRL constants.
     */
    private View[] layoutAyy = new View[3];
    /**
     * States for updatePWdCtrl. INIT and GETING grey out the SMS button, INIT_ENABLE turns it
     * green, and END also relabels it and reveals the voice-code link.
     */
    private final int PWD_CTRL_STATUS_INIT = 0;
    private final int PWD_CTRL_STATUS_INIT_ENABLE = 1;//初始化状态-点击后可以直接验证码
    private final int PWD_CTRL_STATUS_GETING = 2; //倒计时状态
    private final int PWD_CTRL_STATUS_END = 3; //倒计时结束


    /**
     * Length of the formatted number text (spaces included) treated as a complete number; requests
     * strip spaces and then require exactly 11 characters.
     */
    private final int LOGIN_NAME_FILLED_OK = 13;

    /**
     * Non-null once a code was sent. Its isRun state stops the clear button and the number watcher
     * from re-enabling the code buttons mid-countdown.
     */
    private CountDownThread mCountDownThread;
    /**
     * Starting value shown in the "重新获取(n)" label; the thread counts it down toward 0.
     */
    private final int mCountDownTimeVal = 60;
    /**
     * Holds the most recently parsed bind response so the UI-thread runnable in doBindmobile can
     * read it.
     */
    private V531CouponFeed V531CouponFeed;
    private String openId;
    /**
     * Implemented by the host to receive the feed parsed from a bind response whose resCode is
     * "000000".
     */
    public interface onBindmobileListener {
        void bindSucceed(com.Galnelio.model.V531CouponFeed v531CouponFeed);
    }

    private onBindmobileListener listener;

    public void setBindmobileListener(onBindmobileListener listener) {
        this.listener = listener;
    }
    /**
     * Stores openId under the "openId" key that onAttach reads back.
     */
    public static BindmobileNumberFragment newInstance(String openId) {
        BindmobileNumberFragment fragment = new BindmobileNumberFragment();
        Bundle args = new Bundle();
        args.putString("openId", openId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void l_onHideFragment() {

    }

    @Override
    public void l_onResumeFragment() {

    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // Reads the openId stored by newInstance. It is sent with the bind request only when it is
        // non-empty.
        openId = getArguments().getString("openId");
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before init runs, because init touches every bound view.
        // mAutoHttpService must exist before the promotion request is sent.
        View rootview = inflater.inflate(R.layout.bind_mobile_number_view, container, false);
        ButterKnife.bind(this, rootview);
        mAutoHttpService = new AutoHttpService(rootview);
        init();
        getLoginDrumbeatingPic();
        return rootview;
    }

    /**
     * Clear buttons for the three fields.
     */
    @OnClick({R.id.clearName, R.id.clearYqm, R.id.clearYzm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearName:
                loginName.setText("");
                // Clearing the number resets the code controls and hides the invitation row only
                // when no countdown is running, so an active countdown keeps its locked buttons
                // and label.
                if (mCountDownThread == null || !mCountDownThread.isRun()) {
                    enbaleSmsCodeGetView(false);
                    enbalePhoneCodeGetView(false);
                    updatePWdCtrl(PWD_CTRL_STATUS_INIT);
                    showYqmView(false);
                }
                break;
            case R.id.clearYqm:
                loginYqm.setText("");
                break;
            case R.id.clearYzm:
                loginPwd.setText("");
                break;
        }
    }

    /**
     * Wires listeners, restores the saved number and installs the text watchers.
     */
    private void init() {

        layoutAyy[0] = phoneLayout;
        layoutAyy[1] = smsLayout;
        layoutAyy[2] = yqmView;


        loginName.setOnFocusChangeListener(this);
        loginPwd.setOnFocusChangeListener(this);
        loginYqm.setOnFocusChangeListener(this);


        loginName.setOnTouchListener(this);
        loginPwd.setOnTouchListener(this);
        loginYqm.setOnTouchListener(this);
        // Starts with the SMS button grey and the voice link hidden, until a complete number
        // enables them.
        updatePWdCtrl(PWD_CTRL_STATUS_INIT);

        //  自动填上上次登录的电话号码
        String str = SPHelp.getInstance().getStringValue("loginName");
        // The saved number is filled in before the watchers are added, so this prefill neither
        // sends the exists request nor updates the confirm button.
        if (StringUtil.isNotEmpty(str)) {
            loginName.setText(str);
            // Formats the saved text as though all of it had just been inserted, then puts the
            // cursor at the end of the formatted result.
            CommonUtils.formatPhoneNumber(str, str.length() + 1, 0, str.length(), loginName, null);
            loginName.setSelection(loginName.getText().toString().length());
            clearName.setVisibility(View.VISIBLE);

            // Only a prefill whose formatted length is exactly 13 enables the code buttons.
            if (loginName.length() == LOGIN_NAME_FILLED_OK) {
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
                // Re-evaluated on every change, because the confirm button depends on both the
                // number and the code.
                confirmBtStatus();
                if (loginName.length() > 0) {
                    clearName.setVisibility(View.VISIBLE);
                    CommonUtils.formatPhoneNumber(s.toString(), start, before, count, loginName, this);

                    if (loginName.length() == LOGIN_NAME_FILLED_OK) {
                        // Sent each time the formatted text hits 13 characters, even during a
                        // countdown, so editing a digit back in checks the number again.
                        sendCheckNewReq();
                    }
                    // While a countdown runs, the code buttons stay as the countdown left them,
                    // whatever the number's length.
                    if (mCountDownThread == null || !mCountDownThread.isRun()) {
                        if (loginName.length() == LOGIN_NAME_FILLED_OK) {
                            enbaleSmsCodeGetView(true);
                            enbalePhoneCodeGetView(true);
                        } else {
                            enbaleSmsCodeGetView(false);
                            enbalePhoneCodeGetView(false);
                        }
                    }
                } else {
                    clearName.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmBtStatus();
                // Any change to the code can also toggle the confirm button.
                clearYzm.setVisibility(loginPwd.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        loginYqm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The invitation code is optional, so it does not affect the confirm button.
                clearYqm.setVisibility(loginYqm.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * 发送绑定手机号
     */
    private void doBindmobile() {
        CommonUtils.HideKeyboard(loginName);
        CommonUtils.HideKeyboard(loginPwd);
        CommonUtils.HideKeyboard(loginYqm);

        // Index 3 matches none of the three rows.
        lineStatus(3);
        String encMobile = loginName.getText().toString().replaceAll(" ", "");
        String validCode = loginPwd.getText().toString().trim();
        String inviteCode = loginYqm.getText().toString().trim();

        // A stripped number that is not 11 characters long stops here with a toast and no request.
        if (isNameInvaild(encMobile)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // The invitation code and openId are added only when non-empty; the code field is sent
        // even if it holds only spaces trimmed to "".
        if (StringUtil.isNotEmpty(inviteCode)) {
            params.put("inviteCode", inviteCode);
        }
        if (StringUtil.isNotEmpty(openId)){
            params.put("openId", openId);
        }
        params.put("encMobile", AtEncodeUtils.encode(encMobile));
        params.put("validCode", validCode);

        List<String> resCodeList = new ArrayList<>();
        resCodeList.add(MOBILE_NUMBER_FAULT);//  手机号已注册，且绑定其他微信号
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v53/member/binding/mobile", params, false, resCodeList,new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                V531CouponResponse V531CouponResponse = new V531CouponResponse();
                V531CouponFeed v531CouponFeed = new V531CouponFeed();
                // Parses into a fresh feed and then publishes it to the field that the runnable
                // reads.
                V531CouponResponse.parseResponse(v531CouponFeed, response);
                V531CouponFeed = v531CouponFeed;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200107 and "000000" are acted on here; any other resCode leaves the
                        // screen unchanged.
                        if (MOBILE_NUMBER_FAULT.equals(V531CouponFeed.resCode)){
                            mobileFaultDialog();
                        }else if (V531CouponFeed.resCode.equals("000000")){
                            listener.bindSucceed(V531CouponFeed);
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

    /**
     * Confirming saves the number under the same "loginName" key that init reads for its prefill,
     * logs out the user store, opens login and closes this activity.
     */
    private void mobileFaultDialog() {
        V460DialogTool.showDialog(activity, "温馨提示", "该手机号已注册,且绑定其他微信号,是否切换至该账号登录", "是", "取消", new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                AtLog.w(34,525,null);

                SPHelp.getInstance().setStirngValue("loginName", loginName.getText().toString().trim());
                AppMMkvData.getUserMMKV().logOut();
                LoginActivity.startThisAct(activity,false);
                activity.finish();
            }

            @Override
            public void onCancel() {
                AtLog.w(34,524,null);

                // Clearing the number fires its watcher, which hides the clear button and unwires
                // the confirm button.
                loginName.setText("");
                loginPwd.setText("");
                loginYqm.setText("");
                yqmView.setVisibility(View.GONE);
                lineStatus(PWD_CTRL_STATUS_INIT);
            }

            @Override
            public void onBack() {

            }
        });
    }


    /**
     * Asks whether the number belongs to a new member and shows the invitation row only for isNew
     * "1".
     */
    private void sendCheckNewReq() {
        String encMobile = loginName.getText().toString().replaceAll(" ", "");
        if (isNameInvaild(encMobile)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("encMobile", AtEncodeUtils.encode(encMobile));
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v31/mem/action/exists", params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject mJsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    final String resCode = JsonUtil.getValueOfStr(mJsonObj, "resCode");
                    final String resMsg = JsonUtil.getValueOfStr(mJsonObj, "resMsg");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Non-success codes and parse exceptions leave the row as it was; the
                            // exception path only prints the stack trace.
                            if (resCode.equals("000000")) {
                                JSONObject obj = JsonUtil.getValueOfObject(mJsonObj, "data");
                                mIsNew = JsonUtil.getValueOfStr(obj, "isNew");
                                if (StringUtil.isNotEmpty(mIsNew) && mIsNew.equals("1")) {
                                    showYqmView(true);
                                } else {
                                    showYqmView(false);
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
     * Hiding also empties the field, so a hidden invitation code is never sent, because
     * doBindmobile adds inviteCode only when non-empty.
     */
    private void showYqmView(boolean isShowYqm) {
        if (isShowYqm) {
            yqmView.setVisibility(View.VISIBLE);
        } else {
            loginYqm.setText("");
            yqmView.setVisibility(View.GONE);
        }
    }

    /**
     * Enabling sets the green INIT_ENABLE style and installs the click handler; disabling greys
     * the button and removes the handler entirely.
     */
    private void enbaleSmsCodeGetView(boolean isEnbaled) {
        if (isEnbaled) {
            updatePWdCtrl(PWD_CTRL_STATUS_INIT_ENABLE);
            getSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs one event while the button still shows its initial label and another
                    // once it has been relabelled.
                    if ("获取验证码".equals(getSMS.getText().toString())){
                        AtLog.w(34,518,null);
                    }else {
                        AtLog.w(34,519,null);
                    }
                    if (StringUtil.isEmpty(imageValidCodeUrl)) {
                        // 发送短信验证码
                        sendSmsCodeReq("", CODE_TYPE_IS_SMS);
                    } else {
                        // 弹出图形验证码
                        showYzmErrorDialog(2, "", imageValidCodeUrl, CODE_TYPE_IS_SMS);
                    }
                }
            });
        } else {
            updatePWdCtrl(PWD_CTRL_STATUS_INIT);
            getSMS.setOnClickListener(null);
        }

    }


    /**
     * One-button notice shown after a voice code was requested successfully.
     */
    private void showYzmDialog() {
        V460DialogTool.showDialog(activity, new V460DialogTool.stTitleMsgData("", "", "验证码将通过语音电话发送给您\n请注意接听"),
                null, new V460DialogTool.stTwoBtnData("我知道了", null), new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onBack() {

                    }
                });
    }

    /**
     * Requests an SMS or voice code, optionally with an image code, and handles the three outcomes
     * on the UI thread.
     */
    private void sendSmsCodeReq(final String imageValidCode, final String validCodeType) {
        String encMobile = loginName.getText().toString().replaceAll(" ", "");

        if (isNameInvaild(encMobile)) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("encMobile", AtEncodeUtils.encode(encMobile));
        // The image code is sent only when the caller passes a non-empty one; direct button taps
        // pass "".
        if (StringUtil.isNotEmpty(imageValidCode)) {
            params.put("imageValidCode", imageValidCode);
        }
        params.put("validCodeType", validCodeType);
        List<String> resCodeList = new ArrayList<>();
        resCodeList.add(PATTERNING_VERIFY_CODE);//  验证码错误
        resCodeList.add(BEYOND_SMSCODE_ASTRICT);//  超出短信验证码限制
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/member/validate", params, false, resCodeList, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject mJsonObj = (JSONObject) new JSONTokener(response).nextValue();
                    final String resCode = JsonUtil.getValueOfStr(mJsonObj, "resCode");
                    final String resMsg = JsonUtil.getValueOfStr(mJsonObj, "resMsg");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JSONObject data = JsonUtil.getValueOfObject(mJsonObj, "data");
                            imageValidCodeUrl = JsonUtil.getValueOfStr(data, "imageValidCodeUrl");

                            // Example: a plain request returns 200017 with a URL, so the type-2
                            // dialog appears. The user's entry is resent, and a reply of 300008
                            // then shows the type-1 dialog prefilled with that entry. A failing
                            // code with a URL but neither of these two values shows nothing.
                            if (StringUtil.isNotEmpty(imageValidCodeUrl) && !resCode.equals("000000")) {
                                if (resCode.equals(PATTERNING_VERIFY_CODE) && StringUtil.isNotEmpty(imageValidCode)) {
                                    // 验证码错误
                                    showYzmErrorDialog(1, imageValidCode, imageValidCodeUrl, validCodeType);
                                } else if (resCode.equals(BEYOND_SMSCODE_ASTRICT)) {
                                    showYzmErrorDialog(2, "", imageValidCodeUrl, validCodeType);
                                }
                                // Any failure that carries an image-code URL releases a running
                                // countdown.
                                if (mCountDownThread != null) {
                                    mCountDownThread.release();
                                }
                            } else if (resCode.equals("000000")) {
                                // Disables both buttons before the countdown starts;
                                // beginCustdownTime then sets the GETING style.
                                enbaleSmsCodeGetView(false);
                                enbalePhoneCodeGetView(false);
                                beginCustdownTime();
                                if (CODE_TYPE_IS_SMS.equals(validCodeType)){
                                    ToastUtil.showShort("短信验证码已发送");
                                    loginPwd.requestFocus();
                                }else if(CODE_TYPE_IS_VOICE.equals(validCodeType)) {
                                    showYzmDialog();
                                }
                            } else {
                                // Failures without an image-code URL surface the server message.
                                ToastUtil.showShort(resMsg);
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
     * Enables or disables the voice-code link. It is visible only in the END state that
     * updatePWdCtrl sets when a countdown finishes.
     */
    private void enbalePhoneCodeGetView(boolean isEnbaled) {
        if (isEnbaled) {
            noSMS.setTextColor(activity.getResources().getColor(R.color.green_renter));
            noSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtil.isEmpty(imageValidCodeUrl)) {
                        // 发送语音验证码
                        sendSmsCodeReq("", CODE_TYPE_IS_VOICE);
                    } else {
                        // 弹出图形验证码
                        new LoginHintDialog(activity, LoginHintDialog.emDialogType.WRITE_YZM, "", imageValidCodeUrl, new LoginHintDialog.LogInDaialistener() {
                            @Override
                            public void onConfirm(String yzm) {
                                sendSmsCodeReq(yzm, CODE_TYPE_IS_VOICE);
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
     * errorType 1 shows the image-code-error dialog prefilled with oldNum; any other value shows
     * the plain entry dialog. Both resend with the typed code and the same code type.
     */
    private void showYzmErrorDialog(int errorType, String oldNum, final String url, final String validCodeType) {
        if (errorType == 1) {
            new LoginHintDialog(activity, LoginHintDialog.emDialogType.PIC_YZM_ERROR, oldNum, url, new LoginHintDialog.LogInDaialistener() {
                @Override
                public void onConfirm(String yzm) {
                    sendSmsCodeReq(yzm, validCodeType);
                }

                @Override
                public void dialogDismiss() {

                }
            }).builder().show();
        } else {
            new LoginHintDialog(activity, LoginHintDialog.emDialogType.WRITE_YZM, oldNum, url, new LoginHintDialog.LogInDaialistener() {
                @Override
                public void onConfirm(String yzm) {
                    sendSmsCodeReq(yzm, validCodeType);
                }

                @Override
                public void dialogDismiss() {

                }
            }).builder().show();
        }
    }

    //  倒计时
    private void beginCustdownTime() {
        // Releases any previous thread so that only one countdown updates the label.
        if (mCountDownThread != null) {
            mCountDownThread.release();
        }

        updatePWdCtrl(PWD_CTRL_STATUS_GETING);
        getSMS.setText("重新获取(" + mCountDownTimeVal + ")");
        mCountDownThread = new CountDownThread(mCountDownTimeVal, 0, new CountDownThread.CountDownThreadCb() {
            @Override
            public void showNowValue(long value) {
                getSMS.setText("重新获取(" + value + ")");
            }

            @Override
            public void timeEnded() {
                // Re-enabling sets INIT_ENABLE, which hides the voice link. Setting END afterwards
                // is what relabels the button and makes the voice link visible.
                enbaleSmsCodeGetView(true);
                enbalePhoneCodeGetView(true);
                updatePWdCtrl(PWD_CTRL_STATUS_END);
            }
        });
        mCountDownThread.beginCountDownThread();
    }

    //  密码控制 的样式
    private void updatePWdCtrl(int status) {
        if (status == PWD_CTRL_STATUS_INIT) {
            getSMS.setTextColor(activity.getResources().getColor(R.color.text_black_alpha20));
            noSMS.setVisibility(View.GONE);
        } else if (PWD_CTRL_STATUS_INIT_ENABLE == status) {
            getSMS.setTextColor(activity.getResources().getColor(R.color.green_renter));
            noSMS.setVisibility(View.GONE);
        } else if (PWD_CTRL_STATUS_GETING == status) {
            getSMS.setTextColor(activity.getResources().getColor(R.color.text_black_alpha20));
            noSMS.setVisibility(View.GONE);
        } else {
            getSMS.setTextColor(activity.getResources().getColor(R.color.green_renter));
            getSMS.setText("重新获取");
            noSMS.setVisibility(View.VISIBLE);
        }


    }

    //  确认按钮的状态控制
    private void confirmBtStatus() {
        // The number length counts the formatting spaces, while the code is trimmed. An empty
        // input removes the click listener rather than restyling the button.
        if (loginName.length() <= 0 || loginPwd.getText().toString().trim().length() <= 0) {
            loginBtn.setOnClickListener(null);
        } else {
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AtLog.w(34,521,null);
                    doBindmobile();
                }
            });
        }
    }

    //  层级改变
    private void lineStatus(int status) {

        for (int i = 0; i < layoutAyy.length; i++) {
            if (i == status) {
                layoutAyy[i].setBackgroundResource(R.drawable.white_all_corners_22dp);
            } else {
                layoutAyy[i].setBackgroundResource(R.drawable.white_all_corners_22dp);
            }
        }
    }


    /**
     * True for null, empty, or any length other than 11. Example: 13 formatted characters with two
     * spaces stripped leave 11 and pass, while 10 characters fail.
     */
    public boolean isNameInvaild(String name) {
        if (!StringUtil.isNotEmpty(name) || (name != null && name.length() != 11)) {
            return true;
        }
        return false;
    }


    /**
     * Maps the focused field to its row index: number to 0, code to 1, invitation to 2.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.login_name: {
                    lineStatus(PWD_CTRL_STATUS_INIT);
                    break;
                }
                case R.id.login_pwd: {
                    lineStatus(PWD_CTRL_STATUS_INIT_ENABLE);
                    break;
                }
                case R.id.login_yqm: {
                    lineStatus(PWD_CTRL_STATUS_GETING);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it no longer updates the label of the destroyed view.
        if (mCountDownThread != null) {
            mCountDownThread.release();
        }
    }

    /**
     * Fetches promotion data and shows its text only if the response succeeds and
     * BindmobileActivity is on top.
     */
    private void getLoginDrumbeatingPic() {
        List<String> codeList = new ArrayList<>();
        codeList.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/login/drumbeating/picture", null, false, codeList,new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                final BaseParser parser = new BaseParser(response);
                final String drumbeatingPictureUrl = JsonUtil.getValueOfStr(parser.resData, "drumbeatingPictureUrl");
                final String promotionText = JsonUtil.getValueOfStr(parser.resData, "promotionText");

                if (parser.isSucessed() && CommonUtils.isActivityTop(BindmobileActivity.class, activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both the picture URL and the text must be non-empty, although only
                            // the text is displayed.
                            if (StringUtil.isNotEmpty(drumbeatingPictureUrl) && StringUtil.isNotEmpty(promotionText)) {
                                promotionTv.setText(promotionText);
                            }
                        }
                    });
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
     * Logs a touch event per field on ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.login_name: {
                    AtLog.w(34,517,null);
                    break;
                }
                case R.id.login_pwd: {
                    AtLog.w(34,520,null);
                    break;
                }
                case R.id.login_yqm: {
                    AtLog.w(34,523,null);
                    break;
                }
            }
        }


        // Returning false leaves the event unconsumed, so each EditText still takes focus and
        // places its cursor as usual.
        return false;
    }
}
