/*
 * Builds the first, base-information item of the car detail list and hands its data to eight
 * sub-views, each drawing its own part of the same inflated layout. The caller inflates the item
 * with createView, stores the bundle, base bean and request times with setData, and then
 * onBindViewHolder fills the sub-views. Binding before setData draws nothing. Ranking data arrives
 * separately through reqPaiHangBangData, which stores its parser and redraws only the ranking part
 * on the UI thread. A successful photo load records the photo height and, after a short delay,
 * asks the activity to hide its placeholder image.
 */
package com.Galnelio.carinfo_v669.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1a_PhotoView;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1b_PriceBrandView;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1c_TsTagView;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1d_BangDanView;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1e_ConditionView;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1f_AddressView;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1g_ImprotRemindView;
import com.Galnelio.carinfo_v669.adapter.sub_view1.CarInfo1h_CalendarView;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.PaiHangBangParser;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarInfo1_baseBaseView extends ICarBaseView {
    /**
     * Root of the inflated item layout, null until createView; it is passed to every sub-view so
     * each finds its own children in it.
     */
    private View    mainView;
    /**
     * Stays zero until the photo load succeeds; read through getPhotoImageHeight.
     */
    private int     photoImageHeight;
    private stCarInfoActBundle.Parser bundleParser;
    private RentCarInfoOfBaseBean rentCarInfoOfBase;
    private String  startReqTime,endReqTime;
    /**
     * Null until the ranking request answers, then reused by every later bind.
     */
    private PaiHangBangParser paiHangBangParser;

    private RentCarInfoActivity            rentCarInfoActivity;
    private CarInfo1a_PhotoView            mCarInfo1_a_PhotoView;
    private CarInfo1b_PriceBrandView       mCarInfo1_b_PriceBrandView;
    private CarInfo1c_TsTagView            mCarInfo1_c_TsTagView;
    private CarInfo1d_BangDanView          mCarInfo1_d_BangDanView;
    private CarInfo1e_ConditionView        mCarInfo1_e_ConditionView;
    private CarInfo1f_AddressView          mCarInfo1_f_AddressView;
    private CarInfo1g_ImprotRemindView     mCarInfo1_g_ImprotRemindView;
    private CarInfo1h_CalendarView         mCarInfo1_h_CalendarView;

    /**
     * All sub-views are built here with the activity, so the getters, the pass-through methods and
     * onDestroy can reach them before createView runs.
     */
    public CarInfo1_baseBaseView(RentCarInfoActivity rentCarInfoActivity) {
        this.rentCarInfoActivity = rentCarInfoActivity;

        mCarInfo1_a_PhotoView = new CarInfo1a_PhotoView(rentCarInfoActivity);
        mCarInfo1_b_PriceBrandView = new CarInfo1b_PriceBrandView(rentCarInfoActivity);
        mCarInfo1_c_TsTagView = new CarInfo1c_TsTagView(rentCarInfoActivity);
        mCarInfo1_d_BangDanView = new CarInfo1d_BangDanView(rentCarInfoActivity);
        mCarInfo1_e_ConditionView = new CarInfo1e_ConditionView(rentCarInfoActivity);
        mCarInfo1_f_AddressView = new CarInfo1f_AddressView(rentCarInfoActivity);
        mCarInfo1_g_ImprotRemindView = new CarInfo1g_ImprotRemindView(rentCarInfoActivity);
        mCarInfo1_h_CalendarView = new CarInfo1h_CalendarView(rentCarInfoActivity);
    }

    /**
     * 创建view
     */
    public CarItemViewHolder createView(Context context, ViewGroup viewGroup){
        mainView = LayoutInflater.from(context).inflate(R.layout.rent_carinfo1_base,viewGroup,false);

        //绑定
        ButterKnife.bind(this,mainView);

        return new CarItemViewHolder(mainView,this);
    }

    public CarInfo1h_CalendarView getCalendarView(){
        return mCarInfo1_h_CalendarView;
    }


    /**
     * 设置数据
     */
    public void setData(stCarInfoActBundle.Parser bundleParser, RentCarInfoOfBaseBean rentCarInfoOfBase, String  startReqTime, String  endReqTime){
        // Only stores the values; nothing is drawn until the next onBindViewHolder.
        this.bundleParser = bundleParser;
        this.rentCarInfoOfBase = rentCarInfoOfBase;
        this.startReqTime= startReqTime;
        this.endReqTime = endReqTime;
    }

    public void onBindViewHolder(int position){
        // Both values come from setData; until it has been called, the item stays as inflated.
        if(bundleParser != null && rentCarInfoOfBase != null){
            mCarInfo1_a_PhotoView.setData(mainView, rentCarInfoOfBase,bundleParser.getSceneCode(), new GlideUtils.GlideUtilsCallback() {
                @Override
                public void onSuccess() {
                    // Read inside the success callback so it reflects the loaded image. On error
                    // it keeps its last value and the placeholder image is not hidden.
                    photoImageHeight = mCarInfo1_a_PhotoView.getPhotoImageHeight();
                    mCarInfo1_a_PhotoView.showPhotoView();

                    //延时100ms/将假图片，隐藏
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            rentCarInfoActivity.hideFakeImage();
                        }
                    }, 100L);
                }

                @Override
                public void onError() {
                }
            });
            mCarInfo1_b_PriceBrandView.setData(mainView,rentCarInfoOfBase);

            mCarInfo1_c_TsTagView.setData(mainView, rentCarInfoOfBase,bundleParser.getCarNo(),bundleParser.getSceneCode(),false);
            // May still be null if the ranking request has not answered yet; the response handler
            // redraws this part itself.
            mCarInfo1_d_BangDanView.setData(mainView,paiHangBangParser);
            mCarInfo1_e_ConditionView.setData(mainView,rentCarInfoOfBase);
            mCarInfo1_f_AddressView.setData(mainView,rentCarInfoOfBase);
            mCarInfo1_g_ImprotRemindView.setData(mainView,rentCarInfoOfBase);
            mCarInfo1_h_CalendarView.setData(mainView,rentCarInfoOfBase,false, false,bundleParser.getCarNo(),bundleParser.getSceneCode(),bundleParser.getActivityId(), startReqTime,endReqTime);

        }
    }

    public View getView(){
        return mainView;
    }



    public int getPhotoImageHeight(){
        return photoImageHeight;
    }

    /**
     * 请求排行榜
     */
    public void reqPaiHangBangData(AutoHttpService autoHttpService , String carNo, String cityCode){
        // Sends the user token, car number and city code to the ranking endpoint with no loading
        // animation.
        HashMap<String,Object> pars = new HashMap<>();
        pars.put("token", AppMMkvData.getUserMMKV().getToken());
        pars.put("carNo", carNo);
        pars.put("cityCode", cityCode);

        List<String> lParams = new ArrayList<>();
        lParams.add("all");

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,"v66/carRanking/getRankingInfo",pars, false, lParams, new HttpReqCallback() {
            @Override
            public void onResponse(String sJson) {
                // The parser is stored before drawing so a later onBindViewHolder reuses it. The
                // draw itself is posted to the UI thread because it touches views.
                paiHangBangParser = new PaiHangBangParser(sJson);

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCarInfo1_d_BangDanView.setData(mainView,paiHangBangParser);
                    }
                });
            }

            // Failures and reload clicks are ignored, so the ranking part keeps whatever it last
            // showed.
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });


    }

    /**
     * Only the photo, tag and calendar sub-views are released here; the other five get no destroy
     * call.
     */
    public void onDestroy() {
        //释放资源
        mCarInfo1_a_PhotoView.onDestroy();
        mCarInfo1_c_TsTagView.onDestroy();
        mCarInfo1_h_CalendarView.onDestroy();
    }

    /**
     * 设置当前照片的索引
     * @param index
     */
    public void setCarPhotoCurrentItem(int index){
        mCarInfo1_a_PhotoView.setCurrentItem(index);
    }


    /**
     * 隐藏 照片界面
     */
    public void hidePhotoView(){
        mCarInfo1_a_PhotoView.hidePhotoView();
    }

}
