/*
 * Starts launch-time work from the splash screen. On a MyExecutorService task it starts, in order,
 * the A/B-test sync, the car-brand database sync, the splash-content request and the review-popup
 * status request, and the task never waits on their callbacks. The review request records in
 * SPHelp whether a popup is due, under a key chosen by renter or owner mode. initWebUA separately
 * stores the WebView user agent through OtherMMKV and runs on the UI thread.
 */
package com.Galnelio.splash;

import com.Galnelio.framework.core_thread.MyExecutorService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.web_view.AtNativeWebView;
import com.Galnelio.global_data.CarBrandDatabase;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashPreLoadTool {

    private static final String TAG = "SplashPreLoadTool";

    /**
     * Returns at once; the work runs on the executor, not the caller's thread.
     */
    public static void preLoad(final SplashActivity activity) {
        MyExecutorService.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                MyLog.d("SplashPreLoadTool", "app_init, initAct   preLoad");
                l_preload(activity);
            }
        });
    }

    private static void l_preload(final SplashActivity activity) {
        MyLog.d("SplashPreLoadTool", "SplashPreLoadTool, syncABTestValue ... b");
        // syncFinish only logs, and nothing here waits on it.
        GlobalABTest.syncABTestValue(activity.mAutoHttpService, new GlobalABTest.GlobalABTestSyncCb() {
            @Override
            public void syncFinish() {
                MyLog.d("SplashPreLoadTool", "SplashPreLoadTool, syncABTestValue ... finish");
            }
        });
        MyLog.d(TAG, "app_init, initAct   CarBrandDatabase");
        CarBrandDatabase.syncDataBase(activity.mAutoHttpService);

        MyLog.i("app_init", "app_init, readSplashData -b");
        SplashCacheTool.reqSplashData(activity);// 获取启动广告的图片或者视频内容
        requestEvaluatePop(activity);//启动接口获取最新的评价服务数据

        loadHomePageData(activity);
    }

    private static void requestEvaluatePop(final SplashActivity mActivity) {
        final HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("token", AppMMkvData.getUserMMKV().getToken(mActivity));
        // identityType is "1" in renter mode and "2" otherwise.
        if (AppMMkvData.getUserMMKV().isRenterMode()) {//房客模式
            paramsMap.put("identityType", "1");
        } else {
            paramsMap.put("identityType", "2");
        }

        List<String> tag = new ArrayList<String>();
        tag.add("all");
        mActivity.mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v58/evaluation/getPopStatus", paramsMap, false, tag, new HttpReqCallback() {
            @Override
            public void onResponse(String data) {
                try {
                    final BaseParser dataParse = new BaseParser(data);
                    final String status = JsonUtil.getValueOfStr2(dataParse.resData, "status");
                    // The flag is set only on a successful parse with status "1" or "2". Other
                    // results never clear a flag set earlier.
                    boolean temp = dataParse.isSucessed() && ("1".equals(status) || "2".equals(status));
                    if (temp) {
                        if(AppMMkvData.getUserMMKV().isRenterMode()){//房客模式
                            SPHelp.getInstance().setBooleanValue("renter_app_evaluate_key", true);
                        }else{
                            SPHelp.getInstance().setBooleanValue("owner_app_evaluate_key", true);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is printed and no flag changes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }


    public static void initWebUA(final SplashActivity activity) {
        // Builds and queries the AtNativeWebView on the UI thread.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AtNativeWebView nativeWebView = new AtNativeWebView(activity);
                String webUA = nativeWebView.getWebSettings().getUserAgentString();
                if (StringUtil.isNotEmpty(webUA)) {
                    // Everything from the first occurrence of the marker onward is cut. A string
                    // where the marker is absent or at index 0 is stored whole.
                    int pos = webUA.indexOf("/atzuche");
                    if (pos > 0) {
                        webUA = webUA.substring(0, pos);
                    }
                    OtherMMKV.getInstance().setWebUA(webUA);
                }
            }
        });
    }

    private static void loadHomePageData(SplashActivity activity) {

    }
}
