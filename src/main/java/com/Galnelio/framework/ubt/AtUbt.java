package com.Galnelio.framework.ubt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Galnelio.widget.MyLog;
import com.cytavel.hiubt.HiUBT;
import com.cytavel.hiubt.event.BaseUbtEvent;
import com.cytavel.hiubt.event.ClickButtonEvent;
import com.cytavel.hiubt.event.PageViewEvent;
import com.cytavel.hiubt.event.PageViewOutEvent;

import java.util.Map;

/**
 * AT 端 hiubt 埋点统一投递入口。
 * <p>每次 trackEvent 前先 {@link #fill} 注入 systemCode=at02 及调用方传入的 info。
 * <p>所有公开方法都做业务级空值校验 + 整体 try/catch，
 * 任何上报失败均降级为静默 LOG，不影响业务主流程。
 *
 * <h3>用法</h3>
 * <pre>
 *   AtUbt.pageView(AtUbtPage.HOME_PAGE);
 *   AtUbt.pageViewOut(AtUbtPage.HOME_PAGE);
 *   AtUbt.click(AtUbtPage.HOME_PAGE, AtUbtPage.BTN_HOME_FUNCTION_GRID);
 *   AtUbt.click(AtUbtPage.HOME_PAGE, AtUbtPage.BTN_HOME_FUNCTION_GRID,
 *               AtUbtInfo.of().put(AtUbtPage.K_TAKE_CAR_LOCATION, address).build());
 * </pre>
 */
public final class AtUbt {

    private static final String TAG = "AtUbt";

    /**
     * hiubt 事件分类固定为 "rentCars"，
     * 与 page_id 前缀 rentCars_C2C_ 同源。
     */
    public static final String CATEGORY = "rentCars";

    private AtUbt() {
    }

    /** 进页面：单字段 pageId */
    public static void pageView(@NonNull String pageId) {
        pageView(pageId, null);
    }

    /**
     * 进页面：pageId + info（透传到 hiubt businessData）。
     * info 可为 null；info 中的 key 由调用方按需自行维护命名，本方法不区分业务。
     */
    public static void pageView(@NonNull String pageId,
                                @Nullable Map<String, String> info) {
        // A null or empty pageId sends nothing and logs nothing.
        if (isEmpty(pageId)) {
            return;
        }
        // Throwable also catches errors thrown by the SDK, so a failed report only logs.
        try {
            PageViewEvent event = new PageViewEvent(CATEGORY, pageId);
            fill(event, info);
            HiUBT.getInstance().trackEvent(event);
            MyLog.i(TAG, "pageView: " + pageId);
        } catch (Throwable t) {
            // hiubt SDK 异常不应阻塞业务主流程，仅记录日志
            MyLog.e(TAG, "pageView FAILED, pageId=" + pageId + ", " + t);
        }
    }

    /** 离开页面：单字段 pageId */
    public static void pageViewOut(@NonNull String pageId) {
        pageViewOut(pageId, null);
    }

    /** 离开页面：pageId + info（透传到 hiubt businessData） */
    public static void pageViewOut(@NonNull String pageId,
                                  @Nullable Map<String, String> info) {
        if (isEmpty(pageId)) {
            return;
        }
        try {
            PageViewOutEvent event = new PageViewOutEvent(CATEGORY, pageId);
            fill(event, info);
            HiUBT.getInstance().trackEvent(event);
            MyLog.i(TAG, "pageViewOut: " + pageId);
        } catch (Throwable t) {
            MyLog.e(TAG, "pageViewOut FAILED, pageId=" + pageId + ", " + t);
        }
    }

    /** 按钮点击：pageId + buttonName */
    public static void click(@NonNull String pageId, @NonNull String buttonName) {
        click(pageId, buttonName, null);
    }

    /** 按钮点击：pageId + buttonName + info（透传到 hiubt businessData） */
    public static void click(@NonNull String pageId,
                             @NonNull String buttonName,
                             @Nullable Map<String, String> info) {
        // Both names are required. If either is empty, the click is dropped without a log.
        if (isEmpty(pageId) || isEmpty(buttonName)) {
            return;
        }
        try {
            ClickButtonEvent event = new ClickButtonEvent(CATEGORY, pageId, buttonName);
            fill(event, info);
            HiUBT.getInstance().trackEvent(event);
            MyLog.i(TAG, "click: " + pageId + " / " + buttonName);
        } catch (Throwable t) {
            MyLog.e(TAG, "click FAILED, pageId=" + pageId + ", btn=" + buttonName + ", " + t);
        }
    }

    /**
     * 注入公共必带字段 {@code systemCode=at02}，
     * 再将调用方 info 由 {@link BaseUbtEvent#putBusinessInfo(String, String)} 逐条写入；
     * 空 key 跳过，null value 写为空串。
     */
    private static void fill(@NonNull BaseUbtEvent event,
                             @Nullable Map<String, String> info) {
        // systemCode is put before the caller's entries, so an info key named "systemCode" is put
        // after it.
        event.putBusinessInfo("systemCode", "at02");
        if (null == info || info.isEmpty()) {
            return;
        }
        // Entries are written in the map's iteration order. For AtUbtInfo maps that is insertion
        // order.
        for (Map.Entry<String, String> entry : info.entrySet()) {
            if (isEmpty(entry.getKey())) {
                continue;
            }
            // A null value is written as "", so no entry reaches the SDK with a null value.
            event.putBusinessInfo(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
    }

    private static boolean isEmpty(@Nullable String s) {
        return s == null || s.length() == 0;
    }
}
