/*
 * Turns the Hello credential fields of a login bean into one JSON string and hands it to the user
 * database accessor, or asks that accessor to clear it. Both operations log and swallow every
 * failure, so callers never see an exception.
 */
package com.Galnelio.framework.hello;

import com.Galnelio.model.bean.LogInBean;
import com.Galnelio.widget.MyLog;
import com.cytavel.dbbundle.accessor.DBAccessor;

import org.json.JSONObject;

/**
 * 保存 Hello 登录信息到 App 本地。
 */
public final class HelloLoginInfoHelper {
    private static final String TAG = "HelloLoginInfo";

    private HelloLoginInfoHelper() {}

    /**
     * 从 LogInBean 的 Hello 字段组装 JSON 并保存到本地。
     *
     * @param responseBean 登录 bean，取其 helloUserGuid、helloToken、helloTicket、helloUserNewId
     */
    public static void save(LogInBean responseBean) {
        // A null bean writes nothing, so any login info stored earlier stays in place.
        if (responseBean == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            // A missing field is stored as an empty string rather than left out, so the saved JSON
            // always carries all five keys.
            json.put("guid", responseBean.helloUserGuid != null ? responseBean.helloUserGuid : "");
            json.put("token", responseBean.helloToken != null ? responseBean.helloToken : "");
            json.put("key", "");
            json.put("ticket", responseBean.helloTicket != null ? responseBean.helloTicket : "");
            json.put("userNewId", responseBean.helloUserNewId != null ? responseBean.helloUserNewId : "");
            DBAccessor.getInstance().getUserDBAccessor().saveLoginInfo(json.toString());
        } catch (Throwable e) {
            MyLog.e(TAG, "saveLoginInfo failed: " + e.getMessage());
        }
    }

    /**
     * 清除本地 Hello 登录信息。
     */
    public static void clear() {
        try {
            DBAccessor.getInstance().getUserDBAccessor().clearLoginInfo();
        } catch (Throwable e) {
            MyLog.e(TAG, "clearLoginInfo failed: " + e.getMessage());
        }
    }
}
