/*
 * Drives a floating coupon image, lq_Img, that sits over the car list. notifydata reads the coupon
 * model from the shared list cache, then either hides the image or sizes it and loads its picture.
 * A scroll listener on carListView estimates how far the list has scrolled and shifts the image
 * sideways past 180 pixels and back below that. isShow and the two animators keep a new shift from
 * starting while the opposite one is running. A tap logs an event and opens either a web page or
 * the coupon activity, or the login screen when the user is not logged in.
 */
package com.Galnelio.search_car_list_v660.getcoupon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.search_car_list_v660.data_mag.ListCyCarsCache;
import com.Galnelio.search_car_list_v660.parser.V620couponGetModel;
import com.Galnelio.utils.StringUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.Map;

public class CollectCouponsAnimatorImg{
    private Context context;
    private View rootView;
    RecyclerView carListView;
    ImageView lq_Img;
    /**
     * Null until notifydata runs, so taps and scrolls do nothing before then.
     */
    V620couponGetModel couponGetModel;
    ObjectAnimator translationXHide;
    ObjectAnimator translationXshow;
    /**
     * Set when the show animation starts and cleared when the hide animation starts, so it tracks
     * the last requested state rather than a finished animation.
     */
    boolean isShow;
    private  String mSceneCode,cityCode;

    public CollectCouponsAnimatorImg(Context context, View view,String mSceneCode,String cityCode) {
        this.context =  context;
        this.rootView = view;
        this.mSceneCode=mSceneCode;
        this.cityCode=cityCode;
        init();
    }

    private void init() {
        carListView=rootView.findViewById(R.id.carListView);
        lq_Img=rootView.findViewById(R.id.lq_Img);

        lq_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("sceneCode", mSceneCode);
                AtLog.w(12, 841, map);
                // Both the tap and the scroll handler need a non-empty goType; a model that has
                // only floatingFramePath is shown by notifydata but does not react.
                if(couponGetModel!=null&&StringUtil.isNotEmpty(couponGetModel.goType)){
                    if(!NetworkUtils.isConnected()){
                        ToastUtil.show("网络开小差了，请稍后再试哦");
                        return;
                    }else{
                        //0领取弹框/1跳转活动h5
                        if("1".equals(couponGetModel.goType)){
                            // goType "1" opens goUrl in the web page activity, and any other
                            // non-empty value takes the coupon path; context must be an Activity
                            // for these casts.
                            BannerViewTencentActivity.startThisAct((Activity) context, new stH5Para(couponGetModel.goUrl));
                        }else{
                            if(AppMMkvData.getUserMMKV().isLogin(context)){
                                SearchCarGetCouponActivity.startThisAct((Activity) context,mSceneCode, cityCode);
                            }else{
                                // The login screen is started for result with request code 1100,
                                // and nothing in this class reads that result.
                                LoginActivity.startThisActForResult((Activity) context, true, true, 1100);
                            }
                        }
                    }

                }
            }
        });
        carListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event; the translate methods return without animating when
                // the image is already in the requested state.
                int scrollYDistance= getScollYDistance();
                if(couponGetModel!=null&&StringUtil.isNotEmpty(couponGetModel.goType)){
                    // Example: first visible item at position 2, item height 100 and top -30 gives
                    // 2*100+30 = 230, which is over 180, so the image is shown.
                    if(scrollYDistance>180){
                        translateShow();
                    }else{
                        translateHide();
                    }
                }

            }
        });
    }

    public void notifydata(){

        // Read from the shared singleton cache at call time, so call this after the cache has been
        // filled for the current search.
        couponGetModel= ListCyCarsCache.getInstance().getmCarCache().v620couponGetModel;
        // && binds tighter than ||, so the image hides when the model is null or when both goType
        // and floatingFramePath are empty.
        if(couponGetModel==null||StringUtil.isEmpty(couponGetModel.goType)&&StringUtil. isEmpty(couponGetModel.floatingFramePath)){
            translateHide();
            lq_Img.setVisibility(View.GONE);
        }else{
            lq_Img.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lq_Img.getLayoutParams();
            // Width and height come straight from the model as pixel values; the image's parent
            // must be a RelativeLayout or this cast throws ClassCastException.
            params.width=couponGetModel.floatingFrameWeight;
            params.height=couponGetModel.floatingFrameHeight;
            lq_Img.setLayoutParams(params);
            GlideUtils.loadImg(context,lq_Img,AtzucheReleaseSwitch.checkImgUrl(couponGetModel.floatingFramePath));
        }
    }


    private void translateShow() {
        //如果已经执行过隐藏动画则取消
        if (translationXHide != null && translationXHide.isRunning()) {

        } else {
            //判断是否已经显示了
            if (!isShow) {
                // Always starts from translationX 0, not from the current offset, and overshoots
                // slightly before settling at v623_lq_margin.
                translationXshow = ObjectAnimator.ofFloat(lq_Img, "translationX", 0,context.getResources().getDimension(R.dimen.v623_lq_margin));
                translationXshow.setInterpolator(new OvershootInterpolator());
                translationXshow.setDuration(500);
                translationXshow.start();
                isShow=true;
            }

        }
    }
    private void translateHide() {
        //如果已经执行过显示动画则取消
        if (translationXshow != null && translationXshow.isRunning()) {

        } else {
            //判断是否已经隐藏了
            if (isShow) {
                // Animates from the current offset to a translationX of 10 over one second,
                // pulling back a little before it moves.
                translationXHide = ObjectAnimator.ofFloat(lq_Img, "translationX", lq_Img.getTranslationX(),10);
                translationXHide.setInterpolator(new AnticipateInterpolator());
                translationXHide.setDuration(1000);
                translationXHide.start();
                isShow=false;
            }
        }
    }

    private int getScollYDistance() {
        // Needs a LinearLayoutManager, and treats every item above as having the first visible
        // item's height, so the estimate is exact only when those heights are equal.
        int position = ((LinearLayoutManager) carListView.getLayoutManager()).findFirstVisibleItemPosition();
        View firstVisiableChildView = ((LinearLayoutManager) carListView.getLayoutManager()).findViewByPosition(position);
        int itemHeight =0;
        if(firstVisiableChildView==null){
            // No visible child, as with an empty list or one not yet laid out, counts as zero
            // scroll, which hides the image.
            return 0;
        }
        itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight-firstVisiableChildView.getTop();
  }

}
