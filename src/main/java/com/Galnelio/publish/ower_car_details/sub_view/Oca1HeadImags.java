/*
 * Drives the photo header of an owner's car detail screen. After the constructor binds its views,
 * setData must run before paging works, because the inner adapter reads the parser stored in data
 * for its page count and image paths. The adapter inflates one page per picture path and loads its
 * image. Tapping a page opens a full-screen viewer. A page-change listener keeps the "n/total"
 * counter in step and logs the car number and page each time scrolling settles. setData also shows
 * or hides a special-setting strip that opens a web page.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.network.stH5Para;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.ower_car_details.parse.OwerCarDetailsParser;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;
import java.util.Map;

public class Oca1HeadImags {

    /**
     * Host activity, used as the context for inflating pages, loading images and starting the web
     * and image-viewer screens.
     */
    private OwnerCarInfoActivity mAct;

    @BindView(R.id.car_images_vp_layout)
    View car_images_vp_layout;
    @BindView(R.id.car_images_vp)
    ViewPager car_images_vp;
    @BindView(R.id.car_images_page)
    TextView car_images_page;
    @BindView(R.id.car_special_setting_layout)
     View car_special_setting_layout;
    @BindView(R.id.car_special_setting_title)
      TextView car_special_setting_title;

    /**
     * ButterKnife fills the annotated fields from views inside v, so v must contain every listed
     * id; nothing is populated until setData runs.
     */
    public Oca1HeadImags(OwnerCarInfoActivity act, View v){
        this.mAct = act;
        ButterKnife.bind(this, v);
    }

    /**
     * Resizes the pager's wrapper, not the pager itself; the cast requires the wrapper's parent to
     * be a LinearLayout, and setLayoutParams is what makes the new height take effect in the next
     * layout pass.
     */
    public void initVpHeight(int height){
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) this.car_images_vp_layout.getLayoutParams();
        layout.height = height;
        this.car_images_vp_layout.setLayoutParams(layout);
    }

    /**
     * Latest parser given to setData; the adapter and every listener read it when they run, so a
     * later setData changes what already attached listeners see.
     */
    private OwerCarDetailsParser data;
    public void setData(OwerCarDetailsParser ocdp, final GlideUtils.GlideUtilsCallback callback){
        this.data = ocdp;
        // A new adapter each call; its count is read at once to build the counter text, e.g. four
        // paths give "1/4".
        final ImagesAdapter adapter = new ImagesAdapter(callback);
        car_images_vp.setAdapter(adapter);
        String text = 1 + "/" + adapter.getCount();
        car_images_page.setText(text);

        // Logs the car number with the pager's current item as read right after the new adapter is
        // set.
        Map<String , String> szSetPrice = new HashMap<>();
        szSetPrice.put("carNo", data.mCarBaseInfoBo.carNo);
        szSetPrice.put("position", "" + car_images_vp.getCurrentItem());
        AtLog.w(32, 483, szSetPrice);

        car_images_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position here is the leftmost visible page, so with 4 pages, dragging from the
                // second toward the third shows "2/4" until the third page becomes leftmost.
                String text = (position + 1) + "/" + adapter.getCount();
                car_images_page.setText(text);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is ViewPager.SCROLL_STATE_IDLE, so one log entry with the settled page is
                // written each time a swipe or programmatic move comes to rest.
                if (state == 0) {
                    Map<String , String> szSetPrice = new HashMap<>();
                    szSetPrice.put("carNo", data.mCarBaseInfoBo.carNo);
                    szSetPrice.put("position", "" + car_images_vp.getCurrentItem());
                    AtLog.w(32, 483, szSetPrice);
                }
            }
        });

        // The strip is shown only for a non-empty description; otherwise it is hidden and cannot
        // be tapped.
        if (StringUtil.isNotEmpty(this.data.mSpecialSettingBo.specialSettingDesc)) {
            car_special_setting_title.setText(this.data.mSpecialSettingBo.specialSettingDesc);
            car_special_setting_layout.setVisibility(View.VISIBLE);
            car_special_setting_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the car number and description, then opens specialSettingUrl in the web
                    // activity.
                    Map<String, String> map = new HashMap<>();
                    map.put("carNo", data.mCarBaseInfoBo.carNo);
                    map.put("tx", data.mSpecialSettingBo.specialSettingDesc);
                    AtLog.w(32, 486, map);
                    stH5Para sh = new stH5Para("",data.mSpecialSettingBo.specialSettingUrl,true);
                    BannerViewTencentActivity.startThisAct(mAct,sh);
                }
            });
        } else {
            car_special_setting_layout.setVisibility(View.GONE);
        }
    }

    public void setCurrentItem(int index){
        car_images_vp.setCurrentItem(index);
    }

    /**
     * Pager adapter over data.mCarBaseInfoBo.picPathList. Each page's view is also its key object,
     * which is why isViewFromObject compares identity and destroyItem removes the object directly.
     */
    public class ImagesAdapter extends PagerAdapter {

        private GlideUtils.GlideUtilsCallback mGlideUtilsCallback;

        public ImagesAdapter(GlideUtils.GlideUtilsCallback callback) {
            super();
            mGlideUtilsCallback = callback;
        }

        @Override
        public int getCount() {
            // A null path list yields zero pages rather than an exception.
            if(data.mCarBaseInfoBo.picPathList == null){
                return 0;
            }
            return data.mCarBaseInfoBo.picPathList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent, so the page takes the pager's default layout params when
            // it is added below.
            View v = ((LayoutInflater) mAct.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ower_car_images, null);

            try {
                String picPath = data.mCarBaseInfoBo.picPathList.get(position);
                MyLog.i("carInfo","OcarInfo, picPath 1 = "+picPath);

                // The two log lines record each path before and after checkImgUrl; only the
                // adjusted path is loaded here, while a tap passes the unadjusted list to the
                // viewer.
                picPath = AtzucheReleaseSwitch.checkImgUrl(picPath);
                MyLog.i("carInfo","OcarInfo, picPath 2 = "+picPath);
                ImageView iv = v.findViewById(R.id.page_img);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the tapped position and car number, then opens the full-screen
                        // viewer at that same index.
                        Map<String , String> szSetPrice = new HashMap<>();
                        szSetPrice.put("position", "" + position);
                        szSetPrice.put("carNo", data.mCarBaseInfoBo.carNo);
                        AtLog.w(32, 485, szSetPrice);

                        AtImageShowActivity.startThisAct(mAct, data.mCarBaseInfoBo.picPathList, position);
                    }
                });

                // The host callback runs only for page 0, right after its load call returns, and
                // runs again whenever the pager destroys and re-instantiates that page.
                if (position == 0) {
                    GlideUtils.loadImg(mAct, iv, picPath);
                    mGlideUtilsCallback.onSuccess();
                } else {
                    GlideUtils.loadImg(mAct, iv, picPath);
                }

                container.addView(v);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Null means the pager keeps no adapter state; pages are rebuilt from the current
            // data.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {
        }

    }

}
