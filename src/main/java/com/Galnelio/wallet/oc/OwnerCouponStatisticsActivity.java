package com.Galnelio.wallet.oc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseFragmentActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Hosts two tabs for one coupon batch. Both pages get the same batchNo and differ only by their
 * position, which becomes the fragment's type.
 */
public class OwnerCouponStatisticsActivity extends BaseFragmentActivity {
    /**
     * Tab titles are in page order, and the array length sets the page count. Index 0 is type 0
     * (claim records) and index 1 is type 1 (usage) in the fragment.
     */
    private static final String[] TITLE = {"领取记录", "使用情况"};
    private View rootView;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.orderViewPager)
    NoScrollViewPager orderViewPager;
    private CouponStatisticsPageAdapter pageAdapter;

    private String batchNo;

    /**
     * The batch is passed under the "batchNo" extra. If it is null, the fragments get null too.
     */
    public static void startThisAct(Activity activity, String batchNo) {
        Intent intent = new Intent();
        intent.putExtra("batchNo", batchNo);
        intent.setClass(activity, OwnerCouponStatisticsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.owner_coupon_statistics_view, null);
        setContentView(rootView);
        // Binding must come after setContentView so the annotated views exist. inti() then relies
        // on them being set.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        inti();
    }

    private void inti(){
        titleBackG.setText("报表");
        topVerticalLine.setVisibility(View.GONE);
        // Read before the adapter is created, because getItem passes this field into every new
        // page.
        batchNo = getIntent().getStringExtra("batchNo");
        pageAdapter = new CouponStatisticsPageAdapter(getSupportFragmentManager());
        orderViewPager.setAdapter(pageAdapter);
        tabLayout.setViewPager(orderViewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @OnClick(R.id.left_button)
    public void butterKnifeOnClick(View view) {
        if (view.getId() == R.id.left_button) {
            finish();
        }
    }

    /**
     * A state pager adapter may destroy and recreate pages. getItem builds a fresh fragment each
     * time, so a page keeps its setup only through its arguments.
     */
    class CouponStatisticsPageAdapter extends FragmentStatePagerAdapter {
        public CouponStatisticsPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return OwnerCouponStatisticsFragment.newInstance(position, batchNo);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below TITLE.length. Calls driven by the pager stay within getCount.
            return TITLE[position];
        }
    }
}
