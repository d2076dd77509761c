/*
 * Opens in-app web pages for fixed topics such as coupon rules, service terms or order
 * cancellation. Most methods fetch the address from GlobalUrlConfig by a uKEY constant, wrap it
 * with a title in an stH5Para and start BannerViewTencentActivity. cancelOrderByRenter also
 * appends the order number and a role derived from the stored user mode. toWebViewAct3 sends
 * caller-supplied pages to ThirdWebviewOfAgentActivity instead.
 */
package com.Galnelio.network;

import android.app.Activity;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.third_web.ThirdWebviewOfAgentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.utils.StringUtil;

public class AllH5UrlDefine {

    public static void CreditCardAuthorization(Activity act) {

        // Unlike the other pages, this address is a fixed literal with no config lookup, and the
        // title is empty.
        BannerViewTencentActivity
                .startThisAct(act, new stH5Para("", "https://m.carshare.example/node/cms/tpl/creditcard?isHiddenNavi=1"));
    }

    /*
    优惠券说明
     */
    public static void CouponText(Activity act) {
        BannerViewTencentActivity.startThisAct(act,new stH5Para("优惠券说明",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.COUPON_INTRO)));
    }

    /*
   如何获取ATB
    */
    public static void ConcaveCoinObtain(Activity act) {
        BannerViewTencentActivity.startThisAct(act,new stH5Para("如何获取",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_GET_ATCOIN)));
    }


    /*
     使用规则
      */
    public static void ConcaveCoinUse(Activity act) {
        BannerViewTencentActivity.startThisAct(act,new stH5Para("使用规则",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_USE_ATCOIN)));
    }

    /*
      使用规则
       */
    public static void HowToTecharge(Activity act) {
        BannerViewTencentActivity.startThisAct(act,new stH5Para("使用规则",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.HOW_TO_USE_WALLET)));
    }

    /*
    服务条款
    */
    public static void bombBoxContractText(Activity act)
    {
        // An empty title is passed here and in several methods below, so the started activity
        // decides what heading to show.
        BannerViewTencentActivity.startThisAct(act,new stH5Para("",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.SERVICE_TERM)));
    }


    /*
    充值协议
     */
    public static void balanceAgreement(Activity act) {
            BannerViewTencentActivity.startThisAct(act,new stH5Para("",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CHARGE_PROTO)));
    }


    /*
    驾驶证拍摄指南
     */
    public static void photographGuide(Activity act) {
        BannerViewTencentActivity.startThisAct(act,new stH5Para("",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.LICENCE_GUIDE)));
    }


    /*
   获取车辆委托授权书标准模板
    */
    public static void authoriZationEntrust(Activity activity){
          BannerViewTencentActivity.startThisAct(activity,new stH5Para("车辆委托授权书标准模板",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.AUTHORIZE_INTRO)));
    }


    /*
    实际租期说明页面url
     */
    public static void realityTenancy(Activity activity){

        BannerViewTencentActivity.startThisAct(activity,new stH5Para("实际租期说明",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ACTUAL_LEASE_INTRO)));

    }




    public static final void H5_Gift_CDK(Activity act){

        BannerViewTencentActivity.startThisAct(act,new stH5Para("兑换口令",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CHARGE_GIFT_CARD)));
    }


    /*
    链接已带问号时参数用 & 拼接，否则用 ? 开头
     */
    public static void cancelOrderByRenter(Activity activity, String orderNo){
        String Url;
        // The config entry is read here and read again when the URL is built, so both reads must
        // return the same value for the chosen separator to match.
        boolean destHasQuestionSign = StringUtil.isEndsWithQuestion(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CANCEL_ORDER_INTRO));
        int userMode = AppMMkvData.getUserMMKV().getUserMode();
        // userMode 为 0 时 memRole 传 1，否则传 2
        int memRole = userMode == 0 ? 1 : 2;

        // For example, with orderNo "A1" and user mode 0, this branch appends
        // "&orderNo=A1&memRole=1" to the config URL, and the other branch appends
        // "?orderNo=A1&memRole=1".
        if (destHasQuestionSign) {
            Url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CANCEL_ORDER_INTRO)
                    + "&orderNo=" + orderNo
                    + "&memRole=" + memRole;
        } else {
            Url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CANCEL_ORDER_INTRO)
                    + "?orderNo=" + orderNo
                    + "&memRole=" + memRole;
        }
        BannerViewTencentActivity.startThisAct(activity, new stH5Para("",Url));

    }



    /**
     * 跳转到WebViewAct,封装
     *
     * @param context     调用的界面
     * @param title       标题
     * @param redirectUrl 访问的url
     * @param isShowBar   是否显示顶部的bar
     */
    public static void toWebViewAct(Activity context, String title, String redirectUrl, boolean isShowBar) {
        // Unlike the fixed-topic methods, the caller chooses the title, the URL and whether the
        // top bar shows.
        BannerViewTencentActivity.startThisAct(context, new stH5Para(title, redirectUrl, isShowBar));
    }


    public static void toWebViewAct3(Activity context, String title, String redirectUrl, boolean isShowBar) {
          stH5Para para = new stH5Para(title, redirectUrl, isShowBar);
          // When StringUtil reports the URL empty, nothing opens and the call returns silently;
          // toWebViewAct makes no such check.
          if(StringUtil.isEmpty(para.h5Url)){
              return;
          }
        ThirdWebviewOfAgentActivity.startThisAct(context, para);
    }


}
