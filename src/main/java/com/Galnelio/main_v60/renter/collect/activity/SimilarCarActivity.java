/*
 * Screen titled as a car taken off the listings, showing similar cars in a two-column grid.
 * startThisAct passes the car number in the intent, onCreate binds views and reads it, initView
 * sets up the refresh layout, grid and adapter, and onResume fetches the similar cars each time
 * the screen comes to the front. The response becomes one list with a header bean first, then the
 * cars and a footer bean, which the adapter draws as a full-width header, grid cards and a
 * full-width footer; a tap on a card opens that car's detail page.
 */
package com.Galnelio.main_v60.renter.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.main_v60.renter.collect.activity.model.SimilarCarBean;
import com.Galnelio.main_v60.renter.collect.activity.model.SimilarCarMode;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 相似车列表页面
 */
public class SimilarCarActivity extends BaseSupportActivity {

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.rv_similar)
    RecyclerView similarRV;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private AutoHttpService mAutoHttpService;
    private SimilarAdapter similarAdapter;
    /**
     * The adapter holds this same instance once it is set, and each load clears and refills it.
     */
    private List<SimilarCarBean> similarCarBeanList;
    private String carNo;


    public static void startThisAct(Activity activity, String carNo) {
        Intent intent = new Intent(activity, SimilarCarActivity.class);
        // The "carNo" key must match the one read in onCreate.
        intent.putExtra("carNo", carNo);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because AutoHttpService is built on it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_similar_car, null);
        setContentView(view);
        ButterKnife.bind(this);
        mAutoHttpService = new AutoHttpService(view);

        // Without an intent carNo stays null, and the first load then closes the screen.
        if (getIntent() != null) {
            carNo = getIntent().getStringExtra("carNo");
        }

        initView();
    }

    private void initView() {
        titleBackG.setText("车辆已经下架");
        //禁止上啦加载
        smartRefreshLayout.setEnableLoadMore(false);
        //允许 越界拖动
        smartRefreshLayout.setEnableOverScrollDrag(true);
        //禁止 swipe refresh 快速刷新
        smartRefreshLayout.setEnableRefresh(false);


        // 数据列表
        similarAdapter = new SimilarAdapter(this);
        // Two columns; the lookup below lets the header and footer rows take both.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Grid cards take one span; header and footer take the full span count, 2 here.
                if (similarAdapter.getItemViewType(position) != SimilarAdapter.VIEW_TYPE_HEADER_VIEW && similarAdapter.getItemViewType(position) != SimilarAdapter.VIEW_TYPE_FOOTER)
                    return 1;
                else
                    return gridLayoutManager.getSpanCount();
            }
        });

        similarRV.setLayoutManager(gridLayoutManager);
        similarAdapter.setCallback(new SimilarAdapter.ISimilarCallback() {
            @Override
            public void onJumpDetail(View view, SimilarCarBean similarCarBean) {
                // 跳转到详情页面
                NewCarInfoActivity.startThisAct(SimilarCarActivity.this, new stCarInfoActBundle.Builder("U013", similarCarBean.carNo));

            }
        });
        similarRV.setAdapter(similarAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        // Loading on every resume means the list is fetched again whenever the screen returns to
        // the front, for example after leaving a detail page.
        loadData(carNo);
    }

    @OnClick({R.id.left_button})
    public void onClick(View view) {
        finish();
    }


    //加载相似车数据
    private void loadData(final String carNo) {
        // With no car number no request is sent and the screen closes.
        if (TextUtils.isEmpty(carNo)) {
            finish();
            return;
        }
        // Rental start and end times come from the shared search filter data.
        String startTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        String endTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", AppMMkvData.getUserMMKV().getToken(this));
        map.put("carNo", carNo);
        // Times are sent only when both are non-empty and neither is "0"; otherwise the request
        // carries just token and carNo.
        if (StringUtil.isNotEmpty(startTime) && StringUtil.isNotEmpty(endTime) && !"0".equals(startTime) && !"0".equals(endTime)) {
            map.put("rentTime", startTime);
            map.put("revertTime", endTime);
        }

        // The callback handles the parsed response, errors and a reload request from the service.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v57/favorites/similarCar", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                final SimilarCarMode similarCarMode = new SimilarCarMode(response);

                // The list and the adapter are changed only inside this runnable.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the reused list also empties the adapter's data, since both
                        // hold the same instance; setupData below then redraws it.
                        if (similarCarBeanList == null)
                            similarCarBeanList = new ArrayList<>();
                        else
                            similarCarBeanList.clear();

                        // The header is always added, so the adapter never gets an empty list
                        // after a response; its title stays hidden unless car data follows.
                        SimilarCarBean headerCarBean = new SimilarCarBean();
                        headerCarBean.isHeader = true;
                        similarCarBeanList.add(headerCarBean);

                        // When the parsed mode has a bean list, the title is shown, the cars
                        // follow the header and a footer bean closes the list.
                        if (similarCarMode != null && similarCarMode.beanList != null && similarCarBeanList.size() > 0) {
                            headerCarBean.showTitle = true;
                            similarCarBeanList.addAll(similarCarMode.beanList);

                            SimilarCarBean footerCarBean = new SimilarCarBean();
                            footerCarBean.isFooter = true;
                            similarCarBeanList.add(footerCarBean);
                        }
                        if (similarAdapter != null)
                            similarAdapter.setupData(similarCarBeanList);
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
                // Retries with the same car number.
                loadData(carNo);
            }
        });
    }
}
