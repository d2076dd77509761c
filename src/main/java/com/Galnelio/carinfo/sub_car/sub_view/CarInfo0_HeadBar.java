/*
 * Binds the header views once in initView and then follows the page scroll through setTopStatus,
 * setMiddleStatus and setBottomStatus, which fade the background and swap between the two icon
 * sets. setData ties the more menu and the report entry to one car and can be called again to
 * retarget them. The share and message taps and the three status methods hide the more menu first,
 * and any touch on the header background hides it too. The unread badge is driven from outside
 * through refreshMessage and hideUnreadNum.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_view.CarInfoA_HeadView;
import com.Galnelio.carinfo_v669.sub_widget.MoreMenuView;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.renter.home_page2.RenterMainFragmentC;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.v470_message.activity.MessageListActivity;

/**
 * Header bar over the v591 car detail page: share, messages (with the unread badge), report and
 * the more menu. Each action has two icon variants, the plain one over the photo and its "2" twin
 * once the page has scrolled past it.
 */
public class CarInfo0_HeadBar {
    /**
     * Set in initView; every click handler uses it, so initView must run before any of them fire.
     */
    private NewCarInfoActivity mNewCarInfoActivity;
    private View statusBarView;
    private View title_head_bkg;
    private ImageView shareButton, shareButton2;
    private ImageView messageButton, messageButton2;
    private ImageView toushuButton, toushuButton2;
    private ImageView moreButton, moreButton2;
    private View toushu_ll;
    private View moreMenu_ll;
    private TextView unread_num;
    /**
     * Created with the header; it gets its car only when setData calls init.
     */
    private MoreMenuView mMoreMenuView = new MoreMenuView();

    public void initView(NewCarInfoActivity act, View mainView) {
        mNewCarInfoActivity = act;
        statusBarView = mainView.findViewById(R.id.statusBarView);
        title_head_bkg = mainView.findViewById(R.id.title_head_bkg);
        shareButton = mainView.findViewById(R.id.shareButton);
        shareButton2 = mainView.findViewById(R.id.shareButton2);
        messageButton = mainView.findViewById(R.id.messageButton);
        messageButton2 = mainView.findViewById(R.id.messageButton2);
        toushuButton = mainView.findViewById(R.id.toushuButton);
        toushuButton2 = mainView.findViewById(R.id.toushuButton2);
        moreButton = mainView.findViewById(R.id.moreButton);
        moreButton2 = mainView.findViewById(R.id.moreButton2);
        toushu_ll = mainView.findViewById(R.id.toushu_ll);
        moreMenu_ll = mainView.findViewById(R.id.moreMenu_ll);
        unread_num = mainView.findViewById(R.id.unread_num);

        // The background starts fully transparent, matching the top-of-page state.
        title_head_bkg.setAlpha(0);

        mainView.findViewById(R.id.shareButton_layout).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideMoreMenu();
                mNewCarInfoActivity.shareTheCar();
            }
        });

        mainView.findViewById(R.id.message_layout).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideMoreMenu();
                // Without a login the tap opens the login page instead of the message list.
                if (AppMMkvData.getUserMMKV().isLogin(mNewCarInfoActivity)) {
                    RenterMainFragmentC.isLoadMessage = true;
                    MessageListActivity.startThisAct(mNewCarInfoActivity);
                    mNewCarInfoActivity.atSaveLog(4, 156, null);
                } else {
                    LoginActivity.startThisAct(mNewCarInfoActivity);
                }
            }
        });

        mainView.findViewById(R.id.more_ll).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the menu instead of hiding it as the share and message handlers do.
                mMoreMenuView.show();
            }
        });

        title_head_bkg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMoreMenu();
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs after the menu is hidden.
                return false;
            }
        });
    }

    /**
     * The more menu and the report entry act on the car last set here.
     */
    public void setData(final NewReadcarInfoToRenterParser.stCarBaseInfo carBaseInfo) {
        // carBaseInfo must be non-null; each call reinitialises the menu and replaces the report
        // click handler with one bound to this car.
        mMoreMenuView.init(mNewCarInfoActivity, moreMenu_ll, carBaseInfo.carNo, carBaseInfo.carOwnerMenNo);
        toushu_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The report URL is built on each click from this car's owner number and car
                // number.
                String url = GlobalUrlConfig.getInstance().getReportUrl(
                        GlobalUrlConfig.emReportSource.rs_car_deatils,
                        carBaseInfo.carOwnerMenNo,
                        carBaseInfo.carNo,
                        null);
                BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(url, false));
            }
        });
    }

    public void hideUnreadNum() {
        unread_num.setVisibility(View.GONE);
    }

    /**
     * Badge text and visibility for count are left to CarInfoA_HeadView.showUnreadNum.
     */
    public void refreshMessage(int count) {
        CarInfoA_HeadView.showUnreadNum(unread_num, count);
    }

    /**
     * Top of the page: status bar strip and background transparent, plain icons shown.
     */
    public void setTopStatus() {
        statusBarView.setAlpha(0);
        hideMoreMenu();
        switchButtonStatus(true);
        title_head_bkg.setAlpha(0);
    }

    /**
     * alpha runs 0-255 and scale 0-1 over the photo height; the background follows scale.
     */
    public void setMiddleStatus(float alpha, float scale) {
        // e.g. scale 0.5 makes the background half opaque; the status bar strip keeps whatever
        // alpha it had.
        hideMoreMenu();
        switchButtonStatus(true);
        title_head_bkg.setAlpha(scale);
    }

    /**
     * Past the photo: background fully opaque and the "2" icons shown.
     */
    public void setBottomStatus() {
        hideMoreMenu();
        switchButtonStatus(false);
        title_head_bkg.setAlpha(1);
    }

    /**
     * true shows the plain icons and hides the "2" twins, false the reverse, so exactly one icon
     * of each pair is visible.
     */
    private void switchButtonStatus(boolean top) {
        int first = top ? View.VISIBLE : View.GONE;
        int second = top ? View.GONE : View.VISIBLE;
        shareButton.setVisibility(first);
        messageButton.setVisibility(first);
        moreButton.setVisibility(first);
        toushuButton.setVisibility(first);
        shareButton2.setVisibility(second);
        messageButton2.setVisibility(second);
        moreButton2.setVisibility(second);
        toushuButton2.setVisibility(second);
    }

    public void hideMoreMenu() {
        mMoreMenuView.hide();
    }
}
