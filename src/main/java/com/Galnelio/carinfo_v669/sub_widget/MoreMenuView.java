/*
 * Drives the "more" menu panel of the rent-car detail screen, bound to a view the caller already
 * has. init must run first: it stores the car and owner numbers, binds the two entries, hides the
 * report entry and attaches the click handlers. show toggles the panel's visibility and hide
 * collapses it. The collected entry opens the collection screen, and the report entry opens a web
 * page at a report URL built for this car.
 */
package com.Galnelio.carinfo_v669.sub_widget;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.renter.collect.CollectActivity;
import com.Galnelio.network.stH5Para;

/**
 * Describe:租车详情更多菜单栏
 */
public class MoreMenuView {

    private Activity mActivity;
    private View moreMenu_ll;
    private String carNo;
    private String carOwnerMenNo;
    @BindView(R.id.my_collected_ll)
    View my_collected_ll;
    @BindView(R.id.ju_bao_ll)
    View ju_bao_ll;


    /**
     * Until this runs, moreMenu_ll is null and show and hide do nothing.
     */
    public void init(Activity activity, View convertView, String carNumber, String carOwnerMenNumber) {
        mActivity = activity;
        carNo = carNumber;
        carOwnerMenNo = carOwnerMenNumber;
        moreMenu_ll = convertView;
        // This fills the @BindView fields from convertView, so both entries can only be used after
        // this line.
        ButterKnife.bind(this, moreMenu_ll);
        ju_bao_ll.setVisibility(View.GONE);
        bindClick();
    }

    /**
     * Works as a toggle: a visible panel is hidden, and any other state becomes visible.
     */
    public void show() {

        if (null != moreMenu_ll) {
            if (moreMenu_ll.getVisibility() == View.VISIBLE) {
                hide();
            } else {
                moreMenu_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide() {
        if (null != moreMenu_ll) {
            moreMenu_ll.setVisibility(View.GONE);
        }
    }

    private void bindClick() {
        my_collected_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // 我的收藏
                CollectActivity.startThisAct(mActivity);
            }
        });

        ju_bao_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The owner and car numbers come from init, and the last argument is passed as
                // null.
                String reportUrl = GlobalUrlConfig.getInstance()
                        .getReportUrl(GlobalUrlConfig.emReportSource.rs_car_deatils, carOwnerMenNo,
                                carNo, null);
                BannerViewTencentActivity.startThisAct(mActivity,
                        new stH5Para(reportUrl, false));
            }
        });
    }

}
