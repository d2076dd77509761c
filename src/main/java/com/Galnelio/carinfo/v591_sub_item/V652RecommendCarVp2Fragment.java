/*
 * Shows one tab of recommended cars in a three-column grid and reports which cars were shown each
 * time the fragment resumes. newInstance stores every input in fields, and onAttach builds the
 * spacing decoration. l_onCreateView binds the view, joins the car numbers into a comma list and
 * sets up the RecyclerView with an adapter built from the same inputs. l_onResumeFragment sends
 * that list, with the source car, scene, tab and page position, as a log event.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.V625CarInfoRecommendCarParser;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V652RecommendCarVp2Fragment extends BaseSupportFragment {

    /**
     * The runtime class name, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;

    private Activity mAct;
    private CarInfoRecommendItemAdapter mAdapter;

    // 从上个界面传过来的参数
    private String sceneCode;                                  // 页面code
    private String carNo;                                      // 当前车辆编号
    private String tabName;                                    // 该类车tab标签名称
    private List<V625CarInfoRecommendCarParser.RecommendCarData> dataList; // 数据
    private int position;                                      // 该类车的位置
    private String startReqTime;
    private String endReqTime = null;
    private boolean getCarFlag;
    private boolean returnCarFlag;
    private String carAddrIndex;
    private String queryId;
    private String addressType;
    private String activityId; // 活动id
    private String utm;

    private String show_carNoList ;  // 车辆编号列表，逗号分隔
    private SpaceItemDecoration itemDecoration;

    /**
     * The Bundle is attached but left empty; all inputs go straight into fields, which the adapter
     * and the report read later.
     */
    public static V652RecommendCarVp2Fragment newInstance(String sceneCode, String carNo, int position,
                                                          String tabName, List<V625CarInfoRecommendCarParser.RecommendCarData> dataList,
                                                          String startReqTime, String endReqTime, String carAddrIndex,
                                                          String queryId, String addressType,String activityId,String utm,
                                                          boolean getCarFlag,boolean returnCarFlag) {
        V652RecommendCarVp2Fragment fragment = new V652RecommendCarVp2Fragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.dataList = dataList;
        fragment.sceneCode = sceneCode;
        fragment.carNo = carNo;
        fragment.position = position;
        fragment.tabName = tabName;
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, otherwise this cast throws.
        mAct = (Activity) context;
        // Created once per attach and reused for every view the fragment creates; initView removes
        // it before adding it.
        itemDecoration = new CustomSpaceItemDecoration(mAct, 14, 0);
    }

    /**
     * Joins car numbers with commas and no trailing comma; e.g. A1, B2, C3 gives "A1,B2,C3", a
     * single car gives "A1" and an empty list gives "". A null list leaves show_carNoList null.
     */
    private void carNolist() {
        if (dataList != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dataList.size(); i++) {
                if (i == dataList.size() - 1) {
                    builder.append(dataList.get(i).carNo);
                } else {
                    builder.append(dataList.get(i).carNo + ",");
                }
            }
            show_carNoList = builder.toString();
        }
    }


    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v652_recommend_vp2_fragment_view, container, false);
        // Binding must come before initView(), which uses mRecyclerView.
        ButterKnife.bind(this, view);
        // 数据处理
        carNolist();
        initView();
        return view;
    }

    private void initView() {
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator != null && animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) (animator)).setSupportsChangeAnimations(false);
        }
        // Adapter and RecyclerView setup run for each new view, as the fragment can outlive its
        // view. A RecyclerView that already has the adapter is only notified.
        if (mRecyclerView.getAdapter() == null) {
            // The adapter receives every navigation input, so each grid item works from the same
            // scene and car context.
            mAdapter = new CarInfoRecommendItemAdapter(getActivity(), sceneCode, carNo, position, tabName,
                    dataList, startReqTime, endReqTime, carAddrIndex, queryId, addressType,activityId,utm,getCarFlag,
                    returnCarFlag);
            // Three spans match the position % 3 column logic in CustomSpaceItemDecoration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mAct, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            // Stable ids are set before setAdapter, since RecyclerView rejects this change once
            // the adapter has observers.
            mAdapter.setHasStableIds(true);
            mRecyclerView.setItemViewCacheSize(10);
            mRecyclerView.setItemAnimator(null);

            // Removing first keeps the shared decoration from being added twice to the same
            // RecyclerView.
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.i(TAG, "onResume:" + position + tabName);
    }

    @Override
    public void l_onResumeFragment() {
        MyLog.i(TAG, "l_onResumeFragment:" + position + tabName);
        //上报
        Map map = new HashMap<>();
        map.put("src_carNo", carNo);
        map.put("src_sceneCode", sceneCode);
        map.put("show_carTag", tabName);
        map.put("show_carNoList", show_carNoList);
        map.put("show_page", String.valueOf(position));
        MyLog.i(TAG, "map:" + map.toString());
        AtLog.w(4, 891, map);
    }

    @Override
    public void l_onHideFragment() {

    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Decides for each item which of the four offset flags are set, by grid column.
     */
    public class CustomSpaceItemDecoration extends SpaceItemDecoration {
        public CustomSpaceItemDecoration(Context context, float x, int verticalSpacing) {
            super(context, x, verticalSpacing);
        }

        @Override
        public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
            boolean[] sides = {false, false, false, false};
            // The column is position mod 3; e.g. position 7 falls in column 1 and sets only flag
            // 3. Flag 3 is set in every column, flag 2 only in column 0 and flag 0 only in column
            // 2.
            switch (itemPosition % 3) {
                case 0:
                    sides[2] = true;
                    sides[3] = true;
                    break;
                case 1:
                    sides[3] = true;
                    break;
                case 2:
                    sides[0] = true;
                    sides[3] = true;
                    break;
            }
            return sides;
        }
    }


}
