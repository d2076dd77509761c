/*
 * Service classes are registered in one static map under the name on their HybridService
 * annotation. Each control creates at most one instance per name on first use and gives it the
 * activity and the shared callback handler. It keeps that instance until onDestroy clears the map.
 * A call runs the first public HybridMethod of the given name with zero or one parameter, passing
 * the proto when it takes one. A missing service or method, or any exception, is answered with
 * callbackFail when the page gave a callback id. Activity results go to every instance created so
 * far.
 */
package com.dalbelio.hybrid.control;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.webview.APWebView;
import com.carykey.hybrid.annotation.HybridMethod;
import com.carykey.hybrid.annotation.HybridService;
import com.dalbelio.hybrid.BaseHybridService;
import com.dalbelio.hybrid.JsCallProto;
import com.dalbelio.hybrid.JsCallbackHandler;
import com.dalbelio.hybrid.host.HybridDefaultHost;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page's "AppFunctions" object: hands each call from the page to the @HybridMethod of the
 * @HybridService that the call names; a service lives as long as its page.
 */
public class HybridControl {

    /**
     * Static, so it is shared by all controls; the concurrent map allows registering and looking
     * up from different threads.
     */
    private static final Map<String, Class<? extends BaseHybridService>> SERVICES = new ConcurrentHashMap<>();

    private final Activity activity;
    private final HybridDefaultHost host;
    private final H5Page h5Page;
    private final JsCallbackHandler jsCallbackHandler;
    /**
     * This page's instances, touched only inside the synchronized methods.
     */
    private final Map<String, BaseHybridService> instances = new HashMap<>();

    public HybridControl(Activity activity, HybridDefaultHost host, APWebView webView, H5Page h5Page) {
        this.activity = activity;
        this.host = host;
        this.h5Page = h5Page;
        this.jsCallbackHandler = new JsCallbackHandler(webView);
    }

    /** Makes a @HybridService class callable from pages under its name. */
    public static void register(Class<? extends BaseHybridService> serviceClass) {
        // The class must carry HybridService; registering another class under the same name
        // replaces the first.
        SERVICES.put(serviceClass.getAnnotation(HybridService.class).name(), serviceClass);
    }

    /** Runs method of service; an unknown service or method is answered as failed. */
    @JavascriptInterface
    public void callNative(String service, String method, String model, String callbackId) {
        JsCallProto proto = new JsCallProto(service, method, model, callbackId);
        try {
            BaseHybridService target = serviceFor(service);
            // A null service means the name is unknown or unregistered, and no method lookup is
            // made.
            Method m = target == null ? null : methodOf(target.getClass(), method);
            if (m == null) {
                if (proto.canJsCallback()) {
                    jsCallbackHandler.callbackFail(callbackId);
                }
                return;
            }
            // A one-parameter method receives the proto, so its parameter type must accept
            // JsCallProto; otherwise invoke throws and the call is answered as failed.
            if (m.getParameterTypes().length == 0) {
                m.invoke(target);
            } else {
                m.invoke(target, proto);
            }
        } catch (Exception e) {
            if (proto.canJsCallback()) {
                jsCallbackHandler.callbackFail(callbackId);
            }
        }
    }

    public synchronized void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseHybridService service : instances.values()) {
            service.onActivityResult(requestCode, resultCode, data);
        }
    }

    public synchronized void onDestroy() {
        instances.clear();
    }

    private synchronized BaseHybridService serviceFor(String name) throws Exception {
        BaseHybridService service = instances.get(name);
        // An instance is created only when none exists and the name is registered; newInstance
        // needs an accessible no-argument constructor.
        Class<? extends BaseHybridService> type = name == null ? null : SERVICES.get(name);
        if (service == null && type != null) {
            service = type.newInstance();
            // The constructor's activity is used first, and the host's only when that is null.
            service.attach(activity != null ? activity : host.getActivity(), jsCallbackHandler);
            instances.put(name, service);
        }
        return service;
    }

    private static Method methodOf(Class<?> type, String name) {
        // getMethods lists public methods, inherited ones included; its order is unspecified, so
        // among same-named candidates any one may win.
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(HybridMethod.class)
                    && m.getParameterTypes().length <= 1) {
                return m;
            }
        }
        return null;
    }
}
