/*
 * Shows recommended cars as swipeable pages of six. newInstance stores the caller's data in
 * fields, and l_onCreateView inflates the layout once, binds the views and cuts the detail's car
 * list into six-car groups. initView then gives those groups to a ViewPager2, whose adapter builds
 * one V652RecommendCarVp2Fragment per group. The bubble views act as page indicators: the outer
 * one is shown only when there is more than one page, and the left or right one switches as pages
 * are selected. splitCarList is the state shared by initView, the page callback and the adapter,
 * so it has to be filled before initView runs.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.V625CarInfoRecommendCarParser;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.SpaceItemDecoration;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态推荐碎片
 */
public class V625RecommendCarFragment extends BaseSupportFragment {
    /**
     * viewpage2
     */
    @BindView(R.id.mViewPage2)
    ViewPager2 mViewPage2;
    @BindView(R.id.directiveView)
    BubbleLinearLayout directiveView;
    @BindView(R.id.directiveLeft)
    BubbleLinearLayout directiveLeft;
    @BindView(R.id.directiveRight)
    BubbleLinearLayout directiveRight;
    /**
     * Kept across calls so the layout is inflated only on the first l_onCreateView; later calls
     * bind again to the same view.
     */
    private View       mView;
    private CarInfoRecommendItemAdapter mAdapter;
    private SpaceItemDecoration                                   itemDecoration;
    private Activity                                              mAct;
    private List<V625CarInfoRecommendCarParser.RecommendCarData>  carModelVos;
    /**
     * Source of the car list and tabName; splitCarList trims its carLists list in place, so the
     * removals are visible through this object too.
     */
    private V625CarInfoRecommendCarParser.RecommendationCarDetail recommendationCarDetail;
    /**
     * 车辆编号
     */
    private String                                                carNo;
    private String                                                sceneCode;
    public  final String                                                TAG          = getClass().getSimpleName();
    /**
     * 是否为租车
     */
    private boolean                                               getCarFlag;
    /**
     * 是否是还车
     */
    private boolean                                               returnCarFlag;
    /**
     * 取车开始使用时间
     */
    private String                                                startReqTime;
    /**
     * 取车结束使用时间
     */
    private String                                                endReqTime = null;
    private String                                                queryId;
    private String                                                activityId;
    private String                                                utm;
    private String                                                addressType;

    private String                                                carAddrIndex;

    public V625RecommendCarFragment() {
    }

    /**
     * Values are written straight into fields. The Bundle passed to setArguments stays empty, so
     * none of these values is stored in the arguments.
     */
    public static V625RecommendCarFragment newInstance(
            String sceneCode,
            String carNo,
            V625CarInfoRecommendCarParser.RecommendationCarDetail recommendationCarDetail,
            String startReqTime,
            String endReqTime,
            String carAddrIndex,
            String queryId,
            String addressType,
            String activityId,
            String utm,
            boolean getCarFlag,
            boolean returnCarFlag
    ) {
        V625RecommendCarFragment fragment = new V625RecommendCarFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.recommendationCarDetail = recommendationCarDetail;
        fragment.sceneCode = sceneCode;
        fragment.carNo = carNo;
        fragment.startReqTime = startReqTime;
        fragment.endReqTime = endReqTime;
        fragment.getCarFlag = getCarFlag;
        fragment.returnCarFlag = returnCarFlag;

        fragment.carAddrIndex = carAddrIndex;
        fragment.queryId = queryId;
        fragment.addressType = addressType;
        fragment.activityId = activityId;
        fragment.utm = utm;
        return fragment;
    }

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_v652_recommend_view, container, false);
        }
        // Binding runs on every call, even when mView is reused, so the annotated fields point
        // into mView before splitCarList and initView touch them.
        ButterKnife.bind(this, mView);
        splitCarList();
        return mView;
    }

    /**
     * 按指定数量把列表分组，空列表返回null
     */
    private <T> List<List<T>> groupListByQuantity(List<T> sourceList, int quantity) {
        // Returns null rather than an empty list for null or empty input, so callers must check
        // for null, as splitCarList does.
        if (sourceList == null || sourceList.size() == 0) {
            return null;
        }
        if (quantity <= 0) {
            new IllegalArgumentException("Wrong quantity.");
        }
        List<List<T>> list = new ArrayList<>();
        // Steps by quantity and clips the last slice's end to the list size. For example, 12 items
        // with quantity 6 give subList(0,6) and subList(6,12), while 8 items would give 0..6 and
        // 6..8. Each slice is copied into a new ArrayList so the groups are not views backed by
        // sourceList.
        for (int i = 0; i < sourceList.size(); i = i + quantity) {
            list.add(new ArrayList<>(sourceList.subList(i,
                    i + quantity > sourceList.size() ? sourceList.size()
                            : i + quantity)));
        }
        return list;
    }

    private final int single_indicator = 24;

    /**
     * 分割车辆列表数据  每6个一组，不足一组的部分舍去
     */
    private void splitCarList() {
        // Runs only with a non-null detail that has cars; otherwise splitCarList stays the empty
        // list it starts as, and the pager gets zero pages.
        if (null != recommendationCarDetail && recommendationCarDetail.carLists.size() > 0) {
            List<V625CarInfoRecommendCarParser.RecommendCarData> carLists = recommendationCarDetail.carLists;
            // Drops the remainder from the end of the list. For example, 14 cars give mod 2, the
            // last two cars are removed, and the remaining 12 form two pages of six.
            int mod = carLists.size() % 6;
            if (mod > 0) {
                for (int i = 0; i < mod; i++) {
                    carLists.remove(carLists.size() - 1);
                }
            }
            // With fewer than 6 cars every item is removed, and groupListByQuantity returns null,
            // so an empty list is kept instead.
            List<List<V625CarInfoRecommendCarParser.RecommendCarData>> groups = groupListByQuantity(carLists, 6);
            splitCarList = groups != null ? groups : new ArrayList<>();
        }
    }

    /**
     * One inner list per ViewPager2 page. It is never null, because it starts empty and
     * splitCarList only replaces it with a non-null list.
     */
    private List<List<V625CarInfoRecommendCarParser.RecommendCarData>> splitCarList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity.
        mAct = (Activity) context;
        itemDecoration = new CustomSpaceItemDecoration(mAct, 10.0F, 0);
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public void l_onResumeFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void l_onHideFragment() {

    }


    protected void initView() {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout when there is a
        // single page; with 18 cars there are 3 pages, so it is shown.
        directiveView.setVisibility(splitCarList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
        mViewPage2.setAdapter(new V652RecommendViewPage2Adapter(this));
        mViewPage2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                MyLog.i(TAG,"position:"+position+" positionOffset:"+positionOffset+" positionOffsetPixels:"+positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The indicators change only when there are several pages: page 0 shows the left
                // bubble and every later page shows the right one. For example, on the second of
                // three pages the right bubble is visible.
                if (splitCarList.size() > 1){
                    if (position == 0){
                        directiveLeft.setVisibility(View.VISIBLE);
                        directiveRight.setVisibility(View.INVISIBLE);
                    }else {
                        directiveLeft.setVisibility(View.INVISIBLE);
                        directiveRight.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }

    /**
     * Page count is the size of splitCarList. Each page fragment gets its six-car group plus the
     * scene, car, time, address, query, activity, utm and flag values this fragment was created
     * with.
     */
    public class V652RecommendViewPage2Adapter extends FragmentStateAdapter {

        public V652RecommendViewPage2Adapter(FragmentActivity activity) {
            super(activity);
        }

        public V652RecommendViewPage2Adapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            return V652RecommendCarVp2Fragment.newInstance(
                    sceneCode,
                    carNo,
                    position,
                    recommendationCarDetail.tabName,
                    splitCarList.get(position),
                    startReqTime,
                    endReqTime,
                    carAddrIndex,
                    queryId,
                    addressType,
                    activityId,
                    utm,
                    getCarFlag,
                    returnCarFlag
            );
        }

        @Override
        public int getItemCount() {
            return splitCarList.size();
        }
    }

    /**
     * Chooses offsets by position parity, with index 0 for left, 2 for right and 3 for bottom.
     * Even positions get right and bottom offsets, and odd ones get left and bottom. For example,
     * position 5 is odd, so it returns {true,false,false,true}.
     */
    public class CustomSpaceItemDecoration extends SpaceItemDecoration {

        /**
         * @param orientation a recyclerview orientation: VERTICAL, HORIZONTAL
         */
        public CustomSpaceItemDecoration(Context context, float space, int orientation) {
            super(context, space, orientation);
        }

        @Override
        public boolean[] getItemSidesIsHaveOffsets(int position) {
            boolean[] result = new boolean[]{false, false, false, false};
            switch (position % 2) {
                case 0:
                    result[2] = true; //右边
                    result[3] = true; //底边
                    break;
                case 1:
                    result[0] = true; //左边
                    result[3] = true; //底边
                    break;
                // A negative position gives -1 here and lands in this branch, so no side gets an
                // offset.
                default:
                    break;
            }
            return result;
        }
    }
}
