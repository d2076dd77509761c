/*
 * Reads the "type" string extra from the launch intent of the main activity and opens the screen
 * that code maps to: a main tab, the wallet, coupons, a web page, buyer or seller order progress,
 * verification, car details, a search list or an owner car screen. Each branch pulls its own
 * extras (carNo, orderNo, url and title, sceneName and sceneCode, isOpenCalendar) from that same
 * intent and hands them to a static start helper or to one of the private open methods. At most
 * one branch runs. A missing type becomes an empty string, which matches no code, so nothing is
 * opened; an unknown code also does nothing.
 */
package com.Galnelio.main_v60.sub_main;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.Account.NewVerif.DriverVerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.network.stH5Para;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.order.OwnerDisposeModifOrder;
import com.Galnelio.order.SellProgress4Activity;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.v662_publish.PublishNewCarZjpHelper;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.wallet.CouponActivity;
import com.Galnelio.wallet.MyWallet;
import com.Galnelio.widget.MyLog;

public class OpenForH5PushTool {
    /**
     * Must be given an activity whose current intent carries the push extras, since every value is
     * read from mActivity.getIntent() at call time.
     */
    public void openForH5Push(AppMainActivity mActivity) {
        // The empty default lets the equals checks below run when the extra is absent; otherwise
        // type.equals would throw on null.
        String type = "";
        if (mActivity.getIntent().getStringExtra("type") != null) {
            type = mActivity.getIntent().getStringExtra("type");
        }
        if (type.equals("1001")) { //钱包
            oepnWallet(mActivity);
        } else if (type.equals("1022")) {
            // carNo is null when the extra is absent and is passed on unchanged.
            String carNo = mActivity.getIntent().getStringExtra("carNo");
            openCarPublish(mActivity, carNo);
        } else if (type.equals("1003")) {
            // Codes 1002, 1003 and 1017 all open the same owner car park tab.
            initForPushMainTab(mActivity, emNavTabIndex.PAGE_OWNER_CARPARK);
        } else if (type.equals("1002")) {
            initForPushMainTab(mActivity, emNavTabIndex.PAGE_OWNER_CARPARK);
        } else if (type.equals("1004")) {//优惠券
            openCoupon(mActivity);
        } else if (type.equals("1005")) {//H5
            openBannerWebView(mActivity);
        } else if (type.equals("1006")) {
            String orderNo = mActivity.getIntent().getStringExtra("orderNo");
            // Codes 1006 and 1007 both open buyer progress for orderNo, and 1008 and 1009 both
            // open seller progress.
            BuyProgress4Activity.startThisAct(mActivity, orderNo);
        } else if (type.equals("1007")) {
            String orderNo = mActivity.getIntent().getStringExtra("orderNo");
            BuyProgress4Activity.startThisAct(mActivity, orderNo);
        } else if (type.equals("1008")) {
            String orderNo = mActivity.getIntent().getStringExtra("orderNo");
            SellProgress4Activity.startThisAct(mActivity, orderNo);
        } else if (type.equals("1009")) {
            String orderNo = mActivity.getIntent().getStringExtra("orderNo");
            SellProgress4Activity.startThisAct(mActivity, orderNo);
        } else if (type.equals("1010")) {
            initForPushMainTab(mActivity, emNavTabIndex.PAGE_RENTER_ORDER);
        } else if (type.equals("1011")) {
            initForPushMainTab(mActivity, emNavTabIndex.PAGE_OWNER_ORDER);
        } else if (type.equals("1012")) {
            initForPushMainTab(mActivity, emNavTabIndex.PAGE_RENTER_ME);
        } else if (type.equals("1013")) {
            // The stored verification state picks the screen. State 1 opens phone binding only
            // when a non-empty "wx_openid" is stored, and otherwise opens nothing. State 2, and
            // any state other than 1, 2 or 3, opens ID card verification. State 3 opens driver
            // verification.
            int verificationState = AppMMkvData.getUserMMKV().getVerificationState();
            switch (verificationState) {
                case 1://已认证未绑定手机
                    if (StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid"))) {
                        BindmobileActivity.startThisAct(mActivity, SPHelp.getInstance().getStringValue("wx_openid"), "1", false);
                    }
                    break;
                case 2://未认证
                    IDCardVerifActivity.startThisAct(mActivity, "1");
                    break;
                case 3://驾照未认证
                    DriverVerifActivity.startThisAct(mActivity, "1");
                    break;
                default:
                    IDCardVerifActivity.startThisAct(mActivity, "1");
                    break;
            }
        } else if (type.equals("1014")) {
            openCollect(mActivity);
        } else if (type.equals("1015")) {//车详情
            String carNo = mActivity.getIntent().getStringExtra("carNo");
            // The literal "EX002" is passed as the car info type, together with carNo from the
            // intent.
            openCarInfo(mActivity, "EX002", carNo);

        } else if (type.equals("1000") || type.equals("1016")) {//首页
            initForPushMainTab(mActivity, emNavTabIndex.PAGE_RENTER_HOME);
        } else if (type.equals("1017")) {
            initForPushMainTab(mActivity, emNavTabIndex.PAGE_OWNER_CARPARK);
        } else if (type.equals("1018")) {
            //1018：跳转搜索列表
            String sceneName = mActivity.getIntent().getStringExtra("sceneName");
            String sceneCode = mActivity.getIntent().getStringExtra("sceneCode");
            // The scene values are logged before the search list opens, so a null extra shows up
            // in the log.
            MyLog.e("rm", "sceneName = " + sceneName + "; sceneCode = " + sceneCode);
            openScence(mActivity, sceneName, sceneCode);
        } else if (type.equals("1020")) {
            String orderNo = mActivity.getIntent().getStringExtra("orderNo");
            OwnerDisposeModifOrder.startThisAct(mActivity, orderNo);
        } else if (type.equals("1021")) {
            String carNo = mActivity.getIntent().getStringExtra("carNo");
            String isOpenCalendar = mActivity.getIntent().getStringExtra("isOpenCalendar");

            MyLog.e("rm", "sms, carNo = " + carNo + "; isOpenCalendar = " + isOpenCalendar);

            // isOpenCalendar is passed on as the raw string, or as null when the extra is absent.
            OwnerCarInfoActivity.startThisActOnly(mActivity, false, carNo, isOpenCalendar);
        }
    }

    //banner webview
    private void openBannerWebView(Activity mActivity) {
        // No activity starts unless StringUtil.isNotEmpty accepts the url; the title may be null.
        String url = mActivity.getIntent().getStringExtra("url");
        String title = mActivity.getIntent().getStringExtra("title");
        if (StringUtil.isNotEmpty(url)) {
            // stH5Para writes title and url into the intent, and BannerViewTencentActivity is the
            // explicit target.
            stH5Para para = new stH5Para(title, url);
            Intent intent = new Intent();
            para.putIntent(intent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(mActivity, BannerViewTencentActivity.class);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Every tab destination goes through here, so they all restart AppMainActivity with the same 0
     * and false arguments and differ only in tabIndex.
     */
    private void initForPushMainTab(Activity mActivity, emNavTabIndex tabIndex) {
        AppMMkvData.getUserMMKV();
        AppMainActivity.startThisAct(mActivity, 0, tabIndex, false);
    }

    /**
     * catNo is the carNo extra read for code 1022 and goes straight to the publish helper.
     */
    private void openCarPublish(AppMainActivity mActivity, String catNo) {
        PublishNewCarZjpHelper.jump(mActivity, catNo);
    }

    private void openCoupon(Activity mActivity) {
        // Unlike the wallet path, the coupon screen is started directly with an explicit intent
        // and the new-task flag.
        Intent intent = new Intent(mActivity, CouponActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    private void oepnWallet(Activity mActivity) {
        MyWallet.startThisAct(mActivity);
    }

    private void openCollect(Activity mActivity) {
        // Favourites reuse the main-tab path with the renter favourites tab.
        initForPushMainTab(mActivity, emNavTabIndex.PAGE_RENTER_FAVE);
    }

    private void openCarInfo(Activity mActivity, String carInfoType, String carNo) {
        NewCarInfoActivity.startThisAct(mActivity, new stCarInfoActBundle.Builder(carInfoType, carNo));
    }

    private void openScence(Activity mActivity, String sceneName, String sceneCode) {
        // The search filter is built from only the scene name and code, with null for the third
        // argument.
        SearchCarListV660Activity.startThisAct(mActivity, new stSearchFilterPara(sceneName, sceneCode, null), true);
    }

}
