package com.cytavel.platform.security.validator;

import android.net.Uri;
import android.text.TextUtils;

import com.cytavel.platform.security.SecurityConfig;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 域名校验器，全进程单例。
 * <p>提供三类域名匹配能力：</p>
 * <ul>
 *   <li>可信域名匹配：校验 URL 是否属于可信域名</li>
 *   <li>WebView URL 校验：校验 WebView 加载的 URL 是否在信任域名范围内</li>
 *   <li>高危 API 域名校验：为高危 API 提供更精细的域名过滤</li>
 * </ul>
 * <p>匹配规则为后缀匹配，例如 "platform.example" 可匹配 "m.platform.example"、"api.platform.example" 等。</p>
 * <p>默认可信域名：platform.example</p>
 * <p>默认高危 API：</p>
 * <ul>
 *   <li>User.getTokenAndKey</li>
 *   <li>Third.getTokenAndKey</li>
 *   <li>SystemUtil.getDeviceFingerprintHash</li>
 *   <li>system.getDeviceInfo</li>
 *   <li>identityVerify.getDeviceInfo</li>
 *   <li>identityVerify.encryptText</li>
 * </ul>
 *
 * <h3>使用方式</h3>
 * <pre>
 * BridgeDomainValidator validator = BridgeDomainValidator.get();
 * // 设置事件监听（可选）
 * validator.setEventListener(listener);
 * // 动态更新可信域名
 * validator.updateTrustedDomains(Arrays.asList("example.com"));
 * // 动态更新高危 API
 * validator.updateSensitiveApis(Arrays.asList("User.getTokenAndKey", "Third.getTokenAndKey"));
 * // 校验高危 API 调用来源
 * boolean allowed = validator.isStrictCallAllowed(callerUrl, "User", "getTokenAndKey");
 * // 校验 WebView 加载的 URL
 * boolean allowed = validator.isUrlAllowedInWebView(webViewUrl);
 * // 校验可信域名
 * boolean trusted = validator.isTrustedUrl(url);
 * </pre>
 *
 * <h3>线程安全</h3>
 * <p>所有公开方法均为线程安全。使用多级缓存和 copy-on-write 策略，
 * 确保读写并发安全且高性能（热点路径无锁）。</p>
 */
public class BridgeDomainValidator {

    private static final String EMPTY_HOST = "";
    private static final int MAX_HOST_CACHE_SIZE = 128;

    private static final long NOTIFY_THROTTLE_MS = 1000;

    // ==================== 静态校验常量 ====================

    private static final Pattern DOMAIN_PATTERN =
            Pattern.compile("^[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(\\.[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$");

    private static final Pattern API_PATTERN =
            Pattern.compile("^[a-zA-Z][a-zA-Z0-9]*\\.[a-zA-Z][a-zA-Z0-9]*$");

    private static final Set<String> DEFAULT_TRUSTED_DOMAINS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "platform.example"
    )));

    private static final Set<String> DEFAULT_SENSITIVE_APIS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "User.getTokenAndKey",
            "Third.getTokenAndKey",
            "SystemUtil.getDeviceFingerprintHash",
            "system.getDeviceInfo",
            "identityVerify.getDeviceInfo",
            "identityVerify.encryptText"
    )));

    private static final Set<String> DEFAULT_STRICT_DOMAINS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "platform.example"
    )));

    // ==================== 全局实例 ====================

    private static volatile BridgeDomainValidator sInstance;

    /**
     * 获取 BridgeDomainValidator 实例（双重检查锁定单例，保证全进程只有一个实例）
     */
    public static BridgeDomainValidator get() {
        if (sInstance == null) {
            synchronized (BridgeDomainValidator.class) {
                if (sInstance == null) {
                    sInstance = new BridgeDomainValidator();
                }
            }
        }
        return sInstance;
    }

    // ==================== 实例字段 ====================

    /** 事件监听器，用于接收拦截事件和异常事件 */
    private volatile BridgeDomainEventListener eventListener;

    /** Host 提取缓存（url -> host），为空时存 EMPTY_HOST */
    private final ConcurrentHashMap<String, String> hostCache =
            new ConcurrentHashMap<>(32);

    /** 可信域名匹配结果缓存 */
    private final ConcurrentHashMap<String, Boolean> trustedResultCache =
            new ConcurrentHashMap<>(32);

    /** 高危 API 域名匹配结果缓存 */
    private final ConcurrentHashMap<String, Boolean> strictResultCache =
            new ConcurrentHashMap<>(16);

    private final ConcurrentHashMap<String, Long> notifyThrottleMap =
            new ConcurrentHashMap<>(8);

    private volatile Set<String> trustedDomains = DEFAULT_TRUSTED_DOMAINS;

    /** 热点路径数据快照，单次 volatile 读保证字段一致性 */
    private volatile SensitiveSnapshot sensitiveSnapshot = new SensitiveSnapshot(DEFAULT_SENSITIVE_APIS);

    /** 高危 API 允许调用的域名列表 */
    private volatile Set<String> strictDomains = DEFAULT_STRICT_DOMAINS;

    private BridgeDomainValidator() {}

    /**
     * 设置事件监听器
     * <p>用于接收域名不在白名单的拦截事件和校验过程中的异常事件。</p>
     *
     * @param listener 事件监听器
     */
    public void setEventListener(BridgeDomainEventListener listener) {
        this.eventListener = listener;
    }

    // ==================== 可信域名管理 ====================

    /**
     * 更新可信域名列表
     *
     * @param domains 可信域名列表（如 Arrays.asList("example.com", "cdn.example.com")）
     */
    public synchronized void updateTrustedDomains(Collection<String> domains) {
        try {
            trustedDomains = mergeDomains(domains, DEFAULT_TRUSTED_DOMAINS);
            trustedResultCache.clear();
        } catch (Exception e) {
        }
    }

    /**
     * 更新高危 API 域名列表
     *
     * @param domains 域名列表
     */
    public synchronized void updateStrictDomains(Collection<String> domains) {
        try {
            strictDomains = mergeDomains(domains, DEFAULT_STRICT_DOMAINS);
            strictResultCache.clear();
        } catch (Exception e) {
        }
    }

    /**
     * 更新高危 API 列表，动态追加到默认列表之上
     *
     * @param apis API 标识列表，格式: "类名.方法名"（如 Arrays.asList("Foo.bar")）
     */
    public synchronized void updateSensitiveApis(Collection<String> apis) {
        try {
            SensitiveSnapshot newSnapshot;
            if (apis == null || apis.isEmpty()) {
                newSnapshot = new SensitiveSnapshot(DEFAULT_SENSITIVE_APIS);
            } else {
                Set<String> merged = new HashSet<>(DEFAULT_SENSITIVE_APIS);
                for (String api : apis) {
                    if (api != null && !api.isEmpty() && API_PATTERN.matcher(api).matches()) {
                        merged.add(api);
                    }
                }
                newSnapshot = new SensitiveSnapshot(Collections.unmodifiableSet(merged));
            }
            sensitiveSnapshot = newSnapshot;
            strictResultCache.clear();
        } catch (Exception e) {
        }
    }

    /**
     * 动态移除可信域名
     *
     * @param domain 要移除的域名
     * @return 是否移除成功
     */
    public synchronized boolean removeTrustedDomain(String domain) {
        try {
            Set<String> updated = removeDomainFrom(domain, trustedDomains);
            if (updated != null) {
                trustedDomains = updated;
                trustedResultCache.clear();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 动态移除高危 API 域名
     *
     * @param domain 要移除的域名
     * @return 是否移除成功
     */
    public synchronized boolean removeStrictDomain(String domain) {
        try {
            Set<String> updated = removeDomainFrom(domain, strictDomains);
            if (updated != null) {
                strictDomains = updated;
                strictResultCache.clear();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 动态移除高危 API
     *
     * @param api API 标识，格式: "类名.方法名"（如 "Foo.bar"）
     * @return 是否移除成功
     */
    public synchronized boolean removeSensitiveApi(String api) {
        try {
            if (api == null || api.isEmpty()) {
                return false;
            }
            SensitiveSnapshot snapshot = sensitiveSnapshot;
            if (!snapshot.apis.contains(api)) {
                return false;
            }
            Set<String> updated = new HashSet<>(snapshot.apis);
            updated.remove(api);
            sensitiveSnapshot = new SensitiveSnapshot(Collections.unmodifiableSet(updated));
            strictResultCache.clear();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 清理所有缓存。
     */
    public void clearCache() {
        hostCache.clear();
        trustedResultCache.clear();
        strictResultCache.clear();
        notifyThrottleMap.clear();
    }

    // ==================== 高危 API 域名校验 ====================

    /**
     * 校验高危 API 调用是否被允许
     * <p>判断指定的高危 API 调用来源 URL 是否在白名单域名范围内。
     * 使用多级缓存确保线程安全和高性能：</p>
     * <ol>
     *   <li>host 提取缓存命中 → 直接返回</li>
     *   <li>match 结果缓存命中 → 直接返回</li>
     *   <li>缓存未命中 → copy-on-write 读取快照 → 正常匹配 → 写入缓存</li>
     * </ol>
     *
     * @param url 调用来源页面的 URL（可为 null）
     * @param className 目标类名（如 "User"）
     * @param methodName 目标方法名（如 "getTokenAndKey"）
     * @return true 允许调用（域名匹配 或 非高危 API）
     */
    public boolean isStrictCallAllowed(String url, String className, String methodName) {
        return isStrictCallAllowed(className, methodName, url != null ? () -> url : null);
    }

    /**
     * 校验高危 API 调用是否被允许
     * <p>判断指定的高危 API 调用来源 URL 是否在白名单域名范围内。
     * 使用多级缓存确保线程安全和高性能：</p>
     * <ol>
     *   <li>host 提取缓存命中 → 直接返回</li>
     *   <li>match 结果缓存命中 → 直接返回</li>
     *   <li>缓存未命中 → copy-on-write 读取快照 → 正常匹配 → 写入缓存</li>
     * </ol>
     *
     *
     * <h3>UrlProvider 接入说明</h3>
     * <p>传入自定义 {@link UrlProvider} 管理必要的 URL 获取逻辑，避免该逻辑散落在调用方。
     * 以 FsBridge 为例：</p>
     * <pre>{@code
     * // 在 FsBridge 中（接入方）：
     * if (WindNativeInterface != null && BridgeDomainValidator.get().isStrictCallAllowed(
     *         "WindNativeInterface", methodName,
     *         fsBridgeProvider)) {
     *     // 高危 API 被允许调用
     * }
     *
     * // fsBridgeProvider 的实现（由 FsBridge 自身管理 Activity → URL 映射）：
     * private final UrlProvider fsBridgeProvider = () -> {
     *     Activity a = activityRef.get();
     *     if (a instanceof WebActivity) {
     *         return ((WebActivity) a).getPresenter().getUrl();
     *     }
     *     return null;
     * };
     * }</pre>
     *
     * @param className 目标类名（如 "User"）
     * @param methodName 目标方法名（如 "getTokenAndKey"）
     * @param provider URL 提供者，为 null 时按无 URL 处理
     * @return true 允许调用（域名匹配 或 非高危 API）
     */
    public boolean isStrictCallAllowed(String className, String methodName, UrlProvider provider) {
        if (!SecurityConfig.get().isBridgeValidatorEnabled()) return true;
        try {
            if (className == null || methodName == null) {
                return true;
            }

            SensitiveSnapshot snapshot = sensitiveSnapshot;
            if (!snapshot.classMaps.contains(className)) {
                return true;
            }

            String api = className + "." + methodName;
            if (!snapshot.apis.contains(api)) {
                return true;
            }

            // 通过 UrlProvider 确定 URL 来源
            String url = provider != null ? provider.getUrl() : null;

            String host = resolveHost(url);
            if (host == null) {
                notifyBlocked(url, className, methodName, "invalid_url");
                return false;
            }

            Set<String> domains = strictDomains;
            boolean result = isHostMatchedCached(host, domains, strictResultCache);
            if (domains != strictDomains) {
                strictResultCache.remove(host);
            }
            if (!result) {
                notifyBlocked(url, className, methodName, "strict_domain_mismatch");
            }
            return result;
        } catch (Exception e) {
            notifyError("isStrictCallAllowed", e);
            return false;
        }
    }

    // ==================== 可信域名匹配 ====================

    /**
     * 检查 URL 是否属于可信域名
     *
     * @param url 待检查的 URL
     * @return true 表示域名属于可信域名，false 表示不属于
     */
    public boolean isTrustedUrl(String url) {
        if (!SecurityConfig.get().isBridgeValidatorEnabled()) return true;
        try {
            String host = resolveHost(url);
            if (host == null) {
                notifyBlocked(url, null, null, "invalid_url");
                return false;
            }
            Set<String> domains = trustedDomains;
            boolean result = isHostMatchedCached(host, domains, trustedResultCache);
            if (domains != trustedDomains) {
                trustedResultCache.remove(host);
            }
            if (!result) {
                notifyBlocked(url, null, null, "untrusted_domain");
            }
            return result;
        } catch (Exception e) {
            notifyError("isTrustedUrl", e);
            return false;
        }
    }

    // ==================== WebView URL 校验 ====================

    /**
     * 检查 WebView 加载的 URL 是否在信任域名范围内
     * <p>此方法轻量级，适合在 WebView.loadUrl / Presenter.showPage 入口调用。
     * 仅接受 http/https URL，并校验 URL host 是否在可信域名列表中。</p>
     *
     * @param url 支持校验的 URL（如 WebView 即将加载、正在加载的 URL）
     * @return true 表示 URL 域名在信任范围内，false 表示不在信任范围内
     */
    public boolean isUrlAllowedInWebView(String url) {
        if (!SecurityConfig.get().isBridgeValidatorEnabled()) return true;
        try {
            if (TextUtils.isEmpty(url)) {
                notifyBlocked(url, null, null, "invalid_url");
                return false;
            }

            if (!url.regionMatches(true, 0, "http://", 0, 7) &&
                !url.regionMatches(true, 0, "https://", 0, 8)) {
                notifyBlocked(url, null, null, "invalid_url");
                return false;
            }

            String host = resolveHost(url);
            if (host == null) {
                notifyBlocked(url, null, null, "invalid_url");
                return false;
            }

            Set<String> domains = trustedDomains;
            boolean result = isHostMatchedCached(host, domains, trustedResultCache);
            if (domains != trustedDomains) {
                trustedResultCache.remove(host);
            }
            if (!result) {
                notifyBlocked(url, null, null, "untrusted_domain");
            }
            return result;
        } catch (Exception e) {
            notifyError("isUrlAllowedInWebView", e);
            return false;
        }
    }

    // ==================== 预热 ====================

    /**
     * 预热域名校验器，提前解析 URL 的 host 并填充缓存。
     *
     * @param url 待预热的 URL（可为 null 或空）
     */
    public void warmUp(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                resolveHost(url);
            }
        } catch (Exception e) {
        }
    }

    // ==================== 内部实现 ====================

    /**
     * 通过 EventListener 通知域名校验不通过事件
     * <p>使用分类型限流（{@value NOTIFY_THROTTLE_MS} ms），同一 reason 短时间内不重复通知。
     * eventListener 通过 volatile 保证多线程可见性，局部变量避免重复读取。</p>
     *
     * @param url 校验不通过的 URL（完整地址）
     * @param className 目标类名（strict 场景下有值，trusted 场景下为 null）
     * @param methodName 目标方法名（strict 场景下有值，trusted 场景下为 null）
     * @param reason 拦截原因：strict_domain_mismatch / untrusted_domain / invalid_url
     */
    private void notifyBlocked(String url, String className, String methodName, String reason) {
        try {
            BridgeDomainEventListener listener = eventListener;
            if (listener == null) return;

            long now = System.currentTimeMillis();
            Long lastTime = notifyThrottleMap.get(reason);
            if (lastTime != null && now - lastTime < NOTIFY_THROTTLE_MS) {
                return;
            }
            notifyThrottleMap.put(reason, now);

            listener.onCallBlocked(url, className, methodName, reason);
        } catch (Exception e) {
            // 外部接口异常隔离，不影响主流程
        }
    }

    /**
     * 通知校验异常，外部接口异常不影响主流程
     *
     * @param methodName 发生异常的方法名
     * @param exception 异常对象
     */
    private void notifyError(String methodName, Exception exception) {
        try {
            BridgeDomainEventListener listener = eventListener;
            if (listener != null) {
                listener.onError(methodName, exception);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 合并域名列表（拷贝 + 校验 + copy-on-write）
     * <p>可信域名与高危 API 域名的更新方法共用此逻辑。</p>
     *
     * @param domains 待添加的域名集合
     * @param defaults 默认域名集合（用于空时回退）
     * @return 合并后的新 Set
     */
    private static Set<String> mergeDomains(Collection<String> domains, Set<String> defaults) {
        if (domains == null || domains.isEmpty()) {
            return defaults;
        }
        Set<String> merged = new HashSet<>(defaults);
        for (String domain : domains) {
            String validated = validateDomain(domain);
            if (validated != null) {
                merged.add(validated);
            }
        }
        return Collections.unmodifiableSet(merged);
    }

    /**
     * 从 Set 中移除域名（拷贝式更新）
     *
     * @param domain 待移除的域名
     * @param source 源 Set
     * @return 移除成功返回新的不可变 Set，否则返回 null
     */
    private static Set<String> removeDomainFrom(String domain, Set<String> source) {
        String validated = validateDomain(domain);
        if (validated == null) {
            return null;
        }
        if (!source.contains(validated)) {
            return null;
        }
        Set<String> updated = new HashSet<>(source);
        updated.remove(validated);
        return Collections.unmodifiableSet(updated);
    }

    /**
     * 校验域名合法性
     *
     * @param domain 待校验的域名
     * @return 合法返回标准化后的域名（trim + lowercase），否则返回 null
     */
    private static String validateDomain(String domain) {
        if (domain == null || domain.isEmpty()) {
            return null;
        }
        String d = domain.trim().toLowerCase(Locale.US);
        if (d.isEmpty() || d.length() > 253) {
            return null;
        }
        return DOMAIN_PATTERN.matcher(d).matches() ? d : null;
    }

    /**
     * 从 API 集合提取类名集合
     *
     * @param apis API 标识集合（格式: "类名.方法名"）
     * @return 类名集合
     */
    private static Set<String> extractClassMaps(Set<String> apis) {
        Set<String> classMaps = new HashSet<>(apis.size());
        for (String api : apis) {
            int dot = api.indexOf('.');
            if (dot > 0) {
                classMaps.add(api.substring(0, dot));
            }
        }
        return Collections.unmodifiableSet(classMaps);
    }

    /**
     * 提取 URL 的 host 部分，带缓存（url -> host）。
     * 为空的结果也缓存（存 EMPTY_HOST 表示缓存的 null），避免重复解析。
     *
     * @param url 待提取 host 的 URL
     * @return 小写的 host 字符串，无法提取时返回 null
     */
    private String resolveHost(String url) {
        if (TextUtils.isEmpty(url)) return null;

        String cached = hostCache.get(url);
        if (cached != null) {
            return EMPTY_HOST.equals(cached) ? null : cached;
        }

        String host = extractHost(url);
        if (hostCache.size() >= MAX_HOST_CACHE_SIZE) {
            hostCache.clear();
        }
        hostCache.putIfAbsent(url, host != null ? host : EMPTY_HOST);
        return host;
    }

    /**
     * 从 URL 中提取 host 部分，统一转为小写（Locale.US）。
     *
     * @param url 待提取 host 的 URL
     * @return 小写的 host 字符串，提取失败时回退为 null
     */
    private static String extractHost(String url) {
        try {
            String host = Uri.parse(url).getHost();
            return (host != null && !host.isEmpty()) ? host.toLowerCase(Locale.US) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断 host 是否匹配指定域名集合，带缓存。
     * <p>以 host 为键缓存匹配结果。</p>
     *
     * @param host 待匹配的 host
     * @param domains 可信域名集合
     * @param cache 该域名集合对应的结果缓存
     * @return true 表示匹配
     */
    private static boolean isHostMatchedCached(String host, Set<String> domains, ConcurrentHashMap<String, Boolean> cache) {
        Boolean cached = cache.get(host);
        if (cached != null) {
            return cached;
        }
        boolean result = matchDomainBySuffix(host, domains);
        cache.putIfAbsent(host, result);
        return result;
    }

    /**
     * 根据域名集合进行后缀匹配。
     * <p>逐级匹配：先整串匹配，再逐次去掉最左侧子域名。</p>
     *
     * @param host 待匹配的 host
     * @param domains 可信域名集合
     * @return true 表示匹配
     */
    private static boolean matchDomainBySuffix(String host, Set<String> domains) {
        // 第一级：精确匹配（host 本身即为可信域名）
        if (domains.contains(host)) {
            return true;
        }

        // 逐级后缀匹配：用 indexOf 代替 split + join，避免数组和字符串创建
        int dot = host.indexOf('.');
        while (dot >= 0 && dot < host.length() - 1) {
            String suffix = host.substring(dot + 1);
            if (domains.contains(suffix)) {
                return true;
            }
            dot = host.indexOf('.', dot + 1);
        }
        return false;
    }

    // ==================== 不可变快照 ====================

    /**
     * 热点路径数据快照，字段均不可变，
     * 确保热点路径通过单次 volatile 读取即可获取同一时刻的一致视图。
     */
    private static final class SensitiveSnapshot {
        final Set<String> apis;
        final Set<String> classMaps;

        SensitiveSnapshot(Set<String> apis) {
            this.apis = apis;
            this.classMaps = extractClassMaps(apis);
        }
    }

    // ==================== 对外接口 ====================

    /**
     * URL 提供者。接入方可通过实现此接口提供调用来源 URL。
     */
    public interface UrlProvider {
        /**
         * 获取 URL
         *
         * @return 当前可用的 URL，特殊状态下可返回 null
         */
        String getUrl();
    }
}
