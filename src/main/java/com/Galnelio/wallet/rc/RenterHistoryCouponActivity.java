/*
 * Screen that shows a user's past coupons in two tabs, used and expired, paged with a ViewPager
 * and driven by a SlidingTabLayout. onCreate inflates the layout, binds views with ButterKnife and
 * then runs init, which uses those bound views, so the bind must come first. The inner pager
 * adapter creates one RenterHistoryCouponFragment per tab and passes position + 2 as the tab type,
 * so tab 0 becomes 2 and tab 1 becomes 3. Those values match the used and expired codes that
 * RenterHistoryCouponAdapter reads. The back button finishes the activity.
 */
package com.Galnelio.wallet.rc;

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
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class RenterHistoryCouponActivity extends BaseSupportActivity {
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.orderViewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.top_vertical_line)
    View topVerticalLine;
    private View rootView;
    private RenterHistoryCouponPageAdapter pageAdapter;


    /**
     * Starts this screen from the given activity with an explicit intent and no extras.
     */
    public static void startThisAct(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RenterHistoryCouponActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is passed to setContentView, so ButterKnife.bind(this) can find the
        // views by id through the window.
        rootView = LayoutInflater.from(this).inflate(R.layout.rentr_history_coupon_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
    }

    /**
     * Tab titles are "used" and "expired". The array's length also sets the page count, so adding
     * a title adds a page.
     */
    private static final String[] TITLE = {"已使用", "已失效"};

    private void init() {
        topVerticalLine.setVisibility(View.GONE);
        // The title bar reads "history coupons" and the right-hand text reads "usage
        // instructions". No click handler is bound for the right-hand text.
        titleBackG.setText("历史卡券");
        righttext.setText("使用说明");
        pageAdapter = new RenterHistoryCouponPageAdapter(getSupportFragmentManager());
        // The adapter must be set before tabLayout.setViewPager, because the tab strip builds its
        // tabs from the adapter's page count and getPageTitle.
        viewPager.setAdapter(pageAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    /**
     * Only left_button is routed here, so any other id falls through to the default case and does
     * nothing.
     */
    @OnClick({R.id.left_button})
    public void butterKnifeOnClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Inner class so that it can read TITLE.
     */
    class RenterHistoryCouponPageAdapter extends FragmentStatePagerAdapter {

        public RenterHistoryCouponPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps each tab index to a coupon state code: position 0 becomes 2 and position 1
            // becomes 3.
            return RenterHistoryCouponFragment.newInstance(position + 2);
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is always below getCount, which is TITLE.length, so the array index
            // stays in range.
            return TITLE[position];
        }
    }
}
