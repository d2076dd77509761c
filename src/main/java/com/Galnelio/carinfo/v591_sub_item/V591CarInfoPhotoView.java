/*
 * Drives the photo area of the car detail screen from a stCarBaseInfo. It wraps a content view
 * handed in by the activity: the constructor binds the child views, createView returns null and
 * getView returns that content view. All setup happens in the four-argument initData, which sizes
 * the ViewPager by specificCarFlag, attaches the photo adapter and page listener, builds the dot
 * indicator, shows the marketing image and danmaku, and positions the favourite button from the
 * pager height. Page changes move the focused dot and send a log event, and onDestroy empties the
 * image URL list.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.sub_car.CarPhotoAdapter;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.anim.CarInfoDanmakuAnim;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser.stCarBaseInfo;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 车辆图片
 *
 * @className:V591CarInfoPhotoView
 */

public class V591CarInfoPhotoView extends V591RentCarInfoItemView<stCarBaseInfo> {

    @BindView(R.id.vp)
    public ViewPager vp;
    @BindView(R.id.carPicIndicator)
    LinearLayout carPicIndicator;

    @BindView(R.id.danmakuAnim_ll)
    public RelativeLayout danmakuAnim_ll;
    @BindView(R.id.danmaku_carNo)
    public TextView danmaku_carNo;//车辆号

    @BindView(R.id.celebrationColumn)
    ImageView celebrationColumn;//营销图片

    @BindView(R.id.collectImageLayout)
    View collectImageLayout;//收藏按钮Layout
    @BindView(R.id.collectImage)
    ImageView collectImage;//收藏按钮

    /**
     * Created only when initData receives a non-empty danmaku array; otherwise it stays null.
     */
    private CarInfoDanmakuAnim mCarInfoDanmakuAnim;
    /**
     * initData replaces this with the base info's own list object, so the indicator and the
     * adapter work on the same list.
     */
    private ArrayList<String> carImagesUrlArr = new ArrayList<>();
    private boolean specificCarFlag;

    public V591CarInfoPhotoView(NewCarInfoActivity mNewCarInfoActivity, View mContentView) {
        super(mNewCarInfoActivity);
        // Binding must come first because every later call touches the bound views.
        ButterKnife.bind(this, mContentView);
        this.mContentView = mContentView;
    }
    private String carNo;
    private String sceneCode;
    public  void show() {
        mContentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE keeps the area's space in the layout, unlike GONE.
        mContentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public View getView(){
        return mContentView;
    }

    @Override
    public View createView() {
        // The view comes from the constructor, so there is nothing to inflate.
        return null;
    }

    @Override
    public void initData(stCarBaseInfo t) {

    }

    @Override
    public void initView() {

    }

    private stCarBaseInfo mCarBaseInfo;
    public void initData(stCarBaseInfo t, JSONArray danmakuArr, String sceneCode, GlideUtils.GlideUtilsCallback glideCallback) {
        this.mCarBaseInfo = t;
        this.carNo = t.carNo;
        this.sceneCode = sceneCode;
        // Shares the list object held by t, so the clear in onDestroy also empties
        // t.carImagesUrlArr.
        carImagesUrlArr = t.carImagesUrlArr;
        specificCarFlag = t.specificCarFlag;
        danmaku_carNo.setText("车辆号: "+t.carNo);
        ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
        // The pager height is converted from dp to px: 345dp for a specific car, 257dp otherwise.
        // The px result is reused below to place the favourite button.
        if (specificCarFlag) {
            //特定车
            layoutParams.height = CommonUtils.Dp2Px(mNewCarInfoActivity,345);
        }else {
            //普通车
            layoutParams.height = CommonUtils.Dp2Px(mNewCarInfoActivity,257);
        }
        vp.setLayoutParams(layoutParams);
        CarPhotoAdapter adapter = new CarPhotoAdapter(mNewCarInfoActivity, carNo, sceneCode, carImagesUrlArr, glideCallback);
        vp.setAdapter(adapter);
        // Each initData call adds one more listener, so repeated calls log each page change once
        // per listener.
        vp.addOnPageChangeListener(new MyPageChangeListener());
        // Runs after the URL list is assigned, because the number of dots equals the list size.
        initCarPicIndicator();
        String marketingImageUrl = mCarBaseInfo.marketingImageUrl;
        if (StringUtil.isEmpty(marketingImageUrl)) {
            celebrationColumn.setVisibility(View.GONE);
        } else {
            celebrationColumn.setVisibility(View.VISIBLE);
            GlideUtils.loadImgAsTransparent(mNewCarInfoActivity, celebrationColumn, marketingImageUrl);
        }

        if (danmakuArr != null && danmakuArr.length() > 0) {
            mCarInfoDanmakuAnim = new CarInfoDanmakuAnim(mNewCarInfoActivity, danmakuAnim_ll);
            // The array passed in is changed in place: with exactly three entries [a, b, c], it
            // becomes [a, b, c, a, b, c] before being handed to the animation.
            if (danmakuArr.length() == 3) {
                //只有3条，需要手动循环
                try {
                    danmakuArr.put(danmakuArr.get(0));
                    danmakuArr.put(danmakuArr.get(1));
                    danmakuArr.put(danmakuArr.get(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mCarInfoDanmakuAnim.setDataAndShow(danmakuArr);
        }
        // Passes the px height chosen above, so the favourite button tracks the pager height.
        initFaveView(t, layoutParams.height);
    }

    private void initCarPicIndicator() {
        // A null list, an empty list or a single image hides the dots. Old dots are not removed
        // here, they are only hidden.
        if (carImagesUrlArr == null || carImagesUrlArr.size() <= 1) {
            carPicIndicator.setVisibility(View.GONE);
        } else {
            try {
                // Clearing first keeps re-initialisation from adding a second row of dots.
                carPicIndicator.removeAllViews();
                int size = CommonUtils.Dp2Px(mNewCarInfoActivity, 6);
                int margin = CommonUtils.Dp2Px(mNewCarInfoActivity, 8);
                // One 6dp dot with an 8dp right margin per image; the first is focused to match
                // page 0.
                for (int i = 0; i < carImagesUrlArr.size(); i++) {
                    ImageView iv = new ImageView(GalnelioApplication.getAppContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                    params.gravity = Gravity.CENTER;
                    params.setMargins(0, 0, margin, 0);
                    iv.setLayoutParams(params);
                    if (i == 0) {
                        iv.setImageResource(R.drawable.v600_banner_dot_focused);
                    } else {
                        iv.setImageResource(R.drawable.v600_banner_dot_normal);
                    }
                    carPicIndicator.addView(iv);
                }
                carPicIndicator.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateCarPicIndicator(int selectPosition) {
        // A position at or past the dot count changes nothing, which covers a pager whose dots
        // were never built.
        if (this.carPicIndicator.getChildCount() > selectPosition) {
            for (int i = 0; i < this.carPicIndicator.getChildCount(); i++) {
                ImageView iv = (ImageView) this.carPicIndicator.getChildAt(i);
                if (i == selectPosition) {
                    iv.setImageResource(R.drawable.v600_banner_dot_focused);
                } else {
                    iv.setImageResource(R.drawable.v600_banner_dot_normal);
                }
            }
        }
    }

    /**
     * 初始化收藏按钮
     * 根据图片高度设置按钮位置
     *
     * @param h 图片高度
     */
    private void initFaveView(stCarBaseInfo t, int h) {
        // Only the string "1" shows the favourite state; null or any other value shows the
        // unmarked icon.
        if ("1".equals(t.fave)) {
            collectImage.setImageResource(R.drawable.car_info_fave_1);
        } else {
            collectImage.setImageResource(R.drawable.car_info_fave_0);
        }
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) collectImageLayout.getLayoutParams();
        // Puts the button 25dp above the bottom of the pager: for a 257dp pager the top margin is
        // the px value of 257dp minus that of 25dp.
        l.topMargin = h - CommonUtils.Dp2Px(mNewCarInfoActivity, 25);//层的上边距（上边拉距）
        collectImageLayout.setLayoutParams(l);
        //点击事件
        collectImageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mNewCarInfoActivity.onClickCollect(collectImage);
                }
                return true;
            }
        });
        collectImageLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mNewCarInfoActivity.onClickCollect(collectImage);
            }
        });

    }

    /**
     * Keeps the dot indicator in sync with the pager and logs each page the user lands on.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            updateCarPicIndicator(position);
            // Logs with the carNo and sceneCode stored by the last initData.
            atSaveLog(4,27);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    @Override
    public void onDestroy() {
        // After this the list is null, and a later initCarPicIndicator treats it as "no dots".
        if (carImagesUrlArr != null) {
            carImagesUrlArr.clear();
            carImagesUrlArr = null;
        }
    }

    /**
     * Goes through ViewPager.setCurrentItem, which fires onPageSelected when the page changes, so
     * the dots and the log follow.
     */
    public void setCurrentItem(int currentItem) {
        vp.setCurrentItem(currentItem);
    }

    /**
     * 保存取描点日志
     */
    private void atSaveLog(int eventType, int code) {
        // Values may be null if initData was never called.
        Map<String, String> paramars = new HashMap<String, String>();
        paramars.put("carNo", carNo);
        paramars.put("sceneCode", sceneCode);
        AtLog.w(eventType, code, paramars);
    }
}
