/*
 * Supplies the pages of a ViewPager carousel of car photos, with one inflated image page for each
 * URL in the list given to the constructor. Each page loads its photo through GlideUtils, and only
 * the first page reports a finished load to the optional callback. Tapping a page logs an event
 * with the car number and scene code, calls setNoNeedFlashData on the owning activity, and then
 * opens the full-screen image viewer at that photo. Pages are added to the pager container when
 * created and removed when destroyed, and no pager state is saved or restored.
 */
package com.Galnelio.carinfo_v669.sub_view.adapter;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**************************************************
 * 描    述：租车详情中轮播图适配器
 *************************************************/
public class RentCarPhotoAdapter extends PagerAdapter {

    private ArrayList<String> mCarImagesUrlArr;
    private RentCarInfoActivity mRentCarInfoActivity;
    @NonNull
    private String mCarNo;
    @NonNull
    private String sceneCode;
    private GlideUtils.GlideUtilsCallback mGlideUtilsCallback;
    public RentCarPhotoAdapter(RentCarInfoActivity rentCarInfoActivity, @NonNull  String carNo, @NonNull String sceneCode, ArrayList<String> carImagesUrlArr, GlideUtils.GlideUtilsCallback mGlideUtilsCallback) {
        mRentCarInfoActivity = rentCarInfoActivity;
        mCarNo = carNo;
        this.sceneCode = sceneCode;
        mCarImagesUrlArr = carImagesUrlArr;
        this.mGlideUtilsCallback = mGlideUtilsCallback;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing and never reaches the list
        // lookups in instantiateItem.
        return null != mCarImagesUrlArr ? mCarImagesUrlArr.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, final int position) {
        // The page is inflated without a parent and is attached to the pager container explicitly
        // before returning.
        View itemView = mRentCarInfoActivity.getLayoutInflater().inflate(R.layout.viewpage_image,
                null);

        final ImageView pageImg = itemView.findViewById(R.id.page_img);

        pageImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only position 0 passes a load callback, so onSuccess fires once the first photo's
        // drawable is ready; with three URLs, for example, pages 1 and 2 load without notifying
        // anyone.
        if (position == 0) {
            GlideUtils.loadImg(mRentCarInfoActivity, pageImg, mCarImagesUrlArr.get(position), new GlideUtils.GlideUtilsCb() {
                @Override
                public void onResourceReady(boolean fromCache, Drawable resource) {
                    if (mGlideUtilsCallback != null) {
                        mGlideUtilsCallback.onSuccess();
                    }
                }
            });
        } else {
            GlideUtils.loadImg(mRentCarInfoActivity, pageImg, mCarImagesUrlArr.get(position));
        }
        itemView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //打点 轮播点击
                Map<String, String> map = new HashMap<>();
                map.put("carNo", mCarNo);
                map.put("sceneCode", sceneCode);
                AtLog.w(4, 26, map);
                // This runs before the viewer is started, so the activity's flag is already set
                // when it is left.
                mRentCarInfoActivity.setNoNeedFlashData();
                //点击后 启动图片展示页面
                AtImageShowActivity.startThisAct(mRentCarInfoActivity, mCarImagesUrlArr, position);
            }
        });
        // The returned view is also the page's key object, so isViewFromObject and destroyItem
        // both work on this same view.
        parent.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
        // Pages are their own keys, so the pager matches them by identity.
        return arg0 == arg1;
    }

    @Override
    public void startUpdate(@NonNull View arg0) {
    }

    @Override
    public void finishUpdate(@NonNull View arg0) {
    }
    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state across recreation, and
        // restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }
}
