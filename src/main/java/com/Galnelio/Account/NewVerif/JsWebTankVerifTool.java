/*
 * Asks the server at which verification step the current user is and opens the screen for that
 * step from a web page. The request carries the user's token, and the reply's currentProgress
 * value "1", "2" or "3" selects the mobile-binding, ID-card or driver screen. Each is started for
 * a result with request code 1035 and the argument "2"; any other value opens nothing.
 */
package com.Galnelio.Account.NewVerif;

import android.app.Activity;
import android.webkit.WebView;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;

import java.util.HashMap;

public class JsWebTankVerifTool {

    /**
     * The web view's context is used both for the token lookup and as the Activity that launches
     * the next screen, so it must be an Activity.
     */
    public static void doRequest(AutoHttpService mAutoHttpService, WebView mWebView) {
        HashMap<String, Object> parames = new HashMap<>();
        parames.put("token", AppMMkvData.getUserMMKV().getToken(mWebView.getContext()));
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/tank/bindInfo", parames, false, null,
                new HttpReqCallback() {
            @Override
            public void onResponse(String s) {
                BaseParser parser = new BaseParser(s);
                if(parser.isSucessed()) {
                    // Only a successful parse is acted on; a failed one and an unknown progress
                    // value are both ignored.
                    String currentProgress = JsonUtil.getValueOfStr2(parser.resData,"currentProgress");
                    if(currentProgress.equals("1"))
                        BindMobileVerifActivity.startThisAct((Activity)mWebView.getContext(),"2",1035);
                    else if(currentProgress.equals("2"))
                        IDCardVerifActivity.startThisActForWebResult((Activity)mWebView.getContext(),"2",false,1035);
                    else if(currentProgress.equals("3"))
                        DriverVerifActivity.startThisActForWebResult((Activity)mWebView.getContext(),"2",1035);
                }
            }

            // Errors are ignored, so no screen opens when the request fails.
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                // Repeats the same request with the same service and web view.
                doRequest(mAutoHttpService,mWebView);
            }
        });
    }

}
