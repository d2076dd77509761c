/*
 * Drives the bottom side area of the rent-car info screen: a stock hint that fades in and out, a
 * contact entry, and a promotional bonus widget. The constructor binds the views under rootV,
 * hides the contact entry, and starts the bonus widget's request. initData then fills the stock
 * hint and the contact entry from the car bean. showTheSyView runs once, 300 ms later, and after 6
 * seconds it schedules hideTheSyView. The onResume and onDestroy calls are passed on to the bonus
 * widget.
 */
package com.Galnelio.carinfo_v669.sub_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.auto.wxapi.WxUtils;
import com.Galnelio.carinfo.promotional_bonus.PromotionalBonusWidget;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CarInfoF_BottomSideBtns {

    /**
     * Contact entry container and its icon; both stay hidden until initData gets a contact icon
     * URL.
     */
    @BindView(R.id.easy_kf_ll) View easy_kf_ll;
    @BindView(R.id.easy_kf_icon) ImageView easy_kf_icon;

    @BindView(R.id.pb_layout)
    LinearLayout pbLayout;

    /**
     * Stock hint row, shown as prefix, number and suffix in the three text views below.
     */
    @BindView(R.id.sy_car_ll)View sy_car_ll;
    @BindView(R.id.sy_txt1) TextView sy_txt1;
    @BindView(R.id.sy_txt2) TextView sy_txt2;
    @BindView(R.id.sy_txt3) TextView sy_txt3;

    private PromotionalBonusWidget mPromotionalBonusWidget;

    private RentCarInfoActivity mActivity;

    /**
     * Set on the first fade-in and never reset, so the fade-in plays at most once per instance.
     */
    private boolean isAnimShowed = false;
    public CarInfoF_BottomSideBtns(RentCarInfoActivity mActivity, View rootV, WeekRemindCb weekRemindCb){
        // Binding must come first because every bound field below is null until then.
        ButterKnife.bind(this, rootV);

        this.mActivity = mActivity;

        easy_kf_ll.setVisibility(View.GONE);

        // The widget puts its content into pbLayout and uses the activity's HTTP service.
        mPromotionalBonusWidget = new PromotionalBonusWidget(this.mActivity, this.mActivity.mAutoHttpService, pbLayout);
        mPromotionalBonusWidget.requestPbInfo();
    }

    public void initData(String sceneCode, final RentCarInfoOfBaseBean carInfo) {
        // The hint row is shown only when prefixDesc is non-empty; number and suffix are set even
        // if empty.
        if (null != carInfo && StringUtil.isNotEmpty(carInfo.mCarStockInfoVo.prefixDesc)) {
            sy_txt1.setText(carInfo.mCarStockInfoVo.prefixDesc);
            sy_txt2.setText(carInfo.mCarStockInfoVo.number);
            sy_txt3.setText(carInfo.mCarStockInfoVo.suffixDesc);
            sy_car_ll.setVisibility(View.VISIBLE);
            // Posting runs the fade-in later on the UI thread, after this call returns, not inside
            // initData.
            sy_car_ll.post(new Runnable() {
                @Override
                public void run() {
                    showTheSyView();
                }
            });
        } else {
            sy_car_ll.setVisibility(View.GONE);
        }

        if (null != carInfo && null != carInfo.mContactWechat && StringUtil.isNotEmpty(carInfo.mContactWechat.iconUrl)) {
            // The entry is set up only while it is GONE, so a visible entry is not sized, loaded
            // or given a new listener again; a call without contact data hides it, and the next
            // call sets it up afresh.
            if (View.GONE == easy_kf_ll.getVisibility()) {
                ViewGroup.LayoutParams params = easy_kf_icon.getLayoutParams();
                // Icon size comes straight from the bean's width and height instead of the layout
                // file.
                params.width = carInfo.mContactWechat.width;
                params.height = carInfo.mContactWechat.height;
                easy_kf_icon.setLayoutParams(params);
                GlideUtils.loadImgAsTransparent(mActivity, easy_kf_icon, carInfo.mContactWechat.iconUrl);

                easy_kf_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // goUrl opens a web page first; only when it is empty is Work WeChat
                        // opened with staffUrl, and if both are empty nothing opens but the event
                        // is still logged.
                        if (StringUtil.isNotEmpty(carInfo.mContactWechat.goUrl)) {
                            BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(carInfo.mContactWechat.goUrl));
                        } else if (StringUtil.isNotEmpty(carInfo.mContactWechat.staffUrl)) {
                            WxUtils.gotoWorkWeixin(mActivity, carInfo.mContactWechat.corpId, carInfo.mContactWechat.appId, carInfo.mContactWechat.staffUrl);
                        }
                        // Logs the click with the scene code and car number.
                        Map<String, String> eventParams = new HashMap<>();
                        eventParams.put("sceneCode", sceneCode);
                        eventParams.put("carNo",carInfo.carNo);
                        AtLog.w(4, 1003, eventParams);
                    }
                });
                easy_kf_ll.setVisibility(View.VISIBLE);
            }
        } else {
            easy_kf_ll.setVisibility(View.GONE);
        }
    }

    private synchronized void showTheSyView(){
        // Guard keeps repeated initData calls from restarting the fade-in.
        if (this.isAnimShowed) {
            return;
        }
        this.isAnimShowed = true;
        // Linear fade from alpha 0.2 to 1.0 over 300 ms.
        ObjectAnimator rotA_inAnim = ObjectAnimator.ofFloat(sy_car_ll, "alpha", 0.2f, 1.0f) ;
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new LinearInterpolator());
        animSet.play(rotA_inAnim);
        animSet.setDuration(300);
        animSet.start();

        // The listener runs when the fade-in ends, and then the 6000 ms timer starts, so the hint
        // is gone about 6.3 s after the fade begins.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sy_car_ll.clearAnimation();
                // fade the stock hint out again after 6 seconds
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        hideTheSyView();
                    }
                }, 1000 * 6);
            }
        });
    }

    private synchronized void hideTheSyView() {
        // A row already hidden by initData is not faded again.
        if (View.GONE == sy_car_ll.getVisibility()) {
            return;
        }
        ObjectAnimator rotA_inAnim = ObjectAnimator.ofFloat(sy_car_ll, "alpha", 1.0f, 0.0f) ;
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new LinearInterpolator());
        animSet.play(rotA_inAnim);
        animSet.setDuration(300);
        animSet.start();

        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sy_car_ll.clearAnimation();
                // After the 300 ms fade to alpha 0, the row is set to GONE so it takes no space in
                // the layout.
                sy_car_ll.setVisibility(View.GONE);
            }
        });
    }

    public void onResume() {
        mPromotionalBonusWidget.onResume();
    }

    public void onDestroy() {
        // The widget is released and set to null, so a second onDestroy does nothing.
        if (mPromotionalBonusWidget != null) {
            mPromotionalBonusWidget.onDestroy();
            mPromotionalBonusWidget = null;
        }
    }

    /**
     * Callback with a single onClick, passed to the constructor.
     */
    public interface WeekRemindCb{
        public void onClick();
    }
}
