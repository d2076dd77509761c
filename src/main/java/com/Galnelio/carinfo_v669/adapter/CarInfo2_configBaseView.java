/*
 * Builds the car configuration item of the detail list: a basic text list plus three optional
 * image sections for driving, advanced and feature settings, each opening its own web page when
 * tapped. createView inflates the layout and hides the three optional sections. reqCarConfig
 * fetches the configuration and, on success, stores the bean and draws it on the UI thread.
 * onBindViewHolder draws again from the stored bean, so the data shows whether the layout or the
 * response comes first. Drawing is skipped while no layout exists.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.adapter.sub_view2.CarInfo2_imageConfigView;
import com.Galnelio.carinfo_v669.adapter.sub_view2.CarInfo2_textConfigView;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfConfigBean;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarInfo2_configBaseView extends ICarBaseView {
    @BindView(R.id.carConfigMore)               View          carConfigMore;
    @BindView(R.id.baseConfigRecyclerView)      RecyclerView  baseConfigRecyclerView;
    @BindView(R.id.driverConfig_ll)             View          driverConfig_ll;
    @BindView(R.id.driverConfigRecyclerView)     RecyclerView  driverConfigRecyclerView;
    @BindView(R.id.advancedConfig_ll)           View          advancedConfig_ll;
    @BindView(R.id.advancedConfigRecyclerView)   RecyclerView  advancedConfigRecyclerView;
    @BindView(R.id.featuresConfig_ll)           View          featuresConfig_ll;
    @BindView(R.id.featuresConfigRecyclerView)   RecyclerView  featuresConfigRecyclerView;

    /**
     * Null until createView; setData returns without drawing while it is null.
     */
    private View                    mainView;
    /**
     * Assigned only in the success branch of reqCarConfig's response.
     */
    private RentCarInfoOfConfigBean mRentCarInfoOfConfigBean;
    private RentCarInfoActivity     mRentCarInfoActivity;

    /**
     * Created on the first draw and reused afterwards, while the image sections get a new view
     * object on every draw.
     */
    private CarInfo2_textConfigView textConfigView;

    public CarInfo2_configBaseView(RentCarInfoActivity rentCarInfoActivity) {
        mRentCarInfoActivity = rentCarInfoActivity;
    }

    /**
     * 创建view
     */
    public CarItemViewHolder createView(Context context, ViewGroup viewGroup){
        mainView = LayoutInflater.from(context).inflate(R.layout.rent_carinfo_config_view,viewGroup,false);

        //绑定
        ButterKnife.bind(this,mainView);

        // The optional sections stay hidden until setData finds entries for them, so before any
        // successful response only the basic part shows.
        driverConfig_ll.setVisibility(View.GONE);
        advancedConfig_ll.setVisibility(View.GONE);
        featuresConfig_ll.setVisibility(View.GONE);

        return new CarItemViewHolder(mainView,this);
    }

    public void onBindViewHolder(int position) {
        // Covers a response that arrived before the layout existed: setData returned early then,
        // and the stored bean is drawn here.
        if(mRentCarInfoOfConfigBean != null && mRentCarInfoOfConfigBean.isSucessed()){
            setData();
        }
    }

    /**
     * 获取视图
     */
    public View getView(){
        return mainView;
    }

    /**
     * 设置数据
     */
    private void setData(){
        if(mainView == null){
            return;
        }

        //查看详情
        carConfigMore.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The bean field is read at click time, so the page follows the most recent
                // successful response, not the one present when the listener was set.
                stH5Para h5Para = new stH5Para(mRentCarInfoOfConfigBean.carAllConfigUrl);
                BannerViewTencentActivity.startThisAct(mRentCarInfoActivity, h5Para);
            }
        });

        // The existing text view keeps its recycler view, so later draws only swap in the new
        // basic list.
        if(textConfigView == null){
            textConfigView = new CarInfo2_textConfigView(mRentCarInfoActivity, baseConfigRecyclerView, mRentCarInfoOfConfigBean.basicConfigInfoList);
        }else{
            textConfigView.setData(mRentCarInfoOfConfigBean.basicConfigInfoList);
        }

        // Each optional section follows the same rule. A non-empty list gets an image view, a
        // click target for its own URL, and becomes visible; an empty list hides the section
        // again. The lists must be non-null, since size() is called on them directly.
        if(mRentCarInfoOfConfigBean.drivingConfigInfoList.size() > 0){
            // Built for its effect on the given recycler view; the reference is not kept.
            new CarInfo2_imageConfigView(mRentCarInfoActivity, driverConfigRecyclerView,mRentCarInfoOfConfigBean.drivingConfigInfoList);

            driverConfig_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    stH5Para h5Para = new stH5Para(mRentCarInfoOfConfigBean.carDrivingConfigUrl);
                    BannerViewTencentActivity.startThisAct(mRentCarInfoActivity, h5Para);
                }
            });
            driverConfig_ll.setVisibility(View.VISIBLE);
        }else {
            driverConfig_ll.setVisibility(View.GONE);
        }

        if(mRentCarInfoOfConfigBean.advancedFeaturesConfigList.size() > 0){
            new CarInfo2_imageConfigView(mRentCarInfoActivity, advancedConfigRecyclerView,mRentCarInfoOfConfigBean.advancedFeaturesConfigList);

            advancedConfig_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    stH5Para h5Para = new stH5Para(mRentCarInfoOfConfigBean.carAdvancedFeaturesConfigUrl);
                    BannerViewTencentActivity.startThisAct(mRentCarInfoActivity, h5Para);
                }
            });
            advancedConfig_ll.setVisibility(View.VISIBLE);
        }else{
            advancedConfig_ll.setVisibility(View.GONE);
        }

        if(mRentCarInfoOfConfigBean.featuresConfigInfoList.size() > 0){
            new CarInfo2_imageConfigView(mRentCarInfoActivity, featuresConfigRecyclerView,mRentCarInfoOfConfigBean.featuresConfigInfoList);

            featuresConfig_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    stH5Para h5Para = new stH5Para(mRentCarInfoOfConfigBean.carFeaturesConfigUrl);
                    BannerViewTencentActivity.startThisAct(mRentCarInfoActivity, h5Para);
                }
            });
            featuresConfig_ll.setVisibility(View.VISIBLE);
        }else{
            featuresConfig_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 请求车辆配置信息数据
     */
    public void reqCarConfig(AutoHttpService autoHttpService , String carNo){
        // Sends the car number and user token to the partial-config endpoint without a loading
        // animation.
        HashMap<String,Object> pars = new HashMap<>();
        pars.put("carNo", carNo);
        pars.put("token", AppMMkvData.getUserMMKV().getToken());

        List<String> lParams = new ArrayList<>();
        lParams.add("all");

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,"v66/v669/car/detail/renterCarPartialConfig",pars, false, lParams, new HttpReqCallback() {
            @Override
            public void onResponse(String sJson) {
                // The bean is replaced only when the response succeeded, so the last drawn data
                // and its click targets stay after a failed response.
                final RentCarInfoOfConfigBean bean = new RentCarInfoOfConfigBean(sJson);

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bean.isSucessed()){
                            mRentCarInfoOfConfigBean = bean;
                            setData();
                        }
                    }
                });
            }

            // Network errors and reload clicks do nothing, leaving any earlier drawing unchanged.
            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }
}
