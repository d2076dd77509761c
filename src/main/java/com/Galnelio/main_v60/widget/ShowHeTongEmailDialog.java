/*
 * Lets the user request the contracts of an order by email. show first posts to the same
 * contract-view endpoint as the chooser dialog, only to check for a tips error; when there is
 * none, it opens a bottom dialog with an email field. The confirm button stays disabled until
 * StringUtil.isEmail accepts the field's text, and the last submitted address, kept in OtherMMKV
 * under EMAIL_ACCOUNT, is filled in. Confirm posts the token, order number and address to the
 * email-apply endpoint, and the dialog closes only when the server reports success.
 */
package com.Galnelio.main_v60.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.KeyboardUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.HeTongReadParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class ShowHeTongEmailDialog {
    /**
     * Key for the last submitted address in OtherMMKV. It is read to prefill the field and written
     * on each submit.
     */
    private final String EMAIL_ACCOUNT = "EMAIL_ACCOUNT";

    public void show(Activity act, AutoHttpService autoHttpService, String orderNo) {
        HashMap<String, Object> mReqMap_ReqCitys = new HashMap<>();
        mReqMap_ReqCitys.put("token", AppMMkvData.getUserMMKV().getToken());
        mReqMap_ReqCitys.put("orderNo", orderNo);
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/contract/view", mReqMap_ReqCitys, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resultJson) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parsed contract list is not used here; the response only decides
                        // between the error dialog and the email form.
                        HeTongReadParser mHeTongReadParser = new HeTongReadParser(resultJson);
                        if (StringUtil.isNotEmpty(mHeTongReadParser.tips)) { //有错误信息
                            showError(act, mHeTongReadParser);
                            return;
                        }
                        showDialog(act, autoHttpService, orderNo);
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

    private void showError(Activity activity, HeTongReadParser mHeTongReadParser) {
        V460DialogTool.stTitleMsgData mTitleData = new V460DialogTool.stTitleMsgData(null, null, mHeTongReadParser.tips);
        V460DialogTool.stTwoBtnData mBtnData = new V460DialogTool.stTwoBtnData("好的", "在线客服", V460DialogTool.emBtnOrientation.VERTICAL);
        if (UserMMKV.getInstance().isOwnerMode())
            mBtnData.setBuleMode();
        V460DialogTool.showDialog(activity, mTitleData, null, mBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onCancel() {
                stH5Para para = new stH5Para("在线客服", mHeTongReadParser.custServiceUrl);
                BannerViewTencentActivity.startThisAct(activity, para);
            }

            @Override
            public void onConfirm() {
            }

            @Override
            public void onBack() {
            }
        });
    }

    /**
     * Public, so it can also be called without the contract-view check that show runs first.
     */
    public void showDialog(Activity activity, AutoHttpService autoHttpService, String orderNo) {
        AlertDialog dlg = new AlertDialog.Builder(activity, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.he_tong_email_dlg);
        window.setGravity(Gravity.BOTTOM);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this dialog take the soft keyboard,
        // and the input mode asks for the keyboard to be shown when the window gets focus.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        EditText email_value = window.findViewById(R.id.email_value);
        TextView btn_confirm = window.findViewById(R.id.btn_confirm);
        // The button starts disabled, and only the text watcher below enables it.
        disableBtn(btn_confirm);

        email_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit rechecks the whole text, so the button follows the field both ways: it
                // is enabled while isEmail accepts the text and disabled again as soon as it does
                // not.
                if (StringUtil.isEmail(s.toString())) {
                    enableBtn(btn_confirm);
                } else {
                    disableBtn(btn_confirm);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //先查看本地保存的邮箱，如果有则显示
        String eMailStr = OtherMMKV.getInstance().getStringValue(EMAIL_ACCOUNT, "");
        // setText runs after the watcher is attached, so a saved address that passes isEmail
        // enables the button at once. An empty saved value leaves the field blank and the button
        // disabled.
        if (StringUtil.isNotEmpty(eMailStr)) {
            email_value.setText(eMailStr);
        }

        btn_confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The text is trimmed before sending. The empty check guards the request even
                // though the button is normally disabled for text that isEmail rejects.
                String emailStr = email_value.getText().toString().trim();
                if (StringUtil.isNotEmpty(emailStr)) {
                    KeyboardUtils.hideKeyboard(email_value);
                    postHetongEmail(dlg,autoHttpService, orderNo, emailStr);
                }
            }
        });

        //设置监听
        window.findViewById(R.id.dlg_close_x).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                KeyboardUtils.hideKeyboard(email_value);
                dlg.dismiss();
            }
        });
        // Runs on every dismissal, including a tap outside, so the keyboard is hidden whichever
        // way the dialog closes.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.hideKeyboard(email_value);
            }
        });
    }

    /**
     * Disabled look: a blue background in owner mode and green otherwise. enableBtn mirrors this
     * with the pressable selector drawables.
     */
    private void disableBtn(TextView btn) {
        btn.setEnabled(false);
        if (UserMMKV.getInstance().isOwnerMode()) {
            btn.setBackgroundResource(R.drawable.v600_dlg_blue_normal_a10);
        } else {
            btn.setBackgroundResource(R.drawable.v600_dlg_green_normal_a10);
        }
    }

    private void enableBtn(TextView btn) {
        btn.setEnabled(true);
        if (UserMMKV.getInstance().isOwnerMode()) {
            btn.setBackgroundResource(R.drawable.v600_dlg_blue_selector);
        } else {
            btn.setBackgroundResource(R.drawable.v600_dlg_green_selector);
        }
    }

    /**
     * The address is saved before the request is sent, so it is filled in next time even if the
     * send fails.
     */
    private void postHetongEmail(AlertDialog dlg,AutoHttpService autoHttpService, String orderNo, String emailStr) {
        HashMap<String, Object> mReqMap_ReqCitys = new HashMap<>();
        mReqMap_ReqCitys.put("token", AppMMkvData.getUserMMKV().getToken());
        mReqMap_ReqCitys.put("orderNo", orderNo);
        mReqMap_ReqCitys.put("applicantEmail", emailStr);
        OtherMMKV.getInstance().setStringValue(EMAIL_ACCOUNT, emailStr);
        // Uses the small loading animation, unlike the silent contract-view check.
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v66/contract/email/apply", mReqMap_ReqCitys, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resultJson) {
                // The response is parsed in the callback itself; only the toast and the dismissal
                // move to the UI thread.
                BaseParser baseParser = new BaseParser(resultJson);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success, a toast says the email will arrive within 5 minutes and the
                        // form closes. On failure, the server's message is shown and the form
                        // stays open for another try.
                        if(baseParser.isSucessed()){
                            ToastUtil.show("邮件将在5分钟内发送到您的邮箱，请注意查收");
                            dlg.dismiss();
                        }else {
                            ToastUtil.show(baseParser.resMsg);
                        }
                    }
                });
            }

            // A network failure only shows a toast asking the user to resubmit; the form stays
            // open with the address still filled in.
            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("网络错误，请重新提交");
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }
}
