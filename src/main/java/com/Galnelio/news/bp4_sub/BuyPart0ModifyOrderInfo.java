/*
 * Fills the order-modification notice bar from mTransModificationInfoVo and hides the bar when
 * hints is empty. A positive countdown starts a CountDownWidget that rewrites the text on each
 * tick and calls the activity's GetData(true) when it ends. The tap action depends on the data:
 * with buttonName set, a tap posts a close request and hides the bar; with modifyOrderUrl or
 * nativeProperties set, a tap opens that target through OpenAutoLinkTool. setData may be called
 * repeatedly, and onDestroy releases any running countdown.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.TimeUtil;

import java.util.HashMap;

public class BuyPart0ModifyOrderInfo {
    @BindView(R.id.mod_order_info_layout) View mod_order_info_layout;
    @BindView(R.id.mod_order_info_txt) TextView mod_order_info_txt;
    @BindView(R.id.mod_order_info_icon_layout) View mod_order_info_icon_layout;
    @BindView(R.id.mod_order_info_icon) ImageView mod_order_info_icon;
    private OrderDetailsOfRentParser data;
    private BuyProgress4Activity mAct;

    public BuyPart0ModifyOrderInfo(BuyProgress4Activity mAct, View rootView) {
        this.mAct = mAct;
        // ButterKnife fills the four @BindView fields here. The bar then starts hidden until
        // setData decides whether to show it.
        ButterKnife.bind(this, rootView);
        mod_order_info_layout.setVisibility(View.GONE);
    }

    /**
     * data and its mTransModificationInfoVo must be non-null, since hints is read without a check.
     */
    public void setData(OrderDetailsOfRentParser data) {
        this.data = data;
        if (StringUtil.isNotEmpty(this.data.mTransModificationInfoVo.hints)) {
            // Any earlier countdown is released first, so repeated setData calls never leave two
            // timers writing to the same TextView.
            if (null != countDownWidget) {
                countDownWidget.release();
                countDownWidget = null;
            }

            mod_order_info_txt.setText(this.data.mTransModificationInfoVo.hints);
            if (StringUtil.isNotEmpty(this.data.mTransModificationInfoVo.countdown)) {
                // Only a value that parses to more than zero starts a countdown; otherwise the
                // plain hints text set above stays.
                int endTm = StringUtil.parseToInt(this.data.mTransModificationInfoVo.countdown);
                if (endTm > 0) {
                    long hasCountDownTime = endTm;
                    String countDownTxt = TimeUtil.timeFormart(hasCountDownTime);
                    // Hints containing % are used as a format pattern with the countdown text as
                    // the argument. Otherwise the text is hints, countdown and hints2 joined.
                    // Example: "Left %s" becomes "Left " plus the countdown, while "Left " with
                    // hints2 " to confirm" becomes "Left <countdown> to confirm".
                    if(this.data.mTransModificationInfoVo.hints.contains("%")){
                        mod_order_info_txt.setText(StringUtil.format(this.data.mTransModificationInfoVo.hints, countDownTxt));
                    }else {
                        mod_order_info_txt.setText(this.data.mTransModificationInfoVo.hints + countDownTxt + this.data.mTransModificationInfoVo.hints2);
                    }
                    countDownWidget = new CountDownWidget(mAct, null);
                    countDownWidget.setTextModeToChinese(true);
                    countDownWidget.setCountDownEachSecCb(new CountDownWidget.CountDownEachSecCb() {
                        @Override
                        public void currentSecRest(String hasCountDownTime) {
                            // Each tick reads data through the outer instance, so it uses whatever
                            // setData stored last.
                            if(BuyPart0ModifyOrderInfo.this.data.mTransModificationInfoVo.hints.contains("%")){
                                mod_order_info_txt.setText(StringUtil.format(BuyPart0ModifyOrderInfo.this.data.mTransModificationInfoVo.hints, hasCountDownTime));
                            }else {
                                mod_order_info_txt.setText(BuyPart0ModifyOrderInfo.this.data.mTransModificationInfoVo.hints + hasCountDownTime + BuyPart0ModifyOrderInfo.this.data.mTransModificationInfoVo.hints2);
                            }
                        }
                    });
                    countDownWidget.beginCountDown(hasCountDownTime, 0, new CountDownWidget.CountDownEndCb() {
                        @Override
                        public void timeEnded() {
                            // When the countdown ends, only the activity's GetData(true) is
                            // called; this class leaves the bar as it is.
                            mAct.GetData(true);
                        }
                    });
                }
            }
            if ("2".equals(this.data.mTransModificationInfoVo.type)) {
                // Logging depends only on type "2" or "3"; any other type logs nothing.
                AtLog.w(17, 584, null);
            } else if ("3".equals(this.data.mTransModificationInfoVo.type)) {
                AtLog.w(17, 663, null);
            }
            // buttonName takes precedence: when it is set, the bar acts as a close button and
            // modifyOrderUrl is ignored.
            if (StringUtil.isNotEmpty(this.data.mTransModificationInfoVo.buttonName)) {
                mod_order_info_icon.setImageResource(R.drawable.close_order_details);
                mod_order_info_icon_layout.setVisibility(View.VISIBLE);
                mod_order_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        syncCloseToService();
                        // The bar is hidden at once, without waiting for the close request's
                        // reply.
                        mod_order_info_layout.setVisibility(View.GONE);
                    }
                });
            } else if (StringUtil.isNotEmpty(this.data.mTransModificationInfoVo.modifyOrderUrl) || StringUtil.isNotEmpty(this.data.mTransModificationInfoVo.nativeProperties)) {
                mod_order_info_icon.setImageResource(R.drawable.arrow_order_details);
                mod_order_info_icon_layout.setVisibility(View.VISIBLE);
                mod_order_info_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("2".equals(BuyPart0ModifyOrderInfo.this.data.mTransModificationInfoVo.type)) {
                            AtLog.w(17, 585, null);
                        } else if ("3".equals(BuyPart0ModifyOrderInfo.this.data.mTransModificationInfoVo.type)) {
                            AtLog.w(17, 664, null);
                        }
                        // Both targets are passed, and either may be empty, since only one has to
                        // be set to reach this branch.
                        OpenAutoLinkTool.doOpenNativeAct2(mAct, BuyPart0ModifyOrderInfo.this.data.mTransModificationInfoVo.modifyOrderUrl, BuyPart0ModifyOrderInfo.this.data.mTransModificationInfoVo.nativeProperties);
                    }
                });
            } else {
                mod_order_info_icon_layout.setVisibility(View.GONE);
                // The listener is cleared because one attached by an earlier setData call would
                // otherwise remain.
                mod_order_info_layout.setOnClickListener(null);
            }

            mod_order_info_layout.setVisibility(View.VISIBLE);
        } else {
            if (null != countDownWidget) {
                countDownWidget.release();
                countDownWidget = null;
            }
            // With no hints there is no bar, so the countdown is stopped and the layout hidden.
            mod_order_info_layout.setVisibility(View.GONE);
        }
    }

    private CountDownWidget countDownWidget;

    /**
     * Posts the user token and modifyApplicationId to the close endpoint. All three callbacks are
     * empty, so success, error and reload are ignored.
     */
    private void syncCloseToService() {
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("token", AppMMkvData.getUserMMKV().getToken(mAct));
        postData.put("modifyApplicationId", data.mTransModificationInfoVo.modifyApplicationId);

        mAct.mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v50/trans/modification/status/close",
                postData, true,
                null, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onResponse(String mReplyData) {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }

    /**
     * Stops the countdown so its callbacks no longer reach the views or the activity. A second
     * call finds the field null and does nothing.
     */
    public void onDestroy() {
        if (null != countDownWidget) {
            countDownWidget.release();
            countDownWidget = null;
        }
    }
}
