/*
 * Hosts two tabbed pages for one car, an income page and a GPS deposit page. Callers open it with
 * startThisActForResult, which passes carNo as an extra and plays an enter animation that finish
 * reverses. onCreate reads carNo and injects the views. initViewPager then adds the two fragments
 * in the same order as TITLE and binds the pager to the tab bar.
 */
package com.Galnelio.v530_owner_carlist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.v530_owner_carlist.fragment.GpsFragment;
import com.Galnelio.v530_owner_carlist.fragment.IncomeFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/*****************************************************
 * 类说明: 车主-我的收益或押金
 */
public class OwnerIncomeOrGpsActivity extends BaseSupportActivity
{
    public static boolean DEBUG;
    /**
     * Car number read from the launch intent in onCreate; it is null if the extra was not given.
     */
    public String  carNo;

    /**
     * 初始化启动activity
     *
     * @param context
     * @param carNo
     * @param requestCode
     */
    public static void startThisActForResult(Activity context, String carNo, int requestCode)
    {
        Intent intent = new Intent(context, OwnerIncomeOrGpsActivity.class);
        intent.putExtra("carNo", carNo);
        // Results come back to the caller's onActivityResult under requestCode.
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.dialog_enter_anim, R.anim.activity_no);
    }

    @Override public void finish()
    {
        super.finish();
        // Runs after super.finish so the closing animation replaces the default transition.
        overridePendingTransition(R.anim.activity_no, R.anim.dialog_exit_anim);
    }

    @ViewInject(R.id.statusBarView) private View statusBarView;
    @ViewInject(R.id.left_button) private View   left_button;

    @ViewInject(R.id.tabLayout) private SlidingTabLayout tabLayout;
    @ViewInject(R.id.mViewPager) NoScrollViewPager mViewPager;
    /**
     * Tab titles. Their count also sets the page count and offscreen limit, and their order must
     * match the fragments list.
     */
    private String TITLE[] = {"累计收益", "GPS押金"};
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    OwnerIncomeOrGpsAdapter mAdapter;

    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootView = this.getLayoutInflater().inflate(R.layout.activity_owner_income_or_gps, null);
        setContentView(rootView);
        carNo = getIntent().getStringExtra("carNo");
        ViewUtils.inject(this, rootView);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        initView();
        initViewPager();
    }


    private void initViewPager() {
        IncomeFragment fragment = new IncomeFragment() ;
        fragments.add(fragment);

        GpsFragment gpsFragment = new GpsFragment() ;
        fragments.add(gpsFragment);

        mAdapter = new OwnerIncomeOrGpsAdapter(getSupportFragmentManager());
        // With two titles the limit is 1, so both pages stay created while switching between them.
        mViewPager.setOffscreenPageLimit(TITLE.length -1);
        mViewPager.setAdapter(mAdapter);

        tabLayout.setViewPager(mViewPager);

        mViewPager.setCurrentItem(0);
    }

    /**
     * 初始化View
     */
    private void initView()
    {
        left_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }


    /**
     * Serves pages from the fragments list built in initViewPager, so getItem is only valid for
     * indexes below TITLE.length.
     */
    class OwnerIncomeOrGpsAdapter extends FragmentStatePagerAdapter
    {

        public OwnerIncomeOrGpsAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override public int getCount()
        {
            return TITLE.length;
        }

        @Override public CharSequence getPageTitle(int position)
        {

            return TITLE[position];
        }

        /**
         * 刷新Fragment
         */
        @Override public int getItemPosition(Object object)
        {
            // Returning POSITION_NONE makes the pager rebuild every page whenever the adapter is
            // told its data changed.
            return PagerAdapter.POSITION_NONE;
        }

        @Override public Parcelable saveState()
        {
            // Returning null means the adapter saves no fragment state.
            return null;
        }
    }

}
