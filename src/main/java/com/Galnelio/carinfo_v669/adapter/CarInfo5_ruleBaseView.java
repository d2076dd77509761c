/*
 * Shows the rental car's rules section. reqRuleData saves its arguments, sends the rule request
 * and parses the response into a bean. On the UI thread, a successful bean goes to setData, which
 * fills the time label and builds four sub-views over the bound containers. setData needs both the
 * inflated view and a successful bean. Either the response callback or onBindViewHolder can fill
 * the section, depending on which of the two comes last.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.adapter.sub_view5.CarInfo5a_cancelRuleView;
import com.Galnelio.carinfo_v669.adapter.sub_view5.CarInfo5b_yajinRuleView;
import com.Galnelio.carinfo_v669.adapter.sub_view5.CarInfo5c_ycgzRuleView;
import com.Galnelio.carinfo_v669.adapter.sub_view5.CarInfo5d_otherRuleView;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfRuleBean;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 租车详情
 * 规则
 */
public class CarInfo5_ruleBaseView extends ICarBaseView {

    /**
     * Root of the inflated layout. It is null until createView runs, and setData returns early
     * while it is null.
     */
    private View mainView;

    /**
     * Activity passed to every sub-view that setData builds.
     */
    private RentCarInfoActivity mRentCarInfoActivity;

    @BindView(R.id.rule_time)
    TextView rule_time;

    @BindView(R.id.cancelRuleRecyclerView)
    RecyclerView cancelRuleRecyclerView;


    /**
     * 押金规则
     */
    @BindView(R.id.yajin_ll)
    View yajin_ll;
    private CarInfo5b_yajinRuleView mCarInfo5_yajinRuleView;

    /**
     * 验车规则
     */
    @BindView(R.id.ycgz_ll)
    View ycgz_ll;
    private CarInfo5c_ycgzRuleView mCarInfo5_c_ycgzRuleView;

    /**
     * 其他规则
     */
    @BindView(R.id.other_ll)
    View other_ll;
    private CarInfo5d_otherRuleView mCarInfo5_d_otherRuleView;

    /**
     * data
     */
    private RentCarInfoOfRuleBean mRentCarInfoOfRuleBean;

    /**
     * 取消规则
     */
    private CarInfo5a_cancelRuleView mCarInfo5_a_cancelRuleView;

    public CarInfo5_ruleBaseView(RentCarInfoActivity $RentCarInfoActivity) {
        mRentCarInfoActivity = $RentCarInfoActivity;
    }

    @Override
    public CarItemViewHolder createView(Context context, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the RecyclerView adds the
        // returned view itself.
        mainView = LayoutInflater.from(context).inflate(R.layout.rent_carinfo_rule_view, parent, false);
        // Fills the @BindView fields from mainView. setData dereferences them, so this must happen
        // before any fill.
        ButterKnife.bind(this, mainView);
        return new CarItemViewHolder(mainView, this);
    }

    @Override
    public void onBindViewHolder(int position) {
        // Handles a response that came before the view existed. In that case the callback's
        // setData returned at the mainView check, and binding fills the section now.
        if (mRentCarInfoOfRuleBean != null && mRentCarInfoOfRuleBean.isSucessed()) {
            setData();
        }
    }

    @Override
    public View getView() {
        return mainView;
    }


    /**
     * Arguments of the last reqRuleData call, kept so setData can hand them to the inspection-rule
     * view. They stay null until a request has been made.
     */
    private String carNo;
    private String sceneCode;
    private String startReqTime;
    private String endReqTime;

    /**
     * 设置数据
     */
    private void setData() {
        // Guards both callers: a response can come before createView, and a bind can come before
        // any response.
        if (mainView == null || mRentCarInfoOfRuleBean == null || !mRentCarInfoOfRuleBean.isSucessed()) {
            return;
        }
        // Each call builds four new sub-view objects over the same containers, replacing any from
        // an earlier call.
        rule_time.setText(mRentCarInfoOfRuleBean.ruleSubTitle);

        // 取消规则
        mCarInfo5_a_cancelRuleView = new CarInfo5a_cancelRuleView(mRentCarInfoActivity, cancelRuleRecyclerView, mRentCarInfoOfRuleBean.mCancelRuleList);
        // 押金规则
        mCarInfo5_yajinRuleView = new CarInfo5b_yajinRuleView(mRentCarInfoActivity, yajin_ll, mRentCarInfoOfRuleBean);
        // 验车规则
        mCarInfo5_c_ycgzRuleView = new CarInfo5c_ycgzRuleView(mRentCarInfoActivity, ycgz_ll, mRentCarInfoOfRuleBean, carNo,sceneCode,startReqTime,endReqTime);
        // 其他规则
        mCarInfo5_d_otherRuleView = new CarInfo5d_otherRuleView(mRentCarInfoActivity, other_ll, mRentCarInfoOfRuleBean);
    }

    /**
     * 请求数据
     */
    public void reqRuleData(AutoHttpService autoHttpService, String carNo, String sceneCode, String startReqTime, String endReqTime) {
        // Saved before the request is sent, so the later setData sees the same values that were
        // sent.
        this.carNo =carNo;
        this.sceneCode=sceneCode;
        this.startReqTime=startReqTime;
        this.endReqTime=endReqTime;

        HashMap<String, Object> param = new HashMap<>();
        param.put("carNo", carNo);
        param.put("sceneCode",sceneCode);
        param.put("startTime", startReqTime);
        param.put("endTime", endReqTime);
        // The token is read from the user store at request time, not cached here.
        param.put("token", AppMMkvData.getUserMMKV().getToken());

        List<String> headList = new ArrayList<>();
        headList.add("all");

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v66/v669/car/detail/rule", param, false, headList,
                new HttpReqCallback() {

                    // Errors and reload clicks do nothing, so the bean keeps its previous value
                    // and an unfilled section stays empty.
                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The bean is replaced before the switch to the UI thread, so a bind that
                        // runs in between already sees the new data.
                        mRentCarInfoOfRuleBean = new RentCarInfoOfRuleBean(response);

                        // setData touches views, so it is posted to the UI thread, and it runs
                        // only for a successful bean.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mRentCarInfoOfRuleBean.isSucessed()) {
                                    setData();
                                }
                            }
                        });
                    }
                });
    }


}
