/*
 * Shows a bottom dialog where the owner picks a car plan type from a server-supplied option list,
 * optionally gated by an agreement checkbox, and reports the pick through CarPlanABCSelectCB. The
 * static reqCarPlanOptionInfo posts the request that fetches those options. The constructor wires
 * the views through the init helpers and then builds the dialog. Selection is shared state: the
 * adapter writes mPlanTypeValue/mPlanTypeName through choosePreClick, and updateBtnView and the
 * confirm button read them. An event-bus listener can finish a pending pick once agreement
 * arrives, and it is unregistered when the dialog is dismissed.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.event.AtEventBusUtils;
import com.Galnelio.framework.event.AtEventMessage;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.CarPlanInfoBean;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishDataCacheUtils;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarPlanSelectDialog {

    /**
     * Request parameters for reqCarPlanOptionInfo; the constructor checks only type against carNo,
     * and cityCode/brandId/typeId/modelId are public fields the caller fills in afterwards.
     */
    public static class stReqPlanParam {
        public emOptSourceType type;

        public String carNo, cityCode, brandId, typeId, modelId;

        public stReqPlanParam(emOptSourceType type, String carNo) throws Exception {
            this.type = type;
            this.carNo = carNo;

            // emOwner_car_info needs a non-empty carNo and every other type needs an empty one,
            // e.g. (emPublish_car_step1, "") passes but (emPublish_car_step1, "X1") throws.
            if (type == emOptSourceType.emOwner_car_info) {
                if (StringUtil.isEmpty(carNo)) throw new Exception("carNo is NULL");
            } else {
                if (StringUtil.isNotEmpty(carNo)) throw new Exception("carNo is not NULL");
            }
        }

    }

    /**
     * Sends the option query; with no carNo all four of city/brand/type/model must be non-empty,
     * otherwise it returns without any request and httpReqRes is never called, showing a toast
     * only when isShowTip is set.
     */
    public static void reqCarPlanOptionInfo(AutoHttpService httpService, stReqPlanParam reqParam, boolean isShowTip, HttpReqCallback httpReqRes) {

        //这里的carno再次判断是因为可能为空字符串 = ""
        if (StringUtil.isEmpty(reqParam.carNo)) {
            if (StringUtil.isEmpty(reqParam.cityCode) ||
                    StringUtil.isEmpty(reqParam.brandId) ||
                    StringUtil.isEmpty(reqParam.typeId) ||
                    StringUtil.isEmpty(reqParam.modelId)) {

                if (isShowTip) {
                    ToastUtil.show("请先选择车辆的品牌车型");
                }
                return;
            }
        }

        HashMap<String, Object> hashMap = new HashMap<>();

        //optSource 1：发布车辆页，2：车辆管理列表
        hashMap.put("optSource", (reqParam.type == emOptSourceType.emPublish_car_step1) ? "1" : "2");
        // carNo is sent only when non-empty, while the four model fields are always put, even when
        // null.
        if (StringUtil.isNotEmpty(reqParam.carNo))
            hashMap.put("carNo", reqParam.carNo);
        hashMap.put("cityCode", reqParam.cityCode);
        hashMap.put("brandId", reqParam.brandId);
        hashMap.put("typeId", reqParam.typeId);
        hashMap.put("modelId", reqParam.modelId);

        // Queued post; parsing and error handling are left entirely to httpReqRes.
        httpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v67/owner/car/getOnerTypeOptionInfo",
                hashMap, false, null, httpReqRes);
    }

    public interface CarPlanABCSelectCB {
        void onResult(String planName, String planId);
    }

    /**
     * Chooses between optSource "1" and "2" in the request and decides whether stReqPlanParam
     * requires a carNo.
     */
    public enum emOptSourceType {
        emPublish_car_step1,//发布车辆页
        emOwner_car_info//车辆管理车辆优化页
    }

    private Activity activity;
    private Dialog mDialog;
    /**
     * Seeded with the default value by the PlanAdaper constructor and changed afterwards only by
     * choosePreClick; drives row highlighting, the confirm button look and the ownerType that gets
     * sent.
     */
    private String mPlanTypeValue;//选中的车型
    private String mPlanTypeName;//选中的车型name
    private View confirmBtn;// 下一步按钮
    private CheckBox protocolCheck;
    private AtEventBusUtils mAtEventBusUtils;
    private PlanAdaper mPlanAdaper;

    /**
     * Persisted per carNo in OtherMMKV; when true, plans with a select URL are committed without
     * opening that page.
     */
    private boolean is_agreed = false;

    /**
     * The init order matters: initPlanChooseView must run before initConfirmBtns, because
     * initConfirmBtns ends in updateBtnView, which reads the mPlanTypeValue seeded by the adapter
     * and the protocolCheck visibility set by initProtocol.
     */
    public CarPlanSelectDialog(Activity vActivity, AutoHttpService vHttpService, final CarPlanInfoBean vPlanInfoBean,
                               boolean vIsShowRemindIcon, String vPlanValue,
                               final String vProtocolUrl,   // 协议 H5地址
                               final CarPlanABCSelectCB vCB) {
        this.activity = vActivity;

        View contentView = vActivity.getLayoutInflater().inflate(R.layout.car_plan_select_dlg, null);

        TextView tvTitle = contentView.findViewById(R.id.plan_title);
        View v_plan_remind = contentView.findViewById(R.id.plan_remind_ll);
        if (!vIsShowRemindIcon) {
            v_plan_remind.setVisibility(View.GONE);
        }
        TextView tvTips = contentView.findViewById(R.id.plan_tips);
        RecyclerView planRecyclerView = contentView.findViewById(R.id.planRecyclerView);
        View vProtocolLl = contentView.findViewById(R.id.plan_protocol_ll);
        TextView vProtocolTv = contentView.findViewById(R.id.protocolTv);
        View vProtocolCheckHelp = contentView.findViewById(R.id.protocolCheckHelp);
        TextView vApplyDgCarTv = contentView.findViewById(R.id.atzc_plan_DG);
        protocolCheck = contentView.findViewById(R.id.protocolCheck);
        confirmBtn = contentView.findViewById(R.id.confirmBtn);

        initPlanTitle(tvTitle, v_plan_remind, tvTips, vPlanInfoBean);//初始化plan标题和提示
        initPlanChooseView(planRecyclerView, vPlanInfoBean, vPlanValue);//初始化plan选择列表
        initProtocol(vProtocolLl, protocolCheck, vProtocolTv, vProtocolCheckHelp, vProtocolUrl);
        initConfirmBtns(confirmBtn, vApplyDgCarTv, vPlanValue, vPlanInfoBean, vHttpService, vCB);

        mDialog = DialogUtils.showDlgAtWindowBottom(vActivity, contentView, true);

        // Restores the agreement flag under the key "ABC_is_agreed_" plus the car number, so
        // agreement is remembered per car.
        is_agreed = OtherMMKV.getInstance().getBooleanValue("ABC_is_agreed_" + vPlanInfoBean.carNo, false);

        mAtEventBusUtils = new AtEventBusUtils();
        // An agree event whose message parses to true marks agreement, persists it, and commits
        // the row that was tapped but not yet applied (held in the adapter's pre_ fields).
        mAtEventBusUtils.register(new AtEventBusUtils.AtEventBusCb() {
            @Override
            public void onEvent(AtEventMessage vMessage) {
                if (vMessage.getEventID() == "AtEvent_CarPlanSelectDialog_Agree" && StringUtil.parseToBoolean(vMessage.getMessage())) {
                    is_agreed = true;
                    OtherMMKV.getInstance().setBooleanValue("ABC_is_agreed_" + vPlanInfoBean.carNo, true);
                    mPlanAdaper.choosePreClick();
                }
            }
        });

        // Dropping the listener on dismiss keeps later agree events from touching this dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAtEventBusUtils.unregister();
            }
        });
    }

    //设置方案选择的view
    private void initPlanChooseView(RecyclerView recyclerView, CarPlanInfoBean planInfoBean, String defValue) {
        AtRecyclerViewUtils.initAsLinear_V(activity, recyclerView);

        // Building the adapter also sets mPlanTypeValue to defValue, so the default plan is
        // highlighted on first bind.
        mPlanAdaper = new PlanAdaper(planInfoBean.carOwnerTypeOptionList, defValue);

        recyclerView.setAdapter(mPlanAdaper);
    }

    /**
     * pre_PlanTypeName/pre_PlanTypeValue hold the last tapped row, and choosePreClick copies them
     * into the dialog's selection fields.
     */
    private class PlanAdaper extends RecyclerView.Adapter<PlanAdaper.PlanAdaperViewHolder> {
        private List<CarPlanInfoBean.CarOwnerTypeOptionVO> carOwnerTypeOptionList;
        private String pre_PlanTypeName;
        private String pre_PlanTypeValue;

        public PlanAdaper(List<CarPlanInfoBean.CarOwnerTypeOptionVO> carOwnerTypeOptionList, String defValue) {
            this.carOwnerTypeOptionList = carOwnerTypeOptionList;
            mPlanTypeValue = defValue;
        }

        @NonNull
        @Override
        public PlanAdaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.car_plan_select_dlg_item, parent, false);
            return new PlanAdaperViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PlanAdaperViewHolder holder, int position) {
            final CarPlanInfoBean.CarOwnerTypeOptionVO data = carOwnerTypeOptionList.get(position);
            holder.plan_item.setText(data.ownerTypeName);
            // A row is highlighted when the selection is non-empty and either equals its ownerType
            // or occurs inside its ownerTypeName, e.g. selection "B" matches ownerType "B" and
            // also any name containing "B", so more than one row can light up.
            if (StringUtil.isNotEmpty(mPlanTypeValue) && (data.ownerType.equals(mPlanTypeValue) || data.ownerTypeName.contains(mPlanTypeValue))) {
                enablePlan(activity, holder.plan_item);
            } else {
                disablePlan(activity, holder.plan_item);
            }

            // Every tap records the pending pick first. Types containing "A" or equal to "5"
            // commit at once. Others commit only when they have no select URL or agreement is
            // already stored.
            holder.plan_item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    pre_PlanTypeName = data.ownerTypeName;
                    pre_PlanTypeValue = data.ownerType;
                    if (pre_PlanTypeValue.contains("A") || pre_PlanTypeValue.equals("5")) {
                        choosePreClick();
                        return;
                    }

                    if (StringUtil.isEmpty(data.ownerTypeSelectToUrl) || is_agreed) {
                        choosePreClick();
                        return;
                    }

                    // Selection stays unchanged here; it is committed later by the event-bus
                    // handler if an agree event comes back.
                    BannerViewTencentActivity.startThisAct(activity, data.ownerTypeSelectToUrl);
                }

            });
        }

        private void enablePlan(Context ctx, TextView textView) {
            textView.setTextColor(ContextCompat.getColor(ctx, R.color.publish_light_blue_btn_enable));
            textView.setBackgroundResource(R.drawable.plan_abc_enable);
        }

        private void disablePlan(Context ctx, TextView textView) {
            textView.setTextColor(ContextCompat.getColor(ctx, R.color.color_3c3c5a));
            textView.setBackgroundResource(R.drawable.plan_abc_disable);
        }

        @Override
        public int getItemCount() {
            return carOwnerTypeOptionList.size();
        }

        class PlanAdaperViewHolder extends RecyclerView.ViewHolder {
            public TextView plan_item;

            public PlanAdaperViewHolder(@NonNull View itemView) {
                super(itemView);
                plan_item = itemView.findViewById(R.id.plan_item);
            }
        }

        /**
         * Commits the pending pick, recolors the confirm button and rebinds every row so the
         * highlight moves; if no row was tapped yet, the pre_ fields are null and the selection
         * becomes empty.
         */
        public void choosePreClick() {
            mPlanTypeName = pre_PlanTypeName;
            mPlanTypeValue = pre_PlanTypeValue;

            updateBtnView();
            this.notifyDataSetChanged();
        }

    }

    //初始化plan的标题，提示
    private void initPlanTitle(TextView tvTitle, View v_plan_remind, TextView tvTips, CarPlanInfoBean planInfoBean) {
        CommonViewUtils.setTextViewValue(tvTitle, planInfoBean.title);
        // The tip text is remark followed by subTitle, and only the subTitle part gets the colored
        // span, which has no URL.
        String remining = planInfoBean.remark + planInfoBean.subTitle;
        MySpannableString mySpannableStringPriceInfo = new MySpannableString(remining);
        List<MySpannableString.MyClickableSpan> myClickableSpans = new ArrayList<>();
        int orangeDefaultTextColor = ContextCompat.getColor(activity, R.color.color_255_92_92);
        MySpannableString.MyClickableSpan myClickableSpanPriceInfo = new MySpannableString.MyClickableSpan(activity, planInfoBean.subTitle, null, orangeDefaultTextColor);
        myClickableSpans.add(myClickableSpanPriceInfo);
        mySpannableStringPriceInfo.setText(tvTips, myClickableSpans);

        // The remind row opens the H5 page whose address comes from the global URL config.
        v_plan_remind.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String noticeStr = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OWNER_CAR_PLAN_ABC);//拉取H5
                BannerViewTencentActivity.startThisAct(activity, new stH5Para(noticeStr, false));
            }
        });
    }

    //如果须在上架须同意协议
    private void initProtocol(View protocolLl, CheckBox protocolCheck, TextView protocolTv,
                              View protocolCheckHelp, final String vProtoclUrl) {
        // protocolCheck visibility is the flag that updateBtnView and the confirm click use to
        // decide whether agreement is required.
        if (StringUtil.isNotEmpty(vProtoclUrl)) {
            protocolLl.setVisibility(View.VISIBLE);
            protocolCheck.setVisibility(View.VISIBLE);

            String str = protocolTv.getText().toString();
            MySpannableString mySpannableStringPriceInfo = new MySpannableString(str);
            List<MySpannableString.MyClickableSpan> myClickableSpans = new ArrayList<>();
            int orangeDefaultTextColor = ContextCompat.getColor(activity, R.color.blue_b_v60);
            // The bracketed agreement title is turned into a link to vProtoclUrl.
            MySpannableString.MyClickableSpan myClickableSpanPriceInfo = new MySpannableString.MyClickableSpan(activity, "《示例平台上架协议》", vProtoclUrl, orangeDefaultTextColor);
            myClickableSpans.add(myClickableSpanPriceInfo);
            mySpannableStringPriceInfo.setText(protocolTv, myClickableSpans);

            // Toggling recolors the confirm button from the checked state alone, without looking
            // at whether a plan is chosen.
            protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        confirmBtn.setBackgroundResource(R.drawable.publish_btn_enable);
                    } else {
                        confirmBtn.setBackgroundResource(R.drawable.publish_btn_disable);
                    }
                }
            });

            // The help view forwards its click to the checkbox, so tapping it toggles the box too.
            protocolCheckHelp.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    protocolCheck.performClick();//出发选择事件
                }
            });
        } else {
            protocolLl.setVisibility(View.GONE);
            protocolCheck.setVisibility(View.GONE);
        }
    }

    // 初始化 - 下一步按钮
    private void initConfirmBtns(View nextTv, TextView vApplyDgCarTv, final String defValue, final CarPlanInfoBean carPlanInfoBean,
                                 final AutoHttpService httpService, final CarPlanABCSelectCB cb) {

        nextTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // While the checkbox is shown and unchecked, the click does nothing; the button is
                // only recolored, never disabled.
                if (!(protocolCheck.getVisibility() == View.VISIBLE && !protocolCheck.isChecked())) {
                    //如果用户选择的方案和默认方案同，只关闭弹窗
                    if (StringUtil.compareTwoStr(defValue, mPlanTypeValue)) {
                        mDialog.dismiss();
                        return;
                    }

                    //如果车辆是新增车辆，不用调接口修改
                    if (StringUtil.isNotEmpty(PublishDataCacheUtils.getRealCarNo(carPlanInfoBean.carNo))) {
                        HashMap<String, Object> hashMap = new HashMap<>();

                        hashMap.put("token", UserMMKV.getInstance().getToken());
                        hashMap.put("carNo", carPlanInfoBean.carNo);
                        hashMap.put("ownerType", mPlanTypeValue);

                        httpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v67/owner/car/ownerType/edit",
                                hashMap, true, null, new HttpReqCallback() {
                                    @Override
                                    public void onResponse(String response) {
                                        BaseParser baseParser = new BaseParser(response);
                                        if (baseParser.isSucessed()) {
                                            // The callback and dismiss are posted to the UI thread
                                            // because they touch views and the dialog.
                                            HandlerUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (cb != null) cb.onResult(mPlanTypeName, mPlanTypeValue);
                                                    mDialog.dismiss();
                                                }
                                            });
                                        }
                                    }

                                    // On failure nothing happens and the dialog stays open for
                                    // another try.
                                    @Override
                                    public void onErrorResponse() {
                                    }

                                    @Override
                                    public void onReLoadBtnClick() {
                                    }
                                });
                    } else {
                        if (cb != null) cb.onResult(mPlanTypeName, mPlanTypeValue);
                        mDialog.dismiss();
                    }

                }
            }
        });

        //满足条件可显示
        if (carPlanInfoBean.isShowApplyDgCarUrl) {
            vApplyDgCarTv.setVisibility(View.VISIBLE);
            vApplyDgCarTv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    String owner_car_dai_guan = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OWNER_CAR_DAI_GUAN);
                    String pUrl = StringUtil.isNotEmpty(carPlanInfoBean.dgCarUrl) ? carPlanInfoBean.dgCarUrl : owner_car_dai_guan;
                    BannerViewTencentActivity.startThisAct(activity, new stH5Para(carPlanInfoBean.dgCarUrlLinkName, pUrl));
                    mDialog.dismiss();
                }
            });

        } else {
            vApplyDgCarTv.setVisibility(View.GONE);
        }
        // Sets the initial button look from the default plan and the initial checkbox state.
        updateBtnView();
    }

    /**
     * The enabled look needs a non-empty plan and, when the checkbox is shown, a checked box, e.g.
     * plan "B" with the box shown but unchecked gives the disabled look.
     */
    private void updateBtnView() {
        boolean isSelected = StringUtil.isNotEmpty(mPlanTypeValue);

        if (protocolCheck.getVisibility() == View.VISIBLE) {
            isSelected = isSelected && protocolCheck.isChecked();
        }

        if (isSelected) {
            confirmBtn.setBackgroundResource(R.drawable.publish_btn_enable);
        } else {
            confirmBtn.setBackgroundResource(R.drawable.publish_btn_disable);
        }
    }

    /**
     * The dialog is built in the constructor, so this only displays it.
     */
    public void show() {
        mDialog.show();
    }
}
