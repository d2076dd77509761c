/*
 * Drives the listing switch for an owner's car. setData fills the switch, the value and reminder
 * text, and the custody entry from the parsed car details, then wires a tap on the switch into a
 * chain of requests and dialogs. Listing runs an optional debt-plan check, a precheck, a
 * business-plan confirmation status request and an agreement dialog before the final upperorlower
 * post. Delisting runs the precheck, a confirmation dialog and a reason-picking dialog. Each
 * callback that acts moves to the UI thread first. The final request always ends with the activity
 * reloading through GetData(true).
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.flow_tag.FlowTagAdapter;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.framework.widget.flow_tag.OnTagClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.migrate.MigrateH5Urls;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.SettleDebtPlanConfigParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.ower_car_details.parse.OwerCarDetailsParser;
import com.Galnelio.publish.pickup_service.PublishActionResolver;
import com.Galnelio.publish.pickup_service.PublishConfirmDialog;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Oca6Publish {

    /**
     * Car details stored by setData. Every handler outside setData reads carNo, shelfFlag and
     * redirect data from this field at the moment it runs, so setData must have run before the
     * switch is tapped.
     */
    private OwerCarDetailsParser data;
    /**
     * Host activity: it supplies the HTTP service, is the context for dialogs and web pages, and
     * is told to reload or scroll.
     */
    private OwnerCarInfoActivity mAct;

    @BindView(R.id.car_publish_more)
    ImageView car_publish_more;

    @BindView(R.id.car_publish_value)
    TextView car_publish_value;

    @BindView(R.id.car_publish_reminder)
    TextView car_publish_reminder;

    @BindView(R.id.apply_custody_entry)
    View apply_custody_entry;

    /**
     * Fills the four annotated view fields from sub_view, so sub_view must contain all four ids
     * with matching view types.
     */
    public Oca6Publish(OwnerCarInfoActivity ac, View sub_view) {
        mAct = ac;
        ButterKnife.bind(this, sub_view);
    }

    public void setData(OwerCarDetailsParser data) {
        this.data = data;

        // The custody entry is shown only when the button-control flag allows it.
        apply_custody_entry.setVisibility(data.mCarButtonControlBo.isShowApplyDgCarUrl ? View.VISIBLE : View.GONE);
        apply_custody_entry.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The URL is looked up at tap time; if it is empty the tap does nothing.
                String burl = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OWNER_CAR_DAI_GUAN);
                if (StringUtil.isNotEmpty(burl)) BannerViewTencentActivity.startThisAct(mAct, new stH5Para(burl));
            }
        });

        // "1" shows the switch with the open image and "5" with the closed image, both hiding the
        // value text. "10" shows the text and hides the switch. Any other flag leaves both views
        // as they already were.
        if (this.data.mCarBaseInfoBo.shelfFlag.equals("1")) {
            car_publish_value.setVisibility(View.GONE);
            car_publish_more.setVisibility(View.VISIBLE);
            car_publish_more.setImageResource(R.drawable.blue_switch_open);
        } else if (this.data.mCarBaseInfoBo.shelfFlag.equals("5")) {
            car_publish_value.setVisibility(View.GONE);
            car_publish_more.setVisibility(View.VISIBLE);
            car_publish_more.setImageResource(R.drawable.blue_switch_close);
        } else if (this.data.mCarBaseInfoBo.shelfFlag.equals("10")) {
            car_publish_value.setVisibility(View.VISIBLE);
            car_publish_more.setVisibility(View.GONE);
        }

        CommonViewUtils.setTextViewValueWithGone(car_publish_reminder, this.data.mCarBaseInfoBo.shelfFlagExplainText);

        // Each setData call replaces the previous listener. Inside it, data is the setData
        // parameter, not the field.
        car_publish_more.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                //携带车牌号数据
                Map<String, String> map = new HashMap<>();
                map.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 505, map);

                // Only flag "1" goes straight to the precheck, as a delisting. Any other flag, for
                // example "5", is a listing attempt and checks the debt plan first.
                if (!data.mCarBaseInfoBo.shelfFlag.equals("1"))
                    checkSettleThenCheckUpperOrLower();
                else
                    requestCheckUpperOrLower();
            }
        });
    }

    //上架前先检查是否需要结清债务计划，需要则引导用户结清
    private void checkSettleThenCheckUpperOrLower() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("mem_no", AppMMkvData.getUserMMKV().getMemNo());
        ArrayList<String> blst = new ArrayList<>();
        blst.add("all");
        this.mAct.mAutoHttpServiceFHR.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "restart/debt/planConfig",
                paramMap,
                false,
                blst,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String s) {
                        SettleDebtPlanConfigParser parser2 = new SettleDebtPlanConfigParser(s);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When settlement is needed, the settle page opens and the listing
                                // flow stops here; the user has to tap the switch again
                                // afterwards.
                                if (parser2.isSucessed() && parser2.isNeedSettle()) {
                                    //引导用户结清债务计划
                                    BannerViewTencentActivity.startThisAct(mAct, new stH5Para(MigrateH5Urls.settlePlan()));
                                } else {
                                    //不需要引导 或者 解析错误 继续上架逻辑
                                    requestCheckUpperOrLower();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        // A failed debt check does not block listing; it continues exactly like a
                        // "no settlement needed" answer.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestCheckUpperOrLower();
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                }
        );
    }

    private void requestCheckUpperOrLower() {
        //token
        //carNo
        //type 1上架，2下架
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("token",
                AppMMkvData.getUserMMKV().getToken(mAct))
        ;
        paramMap.put("carNo", data.mCarBaseInfoBo.carNo);
        // Type follows the current flag: "1" becomes "2" (delist), and anything else, for example
        // "5" or "10", becomes "1" (list).
        paramMap.put("type",
                (data.mCarBaseInfoBo.shelfFlag.equals("1")) ? "2" : "1");

        ArrayList<String> blst = new ArrayList<String>();
        blst.add("all");
        this.mAct.mAutoHttpServiceFHR.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "v53/owner/car/checkupperorlower",
                paramMap,
                true,
                blst,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String s) {
                        BaseParser bp = new BaseParser(s);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a delivered response reaches dealRespData. The empty error
                                // callback means a failed precheck shows nothing and the switch
                                // stays unchanged.
                                dealRespData(bp);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                }
        );

    }

    private void dealRespData(BaseParser bp) {
        if (bp.isSucessed()) {
            // windowFlag is only used on the listing path. It is carried through the business-plan
            // check and agreement dialog to doUpperorlower, where it picks the success toast.
            String windowFlag = JsonUtil.getValueOfStr2(bp.resData, "windowFlag");
            // The field is read again here, so the branch follows the details current at response
            // time.
            if (data.mCarBaseInfoBo.shelfFlag.equals("1")) {
                String windowText = JsonUtil.getValueOfStr(bp.resData, "windowText");
                V460DialogTool.stTitleMsgData tmData = new V460DialogTool.stTitleMsgData(null, null, windowText);
                // Only the first button ("下架", delist) continues; "再想想" and back just close the
                // dialog.
                V460DialogTool.stTwoBtnData data2 = new V460DialogTool.stTwoBtnData("下架", "再想想");
                data2.setBuleMode();
                V460DialogTool.showDialog(mAct, tmData, null, data2, new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onBack() {

                    }

                    @Override
                    public void onConfirm() {
                        //下架
                        confirmUnderCar(JsonUtil.getValueOfJsonArray(bp.resData, "carDismountReasonList"));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                //上架流程：先查商家业务计划确认状态，再根据结果分流
                handlePublishOnShelf(windowFlag);
            }
        } else if (bp.resCode.equals("200008")) {
            // This code and the next are handed, with the server message, to the HTTP service's
            // own error-code handling.
            this.mAct.mAutoHttpServiceFHR.parseErrorCode(bp.resCode, bp.resMsg, null);
        } else if (bp.resCode.equals("900001")) {
            this.mAct.mAutoHttpServiceFHR.parseErrorCode(bp.resCode, bp.resMsg, null);
        } else if (bp.resCode.equals("100565")) {
            // For this code the dialog offers to jump to the activity's credentials section.
            V460DialogTool.stTitleMsgData tmData = new V460DialogTool.stTitleMsgData(null, null, bp.resMsg);
            V460DialogTool.stTwoBtnData data2 = new V460DialogTool.stTwoBtnData("去更新", "再看看");
            data2.setCancelViewStyle(R.color.blue_owner_alpha85, R.color.transparent);
            data2.setBuleMode();
            V460DialogTool.showDialog(mAct, tmData, null, data2, new V460DialogTool.DialogOptCb() {
                @Override
                public void onBack() {

                }

                @Override
                public void onConfirm() {
                    mAct.scrollToInvaidCredentials();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // Any other failure shows the server message in a vertical two-button dialog. Confirm
            // only closes it; the second button opens the quick-service page.
            V460DialogTool.stTitleMsgData tmData = new V460DialogTool.stTitleMsgData(null, null, bp.resMsg);
            V460DialogTool.stTwoBtnData data2 = new V460DialogTool.stTwoBtnData("确定", "去『快捷服务』提交工单", V460DialogTool.emBtnOrientation.VERTICAL);
            data2.setCancelViewStyle(R.color.blue_owner_alpha85, R.drawable.blue_line_r22);
            data2.setBuleMode();
            V460DialogTool.showDialog(mAct, tmData, null, data2, new V460DialogTool.DialogOptCb() {
                @Override
                public void onBack() {

                }

                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // The URL is taken from the redirect data at tap time; if it is empty, the
                    // dialog just closes.
                    if (StringUtil.isNotEmpty(data.mCarRedirectBo.shangJiaKjkfUrl)) {
                        BannerViewTencentActivity.startThisAct(mAct, new stH5Para(data.mCarRedirectBo.shangJiaKjkfUrl));
                    }
                }
            });
        }
    }

    /**
     * 处理上架前的商家业务计划确认逻辑：
     * 1. 查接口获取确认状态
     * 2. 根据确认状态和请求结果分流
     * 3. 请求失败 -> 走原确认弹窗上架（降级）
     */
    private void handlePublishOnShelf(String windowFlag) {
        // Only token and carNo are sent, and no string list is passed, unlike the earlier
        // requests.
        HashMap<String, Object> confirmParams = new HashMap<>();
        confirmParams.put("token",
                AppMMkvData.getUserMMKV().getToken(mAct));
        confirmParams.put("carNo", data.mCarBaseInfoBo.carNo);
        Log.i("BusinessPlanConfirm", "request url=v67/owner/businessPlan/confirmStatus, carNo=" + data.mCarBaseInfoBo.carNo);
        this.mAct.mAutoHttpServiceFHR.getRequest(
                HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "v67/owner/businessPlan/confirmStatus",
                confirmParams,
                true,
                null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("BusinessPlanConfirm", "response=" + s);
                        BaseParser bp = new BaseParser(s);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A server-side failure sets showOtherConfirm. gotoBusinessPlan is
                                // true only for a success whose "confirmed" value equals "true" in
                                // any case. Example: success with "TRUE" gives (true, false); a
                                // failure code gives (false, true).
                                boolean showOtherConfirm = !bp.isSucessed();
                                boolean gotoBusinessPlan = false;
                                if (bp.isSucessed()) {
                                    String confirmed = JsonUtil.getValueOfStr2(bp.resData, "confirmed");
                                    gotoBusinessPlan = "true".equalsIgnoreCase(confirmed);
                                }
                                dispatchPublishAction(gotoBusinessPlan, showOtherConfirm, windowFlag);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A network failure skips the resolver and goes straight to the
                                // agreement dialog.
                                showPublishConfirmDialog(windowFlag);
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                }
        );
    }

    /**
     * The confirmed parameter receives gotoBusinessPlan. Only GOTO_BUSINESS_PLAN opens the
     * business-plan page and ends the flow; every other action from the resolver falls back to the
     * agreement dialog.
     */
    private void dispatchPublishAction(boolean confirmed, boolean showOtherConfirm, String windowFlag) {
        PublishActionResolver.PublishAction action =
                PublishActionResolver.resolve(confirmed, showOtherConfirm);
        switch (action) {
            case GOTO_BUSINESS_PLAN:
                BannerViewTencentActivity.startThisAct(mAct, new stH5Para(MigrateH5Urls.bizPlan()));
                break;
            default:
                showPublishConfirmDialog(windowFlag);
                break;
        }
    }

    private void showPublishConfirmDialog(String windowFlag) {
        // With no details stored, the dialog gets null for both its title and link.
        String title = data != null ? data.mOwnerAgreementBo.title : null;
        String redirectUrl = data != null ? data.mOwnerAgreementBo.redirectUrl : null;
        new PublishConfirmDialog(mAct, new PublishConfirmDialog.ConfirmCB() {
            @Override
            public void onConfirmed() {
                // Agreeing sends the listing request, type "1", with the windowFlag carried from
                // the precheck and no reasons.
                doUpperorlower("1", windowFlag, null, null);
            }
        }, null, redirectUrl, title).show();
    }

    /**
     * One delisting reason from the server list: the key is what gets sent back, and the text is
     * what the tag shows.
     */
    class stReason {
        String carDismountReasonKey;//下架选择原因
        String dismountReason;//下架选择文言

        public stReason(JSONObject jdata) {
            carDismountReasonKey = JsonUtil.getValueOfStr(jdata, "carDismountReasonKey");
            dismountReason = JsonUtil.getValueOfStr(jdata, "dismountReason");
        }
    }

    /**
     * Renders the reasons as tags. Which tag is selected comes from the outer mTagChoosePos, not
     * from the adapter.
     */
    class ReasonTagAdapter extends FlowTagAdapter {

        public ReasonTagAdapter(Context context) {
            super(context);
        }

        @Override
        public String getTagShowTxt(int pos) {
            stReason tag = (stReason) getItem(pos);
            return tag.dismountReason;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup viewGroup) {
            // A fresh view is inflated for every position. The highlight depends only on pos ==
            // mTagChoosePos, so calling notifyDataSetChanged after the selection changes repaints
            // it.
            View tagLayoutV = LayoutInflater.from(mAct).inflate(R.layout.car_upder_reason_tag_item, null);
            TextView tagV = tagLayoutV.findViewById(R.id.tag_value);
            tagV.setText(getTagShowTxt(pos));
            if (pos == mTagChoosePos) {
                tagV.setBackgroundResource(R.drawable.blue_car_upder_reason_tag_bkg);
                tagV.setTextColor(mAct.getResources().getColor(R.color.blue_c_v60));
            } else {
                tagV.setBackgroundResource(R.drawable.grey_car_upder_reason_tag_bkg);
                tagV.setTextColor(mAct.getResources().getColor(R.color.color_3c3c5a));
            }
            return tagLayoutV;
        }

        /**
         * Returns null for any position outside the list, including -1, so "nothing chosen"
         * reaches the confirm check as an empty key.
         */
        public String getItemKey(int pos) {
            if (pos >= 0 && pos < getCount()) {
                stReason tag = (stReason) getItem(pos);
                return tag.carDismountReasonKey;
            }

            return null;
        }
    }

    /**
     * The adapter is created once and reused by later reason dialogs; it is emptied each time a
     * dialog opens.
     */
    private ReasonTagAdapter mReasonTagAdapter;
    /**
     * -1 means no tag is selected; it is reset whenever the reason dialog opens.
     */
    private int mTagChoosePos = -1;

    private void confirmUnderCar(JSONArray jary) {
        mTagChoosePos = -1;
        // show() runs before the window content is replaced, so the custom layout is set on a
        // dialog window that already exists.
        final AlertDialog dlg = new AlertDialog.Builder(mAct, R.style.myCusstomDialog).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.confirm_upder_car_dlg);
        MyScrollView sv = window.findViewById(R.id.upder_reason_layout);
        FlowTagLayout upder_reason = window.findViewById(R.id.upder_reason);
        upder_reason.mEnableOnClick = false;//使用自定义的点击
        // The scroll view passes ACTION_UP to the tag layout so a tap inside the scrolling area
        // still selects a tag. Returning false lets scrolling carry on.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    upder_reason.onTouchUpByOutside(event);
                }
                return false;
            }
        });

        final EditText upder_reason_other = window.findViewById(R.id.upder_reason_other);
        TextView btn_confirm = window.findViewById(R.id.btn_confirm);
        TextView btn_cancel = window.findViewById(R.id.btn_cancel);

        // Clearing these flags lets the reason EditText take focus and bring up the soft keyboard
        // inside the dialog window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //显示软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        if (mReasonTagAdapter == null)
            mReasonTagAdapter = new ReasonTagAdapter(mAct);
        else
            mReasonTagAdapter.setData(null);

        if (jary != null) {
            for (int i = 0; i < jary.length(); i++) {
                // An entry that cannot be read as an object is skipped with a stack trace; the
                // remaining entries are still added.
                try {
                    mReasonTagAdapter.addOneData(new stReason((JSONObject) jary.get(i)), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        upder_reason.setAdapter(mReasonTagAdapter);
        mReasonTagAdapter.notifyDataSetChanged();
        // Tapping the selected tag again clears it, and tapping another tag moves the selection,
        // so at most one tag is chosen.
        upder_reason.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                if (position == mTagChoosePos)
                    mTagChoosePos = -1;
                else
                    mTagChoosePos = position;

                mReasonTagAdapter.notifyDataSetChanged();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String temp_upder_reason = mReasonTagAdapter.getItemKey(mTagChoosePos);
                String upder_reason = upder_reason_other.getText().toString();
                // At least one of a chosen tag or typed text is required, and both are sent when
                // present. Example: no tag with typed "sold" sends only inputReason "sold".
                if ((StringUtil.isEmpty(temp_upder_reason)) &&
                        (StringUtil.isEmpty(upder_reason))) {
                    ToastUtil.show("请选择下架原因");
                    return;
                }

                // The request is sent before the dialog closes. windowFlag is null here because
                // doUpperorlower reads it only for type "1".
                doUpperorlower("2", null, temp_upder_reason, upder_reason);
                dlg.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }

    /**
     * The reason key and typed reason are added only when non-empty, so a listing request carries
     * just token, carNo and type.
     */
    private void doUpperorlower(final String type, final String windowFlag, String upder_reason_key, String upder_reason) {
        //token
        //carNo
        //type	1上架，2下架
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("token",
                AppMMkvData.getUserMMKV().getToken(mAct))
        ;
        paramMap.put("carNo", data.mCarBaseInfoBo.carNo);
        paramMap.put("type", type);
        if (StringUtil.isNotEmpty(upder_reason_key)) {
            paramMap.put("carDismountReasonKey", upder_reason_key);
        }

        if (StringUtil.isNotEmpty(upder_reason)) {
            paramMap.put("inputReason", upder_reason);
        }

        this.mAct.mAutoHttpServiceFHR.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "v53/owner/car/upperorlower",
                paramMap,
                true,
                null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String s) {
                        final BaseParser bp = new BaseParser(s);
                        // Toasts appear only on success, but GetData(true) runs in either case, so
                        // the screen reloads its state after every delivered response.
                        mAct.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bp.isSucessed()) {
                                    if (type.equals("1")) {
                                        // windowFlag "1" gets the toast saying the listing was
                                        // submitted and an SMS follows approval; any other value
                                        // gets "car listed".
                                        if (windowFlag.equals("1"))
                                            ToastUtil.show("上架提交成功，审核通过后我们将短信通知您");
                                        else
                                            ToastUtil.show("车辆已上架");
                                    } else {
                                        ToastUtil.show("车辆已下架");
                                    }
                                }

                                mAct.GetData(true);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                }
        );
    }

}
