/*
 * Shows and edits the additional-driver and out-of-town part of a confirmation screen. The
 * constructor clears the cached driver info and labels the out-of-town switch with the order city.
 * It also turns the mileage-rule phrase in the reminder text into a link. initData fills the texts
 * from a V651ConfirmBean and keeps that bean. Tapping add_drive opens a web page with request code
 * 1005; onActivityResult then reads the driver cached from that page, redraws the driver row and
 * asks getCostListener for a cost refresh when the ID changed. getCostHttp adds that ID to cost
 * requests, and outOfTown, toCity and destinationCity expose the switch and city field.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmCostBeforeBean;
import com.Galnelio.carinfo.confirmb.ConfirmData;
import com.Galnelio.carinfo.confirmb.sub.V651ConfirmGetCostListener;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.js_interface.JsDataCache;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Confirm5AddOtherDriver extends BaseConfirmStubView<V651ConfirmBean> implements CompoundButton.OnCheckedChangeListener{

    private final String TAG = getClass().getSimpleName();
    /**
     * These fields are filled by Confirm5AddOtherDriver_ViewBinding; the constructor already reads
     * outOfTownTv, switchCheckBox and JCCSH_remindTv, so binding must have happened inside the
     * super constructor.
     */
    @BindView(R.id.driverTv)
    TextView          driverTv;
    @BindView(R.id.add_Driver_Tv)
    TextView          add_Driver_Tv;//添加
    @BindView(R.id.driveInfoLayout)
    LinearLayout      driveInfoLayout;//附加驾驶人
    @BindView(R.id.driveInfoNamr)
    TextView          driveInfoNamr;//姓名
    @BindView(R.id.driveInfoIdCard)
    TextView          driveInfoIdCard;//身份证号码

    @BindView(R.id.driveIcon)
    ImageView driveIcon;//更多提示

    @BindView(R.id.driveFormula) //每天60.00元x4天
    TextView       driveFormula;
    @BindView(R.id.driveAmountTv) //总费用
    TextView       driveAmountTv;
    @BindView(R.id.driveCostName) //费用名称
    TextView       driveCostName;
    @BindView(R.id.driveCostDivider) //分割线
    View           driveCostDivider;
    @BindView(R.id.driveCostLayout)
    LinearLayout   driveCostLayout;

    @BindView(R.id.outOfTownTv)
    TextView          outOfTownTv;//驾车出城
    @BindView(R.id.switchCheckBox)
    CheckBox          switchCheckBox;//开关
    @BindView(R.id.destination_Layout)
    LinearLayout      destination_Layout;//目的地
    @BindView(R.id.cityEditText)
    EditText          cityEditText;//当前选择目的城市
    @BindView(R.id.JCCSH_remindTv)
    TextView          JCCSH_remindTv;//提示信息

    /**
     * Null until initData receives a non-null bean; onClick returns early while it is null, but
     * destinationCity dereferences it without a check.
     */
    V651ConfirmBean confirmBean;//缓存数据
    private JsDataCache      jsDataCache = new JsDataCache();
    /**
     * ID used for the last cost refresh; starting from "" means a first return with a driver
     * triggers a refresh, while a return with no driver does not.
     */
    private String           curDriverId = "";
    public Confirm5AddOtherDriver(Activity context, V651ConfirmGetCostListener getCostListener, View parentView, ConfirmData watLog) {
        super(context, getCostListener, parentView, watLog);
        //清除缓存
        jsDataCache.h5AddDriverInfo.cleanCache();
        // Label is "驾车出" followed by the order city name, e.g. city "X" gives "驾车出X".
        outOfTownTv.setText("驾车出" + confirmData.dragInBean.theOrderCityName);
        switchCheckBox.setOnCheckedChangeListener(this);

        String url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.MILEAGE_RULE_URL);
        String tempReferRul = url;
        String content = JCCSH_remindTv.getText().toString();
        MySpannableString spannableString = new MySpannableString(content);
        List<MySpannableString.MyClickableSpan> linkList = new ArrayList<>();
        int color = ContextCompat.getColor(context, R.color.green_c);
        // Only the phrase "每日里程限制" inside the layout's reminder text becomes clickable, green_c
        // coloured and underlined, pointing at the MILEAGE_RULE_URL address.
        MySpannableString.MyClickableSpan linkSpan = new MySpannableString.MyClickableSpan(context,"每日里程限制",tempReferRul,color);
        linkSpan.enableIsUnderline();
        linkList.add(linkSpan);
        spannableString.setText(JCCSH_remindTv,linkList);
    }


    @OnClick({R.id.add_drive, R.id.driveIcon})
    void onClick(View view) {
        // Both targets need data from initData, so taps before it has run do nothing.
        if (confirmBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.add_drive:
                // Logged before the claim-notice check, so taps that end up blocked are counted
                // too.
                confirmData.confirmWatLog(9, 863, "", "");//点击：添加附加驾驶人
                // A non-empty claimNoticeText blocks adding a driver: the text is shown in a
                // dialog and no page opens.
                if (StringUtil.isNotEmpty(confirmBean.claimNoticeText)) {//需等待授权
                    V460DialogTool.showDialog(mContext, "", confirmBean.claimNoticeText, "确定", "", null);
                    return;
                }
                MyLog.i(TAG, "附加驾驶人链接:" + confirmBean.pathConfigVO.h5Parameter(confirmData.rentTime, confirmData.revertTime));
                // Request code 1005 is the one onActivityResult handles; the page URL comes from
                // pathConfigVO with the rent and return times.
                BannerViewTencentActivity.startThisActForResult(mContext,
                        new stH5Para(confirmBean.pathConfigVO.h5Parameter(confirmData.rentTime, confirmData.revertTime)), 1005);
                break;
            case R.id.driveIcon:
                // Opens the cost hint page without expecting a result.
                BannerViewTencentActivity.startThisAct(mContext,new stH5Para(confirmBean.additionalDriverCostItem.itemHintUrl));
                break;
        }
    }

    @Override
    public void initData(V651ConfirmBean bean) {
        // A null bean leaves the previous confirmBean and all views unchanged.
        if (bean == null) {
            return;
        }
        confirmBean = bean;
        if (StringUtil.isNotEmpty(confirmBean.additionalDriverContent)) {
            driverTv.setVisibility(View.VISIBLE);
            driverTv.setText(confirmBean.additionalDriverContent);
        } else {
            driverTv.setVisibility(View.GONE);
        }

        // Same redraw as onActivityResult: slot 1 of the driver array is the name and slot 2 the
        // ID card, shown masked; "添加" is cleared while a driver exists.
        if (StringUtil.isNotEmpty(getICard())) {
            driveInfoLayout.setVisibility(View.VISIBLE);
            add_Driver_Tv.setText("");
            String[] driVerArr = jsDataCache.h5AddDriverInfo.getDriVerArr();
            driveInfoNamr.setText(StringUtil.isNotEmpty(driVerArr[1]) ? driVerArr[1] : "");
            driveInfoIdCard.setText(StringUtil.isNotEmpty(driVerArr[2]) ? idCardDesensitization(driVerArr[2]) : "");
        } else {
            driveInfoLayout.setVisibility(View.GONE);
            add_Driver_Tv.setText("添加");
        }

        //费用显示
        if (StringUtil.isNotEmpty(confirmBean.additionalDriverCostItem.itemFeeAmt)) {
            driveCostDivider.setVisibility(View.VISIBLE);
            driveCostLayout.setVisibility(View.VISIBLE);
            driveCostName.setText(confirmBean.additionalDriverCostItem.itemName);
            driveFormula.setText(confirmBean.additionalDriverCostItem.itemFormula);
            driveAmountTv.setText(confirmBean.additionalDriverCostItem.itemFeeAmt + "元");
        } else {
            driveCostDivider.setVisibility(View.GONE);
            driveCostLayout.setVisibility(View.GONE);
        }
        //驾车出城提示
        destination_Layout.setVisibility(outOfTown()? View.VISIBLE : View.GONE);
    }
    /**
     * 获取身份证号，空为未添加
     */
    public String getICard(){
        // Slot 0 of the driver array is the ID; an empty value comes back as "" so callers can
        // compare it directly.
        return StringUtil.isNotEmpty(jsDataCache.h5AddDriverInfo.getDriVerArr()[0]) ? jsDataCache.h5AddDriverInfo.getDriVerArr()[0] : "";
    }

    @Override
    public Map<String,Object> getCostHttp(Map<String, Object> map) {
        // driverIds is only added when an ID exists; otherwise the same map is returned unchanged.
        if (StringUtil.isNotEmpty(jsDataCache.h5AddDriverInfo.getDriVerArr()[0])){
            map.put("driverIds",jsDataCache.h5AddDriverInfo.getDriVerArr()[0]);
        }
        return map;}

    private void getData() {
        // Asks the listener for a non-first refresh with type -1, isRefresh "1" and the small
        // loading animation.
        getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                .isFirst(false)
                .type(-1)
                .isRefresh("1")
                .httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM)
                .build());
    }

    /**
     * H5页面返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and the result code is not checked, so closing the page
        // without saving also rereads the cache.
        if (requestCode == 1005) {//附加驾驶人返回，刷新费用
            // readH5AddDriver is called while building this log message, so it runs on every 1005
            // result before getICard is read.
            MyLog.i(TAG, "jsDataCache.h5AddDriverInfo.readH5AddDriver():" + jsDataCache.h5AddDriverInfo.readH5AddDriver());
            if (StringUtil.isNotEmpty(getICard())) {//有身份证号
                driveInfoLayout.setVisibility(View.VISIBLE);//显示
                add_Driver_Tv.setText("");//清空
                String[] driVerArr = jsDataCache.h5AddDriverInfo.getDriVerArr();
                driveInfoNamr.setText(StringUtil.isNotEmpty(driVerArr[1]) ? driVerArr[1] : "");
                driveInfoIdCard.setText(StringUtil.isNotEmpty(driVerArr[2]) ? idCardDesensitization(driVerArr[2]) : "");
            } else {//隐藏
                add_Driver_Tv.setText("添加");
                driveInfoLayout.setVisibility(View.GONE);
            }
            //刷新费用
            if (!StringUtil.equals(curDriverId,getICard())) {//不相同刷新
                getData();
                curDriverId = getICard();
            }
        }
    }

    /****
     * 身份证号脱敏
     * @param str   传入处理的数据
     * @return 保留前6位和后4位，不足7位返回空
     */
    private String idCardDesensitization(String str) {
        // Inputs shorter than 7 characters give ""; an 18-character ID keeps its first 6 and last
        // 4 characters with 8 asterisks between, still 18 long.
        if (StringUtil.isEmpty(str) || str.length() < 7) {
            return "";
        } else {
            String str1 = str.substring(0, 6);//截取前6位
            String str2 = str1 + "********";//加*
            String str3 = str.substring(str.length() - 4, str.length());//截取后4位
            return str2 + str3;
        }
    }

    /**
     * Nothing is held that needs releasing.
     */
    @Override
    public void onDestroy() {
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This listener is only registered on switchCheckBox, but the id is still checked.
        if (buttonView.getId() == R.id.switchCheckBox) {
            confirmData.confirmWatLog(9, 103, isChecked ? "1" : "0", "");//点击跨城费用开关
            if (isChecked) {
                // Focus is moved first so the keyboard that opens targets the city field.
                cityEditText.requestFocus();
                CommonUtils.ShowKeyboard(cityEditText, isChecked);
            } else {
                CommonUtils.HideKeyboard(cityEditText);
            }
            // The destination row follows the switch; initData applies the same rule through
            // outOfTown.
            destination_Layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
    public boolean outOfTown() {//是否跨城
        // Reads the view directly, so it only works while the views are bound.
        return switchCheckBox.isChecked();
    }

    public String toCity() {//去往城市/目的城市
        // Returns the raw, untrimmed text whether or not the switch is on.
        return cityEditText.getText().toString();
    }

    public String destinationCity() {//去往城市/目的城市
        // Uses the trimmed city text when the switch is on and the text is not blank; otherwise it
        // falls back to the car's city, e.g. switch on with "  " gives carInfoVo.cityName.
        return (switchCheckBox.isChecked() && StringUtil.isNotEmpty(cityEditText.getText().toString().trim()))?  (cityEditText.getText().toString().trim()) : confirmBean.carInfoVo.cityName;
    }
}
