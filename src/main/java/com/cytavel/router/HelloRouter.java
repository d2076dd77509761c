/*
 * Static entry points that turn a path or a full URL into a HelloUriRequest and start it, plus
 * thin wrappers over the router library's ServiceLoader for finding and registering interface
 * implementations. Paths are joined to the scheme and host read from HelloRouterRegister's config.
 * Full URLs keep their own scheme only when DeepLinkHelper accepts it. checkContainsPath builds
 * the same path request but sends both the Activity start and the completion callback into a
 * RouterFuture, then blocks on it to learn whether anything can handle the path.
 */
package com.cytavel.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cytavel.router.register.HelloRouterRegister;
import com.cytavel.router.register.RouterHost;
import com.cytavel.router.utils.RouterFuture;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.List;

@SuppressWarnings("unused")
public class HelloRouter {

    /**
     * A URL whose scheme is rejected has already become Uri.EMPTY by the time start runs, so the
     * request is still started, not dropped here.
     */
    public static void openUrl(Context context, String url) {
        buildByUrl(context, url).start();
    }

    public static void openPath(Context context, String path) {
        buildByPath(context, path).start();
    }

    public static HelloUriRequest buildByPath(Context context, String path) {
        return new HelloUriRequest(context, builder(path));
    }

    public static HelloUriRequest buildByUrl(Context context, String url) {
        return new HelloUriRequest(context, ruleClean(url));
    }

    /**
     *
     * 阻塞等待路由结果，不要在主线程调用
     *
     * @param path {@link #openPath(Context, String)}}使用注意事项类似
     * @return true--代表有Activity响应路由path
     */
    public static boolean checkContainsPath(Context context, String path) throws InterruptedException {
        RouterFuture future = new RouterFuture();
        // With the future as start action the target Activity is only resolved, never launched; as
        // completion listener it also ends the wait when routing succeeds or fails.
        buildByPath(context, path)
                .overrideStartActivity(future)
                .onComplete(future)
                .start();
        // Waits with no time limit until startActivity, onSuccess or onError marks the future
        // done.
        return future.get();
    }

    /**
     * Returns the first of all registered implementations, or null when none is registered.
     */
    public static <I> I loadService(Class<I> clazz) {
        List<I> services = ServiceLoader.load(clazz).getAll();
        int size = services.size();
        if (services.isEmpty()) {
            return null;
        }
        return services.get(0);
    }

    public static <I> List<I> loadServices(Class<I> clazz) {
        List<I> services = ServiceLoader.load(clazz).getAll();
        return services;
    }

    /**
     * 根据key获取接口实例，出错时返回null
     * @param clazz 接口
     * @param className 实现的key
     */
    public static <I> I loadService(Class<I> clazz, String className){
        try {
            // Any exception from the lookup is printed and turned into a null result.
            return ServiceLoader.load(clazz).get(className);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * 手动注册
     *
     */
    public static void register(Class key, String name, Class value, boolean singleton) {
        // Adds an implementation class under key and name; the singleton flag is passed to
        // ServiceLoader as is.
        ServiceLoader.put(key, name, value, singleton);
    }

    private static Uri builder(String path) {
        RouterHost config = HelloRouterRegister.INSTANCE.getConfig().getRouterHost();
        String scheme = "";
        String host = "";
        if (config != null) {
            scheme = config.getScheme();
            host = config.getHost();
        }
        return new Uri.Builder().scheme(scheme).authority(host).path(path).build();
    }

    private static Uri ruleClean(String urlStr) {
        // Only non-empty strings are trimmed; null or empty input is parsed as an empty string.
        urlStr = TextUtils.isEmpty(urlStr) ? "" : urlStr.trim();
        Uri url = Uri.parse(urlStr);
        String scheme = url.getScheme();
        boolean legalScheme = DeepLinkHelper.INSTANCE.isLegalScheme(scheme);
        // Schemes that DeepLinkHelper does not accept give Uri.EMPTY in place of the url.
        if (!legalScheme) {
            return Uri.EMPTY;
        }

        return url;
    }

}
