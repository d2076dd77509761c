/*
 * Holds the owner's view of one order as public string fields, mostly server codes and display
 * text, and turns those strings into booleans and ready-to-show text for the screen. Each flag
 * getter compares its field with a literal code such as "1", so null or any other value reads as
 * false. srvFlag drives four getters that split the pickup and return service. Time fields are
 * formatted through DateUtils, and a few getters put a fixed or empty text in place of an empty
 * field.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;

public class OrderDetailOwner {
    public String carBrand;
    public String commentToRenterPath;              //车东问答页Path 车东的问答页、评价页转H5
    public String coverPic;
    public String carNo;                            //车牌后四位
    public String carType;                          //车型展示
    public String carServiceTxt;                    //车服务
    public String status;
    public String renterPortrait;                   //租客头像
    public String renterName;                       //租客姓名
    public String renterSex;                        //租客性别 0 男 1 女 2 无
    public String renterDriveAge;                   //租客驾龄
    public String renterMobile;                     //租客手机号
    public String rentCity;                         //租车城市
    public String rentTime;                         //租车时间
    public String revertTime;                       //还车时间
    public String useTime;                          //用车时长
    public String getCarLat;                      // 取车经纬度
    public String getCarLon;
    public String returnCarLat;                   //还车经纬度
    public String returnCarLon;
    public String serverTime;                       //当前服务时间
    public String orderNo;                          //订单号
    public String orderCancelPageUrl;               //订单状态 弹窗跳转页url
    public String expectedIncome;                   //预计收入(费用详情跳转用)
    public String packageDescription;               //套餐描述(费用详情跳转用)
    public String packagePath;                      //套餐描述跳转链接(费用详情跳转用)

    public String evalCount;                        //租客评价条数,
    public String adjust;                           //是否改过价格 0-没有 1-改过
    public String share;                            //该车是否分享过，用户判断允不允许分享 分享和非分享的文案展示 0-没有分享过 1-分享过
    public String getAndReturnStatus;               //取送车状态
    public String insuranceClaimSchedule;           //车主订单详情理赔进度文案
    public String mileageFillingButton;             //车主订单详情--里程上传按钮
    public String mileageFillingTxt;                //车主订单详情--里程补录text
    public String insuranceTxt;                     //车主订单详情--保险--本车保险保额--文案
    public String mileageOilSettlementTxt;          //车主订单详情--里程及油费结算
    public String isPackageOrder;                   //是否为套餐车单 0：否，1：是

    public String haveExtension;                    // 是否改0-不可以 1-可以
    public String renterCancelPay;                  //租客取消支付，后续流程去渲染
    public String isAdjustPrice;                    //0-不需要 1-执行
    public String adjustPricePageUrl;               //执行后的跳转链接
    public String rentStatus;                       //租客状态 -1：失效账号; 1:正常状态，其中0应该属于异常值，保险起见都展示
    public String extId;                            //外部证件号
    public String renterIDCard;                     //租客身份证号
    public String refuseType;                       //来源 0对客  1非对客
    public String showCtRenderBt;                   //渲染租车人信息 1渲染 -1不渲染否则为null
    public String predictAdvanceTime;             //预计提前或延后 字段为空不要展示，大于0，提前  小于0，延后
    public String predictDelayedTime;             //预计提前或延后 字段为空不要展示，大于0，提前  小于0，延后
    public String predictRevertTime;
    public String predictRentTime;
    public String shareCarDetailPageUrl;            //车主分享-平台车分享，车辆详情链接（加金额）  非平台车-车辆详情链接   免责队拒绝，不分享  追偿，不分享
    public String shareOrderTxt;
    public String changeOrderTxt;                   //改单文案
    public String changeRestSecond;                 //改单剩余秒数
    public String orderAlert;                       //预约弹框
    public String rentNumber;                       //租车人数 1:一人 2:多人
    public String renterNo;                         //租客编号
    public String illegalDepositRemainTime;         // 违章押金剩余时间，如果等于0：不显示
    public String illegalQueryPageUrl;              //违章押金查询页面
    public String illegalDepositRuleUrl;            //违章押金规则链接
    public String illegalDepositRuleIsNew;          //违章押金规则链接是否是新的

    public String selectedService;                  //0-不显示  1-拒绝合作渲染

    /**
     * True only when isPackageOrder is exactly "1"; "0", null or any other code gives false.
     */
    public boolean isSetMeal() {
        return StringUtil.isNotEmpty(isPackageOrder) && "1".equals(isPackageOrder);
    }

    /**
     * Builds the label by plain concatenation, so evalCount "5" gives 查看租客评价(5条) and a null
     * evalCount puts the text "null" inside the brackets.
     */
    public String getPingJia() {
        return "查看租客评价(" + evalCount + "条)";
    }

    /**
     * Any of the three service codes counts as used: 1 is pickup only, 2 is return only and 3 is
     * both; 4 and null both give false.
     */
    public boolean isServiceUsed() {
        return "1".equals(srvFlag) || "2".equals(srvFlag) || "3".equals(srvFlag);
    }

    /**
     * A null or unknown srvFlag is false here and in isServiceUsed, so such an order reads as
     * neither using nor refusing the service.
     */
    public boolean isServiceNotSupport() {
        return "4".equals(srvFlag);
    }

    //使用了取车服务。取不还为1，取还为3
    public boolean isServiceGet() {
        return "1".equals(srvFlag) || "3".equals(srvFlag);
    }

    //使用了还车服务。还不取是2，取还为3
    public boolean isServiceReturn() {
        return "2".equals(srvFlag) || "3".equals(srvFlag);
    }

    /**
     * Read by the four service getters above, which test it against the string codes listed here.
     */
    public String srvFlag;                        // 取还车服务flag  1:只取车  2:只还车 3:取还车  4:不支持取/还车
    public String srvGetAddr;                     //取车地址
    public String srvReturnAddr;                  //还车地址
    public String srvRuleUrl;                     //取还车服务规则页


    public String getStartTimeShow() {

        // The output format, and what happens for a null or malformed rentTime, come from
        // DateUtils; the raw field is passed unchanged.
        return DateUtils.getDateyyyyMMddHHmmss(rentTime);
    }

    public String getEndTimeShow() {
        // Same conversion as getStartTimeShow, applied to the return time.
        return DateUtils.getDateyyyyMMddHHmmss(revertTime);
    }

    public boolean isHaveExtension() {
        // Only the code "1" allows an extension; null, "0" or any other value means it is not
        // allowed.
        return haveExtension != null && "1".equals(haveExtension);
    }

    public boolean isAdjusted() {
        return "1".equals(adjust);
    }

    public boolean isShared() {
        return "1".equals(share);
    }

    //是否是正常状态
    public boolean isRenterValid() {
        // Only "1" counts as valid, so -1, 0 and null all read as not normal, even though the
        // field note says 0 should still be shown.
        return "1".equals(rentStatus);
    }

    //是否没去评价租客
    public boolean isNoEval() {
        // True both when evalCount is empty and when it is "0", so getPingJia can still show a
        // zero count while this reports no evaluation.
        return StringUtil.isEmpty(evalCount) || "0".equals(evalCount);
    }

    public String getServiceStatusShow() {
        // Returns the status text unchanged, or an empty string when StringUtil reports it empty.
        if (StringUtil.isNotEmpty(getAndReturnStatus)) {
            return getAndReturnStatus;
        }
        return "";
    }

    /**
     * Reads the field of the same name; the method and the string field are separate members, and
     * only "1" gives true.
     */
    public boolean isAdjustPrice() {
        return "1".equals(isAdjustPrice);
    }

    public String getInsuranceClaimSchedule() {
        // When the server sends no claim-progress text, shows a fixed prompt asking the owner to
        // report an accident so the claim can be tracked.
        if (StringUtil.isEmpty(insuranceClaimSchedule)) {
            return "若出事故请向凡卡申报以跟踪理赔进度";
        } else {
            return insuranceClaimSchedule;
        }
    }

    public String getRenterName() {
        // Falls back to an empty string so the view can show the name without a null check.
        if (StringUtil.isNotEmpty(renterName)) {
            return renterName;
        } else {
            return "";
        }
    }
}
