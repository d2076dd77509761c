/*
 * Fills the information section of the owner's car detail screen from parsed car details and links
 * each row to the page that edits that item. The owning activity builds it with the section's root
 * view, whose child views ButterKnife binds, and then calls setData. setData stores the data,
 * quietly fetches plan options, writes each row's status text, attaches the click handlers and
 * shows the red dots. The OTA switch keeps its own on/off copy, which changes only when the server
 * accepts a toggle with no tips. Otherwise the server's tips lead to a dialog that can send the
 * request again.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.car_edit.EditCarNoteActivity;
import com.Galnelio.publish.ower_car_details.OwerCarBasisInfoActivity;
import com.Galnelio.publish.ower_car_details.OwerUpdateCarPicActivity;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.ower_car_details.parse.OwerCarDetailsParser;
import com.Galnelio.publish.v530_publish.CarDescribeActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.CarPlanInfoBean;
import com.Galnelio.publish.v662_publish.sub_pages.widget.CarPlanSelectDialog;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Oca4Information {

    /**
     * These views are bound from rootView in the constructor, so each id must exist under that
     * view; every method below uses them without null checks.
     */
    @BindView(R.id.car_baseinfo_layout)
    View car_baseinfo_layout;
    @BindView(R.id.car_baseinfo_value)
    TextView car_baseinfo_value;
    @BindView(R.id.car_planABC_ll)
    View car_planABC_ll;
    @BindView(R.id.car_planABC_value)
    TextView car_planABC_value;
    @BindView(R.id.car_planABC_flag)
    TextView car_planABC_flag;
    @BindView(R.id.car_planABC_remind)
    View car_planABC_remind;
    @BindView(R.id.car_planABC_beizhu)
    TextView car_planABC_beizhu;
    @BindView(R.id.car_MOD_ll)
    View car_MOD_ll;
    @BindView(R.id.car_MOD_value)
    TextView car_MOD_value;
    @BindView(R.id.car_MOD_redIcon)
    View car_MOD_redIcon;

    @BindView(R.id.car_pic_layout)
    View car_pic_layout;
    @BindView(R.id.car_pic_value)
    TextView car_pic_value;
    @BindView(R.id.car_pic_redIcon)
    View car_pic_redIcon;

    @BindView(R.id.car_explain_layout)
    View car_explain_layout;
    @BindView(R.id.car_explain_value)
    TextView car_explain_value;
    @BindView(R.id.car_explain_redIcon)
    View car_explain_redIcon;

    @BindView(R.id.car_remark_layout)
    View car_remark_layout;
    @BindView(R.id.car_remark_value)
    TextView car_remark_value;

    @BindView(R.id.car_guide_layout)
    View car_guide_layout;
    @BindView(R.id.car_guide_value)
    TextView car_guide_value;

    @BindView(R.id.ota_package_store_ll)
    View ota_package_store_ll;
    @BindView(R.id.ota_package_store_checkbox)
    ImageView ota_package_store_checkbox;
    @BindView(R.id.ota_package_store_icon)
    View ota_package_store_icon;

    @BindView(R.id.ota_package_store2_ll)
    View ota_package_store2_ll;
    @BindView(R.id.ota_package_store2_value1)
    TextView ota_package_store2_value1;
    @BindView(R.id.ota_package_store2_value2)
    TextView ota_package_store2_value2;
    @BindView(R.id.ota_package_store2_more)
    View ota_package_store2_more;

    /**
     * Host activity: supplies resources, the local flag store, the HTTP service, and GetData for a
     * full reload.
     */
    private OwnerCarInfoActivity mAct;
    /**
     * Parsed car details set by setData; every handler reads it when clicked, so it must be set
     * before any click can arrive.
     */
    private OwerCarDetailsParser data;
    /**
     * Plan options cached by the background request; chooseCarPlanOfABC needs it to be non-null.
     */
    private CarPlanInfoBean mCarPlanInfoBean;

    /**
     * Local copy of the OTA switch state; a switch click sends its negation, and it changes only
     * after the server accepts a toggle with no tips or keys.
     */
    private boolean is_otaPackageStoreStatus = false;

    /**
     * Views must be bound here before setData, because setValue and setOnClick write to them
     * directly.
     */
    public Oca4Information(OwnerCarInfoActivity mAct, View rootView) {
        this.mAct = mAct;
        ButterKnife.bind(this, rootView);
    }

    /**
     * Order matters: data is stored first because every step after it reads it, and the red dots
     * are set last, after the rows are filled.
     */
    public void setData(OwerCarDetailsParser data) {
        this.data = data;
        // With false, the plan response is only cached in mCarPlanInfoBean and no dialog opens.
        reqPlanOfABC(false);
        setValue();
        setOnClick();
        updateRedIcon();
    }

    /**
     * Maps each server status string to a label and color; a status outside the listed values
     * hides the label rather than showing stale text.
     */
    private void setValue() {
        //车辆计划
        car_planABC_ll.setVisibility(View.GONE);
        // The plan row and its note start hidden, and nothing in this section shows them again.
        car_planABC_beizhu.setVisibility(View.GONE);

        //改装信息状态
        car_MOD_value.setVisibility(View.VISIBLE);
        // Refit status codes: 1 approved, 2 failed, 0 waiting, -1 not set; any other value hides
        // the label.
        if (data.mCarSubsidBo.jizhuangGaiZhuangStatus.equals("1")) {
            car_MOD_value.setTextColor(mAct.getResources().getColor(R.color.text_666666));
            car_MOD_value.setText("审核通过");
        } else if (data.mCarSubsidBo.jizhuangGaiZhuangStatus.equals("2")) {
            car_MOD_value.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            car_MOD_value.setText("审核失败");
        } else if (data.mCarSubsidBo.jizhuangGaiZhuangStatus.equals("0")) {
            car_MOD_value.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            car_MOD_value.setText("等待审核");
        } else if (data.mCarSubsidBo.jizhuangGaiZhuangStatus.equals("-1")) {
            car_MOD_value.setTextColor(mAct.getResources().getColor(R.color.blue_0_144_255));
            car_MOD_value.setText("未设置");
        } else {
            car_MOD_value.setVisibility(View.GONE);
        }
        //车辆照片
        if (data.mCarSubsidBo.carSourcePicFlag.equals("1")) {
            // Photo flag 1 invites more uploads and 2 marks a failed review; any other value hides
            // the label.
            car_pic_value.setVisibility(View.VISIBLE);
            car_pic_value.setTextColor(mAct.getResources().getColor(R.color.blue_0_144_255));
            car_pic_value.setText("可继续上传照片");
        } else if (data.mCarSubsidBo.carSourcePicFlag.equals("2")) {
            car_pic_value.setVisibility(View.VISIBLE);
            car_pic_value.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            car_pic_value.setText("审核失败");
        } else {
            car_pic_value.setVisibility(View.GONE);
        }
        //车辆描述
        if (TextUtils.isEmpty(data.mCarSubsidBo.carDescStatus)) { //无审核状态
            // With no review status, the label depends only on whether a description was set.
            if (!data.mCarSubsidBo.isSetCarDesc) {
                car_explain_value.setTextColor(mAct.getResources().getColor(R.color.blue_0_144_255));
                car_explain_value.setText("未设置");
            } else {
                car_explain_value.setTextColor(mAct.getResources().getColor(R.color.text_666666));
                // Long text is cut to its first 10 characters plus an ellipsis, so a 15-character
                // description shows characters 0–9 followed by "...".
                if (data.mCarSubsidBo.carDesc.length() > 10) {
                    car_explain_value.setText(data.mCarSubsidBo.carDesc.substring(0, 10) + "...");
                } else {
                    car_explain_value.setText(data.mCarSubsidBo.carDesc);
                }
            }
        } else { //按审核状态显示
            // When a review status exists it takes precedence over the description text.
            setTxtColorStatus(car_explain_value, data.mCarSubsidBo.carDescStatus);
        }

        //取车说明
        if (TextUtils.isEmpty(data.mCarSubsidBo.revertExplainStatus)) { //无审核状态
            if (!data.mCarSubsidBo.isSetGetRevertExplain) {
                car_remark_value.setTextColor(mAct.getResources().getColor(R.color.blue_0_144_255));
                car_remark_value.setText("未设置");
            } else {
                car_remark_value.setTextColor(mAct.getResources().getColor(R.color.text_666666));
                // Same 10-character truncation as the description row.
                if (data.mCarSubsidBo.getRevertExplain.length() > 10) {
                    car_remark_value.setText(data.mCarSubsidBo.getRevertExplain.substring(0, 10) + "...");
                } else {
                    car_remark_value.setText(data.mCarSubsidBo.getRevertExplain);
                }
            }
        } else { //按审核状态显示
            setTxtColorStatus(car_remark_value, data.mCarSubsidBo.revertExplainStatus);
        }

        //使用指南
        if (TextUtils.isEmpty(data.mCarSubsidBo.usageGuideStatus)) { //无审核状态
            // The guide shows "not set" only when no guide exists; a set guide hides the label.
            if (!data.mCarSubsidBo.isSetUsageGuide) {
                car_guide_value.setVisibility(View.VISIBLE);
                car_guide_value.setText("未设置");
            } else {
                car_guide_value.setVisibility(View.GONE);
            }
        } else { //按审核状态显示
            // In the review-status branch the label's visibility is not touched, so it stays as
            // the layout or an earlier call left it.
            setTxtColorStatus(car_guide_value, data.mCarSubsidBo.usageGuideStatus);
        }

        //OTA优享开关
        if (data.mCarSubsidBo.otaPackageStoreShow) {
            ota_package_store_ll.setVisibility(View.VISIBLE);
            ota_package_store2_ll.setVisibility(View.VISIBLE);


            // The switch copy is reset from the server on every setData, which drops any state
            // toggled earlier.
            is_otaPackageStoreStatus = data.mCarSubsidBo.otaPackageStoreStatus;
            if (is_otaPackageStoreStatus) {
                ota_package_store_checkbox.setImageResource(R.drawable.blue_switch_open);
            } else {
                ota_package_store_checkbox.setImageResource(R.drawable.blue_switch_close);
            }

            //OTA优享说明
            ota_package_store_icon.setVisibility(StringUtil.isNotEmpty(data.mCarSubsidBo.otaPackageStoreNoticeUrl) ? View.VISIBLE : View.GONE);

            //OTA优享车型
            ota_package_store2_more.setVisibility(StringUtil.isNotEmpty(data.mCarSubsidBo.otaPackageStoreVehicleUrl) ? View.VISIBLE : View.GONE);
            // An empty vehicle name shows the default text, while an empty price hides its view.
            CommonViewUtils.setTextViewValueWithDefault(ota_package_store2_value1, data.mCarSubsidBo.otaPackageStoreVehicleName, "请选择");
            CommonViewUtils.setTextViewValueWithGone(ota_package_store2_value2, data.mCarSubsidBo.otaPackageStoreVehicleGuidPriceText);

        } else {
            // Forcing false keeps the copy consistent with a hidden switch.
            is_otaPackageStoreStatus = false;
            ota_package_store_ll.setVisibility(View.GONE);
            ota_package_store2_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a plan code to its display name: "5" gives the first name, "90" the second and "95" the
     * third; any other code gives an empty name and the "not set" flag.
     */
    private void setCarPlanABCView(String plan) {
        String[] planNameArr = {"A计划", "B计划", "C计划"};

        String planName = "";
        if ("5".equals(plan)) {
            planName = planNameArr[0];
        } else if ("90".equals(plan)) {
            planName = planNameArr[1];
        } else if ("95".equals(plan)) {
            planName = planNameArr[2];
        } else {
            planName = "";
        }
        car_planABC_value.setText(planName);

        if (StringUtil.isNotEmpty(planName)) {
            car_planABC_flag.setText("");
        } else {
            car_planABC_flag.setText("未设置");
        }
    }

    /**
     * Shared review-status labeling for the description, pickup note and guide rows; a code other
     * than 0–3 leaves the text and color unchanged.
     */
    private void setTxtColorStatus(TextView valueShow, String carDescStatus) {
        // The callers pass only non-empty strings here, so the switch never receives null.
        switch (carDescStatus) {
            case "0": //待审核
                valueShow.setTextColor(mAct.getResources().getColor(R.color.text_666666));
                valueShow.setText("等待审核");
                break;

            case "1": //审核通过
                valueShow.setTextColor(mAct.getResources().getColor(R.color.text_666666));
                valueShow.setText("审核通过");
                break;

            case "2": //审核失败
                valueShow.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
                valueShow.setText("审核失败");
                break;

            case "3": //未填写
                valueShow.setTextColor(mAct.getResources().getColor(R.color.blue_0_144_255));
                valueShow.setText("未填写");
                break;
        }

    }

    /**
     * Each row handler reads data at click time, so a later setData with new details is picked up
     * without rebinding.
     */
    private void setOnClick() {
        car_planABC_ll.setVisibility(View.GONE);
        car_planABC_beizhu.setVisibility(View.GONE);
        car_baseinfo_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //车辆基础资料
                Map<String, String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                // Logs the row click with the car number before navigating.
                AtLog.w(32, 493, map);
                OwerCarBasisInfoActivity.startAct(mAct, data.mCarBaseInfoBo.carNo);
            }
        });


        car_MOD_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //改装信息
                BannerViewTencentActivity.startThisAct(mAct, new stH5Para(data.mCarSubsidBo.jizhuangGaizhuangGoUrl));
            }
        });

        car_pic_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //上传车辆照片
                Map<String, String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 494, map);
                // Writing "1" records that the photo row was opened; updateRedIcon only reads it
                // on the next setData, so the dot stays until then.
                mAct.mLocalDataSaveTool.write("car_pic_redIcon", "1");
                OwerUpdateCarPicActivity.startAct(mAct, data.mCarBaseInfoBo.carNo);
            }
        });

        car_explain_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //点击车辆描述
                Map<String, String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 495, map);
                // Same flag pattern as the photo row, used for the description dot.
                mAct.mLocalDataSaveTool.write("car_explain_redIcon", "1");
                CarDescribeActivity.startThisAct(mAct, data.mCarBaseInfoBo.carNo, "1");
            }
        });


        car_remark_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //取车说明
                Map<String, String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 496, map);
                Intent mIntent = new Intent();
                mIntent.putExtra("carNo", data.mCarBaseInfoBo.carNo);
                mIntent.setClass(mAct, EditCarNoteActivity.class);
                mAct.startActivity(mIntent);
            }
        });

        car_guide_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //车辆使用指南
                Map<String, String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 497, map);
                stH5Para pa = new stH5Para("车辆使用指南", data.mCarRedirectBo.useGuideUrl, false);
                BannerViewTencentActivity.startThisAct(mAct, pa);
            }
        });

        // Sets the switch image from the server flag; setValue has already drawn the same state.
        if (data.mCarSubsidBo.otaPackageStoreStatus) {
            ota_package_store_checkbox.setImageResource(R.drawable.blue_switch_open);
        } else {
            ota_package_store_checkbox.setImageResource(R.drawable.blue_switch_close);
        }
        // The click only sends a request; the image changes in the response handler, not here.
        ota_package_store_checkbox.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //ota优享开关
                postOtaPackageStore(null, !is_otaPackageStoreStatus);
            }

        });

        ota_package_store_icon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //OTA优享说明
                BannerViewTencentActivity.startThisAct(mAct, new stH5Para(data.mCarSubsidBo.otaPackageStoreNoticeUrl));
            }
        });

        // The whole row can be clicked, but it opens the page only when the vehicle URL is
        // non-empty.
        ota_package_store2_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //OTA优享车型
                if (StringUtil.isNotEmpty(data.mCarSubsidBo.otaPackageStoreVehicleUrl)) {
                    BannerViewTencentActivity.startThisAct(mAct, new stH5Para(data.mCarSubsidBo.otaPackageStoreVehicleUrl));
                }
            }
        });

    }

    private void updateRedIcon() {
        //红点
        if (!mAct.mLocalDataSaveTool.read("car_explain_redIcon").equals("1")) {
            // The dot shows until the stored flag equals "1", so a missing or different value
            // keeps it visible.
            car_explain_redIcon.setVisibility(View.VISIBLE);
        } else {
            car_explain_redIcon.setVisibility(View.GONE);
        }
        if (!mAct.mLocalDataSaveTool.read("car_pic_redIcon").equals("1")) {
            car_pic_redIcon.setVisibility(View.VISIBLE);
        } else {
            car_pic_redIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Requests plan options for this car with the owner-car-info source type; when isClicked is
     * true the response opens the plan dialog.
     */
    private synchronized void reqPlanOfABC(final boolean isClicked) {
        CarPlanSelectDialog.stReqPlanParam param = null;
        try {
            // If building the parameter throws, the stack trace is printed and null is passed on
            // as the parameter.
            param = new CarPlanSelectDialog.stReqPlanParam(CarPlanSelectDialog.emOptSourceType.emOwner_car_info, data.mCarBaseInfoBo.carNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CarPlanSelectDialog.reqCarPlanOptionInfo(mAct.mAutoHttpService, param, isClicked, new HttpReqCallback() {

            @Override
            public void onResponse(String data) {
                // Inside this callback, data is the response string, which shadows the car-details
                // field.
                mCarPlanInfoBean = new CarPlanInfoBean(data);
                // Only a click-triggered request opens the dialog; the prefetch from setData just
                // caches the bean.
                if (isClicked) {
                    chooseCarPlanOfABC();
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
     * Opens the plan selection dialog with the cached options, the car's owner type and the
     * agreement URL.
     */
    private void chooseCarPlanOfABC() {
        // Stamps the car number onto the cached bean before the dialog uses it.
        mCarPlanInfoBean.carNo = data.mCarBaseInfoBo.carNo;

        CarPlanSelectDialog carPlan = new CarPlanSelectDialog(mAct, mAct.mAutoHttpService, mCarPlanInfoBean, false, data.mCarBaseInfoBo.ownerType, data.mCarRedirectBo.atPlatformCarUpAgreementUrl, new CarPlanSelectDialog.CarPlanABCSelectCB() {
            @Override
            public void onResult(String Plan, String ownerType) {
                // Acts only when the owner type differs from the current one, so picking the same
                // plan causes no reload.
                if (!StringUtil.compareTwoStr(data.mCarBaseInfoBo.ownerType, ownerType)) {
                    data.mCarBaseInfoBo.ownerType = ownerType;
                    setCarPlanABCView(ownerType);
                    // Reloads the host activity's data after the local update.
                    mAct.GetData(false);
                }
            }
        });
        carPlan.show();
    }

    /**
     * Posts an on/off request for OTA; checkTipMustSetKey is null on the first attempt and carries
     * the server's keys when a confirmed dialog sends the request again.
     */
    private void postOtaPackageStore(JSONArray checkTipMustSetKey, boolean onOffType) {
        HashMap<String, Object> data2 = new HashMap<>();
        data2.put("carNo", data.mCarBaseInfoBo.carNo);
        // The server receives "1" to turn on and "0" to turn off.
        data2.put("type", onOffType ? "1" : "0");
        if (checkTipMustSetKey != null) {
            List<String> noticeTips = new ArrayList<>();
            for (int i = 0; i < checkTipMustSetKey.length(); i++) {
                try {
                    // Each key must be a string; a non-string element fails the cast and is
                    // rethrown as RuntimeException.
                    noticeTips.add((String) checkTipMustSetKey.get(i));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            data2.put("carMustSetKey", noticeTips);
        }

        List<String> tag = new ArrayList<>();
        tag.add("share");
        // The request is queued with no loading animation and tagged "share".
        mAct.mAutoHttpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v67/owner/car/otaPackageStore/onOff",
                data2, true, tag, new HttpReqCallback() {
                    @Override
                    public void onResponse(String data) {
                        // Parsed here on the callback thread; the views are touched only inside
                        // the Runnable posted to the UI thread.
                        BaseParser bp = new BaseParser(data);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed response changes nothing, and the switch keeps its
                                // previous image.
                                if (bp.isSucessed()) {
                                    String ruleUrl = JsonUtil.getValueOfStr2(bp.resData, "ruleUrl");
                                    JSONArray noticeTips = JsonUtil.getValueOfJsonArray(bp.resData, "checkTipText");
                                    JSONArray checkTipMustSetKey = JsonUtil.getValueOfJsonArray(bp.resData, "checkTipMustSetKey");

                                    // A rule URL with no tips opens the rule page and leaves the
                                    // switch state unchanged.
                                    if (StringUtil.isNotEmpty(ruleUrl) && noticeTips == null) {
                                        //跳转规则页面
                                        BannerViewTencentActivity.startThisAct(mAct, ruleUrl);
                                        return;
                                    }

                                    // With no tips and no keys the toggle counts as accepted, so
                                    // the copy takes the requested value and the image follows it.
                                    if (noticeTips == null && checkTipMustSetKey == null) {
                                        //使用本地的视图 is_otaPackageStoreStatus 更改
                                        is_otaPackageStoreStatus = onOffType;
                                        if (is_otaPackageStoreStatus) {
                                            ota_package_store_checkbox.setImageResource(R.drawable.blue_switch_open);
                                        } else {
                                            ota_package_store_checkbox.setImageResource(R.drawable.blue_switch_close);
                                        }
                                        return;
                                    }

                                    String tips = "";
                                    if (noticeTips != null) {
                                        // Tips are joined with newlines, so ["a","b"] becomes
                                        // "a\nb" with no leading newline; a non-empty keys array
                                        // alone leaves the text empty.
                                        for (int i = 0; i < noticeTips.length(); i++) {
                                            try {
                                                if (StringUtil.isNotEmpty(tips)) tips += "\n";
                                                tips += noticeTips.get(i);
                                            } catch (Exception e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }

                                    AtCommonDialogTool.stTitleMsgData desc = new AtCommonDialogTool.stTitleMsgData(null, null, tips);
                                    desc.setContentStyle(1.0F, 1, -1);

                                    AtCommonDialogTool.stTwoBtnData twoBtn;
                                    boolean isNeedPostAgain = false; //true 需要进行再次提交
                                    // A tip containing the delisted text shows a single
                                    // acknowledge button and is not sent again.
                                    if (StringUtil.isNotEmpty(tips) && tips.contains("已下架")) {
                                        twoBtn = new AtCommonDialogTool.stTwoBtnData("我已知晓", null);
                                    } else {
                                        // In any other case a confirm/cancel dialog appears, and
                                        // confirming sends the request again.
                                        twoBtn = new AtCommonDialogTool.stTwoBtnData("确认", "取消", AtCommonDialogTool.emBtnOrientation.VERTICAL);
                                        isNeedPostAgain = true;
                                    }
                                    twoBtn.setBuleMode();
                                    // Copied into a final local so the anonymous dialog callback
                                    // can read it.
                                    boolean finalIsNeedPostAgain = isNeedPostAgain;
                                    AtCommonDialogTool.showDialog(mAct, desc, twoBtn, new AtCommonDialogTool.DialogOptCb() {
                                        @Override
                                        public void onConfirm() {
                                            if (finalIsNeedPostAgain) {
                                                // Sends the same requested state again, now with the
                                                // server's key list, which starts a fresh round of
                                                // the same handling.
                                                postOtaPackageStore(checkTipMustSetKey, onOffType);
                                            }
                                        }

                                        @Override
                                        public void onBack() {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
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
}
