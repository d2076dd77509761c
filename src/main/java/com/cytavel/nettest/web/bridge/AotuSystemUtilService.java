/*
 * Bridge service named SystemUtil that lets a page go to the main screen, open the dialer, close
 * its Activity and read channel strings. The navigation methods never reply to the page:
 * jumpToHome and closeWebView take no call object, and call never invokes a callback; their
 * failures are only logged through logFailure. The three getters reply through callbackString,
 * which wraps one key and value in a JSONObject and sends success, or sends failure and logs if
 * that throws.
 */
package com.cytavel.nettest.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.widget.MyLog;
import com.dalbelio.hybrid.BaseHybridService;
import com.dalbelio.hybrid.JsCallProto;
import com.carykey.hybrid.annotation.HybridMethod;
import com.carykey.hybrid.annotation.HybridService;

import org.json.JSONObject;

/**
 * SystemUtil bridge service.
 *
 * 范围(6 个方法):
 *  jumpToHome 跳主页(进 AppMainActivity)
 *  call        触发拨号(Intent.ACTION_DIAL, 只打开拨号盘不直接拨打)
 *  closeWebView 关闭当前 Activity
 *  getPreInstallCode / getSourceId / getPreChannelId 渠道信息(GalnelioApplication 静态字段)
 */
@HybridService(name = "SystemUtil")
public class AotuSystemUtilService extends BaseHybridService {

    private static final String TAG = "HbWebBridge";

    @HybridMethod
    public void jumpToHome() {
        try {
            Activity act = getActivity();
            if (act == null) {
                return;
            }
            Intent intent = new Intent(act, AppMainActivity.class);
            // CLEAR_TOP finishes the activities above an existing AppMainActivity instead of
            // stacking another copy on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivity(intent);
        } catch (Exception e) {
            logFailure("jumpToHome", e);
        }
    }

    @HybridMethod
    public void call(JsCallProto proto) {
        try {
            Activity act = getActivity();
            // A null proto or null model makes this throw; the exception is logged and the page
            // gets no reply.
            JSONObject model = new JSONObject(proto.getModel());
            String tel = model.optString("tel", "");
            if (act == null || TextUtils.isEmpty(tel)) {
                return;
            }
            // ACTION_DIAL only fills in the dial pad, and fromParts places the number as the
            // escaped body of a tel URI instead of parsing it.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", tel, null));
            act.startActivity(intent);
        } catch (Exception e) {
            logFailure("call", e);
        }
    }

    @HybridMethod
    public void closeWebView() {
        try {
            Activity act = getActivity();
            if (act != null) {
                MyLog.i(TAG, "SystemUtil.closeWebView: finish " + act.getClass().getName());
                // finish is called on the bridge call's own thread, and no reply is sent.
                act.finish();
            } else {
                MyLog.i(TAG, "SystemUtil.closeWebView: skip, activity is null");
            }
        } catch (Exception e) {
            logFailure("closeWebView", e);
        }
    }

    @HybridMethod
    public void getPreInstallCode(JsCallProto proto) {
        // This always answers with an empty string; no pre-install code is read.
        callbackString(proto, "preInstallCode", "");
    }

    @HybridMethod
    public void getSourceId(JsCallProto proto) {
        // getPreChannelId reads the same static AppChannelId, so both methods return identical
        // values; null becomes an empty string.
        callbackString(proto, "sourceId", safe(GalnelioApplication.AppChannelId));
    }

    @HybridMethod
    public void getPreChannelId(JsCallProto proto) {
        callbackString(proto, "preChannelId", safe(GalnelioApplication.AppChannelId));
    }

    private void callbackString(JsCallProto proto, String key, String value) {
        try {
            if (proto == null || !proto.canJsCallback()) {
                return;
            }
            JSONObject data = new JSONObject();
            data.put(key, value);
            getJsCallbackHandler().callbackOk(data, proto.getCallbackId());
        } catch (Exception e) {
            // The guard is repeated because the exception may come from callbackOk itself; the log
            // labels the failure with the key, for example sourceId, rather than the method name.
            if (proto != null && proto.canJsCallback()) {
                getJsCallbackHandler().callbackFail(proto.getCallbackId());
            }
            logFailure(key, e);
        }
    }

    private void logFailure(String method, Exception e) {
        // The whole stack trace goes into a single log entry.
        MyLog.e(TAG, "SystemUtil." + method + " FAILED: " + Log.getStackTraceString(e));
    }

    private String safe(String value) {
        return value == null ? "" : value;
    }
}
