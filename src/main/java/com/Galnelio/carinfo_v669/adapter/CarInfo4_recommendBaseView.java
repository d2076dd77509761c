/*
 * Loads cars similar to the current one and shows them as tabs in a pager inside the car-detail
 * page. reqRecommendCar builds the request from the activity's bundle parser, the chosen times and
 * the stored pick-up and return addresses. It parses the reply on the UI thread and caches it in
 * infoRecommendCarParser. The result is drawn at once if createView has already inflated the
 * layout; otherwise onBindViewHolder draws it later from the cache. applyAllData shows or hides
 * the section and keeps the navigation bar in step, while configViewPager sizes the pager and
 * links the tab indicator to it.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.V625CarInfoRecommendCarParser;
import com.Galnelio.carinfo.v591_sub_item.V625RecommendCarFragment;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.carinfo_v669.sub_view.CarInfoC_NavBarView;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.main_v60.widget.HXNavigatorAdapter;
import com.Galnelio.main_v60.widget.OnTabSelectListener;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

//推荐相似车型
public class CarInfo4_recommendBaseView extends ICarBaseView {


    @BindView(R.id.item_view)
    LinearLayout itemView;
    @BindView(R.id.modelTitle)
    TextView modelTitle;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mMagicIndicator)
    MagicIndicator mMagicIndicator;


    private View mainView;

    /**
     * Taken from the latest reply and read by CustomPagerAdapter.getItem whenever a fragment is
     * made.
     */
    private String sceneCode;
    private V625CarInfoRecommendCarParser infoRecommendCarParser;
    private String title;
    /**
     * Set only when a request carries valid times; otherwise both keep their earlier values,
     * starting at null, and are passed to the fragments as they are.
     */
    private String endReqTime = null;
    private RentCarInfoActivity mRentCarInfoActivity;
    private CarInfoC_NavBarView carInfoC_NavBarView;
    private FragmentManager fm;
    private CustomPagerAdapter mAdapter;
    private String startReqTime;
    private HXNavigatorAdapter mCommonAdapter;
    private stCarInfoActBundle.Parser mBundleParser;

    public CarInfo4_recommendBaseView(RentCarInfoActivity mRentCarInfoActivity, CarInfoC_NavBarView carInfoC_NavBarView) {
        this.mRentCarInfoActivity = mRentCarInfoActivity;
        this.carInfoC_NavBarView = carInfoC_NavBarView;
        // The activity's fragment manager, which hosts the pager's recommendation fragments.
        this.fm = mRentCarInfoActivity.getSupportFragmentManager();
    }

    @Override
    public CarItemViewHolder createView(Context ctx, ViewGroup parentView) {
        mainView = LayoutInflater.from(ctx).inflate(R.layout.rent_carinfo_recommend_view, parentView, false);
        ButterKnife.bind(this, mainView);
        return new CarItemViewHolder(mainView, this);
    }


    @Override
    public void onBindViewHolder(int pos) {
        // Draws a reply that arrived before the view existed, and redraws when the list binds this
        // item again.
        if (infoRecommendCarParser != null && infoRecommendCarParser.isSucessed()) {
            applyAllData(infoRecommendCarParser);
        }
    }

    @Override
    public View getView() {
        return mainView;
    }


    /**
     * Start and end times are sent only when both are non-empty and neither is "0"; an empty end
     * time, for example, drops both.
     */
    public void reqRecommendCar(final AutoHttpService autoHttpService,final stCarInfoActBundle.Parser bundleParser,String startReqTime, String endReqTime) {
        this.mBundleParser = bundleParser;
        String token = AppMMkvData.getUserMMKV().getToken();

        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("token", token);
        requestParams.put("carNo", mBundleParser.getCarNo());

        requestParams.put("sceneCode", mBundleParser.getSceneCode());
        requestParams.put("queryId", mBundleParser.getQueryId());

        requestParams.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        if (StringUtil.isNotEmpty(mBundleParser.getCarAddrIndex()))  requestParams.put("carAddrIndex", mBundleParser.getCarAddrIndex());

        if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) &&
                !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
            requestParams.put("startTime", startReqTime);
            requestParams.put("endTime",endReqTime);
            this.startReqTime = startReqTime;
            this.endReqTime = endReqTime;
        }

        //当前坐标地如果有
        V460TimeAddrHelp.stGetBackAddrObj pickCar_Return_car = new V460TimeAddrHelp(mRentCarInfoActivity, mBundleParser.getSceneCode()).getOrderAddrInitData(null);
        // Pick-up fields are added only when the stored pick-up address is non-empty, with
        // getCarFlag "0" and each text or coordinate only if present.
        if (pickCar_Return_car != null && pickCar_Return_car.isGetAddrNotEmpty()) {
            requestParams.put("getCarFlag", "0");

            if (StringUtil.isNotEmpty(pickCar_Return_car.getCarAddr_content)) {
                requestParams.put("getCarAddress", pickCar_Return_car.getCarAddr_content);
            }
            if (StringUtil.isNotEmpty(pickCar_Return_car.getCarLon)) {
                requestParams.put("getCarLon", pickCar_Return_car.getCarLon);
            }
            if (StringUtil.isNotEmpty(pickCar_Return_car.getCarLat)) {
                requestParams.put("getCarLat", pickCar_Return_car.getCarLat);
            }
        }
        //当前还车坐标地如果有
        if (pickCar_Return_car != null && pickCar_Return_car.isBackAddrNotEmpty()) {
            // Return fields follow the same rule as the pick-up ones, with returnCarFlag "0".
            requestParams.put("returnCarFlag", "0");

            if (StringUtil.isNotEmpty(pickCar_Return_car.backCarAddr_content)) {
                requestParams.put("returnCarAddress", pickCar_Return_car.backCarAddr_content);
            }
            if (StringUtil.isNotEmpty(pickCar_Return_car.backCarLon)) {
                requestParams.put("returnCarLon", pickCar_Return_car.backCarLon);
            }
            if (StringUtil.isNotEmpty(pickCar_Return_car.backCarLat)) {
                requestParams.put("returnCarLat", pickCar_Return_car.backCarLat);
            }
        }
        String lat = mBundleParser.getLat();
        String lng = mBundleParser.getLng();
        // Coordinates in the bundle take priority. They replace the pick-up point, drop the
        // pick-up address text and remove every return field, so only this point is sent.
        if (StringUtil.isNotEmpty(lat) && StringUtil.isNotEmpty(lng)) {
            requestParams.remove("getCarAddress");
            requestParams.put("getCarLat", lat);
            requestParams.put("getCarLon", lng);
            requestParams.put("getCarFlag", "0");
            requestParams.remove("returnCarAddress");
            requestParams.remove("returnCarLat");
            requestParams.remove("returnCarLon");
            requestParams.remove("returnCarFlag");
        }
        List<String> list = new ArrayList<>();
        list.add("all");
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v652/carDetailRecommend/similarCar", requestParams, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String data) {
                // Parsing and drawing run on the UI thread. The parser is stored even when the
                // view is missing, so onBindViewHolder can apply it later.
                HandlerUtils.runOnUiThread(() -> {
                    infoRecommendCarParser = new V625CarInfoRecommendCarParser(data);
                    if (null != mainView && infoRecommendCarParser.isSucessed()) {
                        applyAllData(infoRecommendCarParser);
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with the arguments of the first call, not with the fields they were
                // copied into.
                reqRecommendCar(autoHttpService,bundleParser,startReqTime,endReqTime);
            }
        });
    }

    private void applyAllData(V625CarInfoRecommendCarParser lastestInfoRecommendCarParser) {
        if (mainView == null) {
            return;
        }
        // A missing reply or list hides the section and the matching nav bar entry; an empty list
        // does the same further down.
        if (lastestInfoRecommendCarParser == null || lastestInfoRecommendCarParser.recommendationCarDetails == null) {
            itemView.setVisibility(View.GONE);
            carInfoC_NavBarView.hideRecommend(true);
            return;
        }
        List<V625CarInfoRecommendCarParser.RecommendationCarDetail> recommendationCarDetails = lastestInfoRecommendCarParser.recommendationCarDetails;
        // Saved before the pager is set up because fragments made by the adapter read these
        // fields.
        this.sceneCode = lastestInfoRecommendCarParser.sceneCode;
        this.title = lastestInfoRecommendCarParser.title;
        if (null != recommendationCarDetails && recommendationCarDetails.size() > 0) {
            configViewPager(recommendationCarDetails);
            itemView.setVisibility(View.VISIBLE);
            carInfoC_NavBarView.hideRecommend(false);
        } else {
            itemView.setVisibility(View.GONE);
            carInfoC_NavBarView.hideRecommend(true);
        }
    }


    private void configViewPager(List<V625CarInfoRecommendCarParser.RecommendationCarDetail> recommendationCarDetails) {
        try {
            modelTitle.setText(title);
            // Fragments are attached to their container by id, so the pager gets a fixed resource
            // id before an adapter is set.
            mViewPager.setId(R.id.carinfo_pager_id);
            V625CarInfoRecommendCarParser.RecommendationCarDetail recom = recommendationCarDetails.get(0);
            ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
            // Height is a third of the window width less 31dp and two 7dp gaps, scaled by 104/110,
            // plus 90dp, then doubled. For example, on a 1080px window where Dp2Px gives 93, 21,
            // 312, 330 and 270: (1080-93-42)/3 = 315, then 315*312/330 = 297 in integer division,
            // plus 270 gives 567, so the pager is 1134px tall.
            int recomw = (CommonUtils.getWindowWidth(mRentCarInfoActivity) - CommonUtils.Dp2Px(mRentCarInfoActivity, 31.0F) -
                    CommonUtils.Dp2Px(mRentCarInfoActivity, 7.0F) * 2) / 3 * CommonUtils.Dp2Px(mRentCarInfoActivity, 104.0F) / CommonUtils.Dp2Px(mRentCarInfoActivity, 110.0F) + CommonUtils.Dp2Px(mRentCarInfoActivity, 90.0F);
            float tmp = (float) recomw * 2;
            layoutParams.height = (int) Math.ceil(tmp);
            mViewPager.setLayoutParams(layoutParams);
            // The pager adapter and the tab navigator are built only on the first call. Later
            // calls keep the first list in the pager and only refresh the navigator.
            if (mAdapter == null) {
                mAdapter = new CustomPagerAdapter(fm, recommendationCarDetails);
                // Keeps every page besides the current one alive offscreen, so switching tabs does
                // not rebuild fragments.
                mViewPager.setOffscreenPageLimit(recommendationCarDetails.size() - 1);
                mViewPager.setAdapter(mAdapter);
            }

            if (mCommonAdapter == null) {
                CommonNavigator commonNavigator = new CommonNavigator(mRentCarInfoActivity);
                commonNavigator.setSmoothScroll(true);
                commonNavigator.setSkimOver(true);
                commonNavigator.setEnablePivotScroll(true);
                mCommonAdapter = new HXNavigatorAdapter<>(recommendationCarDetails);
                commonNavigator.setAdapter(mCommonAdapter);

                //让FragmentContainerHelper和viewpager滚动同步，就要在viewpager滚动时同步FragmentContainerHelper  点击切换item 上面的文字也要更改
                final FragmentContainerHelper mHelper = new FragmentContainerHelper(mMagicIndicator);
                mHelper.setInterpolator(new LinearInterpolator());
                mHelper.setDuration(350);

                // Swiping moves the indicator through the helper and tapping a tab moves the
                // pager, so both stay on the same index.
                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        mHelper.handlePageSelected(position);
                    }
                });
                mCommonAdapter.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabClick(int index) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                mMagicIndicator.setNavigator(commonNavigator);
                // ViewPagerHelper 用于绑定navigator和viewpager
                ViewPagerHelper.bind(mMagicIndicator, mViewPager);
            } else {
                // Asks the navigator adapter to redraw its tabs.
                mCommonAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A failure while configuring is only printed, leaving the pager as far as it got.
            e.printStackTrace();
        }
    }

    /**
     * Makes one V625RecommendCarFragment per recommendation, with its tab name as the page title.
     */
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {
        private List<V625CarInfoRecommendCarParser.RecommendationCarDetail> carModelVos;

        public CustomPagerAdapter(FragmentManager fm, List<V625CarInfoRecommendCarParser.RecommendationCarDetail> strings) {
            super(fm);
            this.carModelVos = strings;
        }

        public int getCount() {
            return carModelVos.size();
        }

        public CharSequence getPageTitle(int position) {
            return carModelVos.get(position).tabName;
        }

        @Override
        public Fragment getItem(int position) {
            V625CarInfoRecommendCarParser.RecommendationCarDetail carModelVo = carModelVos.get(position);
            // Reads sceneCode, the request times and the bundle parser at creation time, so each
            // fragment gets the values current when it was built.
            return V625RecommendCarFragment.newInstance(sceneCode, mBundleParser.getCarNo(), carModelVo, startReqTime, endReqTime, mBundleParser.getCarAddrIndex(), mBundleParser.getQueryId(), mBundleParser.getAddressType(), mBundleParser.getActivityId(), mBundleParser.getUtm(), false, false);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as changed makes the pager drop and recreate its fragments
            // whenever the adapter is notified.
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no fragment state, so after a restore the pages are built fresh
            // by getItem.
            return null;//直接使saveState()方法重写即可
        }
    }

}
