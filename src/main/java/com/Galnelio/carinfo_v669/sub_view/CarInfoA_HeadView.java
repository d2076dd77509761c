package com.Galnelio.carinfo_v669.sub_view;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.carinfo_v669.sub_widget.MoreMenuView;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.renter.home_page2.RenterMainFragmentC;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.v470_message.activity.MessageListActivity;

/**
 * Header bar over the car detail page. Each action has two icon variants (the plain one and its
 * "2" twin), and exactly one of each pair is visible at a time.
 */
public class CarInfoA_HeadView {
    @BindView(R.id.title_head_bkg)
    View title_head_bkg;
    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.title_head_layout)
    View title_head_layout;
    @BindView(R.id.shareButton_layout)
    RelativeLayout shareButtonLayout;
    @BindView(R.id.shareButton)
    ImageView shareButton;
    @BindView(R.id.shareButton2)
    ImageView shareButton2;
    @BindView(R.id.message_layout)
    RelativeLayout messageLayout;
    @BindView(R.id.messageButton)
    ImageView messageButton;
    @BindView(R.id.messageButton2)
    ImageView messageButton2;
    @BindView(R.id.unread_num)
    TextView unread_num;
    @BindView(R.id.toushu_ll)
    RelativeLayout toushu_ll;
    @BindView(R.id.toushuButton)
    ImageView toushuButton;
    @BindView(R.id.toushuButton2)
    ImageView toushuButton2;
    @BindView(R.id.more_ll)
    RelativeLayout more_ll;
    @BindView(R.id.moreButton)
    ImageView moreButton;
    @BindView(R.id.moreButton2)
    ImageView moreButton2;
    @BindView(R.id.moreMenu_ll)
    View moreMenu_ll;

    private RentCarInfoActivity mRentCarInfoActivity;
    private View statusBarView;
    private MoreMenuView mMoreMenuView = new MoreMenuView();

    /**
     * Call after the constructor, because it uses bound views. The listener keeps carBaseInfo, so
     * a later call replaces both the menu data and the report target.
     */
    public void setData(final RentCarInfoOfBaseBean carBaseInfo) {
        mMoreMenuView.init(mRentCarInfoActivity, moreMenu_ll, carBaseInfo.carNo, carBaseInfo.ownerMemNo);
        // 投诉
        toushu_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The report page is opened for this car's owner and car number, and the last
                // argument is passed as null.
                String url = GlobalUrlConfig.getInstance().getReportUrl(
                        GlobalUrlConfig.emReportSource.rs_car_deatils,
                        carBaseInfo.ownerMemNo,
                        carBaseInfo.carNo,
                        null);
                BannerViewTencentActivity.startThisAct(
                        mRentCarInfoActivity,
                        new stH5Para(url, false));
            }
        });

    }

    public CarInfoA_HeadView(RentCarInfoActivity act, View rootView, View statusBarView1) {
        this.mRentCarInfoActivity = act;
        this.statusBarView = statusBarView1;
        ButterKnife.bind(this, rootView);

        // title_head_bkg
        title_head_bkg.setAlpha(0);

        // left_button
        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mRentCarInfoActivity.leftBtnClick();
            }
        });

        // title_head_layout
        title_head_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
            }
        });

        // shareButtonLayout
        shareButtonLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideMoreMenu();// hide
                mRentCarInfoActivity.shareTheCar();
            }
        });

        // messageLayout
        messageLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideMoreMenu();// hide
                // Only logged-in users reach the message list and get the log entry; others are
                // sent to login.
                if (AppMMkvData.getUserMMKV().isLogin(mRentCarInfoActivity)) {
                    // Set before opening the list so the renter home fragment knows to reload
                    // messages.
                    RenterMainFragmentC.isLoadMessage = true;
                    MessageListActivity.startThisAct(mRentCarInfoActivity);
                    mRentCarInfoActivity.atSaveLog(4, 156, null);
                } else {
                    LoginActivity.startThisAct(mRentCarInfoActivity);
                }
            }
        });

        // more_ll
        more_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mMoreMenuView.show();
            }
        });

        // touch head hide moreMenu_ll
        title_head_bkg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMoreMenu();
                // Returning false leaves the touch unconsumed, so the background's normal handling
                // still runs after the menu is closed.
                return false;
            }
        });
    }

    public void hideUnreadNum() {
        unread_num.setVisibility(View.GONE);
    }

    /**
     * A count of zero or below hides the badge. 1–9 uses a 15×15dp circle with a 10dp right
     * margin. 10–99 uses a 20×15dp oval with no margin. Above 99 it shows R.string.time_more
     * instead of the number.
     */
    public void refreshMessage(int count) {
        showUnreadNum(unread_num, count);
    }

    /**
     * The unread badge of refreshMessage, also used by the v591 head bar (CarInfo0_HeadBar).
     */
    public static void showUnreadNum(TextView unread_num, int count) {
        if (count <= 0) {
            unread_num.setVisibility(View.GONE);
        } else {
            unread_num.setVisibility(View.VISIBLE);
            // The cast assumes unread_num sits inside a RelativeLayout.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) unread_num.getLayoutParams();
            String k = String.valueOf(count);
            if (count > 9) {
                p.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 20);
                p.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 15);
                p.setMargins(0, 0, 0, 0);
                unread_num.setLayoutParams(p);
                unread_num.setBackgroundResource(R.drawable.yellow_round_ovel);
                if (count > 99) {
                    k = GalnelioApplication.getAppContext().getResources().getString(R.string.time_more);
                }
            } else {
                p.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 15);
                p.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 15);
                p.setMargins(0, 0, CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 10), 0);
                unread_num.setLayoutParams(p);
                unread_num.setBackgroundResource(R.drawable.yellow_circle);
            }
            unread_num.setText(k);
        }
    }

    public void setTopStatus() {
        // 四个按钮
        statusBarView.setAlpha(0);
        hideMoreMenu();
        switchButtonStatus(true);
        // 背景矩阵
        title_head_bkg.setAlpha(0);
    }

    /**
     * current/total gives the fade ratio, for example 150 of 300 gives 0.5. The caller only passes
     * 0 < current <= total, so total is never zero here.
     */
    public void setMiddleStatus(float current, float total) {
        float ratio = current / total;
        // This flag is added on every call while scrolling through the middle range.
        mRentCarInfoActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        l_setMiddleStatus(255 * ratio, ratio);
        statusBarView.setAlpha(ratio);
    }

    private void l_setMiddleStatus(float alpha, float ratio) {
        // 四个按钮
        hideMoreMenu();
        switchButtonStatus(true);
        // 背景矩阵
        title_head_bkg.setAlpha(ratio);
    }

    public void setBottomStatus() {
        statusBarView.setAlpha(1);
        // 四个按钮
        hideMoreMenu();
        switchButtonStatus(false);
        // 背景矩阵
        title_head_bkg.setAlpha(1);
    }

    /**
     * true shows the first icon of each pair (top and middle states), false shows the "2" icons
     * (bottom state).
     */
    private void switchButtonStatus(boolean yesOrNo) {
        shareButton.setVisibility(yesOrNo ? View.VISIBLE : View.GONE);
        messageButton.setVisibility(yesOrNo ? View.VISIBLE : View.GONE);
        moreButton.setVisibility(yesOrNo ? View.VISIBLE : View.GONE);
        toushuButton.setVisibility(yesOrNo ? View.VISIBLE : View.GONE);
        shareButton2.setVisibility(!yesOrNo ? View.VISIBLE : View.GONE);
        messageButton2.setVisibility(!yesOrNo ? View.VISIBLE : View.GONE);
        moreButton2.setVisibility(!yesOrNo ? View.VISIBLE : View.GONE);
        toushuButton2.setVisibility(!yesOrNo ? View.VISIBLE : View.GONE);
    }

    public void hideMoreMenu() {
        mMoreMenuView.hide();
    }
}
