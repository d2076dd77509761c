/*
 * Drives the floating extras at the bottom of the car detail screen. These are a promotional bonus
 * widget, a stock hint made of three text pieces that fades in and then out, and a contact icon
 * that navigates and logs each tap. The constructor binds the views, hides the contact entry,
 * builds the widget and asks it for data. initData then fills the hint and contact entry from
 * parsed car info, and onResume and release pass lifecycle events to the widget. isAnimShowed is
 * shared by the show and hide methods, so each instance plays the fade-in only once.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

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
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.promotional_bonus.PromotionalBonusWidget;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CarInfoX_BottomSideBtns  {


    @BindView(R.id.easy_kf_ll)
    View easy_kf_ll;
    @BindView(R.id.easy_kf_icon)
    ImageView easy_kf_icon;

    @BindView(R.id.pb_layout)
    LinearLayout     pbLayout;
    /**
     * Nulled by release(), which is what makes repeated release calls harmless.
     */
    private PromotionalBonusWidget mPromotionalBonusWidget;


    @BindView(R.id.sy_car_ll)
    View sy_car_ll;
    @BindView(R.id.sy_txt1)
    TextView sy_txt1;
    @BindView(R.id.sy_txt2)
    TextView sy_txt2;
    @BindView(R.id.sy_txt3)
    TextView sy_txt3;
    /**
     * Set by the first showTheSyView call. Every later call skips the fade-in.
     */
    private boolean isAnimShowed = false;

    private NewCarInfoActivity mActivity;

    public interface WeekRemindCb{
        void onClick();
    }
    public CarInfoX_BottomSideBtns(
            NewCarInfoActivity activity,
            View rootView,
            WeekRemindCb weekRemindCb
    ) {
        // Must run before anything else here, since the next lines use the bound fields.
        ButterKnife.bind(this, rootView);
        this.mActivity = activity;

        // Starting hidden matters because initData only sets up the contact entry while it is
        // still GONE.
        easy_kf_ll.setVisibility(View.GONE);

        mPromotionalBonusWidget = new PromotionalBonusWidget(
                mActivity,
                mActivity.mAutoHttpService,
                pbLayout
        );
        // Bonus data is requested at construction, independent of when initData arrives.
        mPromotionalBonusWidget.requestPbInfo();
    }

    /**
     * carInfo may be null, and each section then hides its view. scenecode is used only in the tap
     * log.
     */
    public void initData(final String scenecode, final NewReadcarInfoToRenterParser carInfo) {

        // The hint needs a non-empty prefixDesc. The text then reads prefixDesc, number,
        // suffixDesc across the three TextViews.
        if(carInfo != null && StringUtil.isNotEmpty(carInfo.carStockInfoVo.prefixDesc)){
            sy_txt1.setText(carInfo.carStockInfoVo.prefixDesc);
            sy_txt2.setText(carInfo.carStockInfoVo.number);
            sy_txt3.setText(carInfo.carStockInfoVo.suffixDesc);
            sy_car_ll.setVisibility(View.VISIBLE);
            // post delays the fade-in until the view, just made visible, has gone through the next
            // pass of the UI queue.
            sy_car_ll.post(new Runnable() {
                @Override
                public void run() {
                    showTheSyView();
                }
            });
        }else{
            sy_car_ll.setVisibility(View.GONE);
        }

        // The contact entry is hidden when there is no car info, no contact data or an empty icon
        // URL.
        if(carInfo == null || carInfo.mContactWechat == null || !StringUtil.isNotEmpty(carInfo.mContactWechat.iconUrl)) {
            easy_kf_ll.setVisibility(View.GONE);
        }else{
            // Setup runs only while the entry is GONE. If initData is called again while it is
            // visible, the size, image and click handler from the first call stay as they were.
            if (View.GONE == easy_kf_ll.getVisibility()) {
                ViewGroup.LayoutParams layoutParams = easy_kf_icon.getLayoutParams();
                // The icon's layout size comes straight from the contact data's width and height.
                layoutParams.width = carInfo.mContactWechat.width;
                layoutParams.height = carInfo.mContactWechat.height;
                easy_kf_icon.setLayoutParams(layoutParams);
                GlideUtils.loadImgAsTransparent(mActivity, easy_kf_icon, carInfo.mContactWechat.iconUrl);

                easy_kf_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // goUrl takes precedence over staffUrl. If both are empty, nothing opens,
                        // but the tap is still logged below.
                        if (StringUtil.isNotEmpty(carInfo.mContactWechat.goUrl)) {
                            BannerViewTencentActivity.startThisAct(mActivity, new stH5Para(carInfo.mContactWechat.goUrl));
                        } else if (StringUtil.isNotEmpty(carInfo.mContactWechat.staffUrl)) {
                            WxUtils.gotoWorkWeixin(mActivity, carInfo.mContactWechat.corpId, carInfo.mContactWechat.appId, carInfo.mContactWechat.staffUrl);
                        }

                        // Every tap is logged, whichever branch ran, with the scene code passed to
                        // initData and the car number.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("sceneCode", scenecode);
                        params.put("carNo", carInfo.mCarBaseInfo.carNo);
                        AtLog.w(4, 1003, params);

                    }
                });
                easy_kf_ll.setVisibility(View.VISIBLE);


            }
        }
    }

    /**
     * Fades the hint from 0.2 to 1 alpha over 300 ms and then schedules hideTheSyView 6000 ms
     * later. In total it stays on screen for about 300 + 6000 + 300 = 6600 ms. It is synchronized
     * on the instance together with hideTheSyView.
     */
    private synchronized void showTheSyView(){
        if(isAnimShowed){
            // Already faded out once: keep it hidden instead of leaving a transparent view.
            if(sy_car_ll.getAlpha() == 0f){
                sy_car_ll.setVisibility(View.GONE);
            }
            return;
        }
        isAnimShowed = true;

        // The fade starts at 0.2 rather than 0, so the hint is faintly visible from its first
        // frame.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sy_car_ll, "alpha", new float[]{0.2F, 1f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animator);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sy_car_ll.clearAnimation();

                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        hideTheSyView();
                    }
                },6000);
            }
        });
    }

    /**
     * Returns early if the hint is already GONE. Otherwise it fades from 1 to 0 over 300 ms and
     * then sets it GONE. That leaves alpha at 0, which is the state showTheSyView checks for on
     * later calls.
     */
    private synchronized void hideTheSyView(){
        if(View.GONE == sy_car_ll.getVisibility()){
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(sy_car_ll, "alpha", new float[]{1F, 0F});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animator);
        animatorSet.setDuration(300);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                sy_car_ll.clearAnimation();
                sy_car_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes the host screen's resume on to the bonus widget.
     */
    public void onResume() {
        mPromotionalBonusWidget.onResume();
    }

    /**
     * Destroys the widget once and drops it, so later calls fall through the null check.
     */
    public void release() {
        if (null != mPromotionalBonusWidget) {
            mPromotionalBonusWidget.onDestroy();
            mPromotionalBonusWidget = null;
        }


    }
}
