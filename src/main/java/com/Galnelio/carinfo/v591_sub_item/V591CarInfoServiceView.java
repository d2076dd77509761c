/*
 * Shows the service commitments of a car as a vertical list, or hides the whole block when there
 * are none. Either initData overload stores the parser and its base info, then calls initView.
 * Only the two-argument form also sets carNo and sceneCode, which the row click handler sends with
 * its log event. Each initView run builds a fresh CarServiceAdapter over
 * serviceItemList.serviceItems. Each row shows one item's content, and a tap opens the page that
 * GlobalUrlConfig maps to the item's urlKey.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务承诺
 */

public class V591CarInfoServiceView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CarServiceAdapter mCarServiceAdapter;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    @BindView(R.id.service_item)
    LinearLayout serviceItem;

    private String carNo;      //租车详情ID

    private String sceneCode;   //分享文案专用场景值 //车辆描述专用场景值

    public V591CarInfoServiceView(NewCarInfoActivity act) {
        super(act);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.carinfo_item_service_view, null, false);
    }

    /**
     * With this overload carNo and sceneCode keep the values they already had, which are null if
     * the two-argument form never ran, and row clicks log those values.
     */
    @Override
    public void initData(NewReadcarInfoToRenterParser t) {
        mReadCarInfo = t;
        mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        initView();
    }

    public void initData(NewReadcarInfoToRenterParser newReadcarInfoToRenterParser, String scenCode) {
        mReadCarInfo = newReadcarInfoToRenterParser;
        carNo = mReadCarInfo.mCarBaseInfo.carNo;
        sceneCode = scenCode;
        mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        initView();
    }

    @Override
    public void initView() {
        // serviceItemList itself must be non-null, since only its inner list is checked. A null or
        // empty list hides serviceItem.
        NewReadcarInfoToRenterParser.ServiceItemList serviceItemList = mReadCarInfo.serviceItemList;
        if (serviceItemList.serviceItems != null && serviceItemList.serviceItems.size() > 0) {
            serviceItem.setVisibility(View.VISIBLE);
            // The pool keeps up to 10 spare holders of view type 0. That is the only type this
            // adapter produces, because it does not override getItemViewType.
            RecyclerView.RecycledViewPool mRecycledViewPool = new RecyclerView.RecycledViewPool();
            mRecycledViewPool.setMaxRecycledViews(0, 10);
            mRecyclerView.setRecycledViewPool(mRecycledViewPool);
            mCarServiceAdapter = new CarServiceAdapter(serviceItemList.serviceItems);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mNewCarInfoActivity);
            mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            // With nested scrolling off, the list takes no part in the enclosing page's nested
            // scroll, and overscroll effects are turned off.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mCarServiceAdapter);
        } else {
            serviceItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Adapter over the list it is given. The list is kept as passed, and getItemCount reads its
     * size on each call.
     */
    public class CarServiceAdapter extends RecyclerView.Adapter<CarServiceAdapter.ServiceViewHolder> {
        private List<NewReadcarInfoToRenterParser.ServiceItemList.ServiceItem> serviceItems;

        public CarServiceAdapter(List<NewReadcarInfoToRenterParser.ServiceItemList.ServiceItem> serviceItems) {
            this.serviceItems = serviceItems;
        }

        @Override
        public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.car_service_item_view, null, false);
            return new ServiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ServiceViewHolder serviceViewHolder, int position) {
            // The item for this position is captured by the click listener created below, so each
            // row opens its own urlKey.
            final NewReadcarInfoToRenterParser.ServiceItemList.ServiceItem serviceItem = serviceItems.get(position);
            serviceViewHolder.tvServiceName.setText(serviceItem.content);
            serviceViewHolder.tvServiceName.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Opens the H5 page looked up by this item's urlKey, then logs with carNo and
                    // sceneCode from the enclosing view.
                    OpenAutoLinkTool.doOpenH5Act(mNewCarInfoActivity, "",
                            GlobalUrlConfig.getInstance().getUrlByKey(serviceItem.urlKey), "0", "0");
                    Map<String, String> data = new HashMap<>();
                    data.put("carNo", carNo);
                    data.put("sceneCode", sceneCode);
                    AtLog.w(4, 776, data);
                }
            });
        }

        @Override
        public int getItemCount() {
            return serviceItems.size();
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        class ServiceViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_service_name)
            TextView tvServiceName;

            ServiceViewHolder(View view) {
                super(view);
                // ButterKnife.bind assigns tvServiceName from view through the holder's binding
                // class.
                ButterKnife.bind(this, view);
            }
        }
    }


}
