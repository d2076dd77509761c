/*
 * Holds the data for a renter's order-change screen, with one nested holder per JSON block (car,
 * addresses, times, services, costs, discounts, peak pricing, time picker). Each holder fills its
 * own fields through init(JSONObject) and returns early on null. getPriceCalendar depends on
 * carTimeSelector.init having run first: it copies that selector's two calendars, the one with
 * service and the one without, and either returns one of them or builds a new per-day array. The
 * new array takes the pickup and return service times from whichever calendar matches each chosen
 * service.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderModificBean {
    /**
     * Overwritten from carTimeSelector on every getPriceCalendar call, so a value set here
     * directly is replaced before it is used.
     */
    public JSONArray haveSrvPriceCalendar;
    public JSONArray noSrvPriceCalender;
    public String currentDateTime;
    public String replyMin;
    public String replyMax;
    public JSONArray alreadyRentArr = new JSONArray();
    //重新组过数据源的
    public CarInfo mCarInfo = new CarInfo();
    public RentRevertAddressInfo mRentRevertAddressInfo = new RentRevertAddressInfo();
    public JSONArray priceCalendar = new JSONArray();
    public RentRevertTimeInfo mRentRevertTimeInfo = new RentRevertTimeInfo();
    public ServiceInfo mServiceInfo = new ServiceInfo();
    public AbatementItem mAbatementItem = new AbatementItem();

    public CostInfo mCostInfo = new CostInfo();

    public String ownerMobile;          //租客-改单--车主电话
    public String reminderCode;         //租客-改单--车主电话是否显示以及样式 0-不显示，1-商户样式，2-代理人样式
    public String isLeaveCity;          //是否有异地还车费
    public String rentCity;
    public String useTimeTxt;           //取还时间规则 已生效的不要渲染
    public JSONObject specialSetting;   //填写地址-取车地址文字解释
    public String threePartyContractPath;//第三方服务说明页
    public String notUseCouponReason;//不能使用优惠券的原因 文案给出
    public String originalAmount; // 还车不结算的改单费用明细 原价金额（未使用优惠券、积分、也未指定支付方式也未享受认证折扣）
    public String additionalAmount; // 还车不结算的改单费用明细 补缴金额
    public String totalAmount; // 还车不结算的改单费用明细 共计金额
    public List<String> peakTime = new ArrayList<>();
    /**
     * The nested holders are non-static inner classes, created here together with this object;
     * callers fill each one through its init method.
     */
    public peakPriceInfo mPeakPriceInfo = new peakPriceInfo();
    /**
     * Source of both calendars for getPriceCalendar; until its init runs, both arrays are null and
     * the method returns null.
     */
    public CarTimeSelector carTimeSelector = new CarTimeSelector();

    /**
     * Picks the calendar for the chosen services: both services or no calendar with service return
     * a source array as it is, and a mixed choice builds a new array. In that new array each day's
     * getCarServiceTime and returnCarServiceTime come from the calendar that matches the service;
     * for example, pickup on and return off takes the pickup time from haveSrvPriceCalendar[i] and
     * the return time from noSrvPriceCalender[i].
     */
    public JSONArray getPriceCalendar(boolean getCarSrv, boolean returnCarSrv) {

        haveSrvPriceCalendar = carTimeSelector.haveSrvPriceCalendar;
        noSrvPriceCalender = carTimeSelector.noSrvPriceCalender;

        // A fresh array on each call, so a mixed result is never shared between calls.
        JSONArray priceArray = new JSONArray();

        if (haveSrvPriceCalendar == null) {
            // When there is no calendar with service, the one without is returned whatever the
            // flags say, and it may itself be null.
            return noSrvPriceCalender;
        }

        if (getCarSrv && returnCarSrv) {
            // Returns the selector's own array object rather than a copy, so a caller that edits
            // it also changes carTimeSelector's data.
            return haveSrvPriceCalendar;
        }

        if (!getCarSrv && !returnCarSrv) {
            return noSrvPriceCalender;
        }

        // In this mixed case haveSrvPriceCalendar is known to be non-null, so the base days (day,
        // flag, isHoliday, price) are copied from it.
        if (initPriceJson(priceArray)) {
            if (getCarSrv) {
                if (haveSrvPriceCalendar != null) {
                    for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                        try {
                            JSONObject jobj = haveSrvPriceCalendar.getJSONObject(i);
                            // Entries are matched by index i; when the source has more entries
                            // than priceArray, get(i) throws, the exception is caught, and that
                            // day is skipped.
                            JSONObject jobj2 = (JSONObject) priceArray.get(i);
                            jobj2.put("getCarServiceTime", jobj.get("getCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                if (noSrvPriceCalender != null) {
                    for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                        try {
                            JSONObject jobj = noSrvPriceCalender.getJSONObject(i);
                            JSONObject jobj2 = (JSONObject) priceArray.get(i);
                            jobj2.put("getCarServiceTime", jobj.get("getCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            // The return-side time is chosen on its own, the same way as the pickup side, so any
            // mix of the two flags is possible.
            if (returnCarSrv) {
                if (haveSrvPriceCalendar != null) {
                    for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                        try {
                            JSONObject jobj = haveSrvPriceCalendar.getJSONObject(i);
                            JSONObject jobj2 = (JSONObject) priceArray.get(i);
                            jobj2.put("returnCarServiceTime", jobj.get("returnCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                if (noSrvPriceCalender != null) {
                    for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                        try {
                            JSONObject jobj = noSrvPriceCalender.getJSONObject(i);
                            JSONObject jobj2 = (JSONObject) priceArray.get(i);
                            jobj2.put("returnCarServiceTime", jobj.get("returnCarServiceTime"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }


        return priceArray;
    }

    /**
     * Peak-time surcharge figures and texts for pickup and return, each read from the JSON key
     * with the same name.
     */
    public class peakPriceInfo {
        public String getCarPeakCost;            // 高峰时段加价取车
        public String getCarPeakMultipleTxt;     // 高峰时段加X倍取车
        public String peakTxt;                   // 高峰时段加价文案
        public String returnCarPeakCost;         // 高峰时段加价还车
        public String returnCarPeakMultipleTxt;  // 高峰时段加X倍还车

        public void init(JSONObject jsonObject) {

            // A null object leaves every field at its previous value.
            if (jsonObject == null)
                return;

            this.getCarPeakCost = JsonUtil.getValueOfStr(jsonObject, "getCarPeakCost");
            this.getCarPeakMultipleTxt = JsonUtil.getValueOfStr(jsonObject, "getCarPeakMultipleTxt");
            this.peakTxt = JsonUtil.getValueOfStr(jsonObject, "peakTxt");
            this.returnCarPeakCost = JsonUtil.getValueOfStr(jsonObject, "returnCarPeakCost");
            this.returnCarPeakMultipleTxt = JsonUtil.getValueOfStr(jsonObject, "returnCarPeakMultipleTxt");

        }
    }

    /**
     * Time-picker block holding the rent and return times, the reply window, the server time and
     * both price calendars that getPriceCalendar reads.
     */
    public class CarTimeSelector {
        public String rentTime;
        public String revertTime;
        public String replyMin;
        public String replyMax;
        public String serverTime;
        public JSONArray noSrvPriceCalender;
        public JSONArray haveSrvPriceCalendar;

        public void init(JSONObject jobj) {
            if (jobj == null)
                return;
            this.rentTime = JsonUtil.getValueOfStr(jobj, "rentTime");
            this.revertTime = JsonUtil.getValueOfStr(jobj, "revertTime");
            this.replyMin = JsonUtil.getValueOfStr(jobj, "replyMin");
            this.replyMax = JsonUtil.getValueOfStr(jobj, "replyMax");
            this.haveSrvPriceCalendar = JsonUtil.getValueOfJsonArray(jobj, "haveSrvPriceCalendar");
            this.noSrvPriceCalender = JsonUtil.getValueOfJsonArray(jobj, "noSrvPriceCalender");
            this.serverTime = JsonUtil.getValueOfStr(jobj, "serverTime");
        }
    }


    /**
     * Fills an empty priceArray with one base object per day and returns true; it returns false,
     * adding nothing, when both calendars are null or priceArray already has entries.
     */
    private boolean initPriceJson(JSONArray priceArray) {

        if (haveSrvPriceCalendar != null && priceArray.length() == 0) {
            for (int i = 0; i < haveSrvPriceCalendar.length(); i++) {
                JSONObject jsonCal = new JSONObject();
                // If a key is missing, the catch leaves that day's object partly filled, but it is
                // still appended so later indexes stay aligned with the source calendar.
                try {
                    jsonCal.put("day", haveSrvPriceCalendar.getJSONObject(i).getString("day"));
                    jsonCal.put("flag", haveSrvPriceCalendar.getJSONObject(i).getString("flag"));
                    jsonCal.put("isHoliday", haveSrvPriceCalendar.getJSONObject(i).getString("isHoliday"));
                    jsonCal.put("price", haveSrvPriceCalendar.getJSONObject(i).getString("price"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                priceArray.put(jsonCal);
            }
            return true;
        }

        // Used only when haveSrvPriceCalendar is null; the first branch takes priority whenever it
        // exists.
        if (noSrvPriceCalender != null && priceArray.length() == 0) {
            for (int i = 0; i < noSrvPriceCalender.length(); i++) {
                JSONObject jsonCal = new JSONObject();
                try {
                    jsonCal.put("day", noSrvPriceCalender.getJSONObject(i).getString("day"));
                    jsonCal.put("flag", noSrvPriceCalender.getJSONObject(i).getString("flag"));
                    jsonCal.put("isHoliday", noSrvPriceCalender.getJSONObject(i).getString("isHoliday"));
                    jsonCal.put("price", noSrvPriceCalender.getJSONObject(i).getString("price"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                priceArray.put(jsonCal);
            }
            return true;
        }
        return false;
    }


    /**
     * Cost breakdown of the change; init copies all sixteen fields, each from the JSON key with
     * the same name.
     */
    public class CostInfo {
        public String oilTxt;                      //油费
        public String mileageTxt;                  //里程
        public String rentAmt;                             //租金
        public String serviceAmt;                         //增值服务费
        public String insuranceAmt;                          //保险费
        public String autoCoinDeductibleAmt;                          //订单减免-AUTOCOIN抵扣
        public String autoCoinDeductibleAmtText;                          //订单减免-AUTOCOIN抵扣
        public String abatementAmt;                          //订单减免-车主立减
        public String reductionAmt;                          //订单减免-直减
        public String discouponAmt;                          //订单减免-优惠券抵扣
        public String walletBalAmt;                          //订单减免-钱包余额抵扣
        public String poundageAmt;                          //手续费
        public String penaltyAmt;                          //违约金
        public String costTxt;                          //成本
        public String status;                          //执行免赔及航意险选择
        public String totalDriverFee;//司机费用

        public void init(JSONObject jobj) {
            if (jobj == null)
                return;

            this.rentAmt = JsonUtil.getValueOfStr(jobj, "rentAmt");
            this.serviceAmt = JsonUtil.getValueOfStr(jobj, "serviceAmt");
            this.insuranceAmt = JsonUtil.getValueOfStr(jobj, "insuranceAmt");
            this.abatementAmt = JsonUtil.getValueOfStr(jobj, "abatementAmt");
            this.poundageAmt = JsonUtil.getValueOfStr(jobj, "poundageAmt");
            this.penaltyAmt = JsonUtil.getValueOfStr(jobj, "penaltyAmt");
            this.oilTxt = JsonUtil.getValueOfStr(jobj, "oilTxt");
            this.mileageTxt = JsonUtil.getValueOfStr(jobj, "mileageTxt");
            this.autoCoinDeductibleAmt = JsonUtil.getValueOfStr(jobj, "autoCoinDeductibleAmt");
            this.autoCoinDeductibleAmtText = JsonUtil.getValueOfStr(jobj, "autoCoinDeductibleAmtText");
            this.reductionAmt = JsonUtil.getValueOfStr(jobj, "reductionAmt");
            this.discouponAmt = JsonUtil.getValueOfStr(jobj, "discouponAmt");
            this.walletBalAmt = JsonUtil.getValueOfStr(jobj, "walletBalAmt");
            this.costTxt = JsonUtil.getValueOfStr(jobj, "costTxt");
            this.status = JsonUtil.getValueOfStr(jobj, "status");
            this.totalDriverFee = JsonUtil.getValueOfStr(jobj, "totalDriverFee");
        }
    }

    /**
     * Discount summary, with the show flag and the amount texts read as strings.
     */
    public class AbatementItem {
        public String showflag;
        public String abatementTotalPricesTxt;
        public String totalAbatementAmt;
        public String abatementAmt;

        public void init(JSONObject jobj) {
            if (jobj == null)
                return;

            this.showflag = JsonUtil.getValueOfStr(jobj, "showflag");
            this.abatementTotalPricesTxt = JsonUtil.getValueOfStr(jobj, "abatementTotalPricesTxt");
            this.totalAbatementAmt = JsonUtil.getValueOfStr(jobj, "totalAbatementAmt");
            this.abatementAmt = JsonUtil.getValueOfStr(jobj, "abatementAmt");

        }
    }

    public class ServiceInfo {
        public String getCarFlag;
        public String returnCarFlag;

        /**
         * The throws clause makes every caller handle JSONException, although the two reads are
         * plain JsonUtil calls.
         */
        public void init(JSONObject jobj) throws JSONException {
            if (jobj == null)
                return;

            this.getCarFlag = JsonUtil.getValueOfStr(jobj, "getCarFlag");
            this.returnCarFlag = JsonUtil.getValueOfStr(jobj, "returnCarFlag");
        }
    }

    /**
     * Rent and return times, each with its own flag that says whether that time may still be
     * edited.
     */
    public class RentRevertTimeInfo {
        public String rentTime;
        public String revertTime;
        public String rentTimeflag;
        public String revertTimeflag;

        public void init(JSONObject jobj) {
            if (jobj == null)
                return;

            this.rentTime = JsonUtil.getValueOfStr(jobj, "rentTime");
            this.revertTime = JsonUtil.getValueOfStr(jobj, "revertTime");
            this.rentTimeflag = JsonUtil.getValueOfStr(jobj, "rentTimeflag");
            this.revertTimeflag = JsonUtil.getValueOfStr(jobj, "revertTimeflag");
        }

        public boolean isRentTimeEdit() {
            // Editable only when the flag is exactly "1"; an empty, null or other value locks the
            // time.
            return StringUtil.isNotEmpty(rentTimeflag) && rentTimeflag.equals("1") ? true : false;
        }

        public boolean isRevertTimeEdit() {
            return StringUtil.isNotEmpty(revertTimeflag) && revertTimeflag.equals("1") ? true : false;
        }
    }

    /**
     * Pickup and return addresses with their coordinates, edit flags and explanation texts, each
     * read from the key with the same name.
     */
    public class RentRevertAddressInfo {
        public String getCarAddress;
        public String getCarLat;
        public String getCarLon;
        public String revertCarAddress;
        public String revertCarLat;
        public String revertCarLon;
        public String getCarAddressflag;
        public String revertCarAddressflag;
        public String getAddressTxt;
        public String returnAddressTxt;

        public void init(JSONObject jobj) {
            if (jobj == null)
                return;

            this.getCarAddress = JsonUtil.getValueOfStr(jobj, "getCarAddress");
            this.getCarLat = JsonUtil.getValueOfStr(jobj, "getCarLat");
            this.getCarLon = JsonUtil.getValueOfStr(jobj, "getCarLon");
            this.revertCarAddress = JsonUtil.getValueOfStr(jobj, "revertCarAddress");
            this.revertCarLat = JsonUtil.getValueOfStr(jobj, "revertCarLat");
            this.revertCarLon = JsonUtil.getValueOfStr(jobj, "revertCarLon");
            this.getCarAddressflag = JsonUtil.getValueOfStr(jobj, "getCarAddressflag");
            this.revertCarAddressflag = JsonUtil.getValueOfStr(jobj, "revertCarAddressflag");
            this.getAddressTxt = JsonUtil.getValueOfStr(jobj, "getAddressTxt");
            this.returnAddressTxt = JsonUtil.getValueOfStr(jobj, "returnAddressTxt");

        }
    }

    /**
     * Car location block: city code, city name, address and coordinates kept as strings.
     */
    public class CarInfo {
        public String city;
        public String cityName;
        public String carAddress;
        public String carLat;
        public String carLon;

        public void init(JSONObject jobj) {
            if (jobj == null) {
                return;
            }
            this.city = JsonUtil.getValueOfStr(jobj, "city");
            this.cityName = JsonUtil.getValueOfStr(jobj, "cityName");
            this.carAddress = JsonUtil.getValueOfStr(jobj, "carAddress");
            this.carLat = JsonUtil.getValueOfStr(jobj, "carLat");
            this.carLon = JsonUtil.getValueOfStr(jobj, "carLon");

        }


    }


}
