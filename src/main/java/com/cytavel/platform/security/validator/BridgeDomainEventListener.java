package com.cytavel.platform.security.validator;

/**
 * 域名校验事件监听：校验不通过或校验出错时由 BridgeDomainValidator 通知。
 */
public interface BridgeDomainEventListener {

    /**
     * @param url 校验不通过的 URL
     * @param className 目标类名（非 strict 场景为 null）
     * @param methodName 目标方法名（非 strict 场景为 null）
     * @param reason 拦截原因：strict_domain_mismatch / untrusted_domain / invalid_url
     */
    void onCallBlocked(String url, String className, String methodName, String reason);

    void onError(String methodName, Exception exception);
}
