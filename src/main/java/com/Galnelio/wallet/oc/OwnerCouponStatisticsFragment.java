package com.Galnelio.wallet.oc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.GetRecordFeed;
import com.Galnelio.network.response.GetRecordResponse;
import com.Galnelio.order.SellProgress4Activity;

import java.util.HashMap;

/**
 * One page of the statistics pager. Type 0 shows claim records with two totals, and type 1 shows
 * usage records with used, unused and disabled counts.
 */
public class OwnerCouponStatisticsFragment extends BaseFragment {
    private Activity activity;

    @BindView(R.id.group1)
    LinearLayout group1;
    @BindView(R.id.group2)
    LinearLayout group2;
    @BindView(R.id.group3)
    LinearLayout group3;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.groupLeftNumberTv1)
    TextView groupLeftNumberTv1;
    @BindView(R.id.groupLeftUnitTv1)
    TextView groupLeftUnitTv1;
    @BindView(R.id.groupLeftStatusTv1)
    TextView groupLeftStatusTv1;
    @BindView(R.id.groupLeftNumberTv2)
    TextView groupLeftNumberTv2;
    @BindView(R.id.groupLeftUnitTv2)
    TextView groupLeftUnitTv2;
    @BindView(R.id.groupLeftStatusTv2)
    TextView groupLeftStatusTv2;
    @BindView(R.id.groupLeftNumberTv3)
    TextView groupLeftNumberTv3;
    @BindView(R.id.groupLeftUnitTv3)
    TextView groupLeftUnitTv3;
    @BindView(R.id.groupLeftStatusTv3)
    TextView groupLeftStatusTv3;
    @BindView(R.id.lvTopleftTv)
    TextView lvTopleftTv;
    @BindView(R.id.lvTopcenterTv)
    TextView lvTopcenterTv;
    @BindView(R.id.lvToprightTv)
    TextView lvToprightTv;

    private final String[] GET_CENTER_TITLE = {"领取时间", "领取张数", "已领取人数"};
    private final String[] USE_CENTER_TITLE = {"使用时间", "使用租客", "使用车辆"};

    private OwnerCouponStatisticsAdapter adapter;
    private int type = 0;

    private GetRecordFeed feed;
    private AutoHttpService autoHttpService;
    private Unbinder unbinder;

    /**
     * Arguments survive pager recreation, so type and batchNo are read back from the bundle rather
     * than kept in fields.
     */
    public static OwnerCouponStatisticsFragment newInstance(int type, String batchNo) {
        OwnerCouponStatisticsFragment fragment = new OwnerCouponStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", type);
        bundle.putString("batchNo", batchNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires OwnerCouponStatisticsActivity as host. Any other host throws
        // ClassCastException.
        activity = (OwnerCouponStatisticsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.coupon_statistics_fragment_view, container, false);
        autoHttpService = new AutoHttpService(viewRoot);
        // Must come before init(), which writes to the bound header views.
        unbinder = ButterKnife.bind(this, viewRoot);
        init();
        // Runs on every view creation, so each page the pager rebuilds fetches its data again.
        getData();
        return viewRoot;
    }

    private void init() {
        // Must be read before getOrUseMode, which branches on it.
        type = getArguments().getInt("tabType", 0);
        getOrUseMode();
        adapter = new OwnerCouponStatisticsAdapter(activity);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only usage rows open an order. Rows exist only after setData has run, so feed is
                // set by the time a row can be clicked. Position indexes the same list the adapter
                // shows.
                if(type == 1){
                    SellProgress4Activity.startThisAct(activity, feed.recordBean.useConditionDTOList.get(position).orderNo);
                }

            }
        });
    }

    /**
     * Sets the column headers and summary labels for this tab. group3 is shown only on the usage
     * tab, for the third count.
     */
    private void getOrUseMode() {
        if (type == 0) {
            lvTopleftTv.setText(GET_CENTER_TITLE[0]);
            lvTopcenterTv.setText(GET_CENTER_TITLE[1]);
            lvToprightTv.setText(GET_CENTER_TITLE[2]);

            group3.setVisibility(View.GONE);
            groupLeftUnitTv2.setText("人");
            groupLeftStatusTv1.setText("已领取");
            groupLeftStatusTv2.setText("已领取人数");
        } else {
            lvTopleftTv.setText(USE_CENTER_TITLE[0]);
            lvTopcenterTv.setText(USE_CENTER_TITLE[1]);
            lvToprightTv.setText(USE_CENTER_TITLE[2]);

            group3.setVisibility(View.VISIBLE);
            groupLeftUnitTv2.setText("张");
            groupLeftStatusTv1.setText("已使用");
            groupLeftStatusTv2.setText("未使用");

        }
    }


    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("batchNo", getArguments().getString("batchNo", ""));
        autoHttpService.getRequest(
                HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
                "v58/ownerCoupon/batch/getRecord",
                map,
                true,
                null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String responseText) {
                        GetRecordResponse getRecordResponse = new GetRecordResponse();
                        GetRecordFeed getRecordFeed = new GetRecordFeed();
                        // Parsing fills the new feed in place. The whole feed is replaced before
                        // the view update is posted.
                        getRecordResponse.parseResponse(getRecordFeed, responseText);
                        feed = getRecordFeed;
                        // setData writes to views, so it is posted to the UI thread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() != null) {
                                    setData();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                }
        );
    }

    private void setData(){
        // The adapter gets both lists and chooses one by type. The summary numbers below are set
        // per tab.
        adapter.dataSetChanged(feed.recordBean.getRecordDTOList, feed.recordBean.useConditionDTOList, type);
        if (type == 0){
            groupLeftNumberTv1.setText(feed.recordBean.totalCouponCount);
            groupLeftNumberTv2.setText(feed.recordBean.totalRenterCount);
        }else{
            // The three counts fill the three groups. group3 is visible only on this tab.
            groupLeftNumberTv1.setText(feed.recordBean.useCount);
            groupLeftNumberTv2.setText(feed.recordBean.unUseCount);
            groupLeftNumberTv3.setText(feed.recordBean.disabledCount);
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

}
