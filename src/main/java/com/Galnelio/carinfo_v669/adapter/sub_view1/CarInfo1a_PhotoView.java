/*
 * Drives the photo header of a rental car detail. setData binds the views once, from the first
 * content view it receives. On every call it sizes the ViewPager by the specific-car flag,
 * installs a fresh photo adapter, rebuilds the page-indicator dots and starts the barrage
 * animation when the bean has barrage entries. Page selections reach one listener, which moves the
 * focused dot and writes a tracking log with the current car number and scene code. setData must
 * run before showPhotoView or setCurrentItem, because both use views that it stores or binds.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.carinfo_v669.sub_view.adapter.RentCarPhotoAdapter;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.anim.CarInfoDanmakuAnim;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.GalnelioApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarInfo1a_PhotoView {
    private               View                 mContentView;
    private               boolean              specificCarFlag;        // 特定车辆标识
    private               CarInfoDanmakuAnim   mCarInfoDanmakuAnim;    // 弹幕
    /**
     * Pixel height given to the ViewPager by the last setData, and 0 before it: 345dp for a
     * specific car or 257dp otherwise, converted by Dp2Px.
     */
    private               int                  mPhotoImageHeight;      // 图片区域高度
    private String                   carNo;                  // 车辆编号
    private String                   sceneCode;              // 场景码
    private ArrayList<String>        carImagesUrlArr;        // 数据源
    private RentCarInfoActivity      mRentCarInfoActivity;
    private MyPageChangeListener     mPageChangeListener;    // 图片滚动监听器

    @BindView(R.id.vp)                 public ViewPager       vp;                     // 图片区域
    @BindView(R.id.danmakuAnim_ll)     public RelativeLayout  danmakuAnim_ll;         // 弹幕外层布局
    @BindView(R.id.danmaku_carNo)      public TextView        danmaku_carNo;          // 在车辆信息区域展示车辆号
    @BindView(R.id.carPicIndicator)    LinearLayout           carPicIndicator;        // ViewPager滚动指示

    public CarInfo1a_PhotoView(RentCarInfoActivity rentCarInfoActivity) {
        carImagesUrlArr      = new ArrayList<>();
        mPhotoImageHeight    = 0;
        this.mRentCarInfoActivity = rentCarInfoActivity;
    }
    // 显示
    public void showPhotoView() {
        // Unlike hidePhotoView this has no null check, so a prior setData must have stored the
        // content view.
        mContentView.setVisibility(View.VISIBLE);
    }
    // 隐藏
    public void hidePhotoView(){
        if (mContentView != null) {
            mContentView.setVisibility(View.INVISIBLE);
        }
    }
    // 图片滚动区域高度
    public int getPhotoImageHeight(){
        return mPhotoImageHeight;
    }

    public void setData(View contentView,RentCarInfoOfBaseBean carInfoBean, String sceneCode, GlideUtils.GlideUtilsCallback gUtilsCallback) {
        // Only the first content view is kept and bound, so a later call with another view still
        // writes to the views of the first one. The section starts hidden until showPhotoView.
        if(mContentView == null){
            mContentView = contentView;
            ButterKnife.bind(this,mContentView);
            hidePhotoView();
        }
        this.carNo          = carInfoBean.carNo;
        this.sceneCode      = sceneCode;
        // This is the same list object as the bean's, not a copy, so the clear in onDestroy also
        // empties the bean's list.
        this.carImagesUrlArr= carInfoBean.carImagesUrlArr;
        this.specificCarFlag= carInfoBean.specificCarFlag;

        danmaku_carNo.setText("车辆号: " + carInfoBean.carNo);
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        if(specificCarFlag == true){
            // 特定车辆
            params.height = CommonUtils.Dp2Px(mRentCarInfoActivity, 345) ;
        }else {
            // 非特定车辆
            params.height = CommonUtils.Dp2Px(mRentCarInfoActivity, 257) ;
        }

        mPhotoImageHeight = params.height;
        vp.setLayoutParams(params);
        // A new adapter replaces the previous one on every call and carries the car number, scene
        // code and image callback to the pages.
        RentCarPhotoAdapter adapter = new RentCarPhotoAdapter(mRentCarInfoActivity,carNo,sceneCode,carImagesUrlArr,gUtilsCallback);
        vp.setAdapter(adapter);
        // The listener is registered only once, on the first setData call, so every page change
        // reaches it a single time.
        if (mPageChangeListener == null) {
            mPageChangeListener = new MyPageChangeListener();
            vp.addOnPageChangeListener(mPageChangeListener);                // 添加监听器并注册回调
        }
        // Runs after carImagesUrlArr is updated, since the number of dots comes from it.
        this.initCarPicIndicator();

        // 弹幕
        if(carInfoBean.barrageList != null && carInfoBean.barrageList.length() > 0){
            mCarInfoDanmakuAnim = new CarInfoDanmakuAnim(mRentCarInfoActivity,danmakuAnim_ll);
            // 如果3条就复制1遍
            if (carInfoBean.barrageList.length() == 3) {
                try {
                    carInfoBean.barrageList.put(carInfoBean.barrageList.get(0));
                    carInfoBean.barrageList.put(carInfoBean.barrageList.get(1));
                    carInfoBean.barrageList.put(carInfoBean.barrageList.get(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mCarInfoDanmakuAnim.setDataAndShow(carInfoBean.barrageList);
        }
        // 首次布局完成后移除监听
        vp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vp.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

    }
    // 初始化车辆图片滚动指示条标识
    private void initCarPicIndicator() {
        // Dots appear only for two or more images. With three images, three 6dp dots are added,
        // each with an 8dp right margin, and the first starts focused to match page 0.
        if(carImagesUrlArr != null && carImagesUrlArr.size() > 1){
            try {
                // 清除数据
                carPicIndicator.removeAllViews();
                int w = CommonUtils.Dp2Px(mRentCarInfoActivity, 6);
                int m = CommonUtils.Dp2Px(mRentCarInfoActivity, 8);
                for (int i = 0; i < carImagesUrlArr.size(); i++) {
                    ImageView imgv = new ImageView(GalnelioApplication.getAppContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
                    lp.gravity = Gravity.CENTER;
                    lp.setMargins(0,0,m,0);
                    imgv.setLayoutParams(lp);
                    if (i == 0) {
                        imgv.setImageResource(R.drawable.v600_banner_dot_focused);
                    } else {
                        imgv.setImageResource(R.drawable.v600_banner_dot_normal);
                    }
                    carPicIndicator.addView(imgv);
                }
                carPicIndicator.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // 没有图片或只有一张图片的时候隐藏
            carPicIndicator.setVisibility(View.GONE);
        }

    }
    // 更新当前滚动指示框
    private void updateCarPicIndicator(int selectedPosition) {
        // The bound check skips the update when the selected page has no matching dot, for example
        // when the indicator was never filled.
        if (carPicIndicator.getChildCount() > selectedPosition) {
            for (int i = 0; i < carPicIndicator.getChildCount(); i++) {
                ImageView imgv = (ImageView) carPicIndicator.getChildAt(i);
                if (i == selectedPosition) {
                    imgv.setImageResource(R.drawable.v600_banner_dot_focused);
                } else {
                    imgv.setImageResource(R.drawable.v600_banner_dot_normal);
                }
            }
        }
    }
    // 销毁的时候调用
    public void onDestroy() {
        // After this the reference is null, and because it is the bean's own list, the bean's
        // image URLs are emptied too.
        if (carImagesUrlArr != null) {
            carImagesUrlArr.clear();
            carImagesUrlArr = null;
        }
    }

    /**
     * 图片滚动监听器
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int selectedPosition) {
            updateCarPicIndicator(selectedPosition);
            // A log is written on every selected page, including selections made through
            // setCurrentItem.
            atSaveLog(4, 27);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }
    // 埋点日志
    private void atSaveLog(int eventCode, int pageCode) {
        Map<String,String> params = new HashMap<String,String>();
        // Values come from the fields set by the last setData and are null before it.
        params.put("carNo", carNo);
        params.put("sceneCode", sceneCode);
        AtLog.w(eventCode, pageCode, params);
    }

    public void setCurrentItem(int position){
        // When the position differs from the current page, ViewPager reports the selection to the
        // listener, which moves the dot and logs.
        vp.setCurrentItem(position);
    }

}
