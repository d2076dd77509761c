/*
 * Drives the bottom bar of an order confirmation screen from a V651ConfirmBean: a coupon prompt
 * with a progress image and action button, the payment total with an optional relief bubble, a
 * green or red submit area with an optional countdown, a membership upsell row and a fee detail
 * popup. initData must run before taps do anything, because onClick returns early while
 * confirmBean is null. The coupon button either claims a coupon over HTTP through sendCoupon,
 * which on success falls into v643CouponCompute, or goes straight to v643CouponCompute. That
 * method changes shared ConfirmData or the premium selection and asks getCostListener to fetch the
 * cost again. onDestroy releases the countdown timer.
 */
package com.Galnelio.carinfo.confirmb.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmCostBeforeBean;
import com.Galnelio.carinfo.confirmb.ConfirmData;
import com.Galnelio.carinfo.confirmb.sub.V651ConfirmGetCostListener;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.model.bean.V651ConfirmBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.cpiz.android.bubbleview.BubbleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Confirm8Bottom extends BaseConfirmStubView<V651ConfirmBean> {
    @BindView(R.id.haiChaTv)
    TextView haiChaTv;
    @BindView(R.id.difference_amount)
    TextView difference_amount;
    @BindView(R.id.promptCouponLayout)
    RelativeLayout promptCouponLayout;
    @BindView(R.id.progressImg)
    ImageView progressImg;
    @BindView(R.id.ladderCouponTv)
    TextView ladderCouponTv;
    @BindView(R.id.useCouPon)
    TextView useCouPon;
    @BindView(R.id.discountTv)
    TextView discountTv;
    @BindView(R.id.rentLayout)
    LinearLayout rentLayout;
    @BindView(R.id.countPrice)
    TextView countPrice;
    @BindView(R.id.rent_discount)
    BubbleTextView rent_discount;
    @BindView(R.id.detailTv)
    TextView detailTv;
    @BindView(R.id.confirmBt_green_ll)
    View confirmBt_green_ll;
    @BindView(R.id.confirmBt_red_ll)
    View confirmBt_red_ll;
    @BindView(R.id.confirmBt_red_yh_ll)
    View confirmBt_red_yh_ll;
    @BindView(R.id.confirmBt_red_yh_timer)
    TextView confirmBt_red_yh_timer;


    @BindView(R.id.confirm_cost_detail_pop_view_ll)
    View confirm_cost_detail_pop_view_ll;
    /**
     * Popup listing the fee lines, attached to confirm_cost_detail_pop_view_ll; isNeedBackPressed
     * closes it on back.
     */
    private Confirm9CostDetailView mConfirmCostDetailView;

    //确认弹窗升级开plus
    @BindView(R.id.open_plus_ll)
    View open_plus_ll;
    @BindView(R.id.open_plus_msg)
    TextView open_plus_msg;
    @BindView(R.id.open_plus_btn)
    TextView open_plus_btn;


    /**
     * Latest data passed to initData; null until then, which makes onClick a no-op.
     */
    private V651ConfirmBean confirmBean;
    /**
     * Timer for the red submit button; non-null only after a positive countdown was started, and
     * released on each refresh and in onDestroy.
     */
    private CountDownWidget countDownWidget;
    public Confirm8Bottom(Activity mActivity,V651ConfirmGetCostListener getCostListener, View rootView, ConfirmData confirmData) {
        super(mActivity,getCostListener, rootView, confirmData);
        // The base constructor has already bound the views, since this field is used here; the
        // prompt stays hidden until initData finds a coupon title.
        promptCouponLayout.setVisibility(View.GONE);

        mConfirmCostDetailView=new Confirm9CostDetailView(mActivity,confirm_cost_detail_pop_view_ll);
    }

    @OnClick({R.id.useCouPon,R.id.detailTv,R.id.countPrice_ll})
    void onClick(View view){
        // Guards against taps that arrive before the first initData.
        if(confirmBean==null)return;
        switch (view.getId()){
            case R.id.countPrice_ll:
            case R.id.detailTv:{
                // Logs the tap, then opens the popup only when there is at least one fee line, so
                // an empty list shows nothing.
                confirmData.confirmWatLog(9, 883,"", "");
                if(confirmBean.feeDetail.allFeeDetailList.size()>0) mConfirmCostDetailView.setDataAndAutoShow(confirmBean);
            }break;
            case R.id.useCouPon:{
                // The log carries the button's current label text.
                confirmData.confirmWatLog(9, 866,"",useCouPon.getText().toString());
                //凑单
                switch (confirmBean.couponToast.type){
                    case "1":
                    case "2":
                    case "5":{  v643CouponCompute(confirmBean.couponToast.type);}break;
                    case "3":
                    case "4":
                    case "6":
                    case "8":{//领券
                        sendCoupon();
                    }break;
                    case "7":{//提车时间弹窗
                        confirmData.openStartTime(true,false, V460_VCalendarActivity.emVCD_OptPeer.GET_CAR);
                    }break;
                }
            }break;
        }
    }
    @Override
    public void initData(V651ConfirmBean confirmBean) {
        if(confirmBean==null) return;
        this.confirmBean= confirmBean;
        initOpenPlusView(this.confirmBean);
        // The whole prompt depends on a non-empty title; without it the layout is hidden and its
        // inner views keep whatever they showed before.
        if(this.confirmBean.couponToast != null && StringUtil.isNotEmpty(this.confirmBean.couponToast.title)) {
            promptCouponLayout.setVisibility(View.VISIBLE);
            int res=R.drawable.v651_confirm_qhyh2;
            // Picks the progress image from meetDiscountRate: 0 gives qhyh1, 3 gives qhyh3, and
            // any other value, for example 1 or 2, gives qhyh2.
            if(this.confirmBean.couponToast.meetDiscountRate==0){res=R.drawable.v651_confirm_qhyh1;}
            else if(this.confirmBean.couponToast.meetDiscountRate==3){res=R.drawable.v651_confirm_qhyh3;}
            else {res=R.drawable.v651_confirm_qhyh2;}
            progressImg.setImageResource(res);

            // With a difference amount the shortfall sits in its own view and the title is
            // prefixed to follow it, e.g. differenceAmt "20" and title T show "20" then "元，T";
            // with none, both amount views are hidden and the title stands alone.
            if (StringUtil.isNotEmpty(this.confirmBean.couponToast.differenceAmt)) {
                haiChaTv.setVisibility(View.VISIBLE);
                difference_amount.setVisibility(View.VISIBLE);
                difference_amount.setText(this.confirmBean.couponToast.differenceAmt);
                ladderCouponTv.setText("元，" + this.confirmBean.couponToast.title);
            } else {
                difference_amount.setVisibility(View.GONE);
                haiChaTv.setVisibility(View.GONE);
                ladderCouponTv.setText(this.confirmBean.couponToast.title);
            }

            // A null or empty content clears the text rather than leaving an earlier message.
            discountTv.setText(StringUtil.isNotEmpty(this.confirmBean.couponToast.content)?this.confirmBean.couponToast.content:"");
            // The button appears only when buttonText() is non-empty, so a prompt can be shown
            // with no action.
            if(StringUtil.isNotEmpty(this.confirmBean.couponToast.buttonText())){
                useCouPon.setVisibility(View.VISIBLE);
                useCouPon.setText(this.confirmBean.couponToast.buttonText());
            } else {
                useCouPon.setVisibility(View.GONE);
            }
        }else{
            promptCouponLayout.setVisibility(View.GONE);

        }
        // The total is shown as paymentAmt581 followed by the yuan unit.
        countPrice.setText(this.confirmBean.paymentVo.paymentAmt581+"元");
        if(StringUtil.isNotEmpty(this.confirmBean.paymentVo.couponRelief)){
            rent_discount.setVisibility(View.VISIBLE);
            rent_discount.setText(this.confirmBean.paymentVo.couponRelief);
        } else {
            rent_discount.setVisibility(View.GONE);
        }
        // Only submitButtonStyle "2" selects the red button; any other value, including null,
        // shows green.
        if ("2".equals(this.confirmBean.paymentVo.submitButtonStyle)) {
            confirmBt_green_ll.setVisibility(View.GONE);
            confirmBt_red_ll.setVisibility(View.VISIBLE);
            //显示红色
            if (countDownWidget != null) {
                countDownWidget.release();
                countDownWidget = null;
            }
            // The countdown string is parsed to a long; zero or less hides the timer row,
            // otherwise a fresh timer runs down to 0 with an empty end callback.
            long countDown= StringUtil.parseToLong(this.confirmBean.paymentVo.countDown);
            if (countDown<=0 ) {
                confirmBt_red_yh_ll.setVisibility(View.GONE);
            } else {
                confirmBt_red_yh_ll.setVisibility(View.VISIBLE);
                //倒计时
                countDownWidget = new CountDownWidget(confirmData.mActivity, confirmBt_red_yh_timer);
                countDownWidget.beginCountDown(countDown,0L,new CountDownWidget.CountDownEndCb() {
                    @Override
                    public void timeEnded() {
                    }
                });
            }

        } else {
            confirmBt_green_ll.setVisibility(View.VISIBLE);
            confirmBt_red_ll.setVisibility(View.GONE);
        }
    }
    //v643 优惠券计算
    private void v643CouponCompute(String type){
        // Each branch updates selection state, then requests a cost refresh tagged with its type
        // number; a request is made only when the key it needs is non-empty, except types 3 and 8,
        // which always request. Type 7 and unknown types have no effect.
        switch (type){
            case "1":{
                // Selects the premium item matching abatementKey so the refreshed cost includes
                // it; an empty key skips both the selection and the request.
                if(StringUtil.isNotEmpty(confirmBean.couponToast.abatementKey)) {
                    confirmBean.premiumModuleResVo.matchKeySelctedItem(confirmBean.couponToast.abatementKey);
                    getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                            .isFirst(false).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).type(1).build());
                }
            }break;
            case "2":{
                if(StringUtil.isNotEmpty(confirmBean.couponToast.couponNo)) {
                    // Stores the coupon number on shared ConfirmData for the next cost request;
                    // unlike the other branches, this one passes isRefresh "0".
                    confirmData.getCarFreeCouponId = confirmBean.couponToast.couponNo;
                    getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                            .isFirst(false).isRefresh("0").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).type(2).build());
                }
            }break;
            case "3":{
                // Reached only after sendCoupon succeeds; the claimed coupon needs no key, so the
                // refresh is sent directly.
                getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                        .isFirst(false).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).type(3).build());

            }break;
            case "4":{
                if(StringUtil.isNotEmpty(confirmBean.couponToast.abatementKey)) {
                    confirmBean.premiumModuleResVo.matchKeySelctedItem(confirmBean.couponToast.abatementKey);
                    getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                            .isFirst(false).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).type(4).build());

                }
            }break;
            case "5":{
                if(StringUtil.isNotEmpty(confirmBean.couponToast.abatementKey)){
                    confirmBean.premiumModuleResVo.matchKeySelctedItem(confirmBean.couponToast.abatementKey);
                    getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                            .isFirst(false).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).type(5).build());

                }
            }break;
            case "6":{
                if(StringUtil.isNotEmpty(confirmBean.couponToast.abatementKey)) {
                    confirmBean.premiumModuleResVo.matchKeySelctedItem(confirmBean.couponToast.abatementKey);
                    getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                            .isFirst(false).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).type(6).build());

                }
            }break;
            case "8":{
                getCostListener.onGetData(new ConfirmCostBeforeBean.Builder()
                        .isFirst(false).isRefresh("1").httpReqAnim(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM).type(8).build());

            }break;
        }
    }
    @Override
    public Map<String, Object> getCostHttp(Map<String, Object> http) {
        // Returns null instead of adding parameters to the given map.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        // Stops the timer when the screen goes away; the null check covers the green style and
        // zero countdowns, where none was started.
        if(countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
    }
    //领优惠券
    private void sendCoupon() {
        HashMap<String, Object> map = new HashMap<>();
        // batchNo is sent only when sendBatchNo is non-empty; the token is always sent.
        if(StringUtil.isNotEmpty(confirmBean.couponToast.sendBatchNo)) map.put("batchNo", confirmBean.couponToast.sendBatchNo);
        map.put("token", UserMMKV.getInstance().getToken());
        List<String> tagList = new ArrayList<>();
        tagList.add("all");
        // HRA_NONE posts without the request animation; the error and reload callbacks do nothing,
        // so a failed claim leaves the prompt as it was.
        confirmData.autoHttpService.postRequest(
                HttpReqAnim.emHttpReqAnim.HRA_NONE, "v64/v643/sendCoupon",
                map, true, null, new HttpReqCallback() {
                    @Override
                    public void onResponse(String s) {
                        // The response is parsed on the callback thread, and only the success
                        // check and recompute run on the UI thread.
                        final BaseParser pb = new BaseParser(s);

                        HandlerUtils.runOnUiThread(() -> {
                            if (pb.isSucessed()) {
                                //领取完,匹配优惠券填参
                                v643CouponCompute(confirmBean.couponToast.type);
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
     * Returns true when the back press was used to close the fee popup, false when the caller
     * should handle it.
     */
    public boolean isNeedBackPressed() {
        if(mConfirmCostDetailView.isShowing()){
            mConfirmCostDetailView.dismissAnim();
            return true;
        }else{
            return false;
        }
    }
    private void initOpenPlusView(V651ConfirmBean data){
        // Expects mMemberPlusBuyAndBackVo to be set; an empty content hides the whole upsell row.
        if (StringUtil.isNotEmpty(data.mMemberPlusBuyAndBackVo.content)) {

            String tip = data.mMemberPlusBuyAndBackVo.content;
            final int highLightColor = ContextCompat.getColor(mContext, R.color.color_255_102_67);
            MySpannableString myHighStr = new MySpannableString(tip);
            List<MySpannableString.MyClickableSpan> spans =new ArrayList<>();
            // Each string in specialContentList becomes an underlined clickable span in the
            // highlight colour; with no spans the tip is set as plain text.
            if (data.mMemberPlusBuyAndBackVo.specialContentList.size()>0) {
                for (int i = 0; i < data.mMemberPlusBuyAndBackVo.specialContentList.size(); i++) {
                    String spcStr = data.mMemberPlusBuyAndBackVo.specialContentList.get(i);
                    MySpannableString.MyClickableSpan span = new MySpannableString.MyClickableSpan(mContext, spcStr, null, highLightColor);
                    span.enableIsUnderline();
                    spans.add(span);
                }
            }
            if (spans.size()>0) {
                myHighStr.setText(open_plus_msg, spans);
            } else {
                open_plus_msg.setText(tip);
            }

            // With button text, only the button opens buttonToUrl and the row's own listener is
            // cleared; without it the button is hidden and the whole row opens the same URL.
            if (StringUtil.isNotEmpty(data.mMemberPlusBuyAndBackVo.buttonContext)) {
                open_plus_btn.setText(data.mMemberPlusBuyAndBackVo.buttonContext);
                open_plus_btn.setVisibility(View.VISIBLE);
                open_plus_ll.setOnClickListener(null);
                open_plus_btn.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        BannerViewTencentActivity.startThisAct(mContext, new stH5Para(data.mMemberPlusBuyAndBackVo.buttonToUrl));
                    }
                });
            } else {
                open_plus_btn.setVisibility(View.GONE);
                open_plus_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        BannerViewTencentActivity.startThisAct(mContext, new stH5Para(data.mMemberPlusBuyAndBackVo.buttonToUrl));
                    }
                });
            }
            open_plus_ll.setVisibility(View.VISIBLE);
        } else {
            open_plus_ll.setVisibility(View.GONE);
        }
    }
}
