/*
 * A form card on the oil volume details screen where the user types the odometer mileage plus
 * either remaining fuel gauge ticks or remaining electric range, for pickup or for return
 * depending on the mode. The constructor binds the views, sets the labels and hides the card.
 * initValue then supplies the server data and the mileage limits, and fills in defaults. Confirm
 * checks the input and hands it to the callback's commitWrite, with a warning dialog first when
 * needed. Focusing either field sends a server check (only after setAutoHttpService), and that
 * check can lock both fields behind overlay layouts and show a dialog offering online customer
 * service.
 */
package com.Galnelio.news_and_order.oil_volume_sub;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.OilAndMileageInfoParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news_and_order.OilVolumeDetailsActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the single focus listener for both edit fields, so focusing either one runs the same
 * server check.
 */
public class WriteOilVolumeView implements View.OnFocusChangeListener {
    View mainView ;
    TextView title;
    TextView sub_title_a,sub_title_b;
    EditText lc_editView,oil_editView;
    TextView oil_dw;
    TextView oil_edit_remind;
    View btn_confirm,btn_cancel;
    OilPara.emMode mMode;
    OilPara.emEnergyType mEnergyType;
    OilPara.OilVolumeItemViewCb mOilVolumeItemViewCb;
    OilAndMileageInfoParser.MileageOilInfoVo mOilInfo;
    /**
     * Overlays above the two inputs: while visible they catch taps, so the fields cannot be edited
     * and a tap shows a dialog or a toast instead.
     */
    View enableLayout1,enableLayout2;

    private AutoHttpService autoHttpService;
    private String mOrderNo;
    /**
     * Stays empty until the server check rejects editing; the overlay tap handlers use it to
     * choose between the support dialog and the plain toast.
     */
    private String noEditMsg = "";

    OilVolumeDetailsActivity mActivity;

    /**
     * Comes from initValue and may be null, in which case mileage has no cap and no warning
     * dialog.
     */
    OilAndMileageInfoParser.WarnDifferenceVo mWarnDifferenceVo;

    public WriteOilVolumeView(OilVolumeDetailsActivity activity, MyScrollView scrollView, RelativeLayout rl,OilPara.emMode emMode, OilPara.emEnergyType energyType,OilPara.OilVolumeItemViewCb oilVolumeItemViewCb){
        mActivity = activity;
        mMode = emMode;
        mEnergyType = energyType;
        mOilVolumeItemViewCb = oilVolumeItemViewCb;
        createView(scrollView,rl);
        // Owner_Write_Get selects the pickup-time labels and every other mode gets the return-time
        // labels; the second subtitle also depends on fuel or electric energy type.
        if (mMode == OilPara.emMode.Owner_Write_Get) {
            title.setText("取车时请填写");
            sub_title_a.setText("取车时里程数");
            if(mEnergyType == OilPara.emEnergyType.emOil){
                sub_title_b.setText("取车时剩余油量");
            }else{
                sub_title_b.setText("取车时剩余续航里程数");
            }
        }else{
            title.setText("还车时请填写");
            sub_title_a.setText("还车时里程数");
            if(mEnergyType == OilPara.emEnergyType.emOil){
                sub_title_b.setText("还车时剩余油量");
            }else{
                sub_title_b.setText("还车时剩余续航里程数");
            }
        }
    }

    private void createView(MyScrollView scrollView, RelativeLayout rl) {
        mainView = rl.findViewById(com.Galnelio.auto.R.id.oil_volume_write);
        title = mainView.findViewById(R.id.title);
        sub_title_a = mainView.findViewById(com.Galnelio.auto.R.id.sub_title_a);
        sub_title_b = mainView.findViewById(com.Galnelio.auto.R.id.sub_title_b);
        lc_editView = mainView.findViewById(com.Galnelio.auto.R.id.lc_editView);
        oil_editView = mainView.findViewById(com.Galnelio.auto.R.id.oil_editView);
        oil_dw = mainView.findViewById(com.Galnelio.auto.R.id.oil_dw);
        oil_edit_remind = mainView.findViewById(com.Galnelio.auto.R.id.oil_edit_remind);
        btn_confirm = mainView.findViewById(com.Galnelio.auto.R.id.btn_confirm);
        btn_cancel = mainView.findViewById(com.Galnelio.auto.R.id.btn_cancel);
        enableLayout1 = mainView.findViewById(com.Galnelio.auto.R.id.enableLayout1);
        enableLayout2 = mainView.findViewById(com.Galnelio.auto.R.id.enableLayout2);

        lc_editView.setOnFocusChangeListener(this);
        oil_editView.setOnFocusChangeListener(this);

        // lastStr holds the last mileage text that passed the cap, so a rejected keystroke can be
        // undone.
        lc_editView.addTextChangedListener(new TextWatcher() {
            private String lastStr = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the new text exceeds the cap, the field is reset to lastStr with the cursor
                // at its end. With "1234" accepted and a fifth digit typed, "12345" is rejected
                // and "1234" returns. setText fires this watcher again with text that already
                // passed the cap.
                if(mWarnDifferenceVo!=null && mWarnDifferenceVo.checkMoreThanMax(s.toString())){
                    lc_editView.setText(lastStr);
                    lc_editView.setSelection(lastStr.length());
                }else{
                    lastStr = s.toString();
                    updateConfirmBtnView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops one leading zero per pass. Each replace fires the watcher again, so "007"
                // becomes "07" and then "7", while a lone "0" is kept.
                String oldText = s.toString();
                if (s.toString().length() > 1 && oldText.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });

        oil_editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateConfirmBtnView();

            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldText = s.toString();
                if (s.toString().length() > 1 && oldText.startsWith("0")) {
                    s.replace(0, 1, "");
                }
            }
        });

        // Confirm reads the raw text again at click time, because the button's colour only signals
        // readiness and does not block clicks.
        btn_confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String lxs = lc_editView.getText().toString();
                String oxs = oil_editView.getText().toString();

                // 必填项检查
                if (StringUtil.isEmpty(lxs) || StringUtil.isEmpty(oxs)) {
                    return;
                }

                // 输入值检查
                if (mEnergyType == OilPara.emEnergyType.emOil) {
                    // 油表格数检查
                    int xgs = StringUtil.parseToInt(oxs);
                    // Reads the full-tank tick count from mOilInfo, which initValue must have set.
                    // A count of 0 or 1 skips the check; with 8 ticks, entering 10 shows a toast
                    // and clears the field.
                    int biao = StringUtil.parseToInt(mOilInfo.oilScaleDenominator);
                    if (biao > 1 && xgs > biao) {
                        ToastUtil.show("请输入正确的油量格数");
                        oil_editView.setText("");
                        return;
                    }
                } else {
                    // 续航里程检查
                    int wdl = StringUtil.parseToInt(oxs);
                    // Same rule for electric cars, against the full-charge range: with a 400 km
                    // range, entering 450 is rejected.
                    int maxDl = StringUtil.parseToInt(mOilInfo.enduranceMileage);
                    if (maxDl > 1 && wdl > maxDl) {
                        ToastUtil.show("请填写正确续航里程数");
                        oil_editView.setText("");
                        return;
                    }
                }

                //里程需要提醒时先弹框确认
                if(mWarnDifferenceVo!=null && mWarnDifferenceVo.checkIsNeedWarning(lxs)){
                    showWarnDlg(lxs,oxs);
                }else{
                    //上传表单数据
                    mOilVolumeItemViewCb.commitWrite(mMode, mEnergyType,lxs,oxs);
                }
            }
        });

        btn_cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mOilVolumeItemViewCb.cancelWrite(mMode);
            }
        });
        
        // Both overlays act the same way: once the server has refused editing they reopen its
        // message dialog, and before that they show a toast asking the user to fill in the
        // handover info first.
        enableLayout1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (StringUtil.isNotEmpty(noEditMsg)) {
                    v630noEditDialog();
                }  else {
                    ToastUtil.show("请先填写交车信息");
                }
            }
        });

        enableLayout2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (StringUtil.isNotEmpty(noEditMsg)) {
                    v630noEditDialog();
                }  else {
                    ToastUtil.show("请先填写交车信息");
                }
            }
        });

        hide();
    }

    /**
     * Shows the server's refusal text. The confirm button opens the online service page, whose URL
     * comes from GlobalUrlConfig, and back or cancel only close the dialog.
     */
    private void v630noEditDialog() {
        V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("", "", noEditMsg);
        V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("联系在线客服", "取消");
        twoBtnData.setBuleMode();

        V460DialogTool.showDialog(mActivity, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                stH5Para para = new stH5Para("在线客服",
                        GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ONLINE_SERVICE_LOGIN_URL), true);
                BannerViewTencentActivity.startThisAct(mActivity, para);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The mileage and the oil value are captured when confirm is clicked, so edits made while the
     * dialog is open do not change what gets committed.
     */
    private void showWarnDlg(String p1,String p2) {
        V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("", "", mWarnDifferenceVo.warnDifferenceTxt);
        V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("确定", "取消");
        twoBtnData.setBuleMode();

        V460DialogTool.showDialog(mActivity, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                //上传表单数据
                mOilVolumeItemViewCb.commitWrite(mMode, mEnergyType,p1,p2);
            }

            @Override
            public void onBack() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Trimmed text is used here, so input of only spaces keeps the grey background.
     */
    private void updateConfirmBtnView() {
        String lxs = lc_editView.getText().toString().trim();
        String oxs = oil_editView.getText().toString().trim();
        if (lxs.length() > 0 && oxs.length() > 0) {
            btn_confirm.setBackgroundResource(com.Galnelio.auto.R.drawable.blue_select_button_v43);
        } else {
            btn_confirm.setBackgroundResource(com.Galnelio.auto.R.drawable.black_round2dp_dedede);
        }

    }

    public void hide(){
        mainView.setVisibility(View.GONE);
    }
    public void show(){
        mainView.setVisibility(View.VISIBLE);
    }

    /**
     * Until this is called with a non-empty order number, focus changes send no request and the
     * fields can never be locked.
     */
    public void setAutoHttpService(AutoHttpService autoHttpService, String orderNo) {
        this.autoHttpService = autoHttpService;
        this.mOrderNo = orderNo;
    }

    /**
     * Passing false shows both overlays, which blocks input. Passing true hides them again, but it
     * does not restore the cursors that a server refusal hid.
     */
    public void enableEdit(boolean bEnable) {
        if (bEnable) {
            enableLayout1.setVisibility(View.GONE);
            enableLayout2.setVisibility(View.GONE);
        } else {
            enableLayout1.setVisibility(View.VISIBLE);
            enableLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the data used later by the confirm checks and the mileage watcher, then refreshes the
     * fields.
     */
    public void initValue(OilAndMileageInfoParser.MileageOilInfoVo oilInfo, OilAndMileageInfoParser.WarnDifferenceVo warnDifferenceVo){
        mOilInfo = oilInfo;
        mWarnDifferenceVo = warnDifferenceVo;
        showValue();
    }

    private void showValue() {
        //显示输入默认值
        if(mOilInfo!=null && StringUtil.isNotEmpty(mOilInfo.mileage)){
            lc_editView.setText(mOilInfo.mileage);
            btn_cancel.setVisibility(View.VISIBLE);
        }else{
            lc_editView.setText("");
            btn_cancel.setVisibility(View.GONE);
        }
        // When mOilInfo exists but lacks the value for this energy type, the oil field keeps
        // whatever text it already held.
        if(mOilInfo!=null){
            if (mEnergyType == OilPara.emEnergyType.emOil) {
                if(StringUtil.isNotEmpty(mOilInfo.oilScale)){
                    oil_editView.setText(mOilInfo.oilScale);
                }
            }else{
                if(StringUtil.isNotEmpty(mOilInfo.remainingMileage)){
                    oil_editView.setText(mOilInfo.remainingMileage);
                }
            }
        }else{
            oil_editView.setText("");
        }

        // 文案更新
        if (mEnergyType == OilPara.emEnergyType.emOil) {
            // The unit text becomes ticks out of the full-tank count, for example "格/8格" when the
            // denominator is "8".
            if(mOilInfo!=null && StringUtil.isNotEmpty(mOilInfo.oilScaleDenominator)){
                oil_dw.setText("格/"+mOilInfo.oilScaleDenominator+"格");
                oil_edit_remind.setText("* 该车满油量时的油表格数为"+mOilInfo.oilScaleDenominator+"格");
            }
        } else {
            oil_dw.setText("公里");
            if (mOilInfo != null) {
                oil_edit_remind.setText("*该车满电续航里程"+mOilInfo.enduranceMileage+"公里");
            }
        }

        //加载按钮状态更新
        updateConfirmBtnView();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        MyLog.i("INFO", "hasFocus:" + hasFocus);
        if (hasFocus) {

            // A request goes out every time either field gains focus, not just once.
            checkMileageOilSave();
        }
    }

    private void checkMileageOilSave() {
        // With no service or no order number there is nothing to check, so editing stays allowed.
        if (autoHttpService == null || StringUtil.isEmpty(mOrderNo)) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("orderNo", mOrderNo);

        List<String> progressMsg = new ArrayList<>();
        progressMsg.add("all");

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v63/check/mileage/oil/save", params, false, progressMsg, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                BaseParser parser = new BaseParser(result);
                // The reply is parsed on the callback's thread, and the UI changes are posted to
                // the main thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a failed reply that carries a message locks the form. It shows the
                        // overlays, hides both cursors and keeps the message for later overlay
                        // taps. A success, or a failure with no message, changes nothing.
                        if (!parser.isSucessed() && StringUtil.isNotEmpty(parser.resMsg)) {
                            enableEdit(false);
                            noEditMsg = parser.resMsg;
                            lc_editView.setCursorVisible(false);
                            oil_editView.setCursorVisible(false);
                            v630noEditDialog();
                        }
                    }
                });
            }

            // Network errors are ignored, so the fields stay editable.
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }
}
