/*
 * Shows the screen inflated from ota_package_store_list_act: startThisAct puts the car number into
 * the launch intent under "carNo", and onCreate inflates the layout, binds views, makes the status
 * bar fit the window with a white colour, and creates an AutoHttpService around the content view.
 */
package com.Galnelio.publish.ower_car_details.sub_act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;

/***
 *DES:车机ota升级包门店列表
 */
public class OtaPackageStoreListActivity extends BaseSupportActivity {


    private AutoHttpService mAutoHttpService;//网络服务控制类

    /**
     * Starts this activity from the given one; the car number travels only as the "carNo" string
     * extra.
     */
    public static void startThisAct(Activity act, String carNo) {
        Intent i = new Intent();
        i.putExtra("carNo", carNo);
        i.setClass(act, OtaPackageStoreListActivity.class);
        act.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.ota_package_store_list_act,null);
        setContentView(contentView);
        ButterKnife.bind(this);

        ImmersionBarUtils.changeStatusBarFitWindows(this,R.color.nav_white);

        mAutoHttpService = new AutoHttpService(contentView);


    }


}
