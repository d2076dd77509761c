/*
 * Shows the car's address and distance text from the bean and makes the address row open a map at
 * the car's coordinates. setData stores the bean and binds the three views, then initView installs
 * the click listener and sets both texts. The listener reads the stored bean when tapped, so it
 * uses whichever bean the last setData stored.
 */
package com.Galnelio.carinfo_v669.adapter.sub_view1;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.map.BasicMap;

public class CarInfo1f_AddressView {
    @BindView(R.id.car_address)
    TextView car_address;
    @BindView(R.id.car_distance)
    TextView car_distance;
    @BindView(R.id.car_addr_ll)
    View car_addr_ll;
    private RentCarInfoActivity rentCarInfoActivity;
    private RentCarInfoOfBaseBean mCarBaseInfo;

    public CarInfo1f_AddressView(RentCarInfoActivity rentCarInfoActivity) {
        this.rentCarInfoActivity = rentCarInfoActivity;
    }

    public void setData(View view, RentCarInfoOfBaseBean carBaseInfo) {
        if (view == null)
            return;
        mCarBaseInfo = carBaseInfo;
        ButterKnife.bind(this, view);
        initView();
    }

    public void initView() {
        car_addr_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Records two log events on the activity before opening the map; the numeric codes
                // are passed on unchanged.
                rentCarInfoActivity.atSaveLog(4, 39, null);
                rentCarInfoActivity.atSaveLog(4, 192, null);
                // The coordinates are turned into strings with String.valueOf and passed along
                // with the address text.
                BasicMap.startThisAct(rentCarInfoActivity, String.valueOf(mCarBaseInfo.getCarLat),
                        String.valueOf(mCarBaseInfo.getCarLon), mCarBaseInfo.getCarAddr);
            }
        });
        String getCarAddr = mCarBaseInfo.getCarAddr;
        car_address.setText(getCarAddr);
        car_distance.setText(mCarBaseInfo.distance);
    }

}
