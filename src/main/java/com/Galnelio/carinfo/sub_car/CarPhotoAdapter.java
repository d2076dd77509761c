/*
 * Feeds a ViewPager one page per car image URL, inflating an image layout for each position and
 * loading its picture with GlideUtils. Only the first page's load reports back, through the
 * callback given to the constructor, once its image resource is ready. Tapping a page logs an
 * event with the car number and scene code, calls the activity's setNoNeedFlashData, and opens the
 * full-screen image viewer at that page. Each page is the inflated view itself, which destroyItem
 * removes and isViewFromObject matches by identity.
 */
package com.Galnelio.carinfo.sub_car;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarPhotoAdapter extends PagerAdapter {

    private ArrayList<String> mCarImagesUrlArr;
    private NewCarInfoActivity mNewCarInfoActivity;
    private String mCarNo;
    private String sceneCode;
    private GlideUtils.GlideUtilsCallback mGlideUtilsCallback;


    public CarPhotoAdapter(NewCarInfoActivity newCarInfoActivity, String car_no, String sceneCode, ArrayList<String> carImagesUrlArr, GlideUtils.GlideUtilsCallback callback) {
        mNewCarInfoActivity = newCarInfoActivity;
        mCarNo = car_no;
        this.sceneCode = sceneCode;
        mCarImagesUrlArr = carImagesUrlArr;
        mGlideUtilsCallback = callback;
    }

    @Override
    public int getCount() {
        // A null URL list counts as empty, giving zero pages.
        if (mCarImagesUrlArr != null)
            return mCarImagesUrlArr.size();

        return 0;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        ImageView img;

        View view = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.viewpage_image, null);
        img = view.findViewById(R.id.page_img);
        // Only page 0 passes a listener, so the constructor's callback is tied to the first image
        // alone.
        if (position == 0){
            GlideUtils.loadImg(mNewCarInfoActivity, img, mCarImagesUrlArr.get(position), new GlideUtils.GlideUtilsCb() {
                @Override
                public void onResourceReady(boolean isFirstResource,Drawable resource) {
                    if (mGlideUtilsCallback!=null)
                    mGlideUtilsCallback.onSuccess();
                }
            });
        }else {
            GlideUtils.loadImg(mNewCarInfoActivity, img, mCarImagesUrlArr.get(position));
        }
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("carNo", mCarNo);
                map.put("sceneCode",sceneCode);
                AtLog.w(4, 26, map);
                mNewCarInfoActivity.setNoNeedFlashData();
                // The viewer gets the whole URL list plus the tapped position, so it opens on the
                // image the pager showed.
                AtImageShowActivity.startThisAct(mNewCarInfoActivity, mCarImagesUrlArr, position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, so restoreState below has nothing to read back.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {

    }
}
