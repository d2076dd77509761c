/*
 * Fetches the renter home page popups from the server, turns them into popup tasks held in a
 * static queue, and shows them one at a time. reqIfShowSpread is the entry point. If tasks are
 * already queued, it only resumes showing them. Otherwise it sends req2, or, when the chosen city
 * differs from the one seen on the previous call, req1 first, whose response handler then sends
 * req2. showAllPop starts the head task only when none is running and MainPagePopwindowUtil has
 * none pending, and resumes when a task finishes or when onActivityResult receives
 * REQ_MP_Popwindow.
 */
package com.Galnelio.main_v60.sub_main.rent_main_page_pop;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.sub_main.pop_window.AppSpreadActivity;
import com.Galnelio.main_v60.sub_main.pop_window.BasePopwindowTask;
import com.Galnelio.main_v60.sub_main.pop_window.MainPagePopwindowUtil;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 主页面弹出管理类
 */
public class RentMainPagePopwindowUtil {

    /**
     * Null until the first reqIfShowSpread call, so the very first call never counts as a city
     * change.
     */
    private static String mLastCityCode = null;                 // 上次请求的cityCode，切换后刷新
    /**
     * First-in, first-out queue: tasks are appended at the end and showAllPop removes from index
     * 0.
     */
    private static List<BasePopwindowTask> mAllRentPopwindowTask = new ArrayList<>();
    /**
     * Set when a task starts and cleared by its finish callback or by onActivityResult, so only
     * one popup runs at a time.
     */
    private static boolean mIsTaskRunning = false;              // 当前是否有弹窗正在展示
    /**
     * Request code handed to each spread task and matched in onActivityResult to learn that the
     * popup's screen has returned.
     */
    public static int REQ_MP_Popwindow = 31020;                 // 主页面弹窗

    //请求所有的弹出窗口
    public static void reqIfShowSpread(Activity act, AutoHttpService autoHttpService) {
        // A non-empty queue means earlier responses are still waiting to be shown, so no request
        // is sent and the remembered city is left unchanged.
        if (mAllRentPopwindowTask.size() > 0) {
            showAllPop();
            return;
        }
        // 切换城市了，要合一请求
        String currentCityCode = UserMMKV.getInstance().getChooseCityCode();
        // Example: last "A", now "B" gives req1 and then req2; last null or equal to the current
        // city gives req2 only.
        if (StringUtil.isNotEmpty(mLastCityCode) && !mLastCityCode.equals(currentCityCode)) {
            req1(act, autoHttpService);
        } else {
            req2(act, autoHttpService);
        }
        // Stored after the request is sent, so the next call compares against this call's city.
        mLastCityCode = currentCityCode;
    }

    /****
     * 切换城市的合一请求
     * @param act
     * @param autoHttpService
     */
    private static void req1(final Activity act, AutoHttpService autoHttpService) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("isRenter", AppMMkvData.getUserMMKV().isRenterMode() ? "1" : "0");// 0是车主1是租客
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        List<String> errParrern = new ArrayList<>();
        errParrern.add("all");
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v652/changeCity/getPop", params, false, errParrern, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser baseParser = new BaseParser(response);
                if (baseParser.isSucessed()) {
                    JSONArray jsonArray = JsonUtil.getValueOfJsonArray(baseParser.resData, "popContentList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        AppSpreadActivity.parseSpreadJson(jsonArray);
                        addSpreadTask(act);
                    }
                }
                // Runs even when parsing failed or the list was empty, so anything already queued
                // still gets shown.
                showAllPop();
                // req2 is sent only after req1 has answered; onErrorResponse does nothing, so
                // after a transport error neither showAllPop nor req2 runs.
                req2(act, autoHttpService);
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    /****
     * 请求租客主页的弹出窗口
     * @param act
     * @param autoHttpService
     */
    private static void req2(final Activity act, AutoHttpService autoHttpService) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        List<String> errParrern = new ArrayList<>();
        errParrern.add("all");
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v631/pagePop/getPagePop", params, false, errParrern, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                BaseParser baseParser = new BaseParser(response);
                if (baseParser.isSucessed()) {
                    JSONArray jsonArray = JsonUtil.getValueOfJsonArray(baseParser.resData, "pagePopContentList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        AppSpreadActivity.parseSpreadJson(jsonArray);
                        addSpreadTask(act);
                    }
                }
                showAllPop();
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    // 添加合一查询得到的活动Task
    synchronized
    private static void addSpreadTask(Activity act) {
        // The task is built only from the activity, a type key and REQ_MP_Popwindow, and each
        // caller runs parseSpreadJson on the same array just before this.
        mAllRentPopwindowTask.add(new AppSpreadActivity.AppSpreadTask(act, "type_renthp_pop", REQ_MP_Popwindow));
    }

    // 正式展示弹窗
    synchronized
    private static void showAllPop() {
        MyLog.i("spread", "mpdlg, showAllPop -b " );
        // Popups managed by MainPagePopwindowUtil take priority; this queue waits until a later
        // showAllPop call.
        if (MainPagePopwindowUtil.isHaveTask()) {
            return;
        }
        if (mIsTaskRunning || mAllRentPopwindowTask.size() <= 0)
            return;
        final BasePopwindowTask task = mAllRentPopwindowTask.get(0);
        mAllRentPopwindowTask.remove(0);
        mIsTaskRunning = true;
        task.runTask(new BasePopwindowTask.TheTaskFinishCb() {
            @Override
            public void onTaskFinished() {
                MyLog.i("spread", "mpdlg, onTaskFinished -b " );
                // Releases the finished task, clears the flag, then recurses to start the next
                // queued popup; the recursion stops when the queue is empty.
                task.release();
                mIsTaskRunning = false;
                showAllPop();
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_MP_Popwindow) {
            MyLog.i("spread", "mpdlg, onActivityResult -b " );
            // Returning from the popup's screen is treated like a finish callback, but the task is
            // not released here.
            mIsTaskRunning = false;
            showAllPop();
        }
    }
}
