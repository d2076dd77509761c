/*
 * Supplies the current user's identity strings for tracking. Both readers follow the same steps: a
 * login check through UserMMKV, then a lookup through DBAccessor, then a null result mapped to an
 * empty string.
 */
package com.Galnelio.framework.ubt;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Galnelio.framework.mmkv.UserMMKV;
import com.cytavel.dbbundle.accessor.DBAccessor;

/**
 * 用户身份字段取值助手（user_guid / user_new_id）。
 * <p>取值来自 DBAccessor.getUserDBAccessor().{getUserGuid, getUserNewId}，
 * 整体 try/catch 降级为空串，未登录或取值异常时返回空串。
 */
public final class AtHelloUser {

    private AtHelloUser() {
    }

    @NonNull
    public static String userGuid(@NonNull Context context) {
        // Login is checked first, so DBAccessor is never queried for a logged-out user.
        if (!isLogin(context)) {
            return "";
        }
        try {
            return safe(DBAccessor.getInstance().getUserDBAccessor().getUserGuid());
        } catch (Throwable ignore) {
            return "";
        }
    }

    @NonNull
    public static String userNewId(@NonNull Context context) {
        if (!isLogin(context)) {
            return "";
        }
        try {
            return safe(DBAccessor.getInstance().getUserDBAccessor().getUserNewId());
        } catch (Throwable ignore) {
            return "";
        }
    }

    /**
     * Any Throwable, Errors included, counts as not logged in, so callers get "" rather than a
     * crash.
     */
    private static boolean isLogin(@NonNull Context context) {
        try {
            return UserMMKV.getInstance().isLogin(context);
        } catch (Throwable ignore) {
            return false;
        }
    }

    @NonNull
    private static String safe(@Nullable String s) {
        // A logged-in user with no stored value therefore also gets "".
        return s == null ? "" : s;
    }
}
