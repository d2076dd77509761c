/*
 * Offers a renter-mode user a prompt based on the device location: either a warning that location
 * failed or an offer to switch the chosen city to the located one. runTask checks the mode and the
 * location permission on the UI thread, then reads the location asynchronously. In the result
 * callback it checks the mode again and branches to remindLocationFailed or remindCitySwitch. Each
 * path ends in cb.onTaskFinished, called either directly or from a dialog button callback. The
 * city prompt depends on the shared static GalnelioApplication.isNeedShowCityChangeTips, which is
 * cleared the first time it is consumed.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.Manifest;
import android.app.Activity;

import com.Galnelio.auto.R;
import com.Galnelio.city_sel.CityListConfig;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.List;
import java.util.Map;

// 检查-定位-地址
public class AppLocationDialog {
    /**
     * This request code is passed with RESULT_OK to the main activity's onActivityResult after a
     * city switch is confirmed in l_showCityChooseDlg.
     */
    public static int MainActivity_RESET_CITY = 113;

    /**
     * The task's dialogs run on mActivity from the base class. mAppMainActivity is kept separately
     * because it is the target of the city-reset result.
     */
    public static class AppLocationTask extends BasePopwindowTask {
        AppMainActivity mAppMainActivity;
        public AppLocationTask(AppMainActivity appMainActivity){
            super(appMainActivity, 0);
            mAppMainActivity = appMainActivity;
        }

        @Override
        public void runTask(TheTaskFinishCb cb) {
            MyLog.i("spread", "mpdlg, checkForRenter readLocationData -run ");
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Users who are not in renter mode finish at once, before any location read.
                    if(!AppMMkvData.getUserMMKV().isRenterMode()){
                        //不是租客模式，直接跳过
                        cb.onTaskFinished();
                        MyLog.i("spread", "mpdlg, checkForRenter readLocationData -run e1");
                        return ;
                    }

                    // Without location permission the location is never read, so neither reminder
                    // dialog can appear.
                    if(!PermissionCheckWidget.isLocationPermissionOK(mAppMainActivity)){
                        cb.onTaskFinished();
                        MyLog.i("spread", "mpdlg, checkForRenter readLocationData -run e2");
                        return ;
                    }
                    //读取定位地址信息
                    GalnelioApplication.getAppContext().readLocationData(new AtLocationUtils.AtLocationCb() {
                        @Override
                        public void onLocationCb(AtLocationUtils.stLocationData addrInfo) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyLog.i("spread", "mpdlg, checkForRenter readLocationData -run 001");
                                    // The mode is checked again because the location read is
                                    // asynchronous, and the user may have left renter mode while
                                    // it ran.
                                    if(!AppMMkvData.getUserMMKV().isRenterMode()){
                                        //不是租客模式，直接跳过
                                        MyLog.i("spread", "mpdlg, checkForRenter readLocationData -run 001-error");
                                        cb.onTaskFinished();
                                        return ;
                                    }
                                    MyLog.i("spread", "mpdlg, checkForRenter readLocationData -run 002");
                                    // A null or empty address shows the failure reminder only when
                                    // the fine/coarse permission check fails. Otherwise the task
                                    // finishes without a prompt.
                                    if(null == addrInfo || addrInfo.isEmpty()){
                                        MyLog.i("spread", "mpdlg, checkForRenter readLocationData -run 003-A");
                                        if(!(new AutoPermissionUtils(mActivity).checkPermission(
                                                Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                                        )){
                                             remindLocationFailed(cb);
                                        }else{
                                            cb.onTaskFinished();
                                        }

                                    }else{
                                        MyLog.i("spread", "mpdlg, checkForRenter readLocationData -run 003-B");
                                        // A usable address leads to the city-switch check. That
                                        // check finishes the task itself or hands the callback to
                                        // its dialog.
                                        remindCitySwitch(cb);
                                    }
                                }
                            });
                        }
                    });
                }
            });
            MyLog.i("spread", "mpdlg, readLocationData -e ");
        }


        /**
         * Shows a permission-request dialog guarded by the "requestLocationDialog001" once-per-day
         * key; if it was already shown today, it returns early. Only the confirm button reports
         * the task finished.
         */
        public void requestLocationDialog(TheTaskFinishCb cb) {
            MyLog.i("spread", "mpdlg, readLocationData -req1 ");
            if (OtherMMKV.getInstance().isShowedToday("requestLocationDialog001")) {
                return;
            }
            MyLog.i("spread", "mpdlg, readLocationData -req2 ");
            // The margins are given in dp and converted to pixels for the activity's screen
            // density. l_showCityChooseDlg uses the same head image and margins.
            int img_left_margin = CommonUtils.Dp2Px(mActivity, -45.0f);
            int img_top_margin = CommonUtils.Dp2Px(mActivity, 30.0f);
            AtCommonDialogTool.stHeadImgData headImgData = new AtCommonDialogTool.stHeadImgData(R.drawable.hp_city_switch_dlg_head_img,
                    870, 660, true, img_left_margin, img_top_margin);

            String msg = "为更好的服务您的使用，我们需要使用您的定位权限，以便为您切换到所在城市，设置取还车地址等。请您授权";
            AtCommonDialogTool.stTitleMsgData titleMsgData = new AtCommonDialogTool.stTitleMsgData("温馨提示", null, msg);
            titleMsgData.setContentStyle(1.0f, 1, -1);

            AtCommonDialogTool.stTwoBtnData twoBtnData = new AtCommonDialogTool.stTwoBtnData("开始授权", "取消");
            AtCommonDialogTool.showDialog(mActivity, headImgData, titleMsgData, null, twoBtnData, new AtCommonDialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    cb.onTaskFinished();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onBack() {
                }
            });
        }

        /**
         * Shows a failure notice only when the stored coordinates or address show that no position
         * is known. Any of the three dialog outcomes finishes the task.
         */
        private void remindLocationFailed(TheTaskFinishCb cb) {
            MyLog.i("spread", "mpdlg, remindLocationFailed");
            String plon = GalnelioApplication.getAppContext().getCurrentLon();
            String plat = GalnelioApplication.getAppContext().getCurrentLat();
            String addr = GalnelioApplication.getAppContext().getAddress();
            //经纬度都未获取,或位置为空的时候才去弹框.
            if( ( StringUtil.isEmpty(plon) || "0".equals(plon)) && ( StringUtil.isEmpty(plat) || "0".equals(plat) )
                    || StringUtil.isEmpty(addr) ){
                V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(null, null,
                        "定位失败。请在系统中开启定位服务并允许凹凸租车使用位置信息，并检查网络状况");

                V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("我知道了", null);
                // In owner mode the single button switches style through setBuleMode.
                if(AppMMkvData.getUserMMKV().isOwnerMode()){
                    twoBtnData.setBuleMode();
                }

                V460DialogTool.showDialog(mActivity, titleMsgData, null, twoBtnData, new V460DialogTool.DialogOptCb() {
                    @Override
                    public void onConfirm() {
                        cb.onTaskFinished();
                    }

                    @Override
                    public void onCancel() {
                        cb.onTaskFinished();
                    }

                    @Override
                    public void onBack() {
                        cb.onTaskFinished();
                    }
                });
            }else{
                cb.onTaskFinished();
            }
        }

        /**
         * Offers a city switch at most once per time the static flag is set. The flag is cleared
         * before the lookup, so later runs skip the prompt even when no dialog was shown. The
         * located name must be non-empty, differ from the currently chosen city, and equal the
         * "name" of a city-list entry; the first match wins. isOpenD1 records that the dialog now
         * owns the callback; otherwise the task finishes here.
         */
        private void remindCitySwitch(TheTaskFinishCb cb) {
            MyLog.i("spread", "mpdlg, remindCitySwitch() -b, isNeedShowCityChangeTips = " + GalnelioApplication.isNeedShowCityChangeTips);
            boolean isOpenD1 = false;
            if( GalnelioApplication.isNeedShowCityChangeTips){
                GalnelioApplication.isNeedShowCityChangeTips = false;
                //获取城市列表
                List<Map<String,Object>> citylist = CityListConfig.getInstance().getCitylist();
                String locatCityName = GalnelioApplication.getAppContext().getCityName();
                MyLog.i("spread", "mpdlg, remindCitySwitch() -b, locationCityName = " +locatCityName );
                if(StringUtil.isNotEmpty(locatCityName) && citylist != null){
                    if(!locatCityName.equals(AppMMkvData.getUserMMKV().getChooseCityName())){
                        for( int i = 0; i<citylist.size(); i++ ){
                            if(locatCityName.equals(citylist.get(i).get("name").toString())){
                                l_showCityChooseDlg(citylist.get(i), cb);
                                isOpenD1 = true;
                                break;
                            }
                        }
                    }
                }
            }
            if(isOpenD1 == false){
                cb.onTaskFinished();
            }
        }

        /**
         * 城市定位。切换选择
         * @param cityConfig 要切换到的城市配置
         */
        private void l_showCityChooseDlg( Map<String, Object> cityConfig, TheTaskFinishCb cb ){
            int img_left_margin = CommonUtils.Dp2Px(mActivity, -45.0f);
            int img_top_margin = CommonUtils.Dp2Px(mActivity, 30.0f);
            AtCommonDialogTool.stHeadImgData headImgData = new AtCommonDialogTool.stHeadImgData(R.drawable.hp_city_switch_dlg_head_img,
                    870,660, true, img_left_margin, img_top_margin );

            String msg = "定位到你在" +cityConfig.get("name").toString() + ",是否切换?";
            AtCommonDialogTool.stTitleMsgData titleMsgData = new AtCommonDialogTool.stTitleMsgData("温馨提示", null, msg);
            titleMsgData.setContentStyle(1.0f, 1, -1);

            AtCommonDialogTool.stTwoBtnData twoBtnData = new AtCommonDialogTool.stTwoBtnData("切换", "取消");
            if(AppMMkvData.getUserMMKV().isOwnerMode()){
                twoBtnData.setBuleMode();
            }
            AtCommonDialogTool.showDialog(mActivity, headImgData, titleMsgData, null, twoBtnData, new AtCommonDialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    AppMMkvData.getUserMMKV().setChooseCityInfo(cityConfig);
                    mAppMainActivity.onActivityResult(MainActivity_RESET_CITY, Activity.RESULT_OK,null);
                    cb.onTaskFinished();
                }

                @Override
                public void onCancel() {
                    cb.onTaskFinished();
                }

                @Override
                public void onBack() {
                    cb.onTaskFinished();
                }
            });

        }

    }
}
