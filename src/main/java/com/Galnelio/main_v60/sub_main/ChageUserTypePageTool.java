/*
 * Switches the main screen between renter and owner mode and refreshes the account behind it. The
 * constructor hides the mode-change overlay. initShow picks the nav tabs and first page from the
 * stored mode. changeUserTypePage stores a new mode, shows the overlay for 800 ms when the mode
 * actually changed, switches the tab set and selects the given page. Every call to
 * changeUserTypePage ends in getAccountInfo, which fetches member info and applies it on the UI
 * thread in updateAccount; there the account is saved and the owner-order red dot is set.
 */
package com.Galnelio.main_v60.sub_main;

import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.http.load_anim.HttpAnimView;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.MainActNavTabView;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.sub_main.pop_window.MainPagePopwindowUtil;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.network.response.AccountResponse;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;

public class ChageUserTypePageTool {
    private AppMainActivity mActivity;
    MainActNavTabView mMainActNavTabView;
    AutoHttpService mAutoHttpService;
    View userModeChangeLayout;
    HttpAnimView userModeChangeAnim;
    TextView userModeChangeInfo;

    public ChageUserTypePageTool(AppMainActivity mActivity, MainActNavTabView mMainActNavTabView, AutoHttpService mAutoHttpService,  View userModeChangeLayout) {
        this.mActivity = mActivity;
        this.mMainActNavTabView = mMainActNavTabView;
        this.mAutoHttpService = mAutoHttpService;
        this.userModeChangeLayout = userModeChangeLayout;
        this.userModeChangeAnim = userModeChangeLayout.findViewById(R.id.userModeChangeAnim);
        this.userModeChangeInfo = userModeChangeLayout.findViewById(R.id.userModeChangeInfo);

        // An empty listener still makes the overlay clickable, so taps while it is visible are
        // taken by it rather than by the views underneath.
        this.userModeChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        this.userModeChangeLayout.setVisibility(View.GONE);
        this.userModeChangeAnim.setVisibility(View.GONE);
    }

    /**
     * If the stored mode is neither renter nor owner, neither branch runs and the tabs stay as
     * they are.
     */
    public void initShow(){
        if(AppMMkvData.getUserMMKV().isRenterMode()) {
            mMainActNavTabView.switchToRentMode();
            mMainActNavTabView.updateVPSelecter(emNavTabIndex.PAGE_RENTER_HOME, false);
        } else if( AppMMkvData.getUserMMKV().isOwnerMode()){
            mMainActNavTabView.switchToOwerMode();
            mMainActNavTabView.updateVPSelecter(emNavTabIndex.PAGE_OWNER_CARPARK, false);
        }
    }

    // 变回租客模式，或切换页面
    public void changeUserTypePage(int userType, emNavTabIndex page){
        // A negative page value or user type skips the mode and page change, but the account
        // refresh below still runs.
        if(page.value() >= 0 && userType >= 0){
            checkAndPlayAnim(userType);

            // Reads the mode that checkAndPlayAnim just stored, so the tab set follows userType.
            if(AppMMkvData.getUserMMKV().isRenterMode()) {
                mMainActNavTabView.switchToRentMode();
            } else if( AppMMkvData.getUserMMKV().isOwnerMode()){
                mMainActNavTabView.switchToOwerMode();
            }

            mMainActNavTabView.updateVPSelecter(page, false);

        }
        getAccountInfo();
    }

    private void checkAndPlayAnim( int newUserMode){
        // The old mode is read before the new one is saved so the two can be compared; the save
        // happens even when they match.
        int curUserMode = AppMMkvData.getUserMMKV().getUserMode();
        AppMMkvData.getUserMMKV().setUserMode(newUserMode);
        if(curUserMode != newUserMode){
            // 0 is the renter mode
            if(newUserMode == 0){
                // Any non-zero mode gets the owner text.
                userModeChangeInfo.setText("切换为租客模式");
            }else{
                userModeChangeInfo.setText("切换为车主模式");
            }

            userModeChangeLayout.setVisibility(View.VISIBLE);
            userModeChangeAnim.setVisibility(View.VISIBLE);
            // Hides the overlay and its animation again 800 ms later.
            HandlerUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    userModeChangeLayout.setVisibility(View.GONE);
                    userModeChangeAnim.setVisibility(View.GONE);
                }
            }, 800L);
        }
    }

    public void getAccountInfo(){
        MyLog.i("app_init", "app_init, getAccountInfo -b");
        HashMap<String,Object> params = new HashMap<String,Object>();
        String token = AppMMkvData.getUserMMKV().getToken();
        // For a logged-out user both "me" tab tips are cleared and no request is sent.
        if(!AppMMkvData.getUserMMKV().isLogin(mActivity)){
            mActivity.showHideNavTabTip(emNavTabIndex.PAGE_RENTER_ME, false);
            mActivity.showHideNavTabTip(emNavTabIndex.PAGE_OWNER_ME, false);
            return;
        }

        params.put("token", token);
        params.put("machineCode", IMMessageUtil.getDeviceId());
        params.put("cityCode",AppMMkvData.getUserMMKV().getChooseCityCode());

        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/member/info", params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                AccountResponse accountResponse = new AccountResponse();
                AccountFeed feed = new AccountFeed();
                accountResponse.parseResponse(feed, response);
                // The account is stored by the UI update, which is posted to the main thread.

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAccount(feed);
                    }
                });
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    private void updateAccount(AccountFeed feed){
        // Login is checked again when the reply is applied, since the state can change between
        // sending the request and the reply.
        if(!AppMMkvData.getUserMMKV().isLogin(mActivity)){
            mActivity.showHideNavTabTip(emNavTabIndex.PAGE_RENTER_ME, false);
            mActivity.showHideNavTabTip(emNavTabIndex.PAGE_OWNER_ME, false);
            return;
        }
        if(feed == null) return;

        if(AppMMkvData.getUserMMKV().isOwnerMode()){
            // In owner mode, MainPagePopwindowUtil's check starts on every account refresh.
            MainPagePopwindowUtil.workInRuning(mActivity, mAutoHttpService);
        }

        // If the reply has no account, the stored one is kept, and the red dot below is then
        // decided from that older account.
        if(feed.account != null) {
            AppMMkvData.getUserMMKV().setAccount(feed.account);
        }
        // 车主行程红点
        if(AppMMkvData.getUserMMKV().getAccount() != null && AppMMkvData.getUserMMKV().getAccount().isRedTipsShowForOwnerTrans()){
            mActivity.showHideNavTabTip(emNavTabIndex.PAGE_OWNER_ORDER, true);
        } else{
            mActivity.showHideNavTabTip(emNavTabIndex.PAGE_OWNER_ORDER, false);
        }
    }
}
