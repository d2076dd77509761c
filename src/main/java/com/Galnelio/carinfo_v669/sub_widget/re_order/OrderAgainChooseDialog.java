/*
 * Routes the user from a past order to the next step of ordering again: the car detail page, the
 * self-service car search list, or a long-rent web page. Through the first showDialog the caller
 * supplies the prices and an OrderAgainResponse is built locally. Through the second, an order
 * number is posted as a repurchase-info request, and routing happens only after a successful
 * reply. Both paths meet in l_showDialog, which picks the target, and jumpNext, which starts the
 * activity and then calls the caller's callback. The two jump listeners dismiss a dialog before
 * calling jumpNext.
 */
package com.Galnelio.carinfo_v669.sub_widget.re_order;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.response.OrderAgainResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class OrderAgainChooseDialog {
    final boolean CLOSE_CHOOSE_DLG = true;

    public interface AnyAgainButtonClickCb {
        void onClick();
    }

    /**
     * Car data the detail page needs. sceneCode and carNo are required through the constructor.
     * The other fields stay null until their setters run, and jumpNext leaves null or empty ones
     * out of the builder.
     */
    public static class CarMoreInfo {
        String sceneCode;
        String carNo;
        String carAddrIndex;
        String carBasePicPath;
        View fromView;
        String activityId;

        public CarMoreInfo(String sceneCode, String carNo) {
            this.sceneCode = sceneCode;
            this.carNo = carNo;
        }

        public void setCarAddrIndex(String carAddrIndex) {
            this.carAddrIndex = carAddrIndex;
        }

        /**
         * The view and the picture path are set together because the detail-page image animation
         * runs only when both are present.
         */
        public void setCarImageUrlAndPos(View fromView, String carBasePicPath) {
            this.fromView = fromView;
            this.carBasePicPath = carBasePicPath;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }
    }

    public OrderAgainChooseDialog() {

    }

    // 显示
    public void showDialog(final Activity activity, final CarMoreInfo carMoreInfo,
                           boolean hasNewCarPrice, String newCarPrice,
                           boolean hasLongRentCarPrice, String maxRentDays, String estimatPrice,
                           final AnyAgainButtonClickCb cb) {
        // Nothing is fetched on this path. The response object starts empty, and only the price
        // sections whose flag is true are filled from the caller's strings.
        OrderAgainResponse orderAgainResponse = new OrderAgainResponse();
        if (hasNewCarPrice) {
            orderAgainResponse.newCarPrice(null, newCarPrice);
        }
        if (hasLongRentCarPrice) {
            orderAgainResponse.newLongRentCarPrice(null, maxRentDays, estimatPrice);
        }
        l_showDialog(activity, carMoreInfo, orderAgainResponse, cb);
    }

    public void showDialog(final Activity activity, final CarMoreInfo carMoreInfo,
                           final String sceneCode, final String orderNo, final AnyAgainButtonClickCb cb) {
        reqForOrderAgain(activity, carMoreInfo, sceneCode, orderNo, cb);
    }

    // l_显示
    private void l_showDialog(final Activity activity, final CarMoreInfo carMoreInfo,
                              OrderAgainResponse orderAgainResponse, final AnyAgainButtonClickCb cb) {
        // The long-rent web page is chosen only when a long-rent price exists, the response is not
        // online and there is no car price. Example: longRentCarPrice set, isOnline false and
        // carPrice null gives toLongRentPage true. If carPrice is also set, or isOnline is true,
        // the result is false, and jumpNext then opens the search list when online or the car
        // detail page otherwise.
        if (orderAgainResponse.longRentCarPrice != null && !orderAgainResponse.isOnline) {
            if (orderAgainResponse.carPrice != null) {
                jumpNext(activity, carMoreInfo, orderAgainResponse, cb, false);
            } else {
                jumpNext(activity, carMoreInfo, orderAgainResponse, cb, true);
            }
        } else {
            jumpNext(activity, carMoreInfo, orderAgainResponse, cb, false);
        }
    }

    // 后台请求
    private void reqForOrderAgain(final Activity activity, final CarMoreInfo carMoreInfo,
                                  final String sceneCode, final String orderNo, final AnyAgainButtonClickCb cb) {
        HashMap<String, Object> reqBody = new HashMap<>();
        reqBody.put("token", AppMMkvData.getUserMMKV().getToken());
        reqBody.put("orderNo", orderNo);
        reqBody.put("sceneCode", sceneCode);
        reqBody.put("carNo", carMoreInfo.carNo);

        // The rental window comes from the shared filter data. It is sent only when both ends are
        // non-empty and neither is "0", so an unset window leaves rentTime and revertTime out of
        // the request.
        String startTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
        String endTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();
        if (StringUtil.isNotEmpty(startTime) && StringUtil.isNotEmpty(endTime) &&
                !"0".equals(startTime) && !"0".equals(endTime)) {
            reqBody.put("rentTime", startTime);
            reqBody.put("revertTime", endTime);
        }
        AutoHttpService http = new AutoHttpService(null, activity);
        http.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/trans/renter/getRepurchaseInfo", reqBody,
                true, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        OrderAgainResponse orderAgainResponse = new OrderAgainResponse(response);
                        // Only a successful reply leads anywhere. A failed reply, an error
                        // response or a reload click opens no page and does not call cb.
                        if (orderAgainResponse.isSucessed()) {
                            // Routing is handed to HandlerUtils.runOnUiThread instead of starting
                            // activities directly inside the HTTP callback.
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_showDialog(activity, carMoreInfo, orderAgainResponse, cb);
                                }
                            });
                        }
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {

                    }
                });
    }

    // 提供给外部调用,直接准备跳转,不请求数据
    final void jumpNext(Activity activity, CarMoreInfo carMoreInfo, OrderAgainResponse orderAgainResponse,
                        AnyAgainButtonClickCb cb, boolean toLongRentPage) {
        // When toLongRentPage is true, longRentCarPrice must be non-null because its url is read
        // without a check. l_showDialog passes true only when that holds, and
        // LongRentJumpClickListener depends on its creator for it.
        if (toLongRentPage) {
            stH5Para stH5Para = new stH5Para(orderAgainResponse.longRentCarPrice.url);
            BannerViewTencentActivity.startThisAct(activity, stH5Para);
        } else if (orderAgainResponse.isOnline) {
            SearchCarListV660Activity.startThisAct(activity,
                    new stSearchFilterPara("自助找车", "EX005", null), true);
        } else {
            // The detail page is built from the required scene code and car number, and each
            // optional extra below is added only when it has a value.
            stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder(carMoreInfo.sceneCode, carMoreInfo.carNo);
            if (StringUtil.isNotEmpty(carMoreInfo.carAddrIndex)) {
                builder.setCarAddrIndex(carMoreInfo.carAddrIndex);
            }
            if (StringUtil.isNotEmpty(carMoreInfo.activityId)) {
                builder.setActivityId(carMoreInfo.activityId);
            }
            // 图片动画
            if (carMoreInfo.fromView != null && StringUtil.isNotEmpty(carMoreInfo.carBasePicPath)) {
                builder.setCarImageUrlAndPos(carMoreInfo.fromView, carMoreInfo.carBasePicPath);
            }
            NewCarInfoActivity.startThisAct(activity, builder);
        }
        // In every branch the callback runs after the target activity is started, and a null cb is
        // allowed.
        if (cb != null) {
            cb.onClick();
        }
    }

    // 点击响应消失
    private static class DismissClickListener extends OnMultiClickListener {
        final OrderAgainChooseDialog owner;
        final AlertDialog dlg;

        DismissClickListener(OrderAgainChooseDialog owner, AlertDialog dlg) {
            this.owner = owner;
            this.dlg = dlg;
        }

        @Override
        public void onMultiClick(View v) {
            dlg.dismiss();
        }
    }

    // jump-click
    static class NormalJumpClickListener extends OnMultiClickListener {
        final OrderAgainChooseDialog owner;
        final AlertDialog dlg;
        final Activity activity;
        final CarMoreInfo carMoreInfo;
        final OrderAgainResponse orderAgainResponse;
        final AnyAgainButtonClickCb cb;

        NormalJumpClickListener(OrderAgainChooseDialog owner, AlertDialog dlg, Activity activity,
                                CarMoreInfo carMoreInfo, OrderAgainResponse orderAgainResponse,
                                AnyAgainButtonClickCb cb) {
            this.owner = owner;
            this.dlg = dlg;
            this.activity = activity;
            this.carMoreInfo = carMoreInfo;
            this.orderAgainResponse = orderAgainResponse;
            this.cb = cb;
        }

        @Override
        public void onMultiClick(View v) {
            // The dialog is dismissed first. Routing then runs with toLongRentPage false, so it
            // leads to the search list or the car detail page depending on isOnline.
            dlg.dismiss();
            owner.jumpNext(activity, carMoreInfo, orderAgainResponse, cb, false);
        }
    }

    // jump-click
    static class LongRentJumpClickListener extends OnMultiClickListener {
        final OrderAgainChooseDialog owner;
        final AlertDialog dlg;
        final Activity activity;
        final CarMoreInfo carMoreInfo;
        final OrderAgainResponse orderAgainResponse;
        final AnyAgainButtonClickCb cb;

        LongRentJumpClickListener(OrderAgainChooseDialog owner, AlertDialog dlg, Activity activity,
                                  CarMoreInfo carMoreInfo, OrderAgainResponse orderAgainResponse,
                                  AnyAgainButtonClickCb cb) {
            this.owner = owner;
            this.dlg = dlg;
            this.activity = activity;
            this.carMoreInfo = carMoreInfo;
            this.orderAgainResponse = orderAgainResponse;
            this.cb = cb;
        }

        @Override
        public void onMultiClick(View v) {
            // The dialog is dismissed first, and then toLongRentPage is forced to true, so the
            // long-rent web page opens. This listener therefore fits only a response whose
            // longRentCarPrice is set.
            dlg.dismiss();
            owner.jumpNext(activity, carMoreInfo, orderAgainResponse, cb, true);
        }
    }
}
