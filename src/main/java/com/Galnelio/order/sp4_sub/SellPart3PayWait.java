/*
 * Drives the panel shown while the car owner has yet to agree. setData reads the order's
 * mTransAcceptInfo and shows or hides the title, a countdown, a footer hint, a penalty-rule link,
 * refuse and accept buttons and a bottom note. The host activity supplies the root view at
 * construction and receives every user action: accept and refuse go to its confirm methods, and
 * the end of the countdown asks it to reload through GetData(true). The latest order and at most
 * one countdown widget are kept between calls. setData may run many times, and onDestroy releases
 * the last countdown.
 */
package com.Galnelio.order.sp4_sub;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class SellPart3PayWait {
    @BindView(R.id.pay_layout)
    View pay_layout;
    @BindView(R.id.pay_title)
    TextView pay_title;
    @BindView(R.id.pay_custdown_time)
    TextView pay_custdown_time;
    @BindView(R.id.pay_over_time)
    TextView pay_over_time;
    @BindView(R.id.penalty_rule)
    TextView penalty_rule;

    @BindView(R.id.btnOrder_layout)
    View btnOrder_layout;
    @BindView(R.id.btnOrderRefuse)
    View btnOrderRefuse;
    @BindView(R.id.btnOrderAgree)
    View btnOrderAgree;
    @BindView(R.id.plan_abc_remind)
    TextView plan_abc_remind;//abc计划提示信息

    private SellProgress4Activity mAct;
    /**
     * Holds the latest order given to setData. The click listeners read this field when clicked,
     * so after a refresh they act on the new order, not the one they were created with.
     */
    private OrderDetailsOfOwerParser data;

    public SellPart3PayWait(SellProgress4Activity activity, View root) {
        mAct = activity;
        ButterKnife.bind(this, root);
    }


    /**
     * Holds at most one live countdown; setData replaces it and onDestroy clears it.
     */
    private CountDownWidget countDownWidget;

    /**
     * 更新待车主同意布局
     */
    public void setData(final OrderDetailsOfOwerParser order) {
        // Expects order and its mTransAcceptInfo to be non-null, since both are dereferenced right
        // away.
        data = order;
        if (data.mTransAcceptInfo.isHaveData) {
            pay_layout.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(data.mTransAcceptInfo.hintsTop)) {
                pay_title.setText(data.mTransAcceptInfo.hintsTop);
                pay_title.setVisibility(View.VISIBLE);
            } else {
                pay_title.setVisibility(View.GONE);
            }

            //清除高级倒计时
            if (countDownWidget != null) {
                // Releases the previous countdown before a new one starts, so repeated setData
                // calls do not leave two timers writing to pay_custdown_time.
                countDownWidget.release();
                countDownWidget = null;
            }
            //开始高级倒计时
            int second = StringUtil.parseToInt(data.mTransAcceptInfo.countdown);
            if (second > 0) {
                pay_custdown_time.setVisibility(View.VISIBLE);
                if (second > 0) {
                    // The parsed count is passed on unchanged, with no unit conversion.
                    long millSecond = second;

                    pay_custdown_time.setText(TimeUtil.timeFormart(millSecond));

                    countDownWidget = new CountDownWidget(mAct, pay_custdown_time);
                    countDownWidget.setTextModeToChinese(true);
                    countDownWidget.enableNewRule(true);//启用新规则
                    countDownWidget.beginCountDown(millSecond, 0, new CountDownWidget.CountDownEndCb() {
                        @Override
                        public void timeEnded() {
                            // When the countdown runs out, the activity reloads the order data,
                            // which brings the panel to the new state.
                            mAct.GetData(true);
                        }
                    });
                }
                if (StringUtil.isNotEmpty(data.mTransAcceptInfo.hintsFoot)) {
                    pay_over_time.setText(data.mTransAcceptInfo.hintsFoot);
                    pay_over_time.setVisibility(View.VISIBLE);
                } else {
                    pay_over_time.setVisibility(View.GONE);
                }

            } else {
                pay_over_time.setVisibility(View.GONE);
                pay_custdown_time.setVisibility(View.GONE);
            }

            //车主违约金规则
            if (data.mTransAcceptInfo.isShowPenaltyRuleKey) {
                penalty_rule.setVisibility(View.VISIBLE);
                // Listeners are set again on each setData call, replacing the previous ones rather
                // than adding to them.
                penalty_rule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AtLog.w(24, 332, null);
                        // The click is logged even when no URL is present; the web page opens only
                        // if penaltyRuleUrl is non-empty.
                        if (StringUtil.isNotEmpty(data.mTransAcceptInfo.penaltyRuleUrl)) {
                            AllH5UrlDefine.toWebViewAct(mAct, "违约金规则", data.mTransAcceptInfo.penaltyRuleUrl, true);
                        }
                    }
                });
            } else {
                penalty_rule.setVisibility(View.GONE);
            }

            //拒绝抢单处理
            if (data.mTransAcceptInfo.isShowRefuseButton) {
                btnOrderRefuse.setVisibility(View.VISIBLE);
                btnOrderRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<String, String> map = new HashMap<>();
                        map.put("orderNo", data.mTransInfo.orderNo);
                        // mOrderStatus is turned into a string by concatenation because the log
                        // map holds only strings.
                        map.put("orderStatus", data.mOrderStatus+"");
                        AtLog.w(24, 323, map);


                        orderRefuse();
                    }
                });
            } else {
                btnOrderRefuse.setVisibility(View.GONE);
            }

            //同意抢单处理
            if (data.mTransAcceptInfo.isShowAcceptButton) {
                btnOrderAgree.setVisibility(View.VISIBLE);
                btnOrderAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map<String, String> map = new HashMap<>();
                        map.put("orderNo", data.mTransInfo.orderNo);
                        map.put("orderStatus", data.mOrderStatus+"");
                        AtLog.w(24, 324, map);


                        // Accept calls confirmOderFlag directly, while refuse goes through
                        // confirmOderFlagWithCheck in orderRefuse.
                        mAct.confirmOderFlag(true, null);
                    }
                });
            } else {
                btnOrderAgree.setVisibility(View.GONE);
            }


            //操作按钮布局是否显示
            if (data.mTransAcceptInfo.isShowRefuseButton || data.mTransAcceptInfo.isShowAcceptButton) {
                btnOrder_layout.setVisibility(View.VISIBLE);
            } else {
                btnOrder_layout.setVisibility(View.GONE);
            }

            //abc计划底部提示文字
            CommonViewUtils.setTextViewValue(plan_abc_remind, data.mTransAcceptInfo.refuseFineInfoText);

        } else {
            // With no accept info, the whole panel is hidden and the countdown, buttons and
            // listeners are left as they were.
            pay_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Meant to be called when the host screen ends, so no countdown outlives it; calling it again
     * is harmless because the field is already null.
     */
    public void onDestroy() {
        //清除高级倒计时
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
    }

    /**
     * 车主拒绝
     */
    private void orderRefuse() {
        // Passes false, meaning refuse, to the activity's confirm-with-check path; the checking
        // itself happens in the activity.
        mAct.confirmOderFlagWithCheck(false);
    }


}
