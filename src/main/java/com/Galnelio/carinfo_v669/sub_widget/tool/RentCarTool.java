/*
 * Drives order submission from the car detail screen. requestOrder sends a GET to the rent
 * endpoint; on code "000000" rentCarSuccess may first show the server's remind text in a dialog,
 * then getDataForOrderConfig posts for the car's service configuration. Once that reply is parsed,
 * gojump2NewConfirm packs car, scene, city and rental-time data into a ConfirmDragInBean and
 * starts ConfirmActivity for a result. The bundle parser, base bean, rent mode and four time
 * strings are passed unchanged through each step, except that requestOrder may first swap in
 * fallback non-week times. Verification codes go to VerifMsgTool, and the 921000x codes make the
 * activity reset its car time.
 */
package com.Galnelio.carinfo_v669.sub_widget.tool;

import com.Galnelio.carinfo.confirmb.ConfirmActivity;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.bean.RentCarInfoOfBaseBean;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.carinfo_v669.sub_view.CarInfoG_BottomPriceView;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.model.OrderConfigFeed;
import com.Galnelio.model.bean.ConfirmDragInBean;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.OrderConfigResponse;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单的Tool
 */

public class RentCarTool {

    /**
     * Host screen used to show dialogs, to start ConfirmActivity, and to receive callbacks that
     * reset car time, report a config failure or reload detail data.
     */
    private RentCarInfoActivity rentCarInfoActivity;
    private AutoHttpService mAutoHttpService;


    public RentCarTool(RentCarInfoActivity rentCarInfoActivity, AutoHttpService mAutoHttpService) {
        this.rentCarInfoActivity = rentCarInfoActivity;
        this.mAutoHttpService = mAutoHttpService;
    }

    /**
     * Time choice: week mode sends the _week pair; other modes send startReqTime and endReqTime
     * only when both are non-empty and neither is "0", else fall back to the filter times below.
     */
    public void requestOrder(final stCarInfoActBundle.Parser bundleParser, final RentCarInfoOfBaseBean baseBean, final CarInfoG_BottomPriceView.emRentMode mLastRentMode,
                             String startReqTime, String endReqTime, final String startReqTime_week, final String endReqTime_week) {
        HashMap<String, Object> hashMap = new HashMap<>();
        String token = AppMMkvData.getUserMMKV().getToken();
        hashMap.put("token", token);
        hashMap.put("carNo", bundleParser.getCarNo());
        hashMap.put("queryId", bundleParser.getQueryId());

        // baseBean is dereferenced here, so it must be non-null on this path even though
        // gojump2NewConfirm checks it again; an empty city simply leaves cityCode out of the
        // request.
        if (StringUtil.isNotEmpty(baseBean.city)) {
            hashMap.put("cityCode", baseBean.city);
        }
        if (mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emWeekRentMode) {//周租租期
            hashMap.put("startTime", startReqTime_week);
            hashMap.put("endTime", endReqTime_week);
        } else if (!StringUtil.isNotEmpty(startReqTime) || !StringUtil.isNotEmpty(endReqTime)
                || "0".equals(startReqTime) || "0".equals(endReqTime)) {
            // Reached when either non-week time is empty or "0". The filter's times replace the
            // local values but are not put into this request; they only flow on to the confirm
            // step and to a retry.
            startReqTime = FiltDataManager.getInstance("").getData().timeModel.getStartTime();
            endReqTime = FiltDataManager.getInstance("").getData().timeModel.getEndTime();
        } else {
            hashMap.put("startTime", startReqTime);
            hashMap.put("endTime", endReqTime);
        }
        MyLog.e("wsw", "bug, requestOrder startReqTime : " + startReqTime + " endReqTime : " + endReqTime);

        // Final copies let the anonymous callback capture the times, including any fallback values
        // set just above.
        final String f_startReqTime = startReqTime;
        final String f_endReqTime = endReqTime;

        // Codes handed to the service together with the request; the numeric ones are the same
        // codes this callback branches on below.
        final ArrayList<String> codeMsg = new ArrayList<>();
        codeMsg.add("share");
        codeMsg.add("200101");
        codeMsg.add("200102");
        codeMsg.add("200103");
        codeMsg.add("200108");
        codeMsg.add("9210001");
        codeMsg.add("9210002");
        codeMsg.add("9210003");
        codeMsg.add("9210004");

        String reqId = mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "v47/mem/rent/car", hashMap, false, codeMsg,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(final String responseStr) {
                        // Parsing and branching run on the UI thread because each branch shows a
                        // dialog or touches the activity; a parse exception is only printed, and
                        // any unlisted code does nothing.
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BaseParser parser = new BaseParser(responseStr);
                                    String remind = JsonUtil.getValueOfStr(parser.resData, "remind");
                                    if (parser.resCode.equals("000000")) {
                                        // Passes the possibly substituted f_ times, not the
                                        // original arguments, so the confirm page gets the
                                        // fallback times when they were used.
                                        rentCarSuccess(remind, bundleParser, baseBean, mLastRentMode, f_startReqTime, f_endReqTime, startReqTime_week, endReqTime_week);
                                    } else if (parser.resCode.equals("200101") || parser.resCode.equals("200102") ||
                                            parser.resCode.equals("200103") || parser.resCode.equals("200108")) {
                                        VerifMsgTool.gotoVerif(rentCarInfoActivity, parser.resCode, mLastRentMode, baseBean, parser.resMsg);
                                    } else if (parser.resCode.equals("9210001") || parser.resCode.equals("9210002") ||
                                            parser.resCode.equals("9210003") || parser.resCode.equals("9210004")) {
                                        rentCarInfoActivity.cleanAndResetCarTime();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {

                    }

                    @Override
                    public void onReLoadBtnClick() {
                        // Retry reuses the f_ values. Example: a day-mode call with startReqTime
                        // "0" picks up the filter times; if those are non-empty and not "0", the
                        // retry sends them as startTime and endTime.
                        requestOrder(bundleParser, baseBean, mLastRentMode, f_startReqTime, f_endReqTime, startReqTime_week, endReqTime_week);
                    }
                });

        // The request id returned by getRequest is logged so this submission can be traced.
        Map<String, String> logParams = new HashMap<>();
        logParams.put("requestId", reqId);
        AtLog.w(4, 31, logParams);
    }

    private void rentCarSuccess(String remind, final stCarInfoActBundle.Parser bundleParser, final RentCarInfoOfBaseBean baseBean, final CarInfoG_BottomPriceView.emRentMode mLastRentMode,
                                final String startReqTime, final String endReqTime, final String startReqTime_week, final String endReqTime_week) {
        // With an empty remind the flow goes straight to the config request; otherwise only the
        // dialog's confirm button continues, while back or cancel end the flow without opening the
        // confirm page.
        if (StringUtil.isNotEmpty(remind)) {
            V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("提示", null, remind);
            V460DialogTool.stTwoBtnData btnData = new V460DialogTool.stTwoBtnData("知道了", null);
            V460DialogTool.showDialog(rentCarInfoActivity, titleMsgData, null, btnData, new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    getDataForOrderConfig(bundleParser, baseBean, mLastRentMode, startReqTime, endReqTime, startReqTime_week, endReqTime_week);
                }

                @Override
                public void onBack() {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            getDataForOrderConfig(bundleParser, baseBean, mLastRentMode, startReqTime, endReqTime, startReqTime_week, endReqTime_week);
        }
    }

    /**
     * Second request of the flow; its result feeds the jump to the confirm page.
     */
    private void getDataForOrderConfig(final stCarInfoActBundle.Parser bundleParser, final RentCarInfoOfBaseBean baseBean, final CarInfoG_BottomPriceView.emRentMode mLastRentMode, final String startReqTime, final String endReqTime, final String startReqTime_week, final String endReqTime_week) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("carNo", bundleParser.getCarNo());

        // City comes from the user's saved city choice, not from baseBean.city as in requestOrder.
        String chooseCityCode = AppMMkvData.getUserMMKV().getChooseCityCode();

        hashMap.put("cityCode", chooseCityCode);
        hashMap.put("sceneCode", bundleParser.getSceneCode());

        // Same time rule as requestOrder but with no fallback: empty or "0" non-week times are
        // just left out of the request.
        if (mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emWeekRentMode) {//周租租期
            hashMap.put("startTime", startReqTime_week);
            hashMap.put("endTime", endReqTime_week);
        } else if (StringUtil.isNotEmpty(startReqTime) && StringUtil.isNotEmpty(endReqTime) && !"0".equals(startReqTime) && !"0".equals(endReqTime)) {
            hashMap.put("startTime", startReqTime);
            hashMap.put("endTime", endReqTime);
        }

        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,
                "v30/car/service/info", hashMap, false, null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String responseStr) {
                        // The reply is parsed on the callback's thread, and only the jump is
                        // posted to the UI thread; Feed is final so the Runnable can capture it.
                        OrderConfigResponse parser = new OrderConfigResponse();

                        final OrderConfigFeed Feed = new OrderConfigFeed();

                        parser.parseResponse(Feed, responseStr);

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gojump2NewConfirm(bundleParser, baseBean, mLastRentMode, Feed, startReqTime, endReqTime, startReqTime_week, endReqTime_week);
                            }
                        });

                    }

                    @Override
                    public void onErrorResponse() {
                        // A failed config request is reported to the activity, and no confirm page
                        // is opened.
                        rentCarInfoActivity.handlerMsgOfOrderConfigFailed();
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        getDataForOrderConfig(bundleParser, baseBean, mLastRentMode, startReqTime, endReqTime, startReqTime_week, endReqTime_week);

                    }
                });
    }

    private void gojump2NewConfirm(stCarInfoActBundle.Parser bundleParser, RentCarInfoOfBaseBean baseBean, CarInfoG_BottomPriceView.emRentMode mLastRentMode, OrderConfigFeed res, String startReqTime, String endReqTime, String startReqTime_week, String endReqTime_week) {
        // Missing base data or car base info means the bean cannot be filled, so the detail page
        // reloads instead.
        if (baseBean != null && baseBean.carBaseInfoVO != null) {

            String carName = baseBean.carBaseInfoVO.brand;
            String carModle = baseBean.carBaseInfoVO.type;

            // The first image is the car picture; a null or empty list gives null.
            String carPicUrl = (baseBean.carImagesUrlArr != null && baseBean.carImagesUrlArr.size() > 0) ? baseBean.carImagesUrlArr.get(0) : null;
            String plateNum = baseBean.plateNum;

            ConfirmDragInBean bean = new ConfirmDragInBean();
            bean.carNo = baseBean.carNo;
            bean.carName = carName;
            bean.carModel = carModle;
            bean.carPicUrl = carPicUrl;
            bean.plateNum = plateNum;
            bean.sceneCode = bundleParser.getSceneCode();
            bean.isWeekMode = mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emWeekRentMode;
            bean.isMonthMode = mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emMonthRentMode;
            bean.gbType = baseBean.carBaseInfoVO.gearBoxType;
            bean.queryId = bundleParser.getQueryId();
            bean.displacement = baseBean.carBaseInfoVO.sweptVolum;

            bean.theOrderCityCode = baseBean.city;
            bean.theOrderCityName = baseBean.cityName;


            // Pick-up and return services both start unchosen; only the server's supply flag and
            // default-use flag are carried over.
            bean.isChooseGetSrv = false;
            bean.isChooseBackSrv = false;
            bean.supplyCarService = baseBean.carBaseInfoVO.supplyCarService;


            bean.isDefaultUseCarService = baseBean.isDefaultUseCarService;//是否默认勾选"我需要用车服务"
            bean.fave = baseBean.fave;

            bean.addressType = bundleParser.getAddressType();

            // Week and month modes lock the confirm page to the given times via isForceUseDefTime;
            // other modes pass the times but leave that flag as the bean holds it.
            if (mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emWeekRentMode) {
                //跳入到新的订单确认页面时 带上订单需要的开始和结束时间(回参)
                bean.defRentTime = startReqTime_week;
                bean.defRevertTime = endReqTime_week;
                bean.isForceUseDefTime = true;
            } else if (mLastRentMode == CarInfoG_BottomPriceView.emRentMode.emMonthRentMode) {
                bean.defRentTime = startReqTime;
                bean.defRevertTime = endReqTime;
                //月租 不允许 确认页面更改 取车时间
                bean.isForceUseDefTime = true;
            } else {
                bean.defRentTime = startReqTime;
                bean.defRevertTime = endReqTime;
            }

            MyLog.e("wsw", "bug, gojump2NewConfirm confirmDragInBean.defRentTime : " + bean.defRentTime + " confirmDragInBean.defRevertTime : " + bean.defRevertTime);

            String currentUtm = bundleParser.getUtm();
            // utm and carAddrIndex are only written when non-empty, so the bean keeps its own
            // values otherwise.
            if (StringUtil.isNotEmpty(currentUtm)) {
                bean.utm = currentUtm;
            }

            if (StringUtil.isNotEmpty(bundleParser.getCarAddrIndex())) {
                bean.carAddrIndex = bundleParser.getCarAddrIndex();
            }
            MyLog.e("utm", "utm = " + currentUtm);
            MyLog.e("utm", "carAddrIndex = " + bean.carAddrIndex);
            // Started for a result, so the outcome of the confirm page returns to
            // rentCarInfoActivity.
            ConfirmActivity.startThisActResult(rentCarInfoActivity, bean);
        } else {
            //基本信息为空 直接返回车详情页重新加载数据
            rentCarInfoActivity.GetData(true);
        }
    }
}
