/*
 * Shows the owner's orders in a four-tab pager. Each page is built by
 * NavBarOwnerOrderFragment.newInstance from one status code and the car number chosen at that
 * moment. The car filter popup gets its cars through updateCarFilter. Its onChange callback stores
 * the new car number, raises mGeneration and notifies the adapter. The adapter then drops every
 * page (POSITION_NONE) and hands out new item ids, so fresh fragments are built for the new
 * filter. onResume switches between the login prompt and the order content from the stored login
 * flag.
 */
package com.Galnelio.main_v60.owner.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.NoScrollViewPager;
import com.Galnelio.main_v60.owner.widget.NavBarOwnerCarFilterWidget;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.owner_home_parser.OwnerOderParser;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主订单页 (opened from a car's card or details): the owner's orders in four tabs, filtered by
 * one car or all cars. The car saved under SP "current_order_car_no" is picked once the car list
 * arrives.
 */
public class NavBarOrderMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the tab to open on. startThisAct writes it and onCreate reads it,
     * falling back to 0 (全部).
     */
    private static final String CURRENT_INDEX = "current_index";
    /**
     * TITLE and ORDER_STAUTS are parallel arrays: page i shows TITLE[i] and loads status
     * ORDER_STAUTS[i], so "进行中" loads "1" and "全部" loads "4". getCount uses TITLE.length, so both
     * arrays must stay the same length.
     */
    private static final String TITLE[] = {"全部", "进行中", "已完成", "已取消"};
    private static final String[] ORDER_STAUTS = {"4", "1", "2", "3"};

    View statusBarView;
    LinearLayout leftButton;
    ImageView rightButton;
    TextView title_text_all;
    TextView title_text_car;
    TextView titlePlateNum;
    ImageView ivTitleArrow;
    View headerTitle;
    SlidingTabLayout tabLayout;
    LinearLayout HeaderTitle;
    RelativeLayout titleLayout;
    NoScrollViewPager orderViewPager;
    TextView orderProcess;
    LinearLayout layoutContent;
    Button loginButton;
    RelativeLayout noLoginShow;

    private OrderPagerAdapter mAdapter;
    /**
     * An empty string stands for all cars; onChange maps a null car to "".
     */
    private String mCurrentCarNo = "";
    /** Raised on each car change, so the pager builds new pages for the new filter. */
    private int mGeneration = 0;
    private NavBarOwnerCarFilterWidget mCarFilterWidget;
    /**
     * Empty until updateCarFilter runs, and the header click opens the popup only while this list
     * is non-empty.
     */
    private List<OwnerOderParser.OwnerCarInfo> ownerCarInfos = new ArrayList<>();

    public static void startThisAct(Activity activity, int index) {
        Intent intent = new Intent(activity, NavBarOrderMainActivity.class);
        intent.putExtra(CURRENT_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_bar_order_main);
        // Fills the view fields above, so it must come after setContentView and before any of
        // those fields is touched.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        rightButton.setVisibility(View.GONE);
        setTitleContent("我的订单", null, true);
        orderProcess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        leftButton.setOnClickListener(this);
        headerTitle.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        orderProcess.setOnClickListener(this);

        mAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        // A limit of length - 1 = 3 keeps all four pages alive, so switching tabs does not rebuild
        // them.
        orderViewPager.setOffscreenPageLimit(TITLE.length - 1);
        orderViewPager.setAdapter(mAdapter);
        tabLayout.setViewPager(orderViewPager);
        orderViewPager.setCurrentItem(getIntent().getIntExtra(CURRENT_INDEX, 0));

        mCarFilterWidget = new NavBarOwnerCarFilterWidget(this, new NavBarOwnerCarFilterWidget.onCarFilterListener() {
            @Override
            public void onChange(OwnerOderParser.OwnerCarInfo info) {
                // A null car means the "all cars" entry: the plain title comes back and the filter
                // becomes "".
                String carNo = info == null ? "" : info.CarNo;
                if (info != null) {
                    setTitleContent(info.carBrand + " " + info.carType, info.plateNum, true);
                } else {
                    setTitleContent("我的订单", null, true);
                }
                // The popup closes on a pick, so the arrow that the header click turned up is
                // turned back down.
                ivTitleArrow.setImageResource(R.drawable.black_arrow_down);
                // Picking the same car again only redraws the title; the pages are rebuilt only
                // when the car number really changes.
                if (!carNo.equals(mCurrentCarNo)) {
                    mCurrentCarNo = carNo;
                    // A new generation gives every position a new item id in getItemId, so the
                    // pager creates new fragments instead of reusing the old ones.
                    mGeneration++;
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDismiss() {
                ivTitleArrow.setImageResource(R.drawable.black_arrow_down);
            }
        });
        // The popup is built once here and filled later, when updateCarFilter delivers the cars.
        mCarFilterWidget.createPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from LoginActivity shows the orders without
        // recreating this activity.
        switchLayout(!AppMMkvData.getUserMMKV().isLogin(this));
    }

    /**
     * true: not logged in, the login prompt replaces the orders.
     */
    public void switchLayout(boolean hasAuthed) {
        noLoginShow.setVisibility(hasAuthed ? View.VISIBLE : View.GONE);
        layoutContent.setVisibility(hasAuthed ? View.GONE : View.VISIBLE);
    }

    /** No orders means no car choice to offer, so the arrow is hidden. */
    public void hideTitleArrow(List<OwnerOderParser.OwnerOrderEntity> list) {
        // Only a null or empty list changes the title; a non-empty list leaves the title and arrow
        // as they are.
        if (list == null || list.size() <= 0) {
            setTitleContent("我的订单", null, false);
        }
    }

    public void updateCarFilter(List<OwnerOderParser.OwnerCarInfo> array) {
        // Stored even when null or empty, which stops the header from opening the popup. The
        // widget is updated only for a non-empty list, so it keeps the cars it had before.
        ownerCarInfos = array;
        if (ownerCarInfos != null && ownerCarInfos.size() > 0) {
            mCarFilterWidget.updateCarFilter(array);
        }
    }

    private void setTitleContent(String carName, String carNumber, boolean isShow) {
        // With no plate number the name shows alone in title_text_all; otherwise the name and
        // plate show in the car title pair.
        if (StringUtil.isEmpty(carNumber)) {
            title_text_all.setText(carName);
            title_text_all.setVisibility(View.VISIBLE);
            title_text_car.setVisibility(View.GONE);
            titlePlateNum.setVisibility(View.GONE);
        } else {
            title_text_car.setText(carName);
            titlePlateNum.setText(carNumber);
            title_text_all.setVisibility(View.GONE);
            title_text_car.setVisibility(View.VISIBLE);
            titlePlateNum.setVisibility(View.VISIBLE);
        }
        ivTitleArrow.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.login_button:
                LoginActivity.startThisAct(this);
                break;
            case R.id.order_process:
                AllH5UrlDefine.toWebViewAct(this, "接单流程",
                        AtzucheReleaseSwitch.getApplicationConfig().getWebFrontServerURL() + "images/liucheng.jpg", true);
                break;
            case R.id.header_title:
                // Opens only when there are cars and the popup is not already showing. The arrow
                // turns up here, and onChange or onDismiss turns it back down.
                if (ownerCarInfos != null && ownerCarInfos.size() > 0 && !mCarFilterWidget.isShowing()) {
                    ivTitleArrow.setImageResource(R.drawable.black_arrow_up);
                    mCarFilterWidget.show(titleLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter finds an existing fragment by getItemId, so a new id makes it call
     * getItem again.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // mCurrentCarNo is read when the page is created, so each fragment keeps the car that
            // was chosen when it was built.
            return NavBarOwnerOrderFragment.newInstance(ORDER_STAUTS[position], mCurrentCarNo);
        }

        @Override
        public long getItemId(int position) {
            // Each generation gets its own block of four ids. For example, generation 2, page 3
            // gives 2 * 4 + 3 = 11, and no other generation can produce 11.
            return (long) mGeneration * TITLE.length + position;
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // Answering POSITION_NONE for every page makes each notifyDataSetChanged remove all
            // pages and request them anew.
            return POSITION_NONE;
        }
    }
}
