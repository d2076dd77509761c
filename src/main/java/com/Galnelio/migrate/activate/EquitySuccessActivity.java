/*
 * Confirms a successful claim and lets the user either close it or pick a role. Closing and both
 * role rows first refresh the owner home page's settle status and record the gift as received
 * through MigrateRouter. The role rows also send a click event, store the chosen user mode and
 * open the main activity on that mode's tab. Page-view and exit events are sent on every resume
 * and pause.
 */
package com.Galnelio.migrate.activate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.owner.home_page.OwnerMainFragemnt3;
import com.Galnelio.migrate.MigrateRouter;

/**
 * 老用户权益领取成功页。
 *
 * 点击身份行后切换模式并前往对应首页。
 */
public class EquitySuccessActivity extends BaseActivity {

    private View rootView;

    public static void startThisAct(Activity a) {
        Intent intent = new Intent();
        intent.setClass(a, EquitySuccessActivity.class);
        a.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.migrate_equity_success_activity, null);
        setContentView(rootView);

        // Closing refreshes the status and records the gift, but leaves the stored user mode
        // unchanged.
        rootView.findViewById(R.id.success_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                OwnerMainFragemnt3.refreshSettleStatusFromOutside();
                MigrateRouter.markGiftReceived();
                finish();
            }
        });

        rootView.findViewById(R.id.success_owner_row).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtUbt.click("rentCars_C2C_recallPlanAccept",
                        "rentCars_C2C_recallPlanAccept_beOwner");
                // The owner row pairs mode 1 with the owner car-park tab; the renter row below
                // pairs mode 0 with the renter home tab.
                switchModeAndGoHome(1, emNavTabIndex.PAGE_OWNER_CARPARK);
            }
        });

        rootView.findViewById(R.id.success_renter_row).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AtUbt.click("rentCars_C2C_recallPlanAccept",
                        "rentCars_C2C_recallPlanAccept_toRent");
                switchModeAndGoHome(0, emNavTabIndex.PAGE_RENTER_HOME);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AtUbt.pageView("rentCars_C2C_recallPlanAccept");
    }

    @Override
    public void onPause() {
        super.onPause();
        AtUbt.pageViewOut("rentCars_C2C_recallPlanAccept");
    }

    /**
     * Saves the mode in the user's MMKV store before starting AppMainActivity with the same mode
     * and tab, then finishes so this screen leaves the back stack.
     */
    private void switchModeAndGoHome(int targetMode, emNavTabIndex tab) {
        OwnerMainFragemnt3.refreshSettleStatusFromOutside();
        MigrateRouter.markGiftReceived();
        AppMMkvData.getUserMMKV().setUserMode(targetMode);
        AppMainActivity.startThisAct(this, targetMode, tab, false);
        finish();
    }
}
