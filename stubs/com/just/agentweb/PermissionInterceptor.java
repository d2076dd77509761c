package com.just.agentweb;

/**
 * Stand-in for AgentWeb's PermissionInterceptor: asked before a page action that needs
 * permissions (a download needs storage); returning true stops the action.
 */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
