/*
 * Shows the coupon screen by placing RenterCouponFragment in mFramelayout. The purchase-record
 * button opens a web page at a URL supplied by the fragment. The more button shows a full-screen
 * popup menu whose one item opens the coupon help page and then closes the menu. init creates the
 * fragment and the popup before either click handler can run, and finish reads the fragment's edit
 * view to hide the keyboard.
 */
package com.Galnelio.wallet.rc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.stH5Para;

public class RenterCouponActivity extends BaseSupportActivity {

    public static void startThisAct(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RenterCouponActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.bugRecordBtn)
    View bugRecordBtn;

    @BindView(R.id.moreBtn)
    View moreBtn;
    private PopupWindow popupWindow;

    @BindView(R.id.mFramelayout)
    FrameLayout mFramelayout;

    private RenterCouponFragment fragment;

    /**
     * The views are bound before the status bar is adjusted and before init, because both of those
     * use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.renter_coupon_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);

        ImmersionBarUtils.changeStatusBar(this, statusBarView);

        init();
    }

    /**
     * The fragment is assigned in init during onCreate, so it is set by the time finish can be
     * called.
     */
    @Override
    public void finish() {
        super.finish();
        CommonUtils.HideKeyboard(fragment.getEditView());
    }

    private void init() {
        initActTitle("优惠券", true, true);
        // Kept in a field because finish and the purchase-record click both query it later.
        fragment = RenterCouponFragment.newInstance();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        trans.replace(R.id.mFramelayout, fragment);
        trans.commit();

        bugRecordBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The URL is read at click time, so it reflects whatever the fragment holds at
                // that moment.
                String url = fragment.get_buyRecordUrl();
                BannerViewTencentActivity.startThisAct(RenterCouponActivity.this, new stH5Para(url), false);
            }
        });

        // The popup has to exist before moreBtn is clicked, because the click shows the
        // popupWindow field.
        createDataPickAsPopupWindow();
        moreBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonUtils.showPopupWindow(RenterCouponActivity.this, popupWindow, moreBtn);
            }
        });
    }

    /**
     * 创建一个弹出框 使用PopupWindow
     */
    public PopupWindow createDataPickAsPopupWindow() {
        // The menu view is built first and the popup fills the parent in both directions, with no
        // background drawable.
        popupWindow = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(null);

        // 设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        // 设置PopupWindow可点击屏幕其他地方关闭
        popupWindow.setOutsideTouchable(true);

        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // 刷新状态
        popupWindow.update();
        popupWindow.setTouchable(true);
        return popupWindow;
    }


    private View getView() {
        View view = LayoutInflater.from(this).inflate(R.layout.menu_coupon_more, null, false);

        // The popupWindow field is still unassigned while this view is built, but it is set by the
        // time the click can fire, so dismiss has a window to close.
        view.findViewById(R.id.useTips_ll).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AllH5UrlDefine.CouponText(RenterCouponActivity.this);
                popupWindow.dismiss();
            }
        });

        return view;
    }
}
