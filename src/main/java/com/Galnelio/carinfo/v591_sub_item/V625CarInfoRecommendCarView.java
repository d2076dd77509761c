/*
 * Builds the recommended-cars section of the renter detail page: a title plus a swipeable pager of
 * fragments with a tab indicator. Data comes either from a similar-car request in reqRecommendCar
 * or from order details in setData. Both paths set mBundleParser and end in applyAllData, which
 * hides the section when there is no list and otherwise calls configViewPager. configViewPager
 * sizes the pager and creates the pager adapter and indicator once. The adapter's getItem reads
 * mBundleParser, sceneCode and the stored time range when each page fragment is created. The
 * inherited lifecycle methods do nothing, and the view is reached through getRootView.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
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
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.main_v60.widget.HXNavigatorAdapter;
import com.Galnelio.main_v60.widget.OnTabSelectListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.news.bp4_sub.OrderDetailsOfRentParser;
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

/**
 * 租客详情页，推荐车辆布局
 */
public class V625CarInfoRecommendCarView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    private Activity mActivity;

    private View rootView;
    private FragmentManager fm;

    @BindView(R.id.mMagicIndicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.item_view)
    LinearLayout itemView;
    @BindView(R.id.modelTitle)
    TextView modelTitle;

    /**
     * Copied from the response in applyAllData; sceneCode goes into every page fragment and title
     * into modelTitle.
     */
    private String sceneCode;
    private String title;
    /**
     * Set only when reqRecommendCar receives a usable time range, then passed to each page
     * fragment; until then startReqTime and endReqTime stay null.
     */
    private String startReqTime;
    private String endReqTime = null;

    /**
     * Set by reqRecommendCar or setData; getItem dereferences it, so one of those calls must come
     * before pages are created.
     */
    private stCarInfoActBundle.Parser mBundleParser;

    public V625CarInfoRecommendCarView(Activity activity, FragmentManager fm) {
        super(null);
        this.mActivity = activity;
        this.fm = fm;
        // Inflated without a parent, so the caller must add getRootView() to a container for the
        // section to appear.
        rootView = activity.getLayoutInflater().inflate(R.layout.v625_carinfo_recommend_car_view, null, false);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 请求推荐车辆列表
     */
    public void reqRecommendCar(Activity activity, AutoHttpService mHttpService, stCarInfoActBundle.Parser bundleParser, String startReqTime, String endReqTime) {
        // Stored before the request so both the page fragments and later calls read the same
        // bundle values.
        mBundleParser = bundleParser;
        String token = AppMMkvData.getUserMMKV().getToken();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("carNo", bundleParser.getCarNo());
        params.put("sceneCode", bundleParser.getSceneCode());
        params.put("queryId", bundleParser.getQueryId());
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        if (StringUtil.isNotEmpty(bundleParser.getCarAddrIndex()))
            params.put("carAddrIndex", bundleParser.getCarAddrIndex());

        // The time range is sent only when both ends are non-empty and neither is "0"; e.g. a
        // start of "0" sends neither, and the stored fields keep their earlier values.
        if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) && !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
            params.put("startTime", startReqTime);
            params.put("endTime", endReqTime);

            this.startReqTime = startReqTime;
            this.endReqTime = endReqTime;
        }
        // Pickup and return address data from the helper is added with its flag "0", each address,
        // longitude and latitude only when non-empty.
        V460TimeAddrHelp timeAddrHelp = new V460TimeAddrHelp(activity, mBundleParser.getSceneCode());
        V460TimeAddrHelp.stGetBackAddrObj testAddrObj = timeAddrHelp.getOrderAddrInitData(null);
        if (testAddrObj != null && testAddrObj.isGetAddrNotEmpty()) {
            params.put("getCarFlag", "0");
            if (StringUtil.isNotEmpty(testAddrObj.getCarAddr_content))
                params.put("getCarAddress", testAddrObj.getCarAddr_content);
            if (StringUtil.isNotEmpty(testAddrObj.getCarLon))
                params.put("getCarLon", testAddrObj.getCarLon);
            if (StringUtil.isNotEmpty(testAddrObj.getCarLat))
                params.put("getCarLat", testAddrObj.getCarLat);
        }
        if (testAddrObj != null && testAddrObj.isBackAddrNotEmpty()) {
            params.put("returnCarFlag", "0");
            if (StringUtil.isNotEmpty(testAddrObj.backCarAddr_content))
                params.put("returnCarAddress", testAddrObj.backCarAddr_content);
            if (StringUtil.isNotEmpty(testAddrObj.backCarLon))
                params.put("returnCarLon", testAddrObj.backCarLon);
            if (StringUtil.isNotEmpty(testAddrObj.backCarLat))
                params.put("returnCarLat", testAddrObj.backCarLat);
        }
        String getCarLat = mBundleParser.getLat();
        String getCarLng = mBundleParser.getLng();
        // When the bundle carries both lat and lng, they win: they replace the pickup coordinates,
        // drop the pickup address text, and remove every return field.
        if (StringUtil.isNotEmpty(getCarLat) && StringUtil.isNotEmpty(getCarLng)) {
            params.remove("getCarAddress");
            params.put("getCarLat", getCarLat);
            params.put("getCarLon", getCarLng);
            params.put("getCarFlag", "0");
            params.remove("returnCarAddress");
            params.remove("returnCarLat");
            params.remove("returnCarLon");
            params.remove("returnCarFlag");
        }
        List<String> tags = new ArrayList<>();
        tags.add("all");
        mHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v652/carDetailRecommend/similarCar", params, false, tags, new HttpReqCallback() {
            @Override
            public void onResponse(String responseStr) {
                // Parsing and applying run on the UI thread because applyAllData touches views;
                // only response code "000000" is applied, and other codes or errors leave the
                // section as it is.
                HandlerUtils.runOnUiThread(() -> {
                    V625CarInfoRecommendCarParser body = new V625CarInfoRecommendCarParser(responseStr);
                    if (body.resCode.equals("000000")) {
                        applyAllData(body);
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
                // Retry repeats the request with the same arguments this call received.
                reqRecommendCar(activity, mHttpService, bundleParser, startReqTime, endReqTime);
            }
        });
    }

    /**
     * 订单详情进入
     */
    public void setData(OrderDetailsOfRentParser recoDataParser) {
        // Builds a bundle parser from the response's scene code and the order's car number by
        // writing them into a fresh Intent and reading it back, so getItem has a car number to
        // pass.
        String carNo = recoDataParser.mCarInfoVo.carNo;
        V625CarInfoRecommendCarParser body = new V625CarInfoRecommendCarParser(recoDataParser.recommendCarVo);
        stCarInfoActBundle.Builder bb = new stCarInfoActBundle.Builder(body.sceneCode, carNo);
        Intent param = new Intent();
        bb.putExtra(param);
        mBundleParser = new stCarInfoActBundle.Parser(param);

        applyAllData(body);
    }

    private void applyAllData(V625CarInfoRecommendCarParser body) {
        // Hides the whole section for a null body or null list, and below also for an empty list.
        if (body == null || body.recommendationCarDetails == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        List<V625CarInfoRecommendCarParser.RecommendationCarDetail> lists = body.recommendationCarDetails;
        itemView.setVisibility(View.VISIBLE);
        sceneCode = body.sceneCode;
        title = body.title;
        if (lists != null && lists.size() > 0) {
            configViewPager(lists);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    private CustomPagerAdapter mAdapter;
    private HXNavigatorAdapter mCommonAdapter;

    /**
     * Only the first call creates the pager adapter and indicator; later calls only notify the
     * indicator adapter, while the pager adapter keeps the list it was built with.
     */
    private void configViewPager(final List<V625CarInfoRecommendCarParser.RecommendationCarDetail> list) {
        try {
            modelTitle.setText(title);
            mViewPager.setId(R.id.carinfo_pager_id);
            V625CarInfoRecommendCarParser.RecommendationCarDetail carModelVo = list.get(0);

            //recommendCarView高度
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            //recommendCarItemView高度
            int winW = CommonUtils.getWindowWidth(mActivity);
            // Item width is (window width − 31dp − 2×7dp) / 3 and item height is itemW×104/110 +
            // 90dp, in integer math; with Dp2Px returning its argument and a 405 px window: margin
            // 45, itemW 120, itemH 113 + 90 = 203, pager 406.
            int marginw = CommonUtils.Dp2Px(mActivity, 31) + CommonUtils.Dp2Px(mActivity, 7) * 2;
            int itemW = (winW - marginw) / 3;
            float itemH = (float) (itemW * CommonUtils.Dp2Px(mActivity, 104) / CommonUtils.Dp2Px(mActivity, 110)) + CommonUtils.Dp2Px(mActivity, 90);
            float recommendH = itemH * 2;

            // Rounded up so the two rows of the computed float height are never cut short.
            params.height = (int) Math.ceil(recommendH);
            mViewPager.setLayoutParams(params);

            if (mAdapter == null) {
                mAdapter = new CustomPagerAdapter(fm, list);
                // Keeps every page alive, e.g. 3 pages gives a limit of 2; with one page the limit
                // 0 falls back to ViewPager's minimum of 1.
                mViewPager.setOffscreenPageLimit(list.size() - 1);
                mViewPager.setAdapter(mAdapter);
            }
            //指示器位置
            if (mCommonAdapter == null) {
                CommonNavigator commonNavigator = new CommonNavigator(mActivity);
                commonNavigator.setSmoothScroll(true);
                commonNavigator.setSkimOver(true);
                commonNavigator.setEnablePivotScroll(true);
                mCommonAdapter = new HXNavigatorAdapter<>(list);
                commonNavigator.setAdapter(mCommonAdapter);

                // Moves the indicator with a 350 ms linear animation whenever a page is selected.
                final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
                fragmentContainerHelper.setInterpolator(new LinearInterpolator());
                fragmentContainerHelper.setDuration(350);
                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        fragmentContainerHelper.handlePageSelected(position);
                    }
                });

                // Tab clicks switch pages, while ViewPagerHelper.bind forwards pager scrolling to
                // the indicator.
                mCommonAdapter.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabClick(int position) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                mMagicIndicator.setNavigator(commonNavigator);
                ViewPagerHelper.bind(mMagicIndicator, mViewPager);
            } else {
                mCommonAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, leaving the section in whatever state it had
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * One fragment per recommendation entry; getItem reads the outer fields at the moment a page
     * is created.
     */
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {

        private List<V625CarInfoRecommendCarParser.RecommendationCarDetail> carModelVos;

        public CustomPagerAdapter(FragmentManager fm, List<V625CarInfoRecommendCarParser.RecommendationCarDetail> carModelVos) {
            super(fm);
            this.carModelVos = carModelVos;
        }

        @Override
        public int getCount() {
            return carModelVos.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return carModelVos.get(position).tabName;
        }

        @Override
        public Fragment getItem(int pos) {
            V625CarInfoRecommendCarParser.RecommendationCarDetail carModelVo = carModelVos.get(pos);

            return V625RecommendCarFragment.newInstance(sceneCode, mBundleParser.getCarNo(), carModelVo, startReqTime, endReqTime, mBundleParser.getCarAddrIndex(), mBundleParser.getQueryId(), mBundleParser.getAddressType(), mBundleParser.getActivityId(), mBundleParser.getUtm(), false, false);
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no fragment state for this adapter.
            return null;
        }

        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and recreate every page on a data change.
            return POSITION_NONE;
        }

    }

    @Override
    public View createView() {
        // Returns null; the section's view comes from getRootView instead.
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(NewReadcarInfoToRenterParser bizParser) {

    }


    @Override
    public void onDestroy() {

    }

}
