/*
 * Adds the car named in the confirmation input bean to the user's favourites, or removes it. Each
 * call logs event 852 with isselect set to "1" or "0", then posts carNo, carAddrIndex and the
 * stored user token to the matching endpoint. Both outcomes reach the listener on the UI thread:
 * true only when the parsed response reports success, false on a network error. Both calls set
 * isOnClick to false, and nothing in the class sets it back, so the caller restores it with
 * setOnClick.
 */
package com.Galnelio.carinfo.confirmb.sub;

import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.bean.ConfirmDragInBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 车辆收藏管理类
 */
public class ConfirmCollect {

    /**
     * Set to null by onDestroy, so collectCar and unCollectCar must not be called after that.
     */
    private AutoHttpService autoHttpService;
    /**
     * 确认单的入参
     */
    private ConfirmDragInBean dragInBean;
    private ConfirmCollectListener listener;
    //点击过快的问题
    private boolean isOnClick = true;

    public void setOnClick(boolean onClick) {
        isOnClick = onClick;
    }

    public boolean isOnClick() {
        return isOnClick;
    }

    public ConfirmCollect(AutoHttpService autoHttpService, ConfirmCollectListener listener,
                          ConfirmDragInBean dragInBean) {
        this.autoHttpService = autoHttpService;
        this.listener = listener;
        this.dragInBean = dragInBean;
    }

    /**
     * 收藏车辆
     * 车主收藏车辆 post
     */
    public void collectCar() {
        // The flag is cleared before anything else, so a second tap is refused even while the
        // request is still running.
        isOnClick = false;

        Map<String, String> logObj = new HashMap<>();
        logObj.put("carNo", dragInBean.carNo);
        logObj.put("isselect", "1");
        AtLog.w(9, 852, logObj);
        //收藏
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carNo", dragInBean.carNo);
        params.put("carAddrIndex", dragInBean.carAddrIndex);
        // The same single "share" entry that starts ConfirmExceptionCode.codeArr is passed as the
        // request's exclusion list.
        List<String> exclude = new ArrayList<>();
        exclude.add("share");
        autoHttpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "car/favorites",
                params, true, exclude, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        // The listener is called on the UI thread, so its code may update views
                        // directly.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onCollect(false);
                                }
                            }
                        });
                    }

                    // There is no retry path; a reload tap does nothing here.
                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response) {
                        // The response is parsed before the hop to the UI thread. The final local
                        // is what the Runnable captures.
                        final BaseParser bp = new BaseParser(response);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onCollect(bp.isSucessed());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 取消收藏车辆
     * 车主取消收藏车辆 post
     */
    public void unCollectCar() {
        // This clears the same flag as collectCar, so one flag covers taps in either direction.
        isOnClick = false;

        Map<String, String> logObj = new HashMap<>();
        logObj.put("carNo", dragInBean.carNo);
        logObj.put("isselect", "0");
        // The same event id as collecting, told apart only by isselect "0".
        AtLog.w(9, 852, logObj);

        HashMap<String, Object> params = new HashMap<>();
        params.put("carNo", dragInBean.carNo);
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("carAddrIndex", dragInBean.carAddrIndex);
        List<String> exclude = new ArrayList<>();
        exclude.add("share");
        // Removal uses a different path from adding; the parameters are the same apart from their
        // insertion order.
        autoHttpService.postRequestAsQueue(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v5121/car/favorites/del",
                params, true, exclude, new HttpReqCallback() {
                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onCancel(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }

                    @Override
                    public void onResponse(String response) {
                        final BaseParser parser = new BaseParser(response);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onCancel(parser.isSucessed());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Only the HTTP service is released. The listener and bean are kept, so a callback already on
     * its way can still reach the listener.
     */
    public void onDestroy() {
        autoHttpService = null;
    }

    /**
     * Each method receives true only when the server reports success; a failed request or a parsed
     * failure both give false.
     */
    public interface ConfirmCollectListener {

        /**
         * 收藏回调
         *
         * @param isSuccess boolean
         */
        void onCollect(boolean isSuccess);

        /**
         * 取消收藏
         *
         * @param isSuccess boolean
         */
        void onCancel(boolean isSuccess);

    }
}
