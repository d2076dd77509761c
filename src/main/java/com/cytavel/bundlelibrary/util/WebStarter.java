/*
 * Collects options for opening a web page through chained setters and then routes the URL. Each
 * entry point first hands the URL to HelloRouter. Only when the router reports an error or throws
 * does a fallback build an intent for HbWebActivity from createBundle and launch it, and only if
 * DeepLinkHelper accepts the URL's scheme. Each instance holds its own settings, but
 * hybridBehavior and webPageCallback are static, so a value set through any instance is seen by
 * all later ones. Errors from routing and from the fallback are logged and not rethrown.
 */
package com.cytavel.bundlelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cytavel.bifrost.services.ActivityResultCallback;
import com.cytavel.bundlelibrary.web.WebPageCallback;
import com.cytavel.nettest.web.HbWebActivity;
import com.cytavel.router.DeepLinkHelper;
import com.cytavel.router.HelloRouter;
import com.cytavel.router.HelloUriRequest;
import com.cytavel.router.listener.OnCompleteListener;
import com.cytavel.vehicle.ui.loading.HMLoadingLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 使用了chain的模式
 */
public class WebStarter {

    private static final String TAG = "WebStarter";

    private Context context;
    private String url;
    /**
     * Empty rather than null so the loading-URL extra always holds a string; the interceptExit
     * texts follow the same rule.
     */
    private String loadingUrl = "";
    private int loadingRes;
    private HMLoadingLayout.Type type;

    private String title;
    private int style = STYLE_WEB_DEFAULT;
    private int flags = SINGLE_TASK_FLAG;
    private boolean showTopbar = true;
    private boolean showProgressView = true;
    private int statusBarColor = -592138;
    private boolean statusBarDarkFont = false;
    public static int STYLE_WEB_DEFAULT = 0;
    public static int STYLE_WEB_FLAT = 1;
    public static int STYLE_DISCOUNT_FLAT = 2;
    public static int STYLE_TOPBAR_GONE = 3;
    public static int STYLE_FZ_OPEN_URL = 4;
    private String eventSharePro;
    private String channel;
    private boolean hasHybridBehavior;
    /**
     * Static: set through hybrid() on any instance and kept for all later ones. hasHybridBehavior
     * records only whether this builder supplied one, and that boolean is what goes into the
     * bundle.
     */
    public static Object hybridBehavior;
    private String interceptExitText = "";
    private String interceptExitContentText = "";
    private String interceptExitCancelMenuText = "";
    private String interceptExitContinueMenuText = "";
    /**
     * Static like hybridBehavior, so the last callback set through any instance replaces the
     * previous one.
     */
    public static WebPageCallback webPageCallback;
    private HashMap<String, String> header = new HashMap<>();

    public static final String KEY_NEED_LOADING_URL = "KEY_NEED_LOADING_URL";
    public static final String KEY_NEED_LOADING_RESOURCE = "KEY_NEED_LOADING_RESOURCE";
    public static final String KEY_NEED_LOADING_TYPE = "KEY_NEED_LOADING_TYPE";
    public static final String KEY_LAUNCH_FLAGS = "KEY_LAUNCH_FLAGS";
    public static final String KEY_WEB_HYBRID_BEHAVIOR = "hybridBehavior";
    public static final String KEY_INTERCEPTOR_TEXT ="key_interceptor_text";
    public static final String KEY_INTERCEPTOR_CANCEL_MENU_TEXT = "key_interceptor_cancel_menu_text";
    public static final String KEY_INTERCEPTOR_CONTENT_TEXT = "key_interceptor_content_text";
    public static final String KEY_INTERCEPTOR_CONTINUE_MENU_TEXT = "key_interceptor_continue_menu_text";
    public static final String KEY_WEB_SHOW_TOP_BAR = "showTopbar";
    public static final String KEY_WEB_STATUS_BAR_COLOR = "statusBarColor";
    public static final String KEY_WEB_STATUS_BAR_TEXT_COLOR = "statusBarDarkFont";
    /**
     * Default launch flags: an existing HbWebActivity in the task is brought to the top and the
     * activities above it are cleared.
     */
    private static final int SINGLE_TASK_FLAG = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
    /**
     * Error code handed to the fallback when routing throws instead of reporting through onError.
     */
    private static final int ROUTER_ERROR_CODE = 500;

    private WebStarter(final Context context) {
        this.context = context;
    }

    public static WebStarter create(Context context) {
        return new WebStarter(context);
    }

    @Deprecated
    public WebStarter hybrid(Object hybridBehavior) {
        // A null argument is ignored, leaving any earlier static value and this builder's flag
        // unchanged.
        if (hybridBehavior != null) {
            WebStarter.hybridBehavior = hybridBehavior;
            hasHybridBehavior = true;
        }
        return this;
    }

    public WebStarter url(String url) {
        // Non-empty URLs are trimmed. Null or empty ones are stored as given, and start and
        // startArticleWeb then return without routing.
        this.url = !TextUtils.isEmpty(url) ? url.trim() : url;
        return this;
    }

    @Deprecated
    public WebStarter style(int style) {
        this.style = style;
        return this;
    }

    public WebStarter title(String title) {
        this.title = title;
        return this;
    }

    @Deprecated
    public WebStarter NewTaskAndClearTop() {
        // Replaces any earlier flags with NEW_TASK | SINGLE_TOP.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        return this;
    }

    @Deprecated
    public WebStarter setFlags(int flags) {
        // Passing -1 makes asIntent and startArticleWeb leave the intent's flags unset.
        this.flags = flags;
        return this;
    }

    @Deprecated
    public WebStarter shareConfig(String eventSharePro) {
        this.eventSharePro = eventSharePro;
        return this;
    }

    @Deprecated
    public WebStarter channel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * 设置是否显示toolBar
     */
    public WebStarter showTopBar(boolean showTopbar) {
        this.showTopbar = showTopbar;
        return this;
    }

    /**
     * 设置是否显示progress
     *
     * @param showProgressView
     * @return
     */
    public WebStarter showProgressView(boolean showProgressView) {
        this.showProgressView = showProgressView;
        return this;
    }

    /**
     * 设置statusBar颜色
     *
     * @param color
     * @return
     */
    public WebStarter statusBarColor(int color, boolean isDarkText) {
        this.statusBarColor = color;
        this.statusBarDarkFont = isDarkText;
        return this;
    }

    @Deprecated
    public WebStarter setInterceptorDialog(String message, String content, String cancelText, String continueText) {
        // These texts travel under the KEY_INTERCEPTOR_* extras, and the empty defaults are sent
        // when this is never called.
        this.interceptExitText = message;
        this.interceptExitCancelMenuText = cancelText;
        this.interceptExitContentText = content;
        this.interceptExitContinueMenuText = continueText;
        return this;
    }

    @Deprecated
    public WebStarter setWebPageCallback(WebPageCallback callback) {
        WebStarter.webPageCallback = callback;
        return this;
    }

    /**
     * 添加自定义的请求头
     *
     * @param key
     * @param value
     * @return
     */
    public WebStarter addHeader(String key, String value) {
        // An existing key is overwritten, and the map is sent only if it ends up non-empty.
        header.put(key, value);
        return this;
    }

    /**
     * 添加多个自定义头域
     */
    public WebStarter addHeader(HashMap<String, String> head) {
        // Entries from head override existing ones with the same key, and a null map throws
        // NullPointerException from HashMap.putAll.
        header.putAll(head);
        return this;
    }

    /**
     * 添加页面跳转前后的加载框。
     */
    public WebStarter addLoadingUrlAndType(String needLoadingUrl, HMLoadingLayout.Type loadingType) {
        // Shares type with addLoadingResAndType, so the later call's type wins, while loadingUrl
        // and loadingRes are both sent.
        this.loadingUrl = needLoadingUrl;
        this.type = loadingType;
        return this;
    }

    /**
     * 添加页面跳转前后的加载框。
     */
    public WebStarter addLoadingResAndType(int loadingRes, HMLoadingLayout.Type loadingType) {
        this.loadingRes = loadingRes;
        this.type = loadingType;
        return this;
    }

    /**
     * 被调用前可用的属性设置 无跳转
     */
    private Bundle createBundle() {

        // Called by asIntent and startArticleWeb when a fallback builds its intent, so the bundle
        // reflects the builder at that moment.
        Bundle bundle = new Bundle();

        // The URL passes through DeepLinkHelper.cleanUrl before it is sent, while the field keeps
        // its uncleaned value.
        bundle.putString("url", DeepLinkHelper.INSTANCE.cleanUrl(url));

        bundle.putBoolean(KEY_WEB_HYBRID_BEHAVIOR, hasHybridBehavior);

        bundle.putBoolean("showProgressView", showProgressView);

        bundle.putBoolean(KEY_WEB_SHOW_TOP_BAR, showTopbar);

        bundle.putInt(KEY_WEB_STATUS_BAR_COLOR, statusBarColor);

        bundle.putBoolean(KEY_WEB_STATUS_BAR_TEXT_COLOR, statusBarDarkFont);

        bundle.putString(KEY_INTERCEPTOR_TEXT, interceptExitText);

        bundle.putString(KEY_INTERCEPTOR_CANCEL_MENU_TEXT, interceptExitCancelMenuText);

        bundle.putString(KEY_INTERCEPTOR_CONTENT_TEXT, interceptExitContentText);

        bundle.putString(KEY_INTERCEPTOR_CONTINUE_MENU_TEXT, interceptExitContinueMenuText);

        bundle.putString(KEY_NEED_LOADING_URL, loadingUrl);

        bundle.putInt(KEY_NEED_LOADING_RESOURCE, loadingRes);

        // type stays null unless a loading setter was called, and putSerializable accepts null.
        bundle.putSerializable(KEY_NEED_LOADING_TYPE, type);

        // Flags travel in the extras as well as being set on the intent by asIntent.
        bundle.putInt(KEY_LAUNCH_FLAGS, flags);

        // The style extra comes from showTopbar alone: 0 when the top bar shows and 3 when it is
        // hidden, the values of STYLE_WEB_DEFAULT and STYLE_TOPBAR_GONE.
        int titleStyle = showTopbar ? 0 : 3;

        bundle.putInt("style", titleStyle);

        // title, eventSharePro and header are added only when present, so the receiver finds no
        // key for them otherwise. channel is always put, possibly as null.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!TextUtils.isEmpty(eventSharePro)) {
            bundle.putString("eventSharePro", eventSharePro);
        }
        if (header != null && !header.isEmpty()) {
            bundle.putSerializable("header", header);
        }

        bundle.putString("channel", channel);

        return bundle;
    }


    /**
     * 开始执行web跳转
     */
    public void start() {
        // Request code 0 with no callback makes the fallback take the plain startActivity path.
        start(0, null, null);
    }

    /**
     * 开始执行web跳转
     *
     * @param requestCode    请求码
     * @param bundle 跳转结果参数
     */
    public void start(int requestCode, ActivityResultCallback activityResultCallback, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Log.d(TAG, "trackUrlClick url: " + url);
        exeStart(requestCode,  activityResultCallback,bundle);

    }

    /**
     * 实际执行web跳转操作
     *
     * @param requestCode    请求码
     * @param bundle 跳转结果参数
     */
    private void exeStart(int requestCode, ActivityResultCallback activityResultCallback, Bundle bundle) {
        // When urlLocAppend allows it, the result is stored back into the field, so the router,
        // the fallback and createBundle all see the rewritten URL.
        if (urlLocAppend()) {
            url = urlAppendLocationParams(url);
        }
        // The router gets the first try. The anonymous fallback reads the url field when it runs,
        // not a value captured here.
        dispatchRouter(context, url, "exeStart", new RouterFallback() {
            @Override
            public void open(int errorCode) {
                Uri uri = Uri.parse(url);
                // Only schemes that DeepLinkHelper accepts open HbWebActivity; any other scheme
                // ends without a launch.
                if (DeepLinkHelper.INSTANCE.isLegalScheme(uri.getScheme())) {
                    Intent intent = asIntent();
                    appendErrorCodeToUrl(intent, errorCode);
                    // A result is requested only with a nonzero request code, a callback and an
                    // Activity context. Otherwise NEW_TASK is added, because Android requires it
                    // when an activity is started from a context that is not an Activity.
                    if (requestCode != 0 && activityResultCallback != null && context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Routes the given URL like start, but without the location step. Its fallback calls url(url),
     * so this builder's url field is replaced by the trimmed argument.
     */
    public void openH5UrlByNativeChrome(Context context, String url) {
        dispatchRouter(context, url, "openH5UrlByNativeChrome", new RouterFallback() {
            @Override
            public void open(int errorCode) {
                Uri uri = Uri.parse(url);
                if (DeepLinkHelper.INSTANCE.isLegalScheme(uri.getScheme())) {
                    Intent intent = url(url).asIntent();
                    appendErrorCodeToUrl(intent, errorCode);
                    // An Activity context always starts the page for a result with request code 0.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, 0);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 通过路由打开url，路由失败或异常时执行fallback
     */
    private void dispatchRouter(Context context, final String url, final String source, final RouterFallback fallback) {
        // Two paths reach the fallback. One is onError, carrying the router's result code. The
        // other is any Throwable thrown while building or starting the request, which carries
        // ROUTER_ERROR_CODE, 500. On success nothing further happens.
        try {
            HelloRouter.buildByUrl(context, url).setOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onSuccess(HelloUriRequest request) {
                    // No-op: Router completed successfully.
                }

                @Override
                public void onError(HelloUriRequest request, int resultCode) {
                    runFallback(fallback, resultCode, source + " onError", url);
                }
            }).start();
        } catch (Throwable throwable) {
            Log.w(TAG, source + " router dispatch error, fallback to web, url=" + url, throwable);
            runFallback(fallback, ROUTER_ERROR_CODE, source + " exception", url);
        }
    }

    /**
     * Single-method callback that opens the page after routing fails; errorCode is the router's
     * code or 500.
     */
    private interface RouterFallback {
        void open(int errorCode);
    }

    private void runFallback(RouterFallback fallback, int errorCode, String source, String url) {
        // Throwables from the fallback are logged under the source label and swallowed, so a
        // failed launch does not reach the router listener or the caller.
        try {
            fallback.open(errorCode);
        } catch (Throwable throwable) {
            Log.w(TAG, source + " fallback error, url=" + url, throwable);
        }
    }

    private void appendErrorCodeToUrl(Intent intent, int errorCode) {
        // Does nothing unless abRouterOpt() returns true, and also returns early when the intent
        // carries no extras.
        if (!abRouterOpt()) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String webUrl = bundle.getString("url");
        HashMap<String, String> params = new HashMap<>();
        params.put("rerc", String.valueOf(errorCode));
        bundle.putString("url", appendUrlParams(webUrl, params));
        intent.putExtras(bundle);
    }

    private static String appendUrlParams(String url, HashMap<String, String> params) {
        if (url == null) {
            return null;
        }
        try {
            String[] strings = url.split("\\?", 2);
            HashMap<String, String> parentPrams = new HashMap<>();
            if (strings.length == 2) {
                String[] parents = strings[1].split("&");
                for (String parent : parents) {
                    String[] p = parent.split("=", 2);
                    if (p.length == 2) {
                        parentPrams.put(p[0], p[1]);
                    }
                }
            }
            parentPrams.putAll(params);
            StringBuilder sb = new StringBuilder(strings[0]);
            Set<Map.Entry<String, String>> entries = parentPrams.entrySet();
            boolean firstParam = true;
            for (Map.Entry<String, String> pair : entries) {
                sb.append(firstParam ? "?" : "&");
                sb.append(pair.getKey());
                sb.append("=");
                sb.append(pair.getValue());
                firstParam = false;
            }
            return sb.toString();
        } catch (Exception ignore) {
        }
        // Reached only when parsing threw, in which case the original url is returned unchanged.
        return url;
    }

    @Deprecated
    public Intent asIntent() {
        Intent intent = new Intent();
        intent.setClass(context, HbWebActivity.class);
        // -1 leaves the intent without flags, while any other value, including the default
        // SINGLE_TASK_FLAG, is set as is.
        if (flags != -1) {
            intent.setFlags(flags);
        }
        intent.putExtras(createBundle());
        return intent;
    }


    /**
     * 与start不同，不追加定位参数，总以新任务方式打开
     */
    @Deprecated
    public void startArticleWeb() {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        dispatchRouter(context, url, "startArticleWeb", new RouterFallback() {
            @Override
            public void open(int errorCode) {
                Uri uri = Uri.parse(url);
                if (DeepLinkHelper.INSTANCE.isLegalScheme(uri.getScheme())) {
                    Intent intent = new Intent();
                    intent.setClass(context, HbWebActivity.class);
                    // Flags are applied only when they differ from the default and are not -1;
                    // FLAG_ACTIVITY_NEW_TASK is always added and no result is requested.
                    if (flags != SINGLE_TASK_FLAG && flags != -1) {
                        intent.setFlags(flags);
                    }
                    intent.putExtras(createBundle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Read by appendErrorCodeToUrl, which adds the rerc parameter only while this returns true.
     */
    public static boolean abRouterOpt() {
        return false;
    }

    private static String urlAppendLocationParams(String url) {
        return url;
    }

    /**
     * Read by exeStart to decide whether urlAppendLocationParams rewrites the URL before routing.
     */
    public static boolean urlLocAppend() {
        return true;
    }

}
