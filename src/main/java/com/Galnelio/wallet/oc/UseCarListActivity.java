/*
 * Shows a server-fetched list of cars, lets the user tick cars one by one or all at once, and
 * hands the ticked cars back to the caller. startThisAct passes an optional list of cars and an
 * optional single car number. getData turns these into a carNos parameter, requests the list, and
 * stores the parsed feed in carInfoFeed, which the adapter, the select-all box and the confirm
 * button all read. Each bean's checked field ("1" means ticked) is the only selection state.
 * selectNumberCount recounts it and re-syncs the confirm label, the button background and the
 * select-all box, so it runs after every change.
 */
package com.Galnelio.wallet.oc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.model.CouponCarInfoFeed;
import com.Galnelio.model.bean.CouponCarInfoBean;
import com.Galnelio.network.response.CouponCarInfoResponse;
import com.Galnelio.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UseCarListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Opens this screen for a result with request code 100. The list is cast to Serializable, so a
     * List type that is not Serializable throws ClassCastException here.
     */
    public static void startThisAct(Activity activity, List<CouponCarInfoBean> carInfoBeans,String carNo){
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestData",(Serializable) carInfoBeans);
        Intent intent = new Intent();
        // carNo may be null or empty, and getData then queries by the list instead.
        intent.putExtra("carNo",carNo);
        intent.putExtras(bundle);
        intent.setClass(activity, UseCarListActivity.class);
        activity.startActivityForResult(intent,100);
    }

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.confirmBt)
    TextView confirmBt;

    private View rootView;
    private Handler mHandler = new Handler();
    private CouponCarInfoFeed carInfoFeed;
    private selectCarAdapter adapter;
    private AutoHttpService mAutoHttpService;
    public static final String USECARLISTACTIVITY_RESULT_OK = "data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is kept in a field because init hands it to AutoHttpService.
        rootView = LayoutInflater.from(this).inflate(R.layout.use_carlist_view, null);
        setContentView(rootView);
        // Binding has to come before init and getData, which both use the bound views.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        init();
        getData();
    }

    private void init(){
        mAutoHttpService = new AutoHttpService(rootView);
        topVerticalLine.setVisibility(View.GONE);
        titleBackG.setText("适用车辆");
        // The select-all box is handled by this activity's own onCheckedChanged.
        mCheckBox.setOnCheckedChangeListener(this);
    }
    @OnClick({R.id.left_button,R.id.confirmBt})
    public void butterKnifeOnClick(View view){
        switch (view.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.confirmBt:
                // Besides collecting the ticked beans, this call also refreshes the button label
                // and the select-all box.
                List<CouponCarInfoBean> selectDatas= selectNumberCount();
                // With nothing ticked, tapping confirm does nothing and the screen stays open.
                if(selectDatas.size()>0){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(USECARLISTACTIVITY_RESULT_OK,(Serializable) selectDatas);
                    intent.putExtras(bundle);
                    // The picked beans travel under the key "data".
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private void getData(){
        // Null when the caller passed no list.
        List<CouponCarInfoBean> list = (List<CouponCarInfoBean>) getIntent().getSerializableExtra("requestData");
        HashMap<String,Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        // Joins car numbers with commas, so cars A1, B2 and C3 give "A1,B2,C3". No comma is added
        // after the last item.
        if(list != null && list.size()>0){
            StringBuffer carNos = new StringBuffer();
            for(int i =0;i<list.size();i++){
                carNos.append(list.get(i).carNo);
                if(i!=list.size()-1){
                    carNos.append(",");
                }
            }
            params.put("carNos",carNos.toString());
        }

        //指定了某辆车时，只查询该车
        if(StringUtil.isNotEmpty(getIntent().getStringExtra("carNo"))){
            // put replaces any value joined from the list under the same key.
            params.put("carNos",getIntent().getStringExtra("carNo"));
        }
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v58/ownerCoupon/batch/add/carList", params, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                // Each response is parsed into a fresh feed that replaces carInfoFeed whole, so
                // ticks made before a reload are replaced by the server's checked values.
                CouponCarInfoFeed responseFeed = new CouponCarInfoFeed();
                CouponCarInfoResponse carInfoResponse = new CouponCarInfoResponse();
                carInfoResponse.parseResponse(responseFeed,response);
                carInfoFeed = responseFeed;
                // The adapter and checkbox changes are posted with runOnUiThread because they
                // touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(carInfoFeed != null ){
                            // An empty list leaves the ListView without an adapter, so nothing is
                            // shown.
                            if(carInfoFeed.carInfoBeans.size() > 0 ){
                                adapter = new selectCarAdapter();
                                mListView.setAdapter(adapter);
                                //计算所有选中的车辆，判断全选按钮是否勾选
                                List<CouponCarInfoBean> selectDatas= selectNumberCount();
                                if(selectDatas.size() == carInfoFeed.carInfoBeans.size()){
                                    mCheckBox.setChecked(true);
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                // The retry sends the same request again, built from the same intent extras.
                getData();
            }
        });


    }


    /**
     * Returns the ticked beans in list order. On a null or empty feed it returns an empty list,
     * the label shows zero, the button gets the faded background and the box is left unticked.
     */
    private List<CouponCarInfoBean> selectNumberCount(){
        List<CouponCarInfoBean> selectDatas = new ArrayList<>();
        if(carInfoFeed != null && carInfoFeed.carInfoBeans.size() > 0){
            for(int i = 0 ;i< carInfoFeed.carInfoBeans.size();i++){
                if("1".equals(carInfoFeed.carInfoBeans.get(i).checked )){
                    selectDatas.add(carInfoFeed.carInfoBeans.get(i));
                }
            }
        }
        confirmBt.setText("已选择 "+selectDatas.size()+" 辆车");
        confirmBt.setBackground(selectDatas.size()==0?ContextCompat.getDrawable(this,R.drawable.transparent50_blue_button_shape):ContextCompat.getDrawable(this,R.drawable.blue_corner));
        // The listener is detached first so setChecked does not call onCheckedChanged, which would
        // rewrite every bean's flag and call back into this method.
        mCheckBox.setOnCheckedChangeListener(null);
        // With 3 cars and 2 ticked, the box stays off. Ticking the third makes 3 equal 3 and turns
        // the box on.
        mCheckBox.setChecked(carInfoFeed != null && selectDatas.size()==carInfoFeed.carInfoBeans.size()?true:false);
        mCheckBox.setOnCheckedChangeListener(this);

        return selectDatas;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Writes the same flag to every bean, so unticking the box sets all of them to "0". The
        // adapter then redraws the rows from the beans.
        if(carInfoFeed !=null && carInfoFeed.carInfoBeans.size() > 0){
            for(int i=0;i< carInfoFeed.carInfoBeans.size();i++){
                carInfoFeed.carInfoBeans.get(i).checked = isChecked? "1":"0";
                adapter.notifyDataSetChanged();
                selectNumberCount();
            }
        }
    }


    /**
     * Reads carInfoFeed directly, so it is only attached once the feed holds at least one car.
     */
    public class selectCarAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return carInfoFeed.carInfoBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return carInfoFeed.carInfoBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag, which avoids repeating the
            // lookups.
            if(view != null){
                viewHolder = (ViewHolder) view.getTag();
            }else{
                view = LayoutInflater.from(UseCarListActivity.this).inflate(R.layout.select_car_item_view,null);
                viewHolder = new ViewHolder();
                viewHolder.mCheckBox = view.findViewById(R.id.mCheckBox);
                viewHolder.mImg = view.findViewById(R.id.mImg);
                viewHolder.mCarName = view.findViewById(R.id.mCarName);
                viewHolder.gbox_type = view.findViewById(R.id.gbox_type);
                viewHolder.plateNumTv = view.findViewById(R.id.plateNumTv);
                viewHolder.dayPriceTv = view.findViewById(R.id.dayPriceTv);
                viewHolder.weekendPriceTv = view.findViewById(R.id.weekendPriceTv);
                view.setTag(viewHolder);
            }

            CouponCarInfoBean couponCarInfoBean = carInfoFeed.carInfoBeans.get(position);
            // The checked flag is the string "1"; any other value shows unchecked. A recycled row's
            // listener still names its old position, so it is taken off before the box is set.
            viewHolder.mCheckBox.setOnCheckedChangeListener(null);
            viewHolder.mCheckBox.setChecked("1".equals(couponCarInfoBean.checked )?true:false);
            viewHolder.mImg.setImageURI(AtzucheReleaseSwitch.checkImgUrl(couponCarInfoBean.coverPic));
            viewHolder.mCarName.setText(couponCarInfoBean.brandInfo);
            // gbType "1" picks one gearbox icon and any other value picks the other.
            viewHolder.gbox_type.setImageResource( "1".equals(couponCarInfoBean.gbType)?R.drawable.gbox_sd_icon:R.drawable.gbox_zd_icon);
            viewHolder.plateNumTv.setText(couponCarInfoBean.plateNum);
            viewHolder.dayPriceTv.setText(couponCarInfoBean.dayPrice);
            viewHolder.weekendPriceTv.setText(couponCarInfoBean.weekendPrice);
            // The new listener captures this row's position. A tick writes that bean's flag and
            // recounts, which updates the button and the select-all box without firing the
            // select-all listener.
            viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    carInfoFeed.carInfoBeans.get(position).checked = b?"1":"0";
                    selectNumberCount();

                }
            });


            return view;
        }

        /**
         * Caches a row's views so each inflated row runs findViewById only once.
         */
        class ViewHolder{
            CheckBox mCheckBox;
            SimpleDraweeView mImg;
            TextView mCarName;
            ImageView gbox_type;
            TextView plateNumTv;
            TextView dayPriceTv;
            TextView weekendPriceTv;
        }

    }

}
