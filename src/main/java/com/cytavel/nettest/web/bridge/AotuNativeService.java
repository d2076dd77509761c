/*
 * Lets web pages call six native operations under the bridge name AotuNative: three return data
 * (app info, device info, or the raw call model) and three act on the host screen (toast, title,
 * close). Each public method builds its reply inside a try block and ends with callbackOk, or with
 * callbackFail if any step throws. getActivity may return null; the methods then skip the work
 * that needs the Activity but still reply success. Parameters come from optParam, which parses the
 * model string again on each lookup.
 */
package com.cytavel.nettest.web.bridge;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.dalbelio.hybrid.BaseHybridService;
import com.dalbelio.hybrid.JsCallProto;
import com.carykey.hybrid.annotation.HybridMethod;
import com.carykey.hybrid.annotation.HybridService;
import com.cytavel.nettest.web.HbWebActivity;

import org.json.JSONObject;

/**
 * 最小 JSBridge service, service name 为 AotuNative.
 *
 * 方法清单:
 *  1. getAppInfo  	    返回 platform / container / packageName / versionName / versionCode
 *  2. getDeviceInfo 	返回 brand / model / osVersion / sdkInt / screenWidth / screenHeight / density
 *  3. toast       	    Native 弹 Toast
 *  4. setTitle    	    把 WebView 顶部 title 设成给定字符串
 *  5. closePage   	    关闭当前 WebView (finish Activity)
 *  6. echo        	    诊断用, 直接把入参原样 callback 回去
 */
@HybridService(name = "AotuNative")
public class AotuNativeService extends BaseHybridService {

    @HybridMethod
    public void getAppInfo(JsCallProto proto) {
        try {
            Activity act = getActivity();
            JSONObject data = new JSONObject();
            data.put("platform", "android");
            data.put("container", "hb-aotu-webcontainer");
            // Without an Activity the reply holds only platform and container, and it is still
            // sent as success.
            if (act != null) {
                data.put("packageName", act.getPackageName());
                // Flag 0 requests only the basic package fields; if the package cannot be found,
                // getPackageInfo throws and the page gets callbackFail rather than a partial
                // reply.
                PackageInfo pi = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                data.put("versionName", pi.versionName);
                data.put("versionCode", pi.versionCode);
            }
            callbackOk(proto, data);
        } catch (Throwable e) {
            callbackFail(proto);
        }
    }

    @HybridMethod
    public void getDeviceInfo(JsCallProto proto) {
        try {
            Activity act = getActivity();
            JSONObject data = new JSONObject();
            data.put("brand", Build.BRAND);
            data.put("model", Build.MODEL);
            data.put("osVersion", Build.VERSION.RELEASE);
            data.put("sdkInt", Build.VERSION.SDK_INT);
            // The Build fields need no Context, so they are always filled in; the screen fields
            // are left out when no Activity is attached.
            if (act != null) {
                DisplayMetrics dm = act.getResources().getDisplayMetrics();
                data.put("screenWidth", dm.widthPixels);
                data.put("screenHeight", dm.heightPixels);
                // density is the display scale factor, for example 3.0 where one dp spans three
                // pixels.
                data.put("density", dm.density);
            }
            callbackOk(proto, data);
        } catch (Throwable e) {
            callbackFail(proto);
        }
    }

    @HybridMethod
    public void toast(JsCallProto proto) {
        try {
            String msg = optParam(proto, "text");
            final Activity act = getActivity();
            // A missing text parameter or Activity shows nothing but still replies success; the
            // Toast is run through runOnUiThread so it is shown on the UI thread whatever thread
            // the call arrived on.
            if (act != null && msg != null) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            callbackOk(proto, new JSONObject());
        } catch (Throwable e) {
            callbackFail(proto);
        }
    }

    @HybridMethod
    public void setTitle(JsCallProto proto) {
        try {
            String title = optParam(proto, "title");
            Activity act = getActivity();
            // Only an HbWebActivity host can take the title; other hosts, or a missing title, are
            // ignored and still get a success reply.
            if (act instanceof HbWebActivity && title != null) {
                ((HbWebActivity) act).setWebTitle(title);
            }
            callbackOk(proto, new JSONObject());
        } catch (Throwable e) {
            callbackFail(proto);
        }
    }

    @HybridMethod
    public void closePage(JsCallProto proto) {
        try {
            final Activity act = getActivity();
            if (act != null) {
                // finish goes through runOnUiThread, and the success reply below does not wait for
                // the Activity to close.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        act.finish();
                    }
                });
            }
            callbackOk(proto, new JSONObject());
        } catch (Throwable e) {
            callbackFail(proto);
        }
    }

    @HybridMethod
    public void echo(JsCallProto proto) {
        try {
            JSONObject data = new JSONObject();
            // The model is returned as its raw string, unparsed, so the page sees exactly what the
            // bridge received.
            data.put("echo", proto == null ? null : proto.getModel());
            callbackOk(proto, data);
        } catch (Throwable e) {
            callbackFail(proto);
        }
    }

    // 取 proto.getModel() 里的某个 key (模型是 JSON 字符串)
    private String optParam(JsCallProto proto, String key) {
        if (proto == null) return null;
        try {
            String raw = proto.getModel();
            // An absent or empty model means no parameters, not an error.
            if (raw == null || raw.length() == 0) return null;
            JSONObject obj = new JSONObject(raw);
            // isNull is true both for a missing key and for an explicit JSON null; any other value
            // comes back as text, so {"text":5} yields "5".
            return obj.isNull(key) ? null : obj.optString(key, null);
        } catch (Exception ignore) {
            // Malformed JSON is treated like a missing key.
            return null;
        }
    }

    // 仅在 proto 允许 JS 回调时才回调
    private void callbackOk(JsCallProto proto, JSONObject data) {
        if (proto == null || !proto.canJsCallback()) return;
        getJsCallbackHandler().callbackOk(data, proto.getCallbackId());
    }

    /**
     * Uses the same guard as callbackOk; a failure reply carries only the callback id and no data.
     */
    private void callbackFail(JsCallProto proto) {
        if (proto == null || !proto.canJsCallback()) return;
        getJsCallbackHandler().callbackFail(proto.getCallbackId());
    }
}
