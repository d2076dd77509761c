/*
 * Drives a five-slot bottom navigation bar that shows either renter tabs or owner tabs in the same
 * slot views. Each mode keeps its own ItemBaseData array with per-tab selection and tip flags.
 * updateVPSelecter, reCheckFmTabNav and showHideNavTabTip change those flags, then flashTabView
 * pushes the current mode's array into the ItemHolder views. A click on a slot logs an event and
 * goes through updateVPSelecter, which also tells the NavTabOnclickCb to switch pages.
 * switchToRentMode or switchToOwerMode should set the mode before any refresh, because mShowMode
 * starts at -1 and every non-zero value is read as owner mode.
 */
package com.Galnelio.main_v60.nav_tab;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.app_setting.ConfigHostUrlActivity;

public class MainActNavTabView {

    private Activity mActivity;
    private NavTabOnclickCb mNavTabOnclickCb;

    /**
     * One holder per slot view, in order tab_a to tab_e. Slot i is filled from entry i of
     * whichever data array the mode picks.
     */
    private ItemHolder[] mAllTabHolders = new ItemHolder[5];
    /**
     * Indexed by emNavTabIndex value, so renter page values 0 to 4 map straight onto slots 0 to 4.
     */
    private ItemBaseData[] mRentTabData = new ItemBaseData[5];
    /**
     * Only four owner tabs are filled. Entry 4 stays null, which makes applyViewData hide the
     * fifth slot in owner mode. Owner pages are located by their offset from PAGE_OWNER_CARPARK;
     * see getOwnerModeFmIndex.
     */
    private ItemBaseData[] mOwerTabData = new ItemBaseData[5];
    /**
     * 0 selects renter tabs; any other value, including the initial -1, selects owner data.
     */
    private int mShowMode = -1;
    /**
     * Last page shown that did not need login, replayed by showLastVoildPage. It stays null until
     * updateVPSelecter records one.
     */
    private emNavTabIndex mLastVaildNavTabIndex;

    public MainActNavTabView(Activity activity, View rootView, NavTabOnclickCb cb) {
        mActivity = activity;
        mNavTabOnclickCb = cb;

        mAllTabHolders[0] = new ItemHolder(rootView.findViewById(R.id.tab_a));
        mAllTabHolders[1] = new ItemHolder(rootView.findViewById(R.id.tab_b));
        mAllTabHolders[2] = new ItemHolder(rootView.findViewById(R.id.tab_c));
        mAllTabHolders[3] = new ItemHolder(rootView.findViewById(R.id.tab_d));
        mAllTabHolders[4] = new ItemHolder(rootView.findViewById(R.id.tab_e));

        mRentTabData[0] = new ItemBaseData(emNavTabIndex.PAGE_RENTER_HOME, R.drawable.tab_rent_car_normal2, R.drawable.tab_rent_car_click2, "首页", R.color.nav_color_3c3c5a, R.color.green_b_v60);
        // This is the only entry given a big icon, and setNavTabAsRenterScrolledStatus turns big
        // mode on for this entry alone.
        mRentTabData[0].iconId_select_big = R.drawable.tab_rent_car_top;
        mRentTabData[1] = new ItemBaseData(emNavTabIndex.PAGE_RENTER_FAVE, R.drawable.tab_rent_fave_normal2, R.drawable.tab_rent_fave_click2, "收藏", R.color.nav_color_3c3c5a, R.color.green_b_v60);
        mRentTabData[2] = new ItemBaseData(emNavTabIndex.PAGE_RENTER_ORDER, R.drawable.tab_rent_order_normal2, R.drawable.tab_rent_order_click2, "行程", R.color.nav_color_3c3c5a, R.color.green_b_v60);
        mRentTabData[3] = new ItemBaseData(emNavTabIndex.PAGE_RENTER_SHEQU, R.drawable.tab_community_normal2, R.drawable.tab_community_click2, "发现", R.color.nav_color_3c3c5a, R.color.green_b_v60);
        mRentTabData[4] = new ItemBaseData(emNavTabIndex.PAGE_RENTER_ME, R.drawable.tab_rent_me_normal2, R.drawable.tab_rent_me_click2, "我的", R.color.nav_color_3c3c5a, R.color.green_b_v60);

        mOwerTabData[0] = new ItemBaseData(emNavTabIndex.PAGE_OWNER_CARPARK, R.drawable.tab_ower_car_normal, R.drawable.tab_ower_car_click, "车辆", R.color.nav_color_3c3c5a, R.color.blue_b_v60);
        mOwerTabData[1] = new ItemBaseData(emNavTabIndex.PAGE_OWNER_ORDER, R.drawable.tab_rent_order_normal, R.drawable.tab_rent_order_click, "订单", R.color.nav_color_3c3c5a, R.color.blue_b_v60);
        mOwerTabData[2] = new ItemBaseData(emNavTabIndex.PAGE_OWNER_SHEQU, R.drawable.tab_community_normal, R.drawable.tab_community_click, "社区", R.color.nav_color_3c3c5a, R.color.blue_b_v60);
        mOwerTabData[3] = new ItemBaseData(emNavTabIndex.PAGE_OWNER_ME, R.drawable.tab_rent_me_normal, R.drawable.tab_rent_me_click, "我的", R.color.nav_color_3c3c5a, R.color.blue_b_v60);
    }


    /**
     * Clears the selection flag on every entry of the chosen mode, so exactly one tab is marked
     * once the caller sets the new one. The null owner entry is skipped.
     */
    private void resetAllSelect(int tabMode) {
        if (tabMode == 0) {
            for (int i = 0; i < mRentTabData.length; i++) {
                ItemBaseData itemBaseData = mRentTabData[i];
                if (itemBaseData != null) {
                    itemBaseData.isSelectStatus = 0;
                }
            }
        } else {
            for (int i = 0; i < mOwerTabData.length; i++) {
                ItemBaseData itemBaseData = mOwerTabData[i];
                if (itemBaseData != null) {
                    itemBaseData.isSelectStatus = 0;
                }
            }
        }
    }

    /**
     * Re-applies all five slots from the mode's array, and a null entry hides its slot. Any entry
     * whose flag is 1 is advanced to 2 during this pass.
     */
    private void flashTabView(int tabMode) {
        if (tabMode == 0) {
            for (int i = 0; i < mAllTabHolders.length; i++) {
                mAllTabHolders[i].applyViewData(mRentTabData[i]);
            }
        } else {
            for (int i = 0; i < mAllTabHolders.length; i++) {
                mAllTabHolders[i].applyViewData(mOwerTabData[i]);
            }
        }
    }

    /**
     * Views of one slot: a small layout (icon, name, tip dot) and a big layout (big_mode). The two
     * slide vertically together.
     */
    private class ItemHolder {
        View layout;
        View big_mode;
        View small_mode;
        ImageView item_icon;
        View item_tipe;
        TextView item_name;
        ImageView big_item_icon;

        public ItemHolder(View view) {
            layout = view;
            big_mode = view.findViewById(R.id.big_mode);
            small_mode = view.findViewById(R.id.small_mode);
            item_icon = view.findViewById(R.id.item_icon);
            item_tipe = view.findViewById(R.id.item_tipe);
            item_name = view.findViewById(R.id.item_name);
            big_item_icon = view.findViewById(R.id.big_item_icon);
        }

        /**
         * True while both layouts are shifted up by anim(true). It makes each animation run only
         * when this state changes.
         */
        private boolean m_isShowSecondView = false;

        /**
         * Moves big_mode and small_mode together by 50dp, converted to pixels, over 400 ms. The
         * move goes up (0 to -height) when showing and back to 0 when hiding.
         */
        private void anim(boolean isShow) {
            int height = CommonUtils.Dp2Px(mActivity, 50.0F);
            ObjectAnimator anim1;
            ObjectAnimator anim2;
            if (isShow) {
                anim1 = ObjectAnimator.ofFloat(big_mode, "translationY", 0, -height);
                anim2 = ObjectAnimator.ofFloat(small_mode, "translationY", 0, -height);
            } else {
                anim1 = ObjectAnimator.ofFloat(big_mode, "translationY", -height, 0);
                anim2 = ObjectAnimator.ofFloat(small_mode, "translationY", -height, 0);
            }
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(anim1, anim2);
            animSet.setDuration(400);
            animSet.start();
        }

        /**
         * Renders one tab's data into this slot; null hides the slot entirely.
         */
        public void applyViewData(ItemBaseData data) {
            if (data != null) {
                layout.setVisibility(View.VISIBLE);
                // Big mode applies only to a selected tab. A big-mode tab that is not selected
                // falls into the small branch, which slides the layouts back down.
                if (data.isBigMode && data.isSelectStatus >= 1) {
                    big_item_icon.setImageResource(data.iconId_select_big);

                    if (!m_isShowSecondView) {
                        m_isShowSecondView = true;
                        anim(true);
                    }
                } else {
                    if (m_isShowSecondView) {
                        m_isShowSecondView = false;
                        anim(false);
                    }

                    item_name.setText(data.nameTxt);
                    if (data.isSelectStatus == 0) {
                        item_name.setTextColor(mActivity.getResources().getColor(data.textColorId));
                    } else {
                        item_name.setTextColor(mActivity.getResources().getColor(data.textColorId_select));
                    }
                    // isSelectStatus runs 0 (not selected), 1 (just selected, icon not yet set)
                    // and 2 (selected and drawn). Status 1 swaps in the selected icon and moves to
                    // 2. At 2 the icon is left as last set, while the text uses the selected color
                    // for any non-zero status.
                    if (data.isSelectStatus == 0) {
                        item_icon.setImageResource(data.iconId);
                    } else if (1 == data.isSelectStatus) {
                        data.isSelectStatus++;
                        item_icon.setImageResource(data.iconId_select);
                    }
                    if (!data.isShowTip) {
                        item_tipe.setVisibility(View.GONE);
                    } else {
                        item_tipe.setVisibility(View.VISIBLE);
                    }
                }


                // The listener is rebuilt on every apply, so it always reads the data currently
                // bound to this slot.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //统计导航埋点事件
                        switch (data.fmIndex.value() % 5) {
                            // value() % 5 folds both modes onto slot positions: renter 0–4 give
                            // 0–4 and owner 5–8 give 0–3, e.g. PAGE_OWNER_ME 8 gives 3. mShowMode
                            // then decides which logging call, if any, is made for that slot.
                            case 0:
                                if (mShowMode == 0) {
                                    AtLog.w(19, 231, null);
                                } else {
                                    AtLog.w(30, 454, null);
                                }
                                break;
                            case 1:
                                if (mShowMode != 0) {
                                    AtLog.w(30, 455, null);
                                }
                                break;
                            case 2:
                                if (mShowMode != 0) {
                                    AtLog.w(30, 456, null);
                                }
                                break;
                            case 3:
                                if (mShowMode != 0) {
                                    AtLog.w(30, 457, null);
                                    // In owner mode the fourth slot (PAGE_OWNER_ME) also opens the
                                    // host configuration screen, but only in a debuggable build.
                                    if (isDebuggableApp()) {
                                        ConfigHostUrlActivity.gotoSwitchConfig(mActivity);//进入测试页面，切换环境测试使用
                                    }
                                }
                                break;
                            case 4:
                                if (mShowMode != 0) {
                                    AtLog.w(30, 457, null);
                                }
                                // The fifth slot opens the configuration screen in a debuggable
                                // build, whatever the mode. In owner mode this slot is hidden, so
                                // it is reached through the renter 'me' tab.
                                if (isDebuggableApp()) {
                                    ConfigHostUrlActivity.gotoSwitchConfig(mActivity);//进入测试页面，切换环境测试使用
                                }
                                break;
                            default:
                                break;
                        }
                        // Logging comes first. Selection and the page switch then go through the
                        // same path as programmatic switches, flagged as a click.
                        updateVPSelecter(data.fmIndex, true);
                    }
                });
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application's ApplicationInfo.
     */
    private boolean isDebuggableApp() {
        ApplicationInfo info = mActivity.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Only sets the mode; nothing is redrawn until the next updateVPSelecter or other refresh.
     */
    public void switchToRentMode() {
        mShowMode = 0;
    }

    public void switchToOwerMode() {
        mShowMode = 1;
    }

    /**
     * Reselects the last login-free page without the click flag. An earlier updateVPSelecter must
     * have stored one.
     */
    public void showLastVoildPage() {
        updateVPSelecter(mLastVaildNavTabIndex, false);
    }

    /**
     * Marks fmIndex as the only selected tab of the current mode, redraws all slots, then asks the
     * callback to switch pages. fmIndex must belong to the current mode: in renter mode its value
     * indexes mRentTabData directly, and in owner mode it is shifted by getOwnerModeFmIndex.
     */
    public void updateVPSelecter(emNavTabIndex fmIndex, boolean isClickSwitch) {
        if (mShowMode == 0) {
            resetAllSelect(mShowMode);
            mRentTabData[fmIndex.value()].isSelectStatus = 1;
            flashTabView(mShowMode);
            mNavTabOnclickCb.fmSwitch(fmIndex, isClickSwitch);
        } else {
            resetAllSelect(mShowMode);
            mOwerTabData[getOwnerModeFmIndex(fmIndex)].isSelectStatus = 1;
            flashTabView(mShowMode);
            mNavTabOnclickCb.fmSwitch(fmIndex, isClickSwitch);
        }
        // Order pages are not remembered, so showLastVoildPage only returns to pages that need no
        // login.
        if (fmIndex.isNoNeedLogin()) {
            mLastVaildNavTabIndex = fmIndex;
        }
    }

    /**
     * Syncs the bar with a page that became visible by other means, without calling the callback.
     * The request is ignored when it comes from the other mode. It returns early only while the
     * target is still at status 1, that is, selected but not yet drawn.
     */
    public void reCheckFmTabNav(int fromTabMode, emNavTabIndex fmIndex) {
        if (fromTabMode == mShowMode) {
            ItemBaseData[] tabData = mShowMode == 0 ? mRentTabData : mOwerTabData;
            int tabIndex = mShowMode == 0 ? fmIndex.value() : getOwnerModeFmIndex(fmIndex);
            if (1 == tabData[tabIndex].isSelectStatus) {
                return;
            }
            resetAllSelect(mShowMode);
            tabData[tabIndex].isSelectStatus = 1;
            flashTabView(mShowMode);
        }
    }

    /**
     * Maps owner pages to owner array slots by their offset from PAGE_OWNER_CARPARK (5), so
     * PAGE_OWNER_ORDER 6 gives 1. A renter page gives a negative offset, which is clamped to 0:
     * PAGE_RENTER_ORDER 2 gives -3, then 0.
     */
    private int getOwnerModeFmIndex(emNavTabIndex fmIndex) {
        int ownerModeIndex = fmIndex.value() - emNavTabIndex.PAGE_OWNER_CARPARK.value();
        if (ownerModeIndex < 0) {
            ownerModeIndex = 0;
        }
        return ownerModeIndex;
    }

    /**
     * Splits on the renter array length (5). Values 0–4 go to renter data and higher values go to
     * owner data at value minus 5, so PAGE_OWNER_SHEQU 7 sets owner entry 2. The redraw uses the
     * current mode, so a tip set for the other mode appears only after a switch and refresh.
     */
    public void showHideNavTabTip(emNavTabIndex pageIndex, boolean showTip) {
        if (pageIndex.value() < mRentTabData.length) {
            mRentTabData[(pageIndex.value())].isShowTip = showTip;
        } else {
            mOwerTabData[(pageIndex.value() - mRentTabData.length)].isShowTip = showTip;
        }
        flashTabView(mShowMode);
    }


    /**
     * Only clears flags; the views keep their tip dots until the next redraw.
     */
    public void clearAllTip() {
        for (int i = 0; i < mRentTabData.length; i++) {
            ItemBaseData data = mRentTabData[i];
            if (data != null) {
                data.isShowTip = false;
            }
        }
        for (int i = 0; i < mOwerTabData.length; i++) {
            ItemBaseData data = mOwerTabData[i];
            if (data != null) {
                data.isShowTip = false;
            }
        }
    }

    /**
     * Always the fifth slot, which holds the renter 'me' tab and is hidden in owner mode.
     */
    public View getMeIconView() {
        return mAllTabHolders[4].layout;
    }

    /**
     * Marks renter home as big. The slot is redrawn only in renter mode, and the big icon and
     * slide-up appear only if home is also selected.
     */
    public void setNavTabAsRenterScrolledStatus() {
        mRentTabData[0].setBigMode(true);
        if (mShowMode == 0) {
            mAllTabHolders[0].applyViewData(mRentTabData[0]);
        }
    }

    /**
     * Reverses the scrolled state. If the slot had slid up, applyViewData slides it back down.
     */
    public void setNavTabAsRenterInitStatus() {
        mRentTabData[0].setBigMode(false);
        if (mShowMode == 0) {
            mAllTabHolders[0].applyViewData(mRentTabData[0]);
        }
    }

    public boolean isHomePageAsBigMode() {
        return mRentTabData[0].isBigMode;
    }

    public interface NavTabOnclickCb {
        void fmSwitch(emNavTabIndex fmIndex, boolean isClickSwitch);
    }

    /**
     * Lets a fragment forward a recheck to its host. It does nothing when the fragment has no
     * activity or the host is another activity type.
     */
    public static void reCheckFmTabNav(BaseSupportFragment fragment, int fromTabMode, emNavTabIndex fmIndex) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof AppMainActivity) {
            ((AppMainActivity) activity).reCheckFmTabNav(fromTabMode, fmIndex);
        }
    }

    /**
     * Per-tab state for one mode. Its flags persist across redraws and are read by applyViewData.
     */
    public class ItemBaseData {
        emNavTabIndex fmIndex;
        int iconId;
        int iconId_select;

        int iconId_select_big;
        String nameTxt;
        int textColorId, textColorId_select;

        /**
         * Set to 1 by a selection, advanced to 2 by the first redraw after it, and reset to 0 by
         * resetAllSelect.
         */
        int isSelectStatus = 0;
        boolean isShowTip = false;

        boolean isBigMode = false;

        public ItemBaseData(emNavTabIndex fmIndex, int iconId, int selectIconId, String nameTxt, int textColorId, int textColorId_select) {
            this.fmIndex = fmIndex;
            this.iconId = iconId;
            this.iconId_select = selectIconId;
            this.nameTxt = nameTxt;
            this.textColorId = textColorId;
            this.textColorId_select = textColorId_select;
        }

        public void setBigMode(boolean isBigMode) {
            this.isBigMode = isBigMode;
        }
    }
}
