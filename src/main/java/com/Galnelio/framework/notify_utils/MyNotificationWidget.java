/*
 * Prompts the user to turn on app notifications when they are off. The constructor checks the
 * system setting and, if notifications are on, hides the bar and stops. Otherwise it asks the
 * server for popup and bar texts for the page scene described by stAppNotifyReq, then on the UI
 * thread shows a centered dialog, a bottom bar, or both, each leading to the settings screen. The
 * static isForceCloseByUser flag hides the bar for every later instance once the user closes it,
 * and hosts call onResume to hide the bar after the user returns with notifications enabled.
 */
package com.Galnelio.framework.notify_utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.HashMap;
import java.util.Map;

public class MyNotificationWidget {


    /**
     * Static, so it lasts for the whole process and applies to every screen; only the bar's close
     * button sets it, and nothing here resets it.
     */
    public static boolean isForceCloseByUser = false;

    /**
     * Request descriptor for one page scene; the factory methods below fill its package-visible
     * fields.
     */
    public static class stAppNotifyReq{
        String senceType;//场景类型 1-首页,2-订单详情页, 3-我的优惠券,5-消息中心,6-我的收藏
        String startTime;//startTime:开始时间(senceType=1使用)
        String endTime;//endTime:结束时间(senceType=1使用)
        String orderNo;//orderNo:订单编号(senceType=2使用)

        public stAppNotifyReq(String senceType) {
            this.senceType = senceType;
        }

        public void eventAsDailog(){
            l_event("dialog");
        }

        public void eventAsBottomView(){
            l_event("msgBar");
        }

        /**
         * Logs analytics event 100/2003 with the page scene and which widget was tapped, "dialog"
         * or "msgBar".
         */
        private void l_event( String wiget){
            Map<String,String > eventMap = new HashMap<String,String>();
            eventMap.put("pageIndex", senceType);
            eventMap.put("widget", wiget);
            AtLog.w(100,2003,eventMap);
        }
    }

    /**
     * Home page scene "1" is the only one that carries a time range.
     */
    public static stAppNotifyReq stAppNotifyReq1_HomePage(String startTime,String endTime){
        stAppNotifyReq req = new stAppNotifyReq("1");
        req.startTime = startTime;
        req.endTime = endTime;
        return req;
    }

    /**
     * Order detail scene "2" carries the order number.
     */
    public static stAppNotifyReq stAppNotifyReq2_OrderDetails(String orderNo){
        stAppNotifyReq req = new stAppNotifyReq("2");
        req.orderNo = orderNo;
        return req;
    }
    /**
     * Scenes "3", "5" and "6" send only the scene type.
     */
    public static stAppNotifyReq stAppNotifyReq3_MyYHQ(){
        return new stAppNotifyReq("3");
    }
    public static stAppNotifyReq stAppNotifyReq5_MyMessage(){
        return new stAppNotifyReq("5");
    }

    public static stAppNotifyReq stAppNotifyReq6_MyFave(){
        return new stAppNotifyReq("6");
    }


    private Activity mActivity;

    private View notifyLayout;

    public MyNotificationWidget(Activity mActivity, View notifyLayout, AutoHttpService mHttpService, final stAppNotifyReq appNotifyReq) {
        this.mActivity = mActivity;

        this.notifyLayout = notifyLayout;

        MyLog.e("an","lumo, MyNotificationWidget isOpen = "+NotificationUtils.isNotificationOpened(mActivity)+" from = "+appNotifyReq.senceType);
        // With notifications already on, no request is sent and no dialog appears; the bar, if
        // given, is hidden.
        if(NotificationUtils.isNotificationOpened(mActivity)){
            if(this.notifyLayout !=null)
            this.notifyLayout.setVisibility(View.GONE);
            return;
        }


        // Only non-empty values are sent, and a time of "0" counts as absent, so startTime "0" is
        // left out of the request.
        HashMap<String, Object> params = new HashMap<String, Object>();

        if(StringUtil.isNotEmpty(appNotifyReq.senceType)){
            params.put("senceType",appNotifyReq.senceType);
        }
        if(StringUtil.isNotEmpty(appNotifyReq.startTime) && !"0".equals(appNotifyReq.startTime)){
            params.put("startTime",appNotifyReq.startTime);
        }
        if(StringUtil.isNotEmpty(appNotifyReq.endTime) && !"0".equals(appNotifyReq.endTime)){
            params.put("endTime",appNotifyReq.endTime);
        }
        if(StringUtil.isNotEmpty(appNotifyReq.orderNo)){
            params.put("orderNo",appNotifyReq.orderNo);
        }

        // Both failure callbacks are empty, so a failed request shows neither dialog nor bar.
        mHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/appMessagePushOpen/getRemindPop",params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser parser = new BaseParser(response);

                // Each text is optional; l_show picks which widgets to show from which values are
                // non-empty.
                final String popTitle = JsonUtil.getValueOfStr2(parser.resData,"popTitle");
                final String popMsg = JsonUtil.getValueOfStr2(parser.resData,"popMsg");
                final String barMsg = JsonUtil.getValueOfStr2(parser.resData,"barMsg");

                // View changes are posted to the UI thread because the response callback may run
                // on another thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        l_show(appNotifyReq,popTitle,popMsg,barMsg);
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

    /**
     * The dialog needs both title and message; the bar needs barMsg, a layout, and the user not
     * having closed it before. Both can appear at once.
     */
    private synchronized void l_show(final stAppNotifyReq appNotifyReq, String popTitle, String popMsg, String barMsg ){
        if(StringUtil.isNotEmpty(popTitle) && StringUtil.isNotEmpty(popMsg)){
            showNotifyDialog(mActivity,appNotifyReq, popTitle, popMsg);
        }

        if(notifyLayout != null && !isForceCloseByUser){
            if(StringUtil.isNotEmpty(barMsg)){
                showNotifyBottomView(mActivity,appNotifyReq, notifyLayout, barMsg);
            }
        }
    }

    /**
     * Only hides the bar once notifications are on; it never makes the bar visible again.
     */
    public void onResume() {
        if(NotificationUtils.isNotificationOpened(mActivity)){
            if(this.notifyLayout !=null)
                this.notifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the most recent dialog, which the button handlers dismiss and isShowing checks.
     */
    private Dialog dialog;


    private void showNotifyDialog(final Activity activity, final stAppNotifyReq appNotifyReq, String popTitle, String popMsg) {
        final View mView = activity.getLayoutInflater().inflate(R.layout.app_notification_dialog, null);
        TextView tvTitle = mView.findViewById(R.id.dlg_title);
        TextView tvContent = mView.findViewById(R.id.dlg_content);
        tvTitle.setText(popTitle);
        tvContent.setText(popMsg);
        View btnGreen = mView.findViewById(R.id.btn_v_green);
        View btnConfirm = mView.findViewById(R.id.btn_v_grev);
        dialog = DialogUtils.showDlgAtWindowCenter(activity, mView, -1, true);

        // The green button logs the event, opens the settings screen and closes the dialog; the
        // other button only closes it.
        btnGreen.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                appNotifyReq.eventAsDailog();
                NotificationUtils.goSetting(activity);
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showNotifyBottomView(final Activity activity, final stAppNotifyReq appNotifyReq, final View notifyLayout, String barMessage) {
        View closeXLayout = notifyLayout.findViewById(R.id.closeXLayout);
        View toOpen = notifyLayout.findViewById(R.id.toOpen);
        TextView tvBarMsg = notifyLayout.findViewById(R.id.barMessage);
        tvBarMsg.setText(barMessage);

        closeXLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Setting the static flag stops l_show from showing the bar in later widgets as
                // well as this one.
                isForceCloseByUser = true;

                notifyLayout.setVisibility(View.GONE);
            }
        });
        // Opening settings leaves the bar visible; onResume hides it if the user has turned
        // notifications on.
        toOpen.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                appNotifyReq.eventAsBottomView();
                NotificationUtils.goSetting(activity);
            }
        });
        notifyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false when no dialog has ever been created.
     */
    public boolean isShowing(){
        if(dialog == null)
            return false;
        return dialog.isShowing();
    }
}
