/*
 * Runs the withdrawal screen: it reads the stored account (balance, min/max limits, bank cards),
 * checks the typed amount, then asks for an SMS code in a dialog before posting the withdrawal.
 * The amount is captured into amt when confirm is tapped, and the SMS request and the withdrawal
 * request both read it later, so confirm must run first. A background countdown thread and the
 * main-thread handler share showTime, threadFlag and countdownThread, and they lock on the
 * activity when changing them together. Network callbacks post message codes to the handler, which
 * either opens the success screen or offers to re-enter the code.
 */
package com.Galnelio.Account.Income;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Galnelio.Account.Income.withdrawal_income.BankCardDialog;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.WithdrawFeed;
import com.Galnelio.model.bean.Account;
import com.Galnelio.model.bean.BankCard;
import com.Galnelio.network.response.WithdrawResponse;
import com.Galnelio.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawDepositActivity extends BaseActivity {
    @ViewInject(R.id.title_back_b)
    private TextView title_back_b;// 标题栏文字
    @ViewInject(R.id.allMoneyText)
    private TextView allMoneyText;    //全部提现
    @ViewInject(R.id.bankcardText)
    private TextView bankcardText;   //银行卡名称
    @ViewInject(R.id.moneyText)
    private EditText moneyEditText;   //提现的金额
    @ViewInject(R.id.minMaxMoneyText)
    private TextView minMaxMoneyText; //提现时的最小和最大的范围信息
    @ViewInject(R.id.remindText)
    private TextView remindText; //提现到账信息

    private View view;
    private String cardId = "0";  //选择银行卡的id
    /**
     * Index into bankCardArrayList; 0 matches the first card shown by initCard, the card dialog
     * changes it, and getData checks it against the list size before use.
     */
    private int bankCardIndex = 0;//默认选取第一张银行卡
    /**
     * Seconds left on the resend countdown, read on both threads; the countdown thread decrements
     * it, and the handler resets it to 60 on END or when the SMS request fails.
     */
    private volatile int showTime = 60;//默认时间
    private AutoHttpService mAutoHttpService;
    /**
     * True while a countdown is running; the send-code click refuses to start another while it is
     * set, and the thread, the fail handler and onDestroy clear it.
     */
    private volatile boolean threadFlag = false;
    /**
     * The countdown thread currently in charge; the loop checks its own identity against this, so
     * a replaced thread stops posting.
     */
    private volatile Thread countdownThread;
    private WithdrawFeed withdrawFeed;
    private TextView verificationCode;   //验证码 发送
    private TextView tvPhoneNumber;
    private int flag = 0;
    /**
     * Trimmed amount text captured on confirm and reused by checkValidAMT, getVerificationCode and
     * getData.
     */
    private String amt = "";
    private EditText edtVerificationcode;
    /**
     * Kept in step with the dialog's input on every text change and sent with the withdrawal
     * request.
     */
    private String verifyCode = "";
    private String mobile = "";

    /**
     * Message codes for the handler; each value is distinct so the switch can route it.
     */
    private final int HANDLER_GET_WITHDRAW_SUCCESS = 1;
    private final int HANDLER_GET_WITHDRAW_FAILED = 7;
    private final int HANDLER_GET_VERIFICATION_SUCCESS = 2;    //验证码http
    private final int HANDLER_GET_VERIFICATION_FAIL = 3;
    private final int HANDLER_TIME_CLICK_START = 5;   //定时Flag
    private final int HANDLER_TIME_CLICK_END = 6;
    private ArrayList<BankCard> bankCardArrayList = new ArrayList<BankCard>();
    /**
     * Server message from the last failed withdrawal; retryForVerifyCode stays silent while it is
     * empty.
     */
    private String errorMsg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(
                R.layout.withdrawdeposit_owner, null);
        setContentView(view);
        // Injection must come before init, which writes to the injected views.
        ViewUtils.inject(this, view); //注入view和事件
        title_back_b.setText("提现");
        init();
        mAutoHttpService = new AutoHttpService(view);
    }

    /**
     * 初始化收益情况
     */
    private void init() {
        initCard();
        // Without an account or feed the two labels keep their layout defaults.
        if (AppMMkvData.getUserMMKV().getAccount() != null &&
                AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed != null) {
            minMaxMoneyText.setText(AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.minBalanceText);
            remindText.setText(AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.withdrawalText);
        }
        moneyEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end, since setText below would otherwise leave it at the
                // start.
                moneyEditText.setSelection(s.toString().length());
                if (StringUtil.isNotEmpty(s.toString())) {
                    // Strips one leading zero, e.g. "05" becomes "5"; a lone "0" is kept by the
                    // length check, and the setText fires this watcher again with the new text.
                    if (s.toString().length() >= 2 && s.toString().indexOf("0") == 0) {
                        moneyEditText.setText(s.toString().substring(1, s.toString().length()));
                    } else {
                        // Clamps to the integer maxBalance, e.g. with max 500 typing "5001"
                        // becomes "500"; the re-fired watcher then sees a value equal to max and
                        // leaves it.
                        if (Integer.valueOf(s.toString()).intValue() > Integer.valueOf(AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.maxBalance).intValue()){
                            moneyEditText.setText(AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.maxBalance+"");
                        }
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
    }

    /**
     * Copies the card list reference from the stored feed and shows the first card;
     * onActivityResult calls it again to refresh the list.
     */
    private void initCard(){
        if (AppMMkvData.getUserMMKV().getAccount() == null ||
                AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed == null) {
            return;
        }

        bankCardArrayList = AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.bankCardArrayList;
        if (bankCardArrayList != null && bankCardArrayList.size() > 0) {
            bankcardText.setText(bankCardArrayList.get(0).showText());
        }
    }


    /**
     * Bound by the xUtils OnClick annotation to the four ids listed.
     */
    @OnClick({R.id.left_button, R.id.allMoneyText, R.id.bankcardRLayout, R.id.sureTixianButton})
    public void clickMethod(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.bankcardRLayout:     //银行卡列表
                openBankCardDialog();
                break;
            case R.id.allMoneyText:        //提现全部金额
                inputAllMoney();
                break;
            case R.id.sureTixianButton:           //确认提现
                amt = moneyEditText.getText().toString().trim(); // 输入金额
                if (StringUtil.isEmpty(amt)) {
                    ToastUtil.show("请输入提现金额");
                    return;
                }
                // Only the minimum is checked here; the text watcher already caps the maximum.
                if (!checkValidAMT()) {
                    return;
                }
                openSmsVerificationDialog();
                break;
        }
    }

    /**
     * 输入全部金额
     */
    private void inputAllMoney() {
        // Fills in the whole balance; the text watcher then strips a leading zero and clamps it to
        // maxBalance.
        moneyEditText.setText(AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.balance);
        return;
    }

    /**
     * 检测金额的有效性
     */
    private boolean checkValidAMT() {
        // Integer comparison with the stored minimum, e.g. min 100 and amt "50" shows the toast
        // and returns false.
        if (Integer.valueOf(amt).intValue() < Integer.valueOf(AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.minBalance).intValue()) {
            ToastUtil.show("最低提现金额" + AppMMkvData.getUserMMKV().getAccount().incomeOwnerFeed.minBalance + "元");
            return false;
        }
        return true;
    }

    /**
     * 提交提现请求
     */
    private void getData() {
        // Checked again because the reload callback below re-enters this method.
        if (!checkValidAMT()) {
            return;
        }
        // A null list or an index past the end stops here; with an empty list, index 0 gives 0 >=
        // 0 and shows the toast.
        if (bankCardArrayList == null || bankCardIndex >= bankCardArrayList.size()) {
            ToastUtil.show("请选择银行卡");
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        map.put("amt", amt);
        map.put("cardId", bankCardArrayList.get(bankCardIndex).cardId);
        map.put("verifyCode", verifyCode);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "v31/account/withdraw", map, false, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String s) {
                        WithdrawResponse response = new WithdrawResponse();
                        // Stored in the field because withdrawFinished reads it after the handler
                        // runs.
                        withdrawFeed = new WithdrawFeed();
                        response.parseResponse(withdrawFeed, s);
                        if (withdrawFeed.isSucessed()) {
                            handler.sendEmptyMessage(HANDLER_GET_WITHDRAW_SUCCESS);
                        } else {
                            // Set before posting FAILED so retryForVerifyCode finds the message.
                            errorMsg = withdrawFeed.resMsg;
                            handler.sendEmptyMessage(HANDLER_GET_WITHDRAW_FAILED);
                        }
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Retries with the same amt, card index and verifyCode.
                        getData();
                    }

                    public void onErrorResponse() {
                    }
                }
        );
    }

    /**
     * After a failed withdrawal, shows the server message; OK builds a fresh SMS dialog so the
     * user can enter a new code, Cancel does nothing.
     */
    private void retryForVerifyCode() {
        if (StringUtil.isEmpty(errorMsg)) {
            return;
        }
        DialogOkCancle(errorMsg, "确定",
                "取消", new okCancleListen() {
                    @Override
                    public void alterOk() {
                        openSmsVerificationDialog();
                    }

                    @Override
                    public void alterCancle() {
                    }
                });
    }

    /**
     * 打开银行卡列表
     */
    private void openBankCardDialog() {
        // Opens with the current index selected; a pick updates both the index and the card label.
        BankCardDialog dialog = new BankCardDialog(this,
                new BankCardDialog.OnSelectedDisplacementListener() {
                    @Override
                    public void onSelected(int position) {
                        bankCardIndex = position;
                        bankcardText.setText(bankCardArrayList.get(position).showText());
                    }
                }, bankCardIndex, bankCardArrayList);
        // The window is widened to the screen width and moved to the bottom only after the dialog
        // is shown.
        dialog.showDialog(0, 0);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // 设置Display 获取屏幕宽度
        Display display = WithdrawDepositActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = display.getWidth();   // 宽度设置为全屏

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(p);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    public void onDestroy() {
        // Lets the countdown loop end: a thread in its sleep wakes, fails the guard inside the
        // lock and exits without posting.
        threadFlag = false;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Requests the SMS code for the stored amt and the mobile read when the dialog opened.
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("token", AppMMkvData.getUserMMKV().getToken(this));
        maps.put("amt", amt);
        maps.put("mobile", mobile);
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v31/account/withdrawal/smscode", maps,
                false, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String msg) {
                        // Only a toast: the countdown was already started by the click.
                        handler.sendEmptyMessage(HANDLER_GET_VERIFICATION_SUCCESS);
                    }

                    @Override
                    public void onErrorResponse() {
                        // Failure undoes the countdown through the handler.
                        handler.sendEmptyMessage(HANDLER_GET_VERIFICATION_FAIL);
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        getVerificationCode();
                    }

                });
    }

    /**
     * 定时器
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps one second, posts START and decrements; starting from 60 that is 60
            // passes, after which the next pass sees 0, clears the flag and posts END.
            for (; threadFlag && Thread.currentThread() == countdownThread; ) {
                try {
                    if (showTime <= 0) {
                        threadFlag = false;
                        handler.sendEmptyMessage(HANDLER_TIME_CLICK_END);
                    } else {
                        Thread.sleep(1000);
                        // Shares the lock with the fail handler, so a reset to 60 cannot
                        // interleave with post-and-decrement; the re-check after the sleep keeps a
                        // stopped or replaced thread from posting.
                        synchronized (WithdrawDepositActivity.this) {
                            if (threadFlag && Thread.currentThread() == countdownThread) {
                                handler.sendEmptyMessage(HANDLER_TIME_CLICK_START);
                                showTime--;
                            }
                        }
                    }
                    // After END is posted showTime stays at 0. The END handler then resets it
                    // to 60.
                } catch (Exception e) {
                    // An exception, such as an interrupted sleep, is printed and the loop re-tests
                    // its condition.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 处理提现结果、验证码请求结果及倒计时
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_GET_WITHDRAW_SUCCESS:
                    withdrawFinished();
                    break;
                case HANDLER_GET_VERIFICATION_SUCCESS:
                    ToastUtil.show("验证码已发送");
                    break;
                case HANDLER_GET_VERIFICATION_FAIL://停止定时器,还原状态
                    // Same lock as the countdown thread, so the reset and flag clear land between
                    // its ticks.
                    synchronized (WithdrawDepositActivity.this) {
                        showTime = 60;
                        threadFlag = false;
                    }
                    // Makes the send button usable again.
                    verificationCode.setText("重新获取");
                    verificationCode.setClickable(true);
                    verificationCode.setTextColor(getResources().getColor(R.color.green));
                    break;
                case HANDLER_TIME_CLICK_START:
                    verificationCode.setText("重新获取(" + String.valueOf(showTime) + "s)");
                    verificationCode.setTextColor(getResources().getColor(R.color.text_black_alpha30));
                    verificationCode.setClickable(false);
                    break;
                case HANDLER_TIME_CLICK_END://重新开始定时器，改变verificatoinButton 背景状态
                    // No lock is needed here because the thread cleared threadFlag itself before
                    // posting END.
                    showTime = 60;
                    verificationCode.setText("重新获取");
                    verificationCode.setClickable(true);
                    verificationCode.setTextColor(getResources().getColor(R.color.green));
                    break;
                case HANDLER_GET_WITHDRAW_FAILED:
                    //让用户重新编辑验证码
                    retryForVerifyCode();
                    break;
            }
        }
    };


    private void openSmsVerificationDialog() {
        // Each call builds a new dialog and rebinds verificationCode, edtVerificationcode and
        // tvPhoneNumber, so handler updates go to the latest dialog.
        final Dialog dlg = new Dialog(this, R.style.myCusstomDialog);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.withdraw_sms_verification);

        LinearLayout close_layout = (LinearLayout) window
                .findViewById(R.id.closelayout);
        edtVerificationcode = window.findViewById(R.id.edt_verificationcode);
        verificationCode = window.findViewById(R.id.verifycode_text);
        tvPhoneNumber = window.findViewById(R.id.tvPhoneNumber);
        final Button sure = window.findViewById(R.id.sure);
        mobile = AppMMkvData.getUserMMKV().getAccount().getMobile();
        // Masks an 11-character number by keeping the first 3 and last 4, e.g. "12345678901" shows
        // as "123****8901"; other lengths leave the label unchanged.
        if (StringUtil.isNotEmpty(mobile) && mobile.length() == 11) {
            String mobile_1 = mobile.substring(0, 3);
            String mobile_2 = mobile.substring(7, mobile.length());
            String mobile_result = mobile_1 + "****" + mobile_2;
            tvPhoneNumber.setText(mobile_result);
        }
        dlg.show();
        // Touching outside does not close it, but the back key does.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(true);

        edtVerificationcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // The sure button is enabled only at 6 or more trimmed characters, e.g. "12345"
                // keeps it disabled.
                verifyCode = edtVerificationcode.getText().toString().trim();
                edtVerificationcode.setSelection(verifyCode.length());
                if (verifyCode.length() < 6) {
                    sure.setEnabled(false);
                    sure.setBackgroundResource(R.drawable.button_green_radius2);
                } else {
                    sure.setEnabled(true);
                    sure.setBackgroundResource(R.drawable.button_corners_green);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        verificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same 11-character rule as the mask; the threadFlag check keeps a second
                // countdown from starting while one runs.
                if (StringUtil.isNotEmpty(mobile) && mobile.length() == 11) {
                    if (threadFlag) {
                        return;
                    }
                    countdownThread = new Thread(mRunnable);
                    threadFlag = true;        //启动定时器
                    // Shows showTime-1 at once, e.g. "59s", because the thread's first START
                    // arrives only after a one-second sleep.
                    verificationCode.setText("重新获取(" + String.valueOf(showTime - 1) + "s)");
                    countdownThread.start();
                    verificationCode.setTextColor(getResources().getColor(R.color.text_black_alpha30));
                    verificationCode.setClickable(false);
                    // The countdown starts before the request, and the fail handler rolls it back
                    // if the request fails.
                    getVerificationCode();
                } else {
                    ToastUtil.show("用户手机号码错误");
                }
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNotEmpty(verifyCode)) {
                    dlg.dismiss();
                    // The dialog is closed first; getData then checks the amount and card again
                    // before posting.
                    getData();
                } else {
                    ToastUtil.show("验证码不能为空！");
                }
            }
        });
    }

    /**
     * 提现成功后，显示提交成功的界面
     */
    public void withdrawFinished() {
        Intent it = new Intent();
        // Saves the successful feed into the stored account so the success screen can read it from
        // the user store.
        if (withdrawFeed != null){
            Account account = AppMMkvData.getUserMMKV().getAccount();
            account.withdrawFeed = withdrawFeed;
            AppMMkvData.getUserMMKV().setAccount(account);
        }
        it.setClass(this, SubmitSuccessActivity.class);
        startActivity(it);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the cards on any successful result; requestCode is not checked.
        if (resultCode == RESULT_OK) {
            initCard();
        }
    }
}
