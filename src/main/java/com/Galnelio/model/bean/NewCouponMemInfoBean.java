package com.Galnelio.model.bean;

import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.network.response.JsonUtil;

import org.json.JSONObject;

/**
 * 优惠券信息 customType='0' 实体类 customType='1' 仅包含可用和不可用优惠券
 * 
 * 
 */
public class NewCouponMemInfoBean {
	
	/**
	 * 优惠券图片路径
	 */
	public String couponImagePath;
	/**
	 * 抵用金额 抵用文案 需要自己联合 deductibleText 字段 deductivePrice ：【2元 周一到周五 取车】
	 * 【8元 全天 还车】 【打车补贴 取车 还车 】 ...
	 */
	public String deductibleText;
	/**
	 * 优惠券描述
	 */
	public String description;
	/**
	 * 优惠券显示低级别名称：保险7888 退租
	 */
	public String disName;
	/**
	 * id 根据id 使用优惠券
	 */
	public String id;
	/**
	 * 可叠加类型
	 */
	public String overlaidType;
	/**
	 * 优惠券状态 状态:0未开始,1可用,2租期已使用,3限租期已过期,4已使用,5已失效,6所选车型没适用优惠券,7所选位置没适用优惠券
	 * 8所选时间没适用优惠券
	 */
	public String status;
	/**
	 * 标签图片路径
	 */
	public String tagImagePath;
	/**
	 * 是否首次下单限制 1 限制 N不限制 是 代表 当前时间不满足时的可用优惠券，即：即将到期的时候会出现这个优惠券
	 * isFirstLimit = 1 即：即将到期的时候会出现
	 */
	public String isFirstLimit;
	/**
	 * 优惠总金额 showPreferential：‘满700减9+满1200减12’ ...
	 */
	public String showPreferential;
	
	
	/**
	 * 是否免除基础费用
	 */
	public String isCostFree;	
	/**
	 * 平台注册的优惠券类型
	 * 
	 * 
	 * －1：异常、0：不叠加（或者什么都没有）、1：平台叠加
	 */
	public String platformCouponType;
	
	/**
	 * 内部定义 0：可用（不包括需要限租期才能用的优惠券） 1：不可用 2：需要限租期才能用 
	 */
	public int couponType;
	/**
	 * 后台返回 0：为新的一套逻辑 showTitle showDisName 字段都需要自己处理 1：为老数据 1 全部过期 2->可用 1
	 * 0 不可用 3->不可用 1 0
	 */
	public int showTitle;
	
	//专用于优惠券总计方法(1：全部不可用 显示 showTitle=1，isFirstLimit=0，defaultBean 不为空
	public int customType;
	
	//定值字段属于 老接口所以显示规则 先调用老方法，所以（imageUrl=60,true，endDate=>catTypes=0,carCode=0，startDate=>status=-1）
	public String imageUrl;
	public String startDate;
	public String endDate;
	/**
	 * 解析
	 * 
	 * @param json
	 */
	public void init(JSONObject json) {
		// A null object leaves every field, including customType, as it was.
		if (json == null)
			return;
		couponImagePath = JsonUtil.getValueOfStr(json, "couponImagePath");
		deductibleText = JsonUtil.getValueOfStr(json, "deductibleText");
		description = JsonUtil.getValueOfStr(json, "description");
		disName = JsonUtil.getValueOfStr(json, "disName");
		id = JsonUtil.getValueOfStr(json, "id");
		overlaidType = JsonUtil.getValueOfStr(json, "overlaidType");
		status = JsonUtil.getValueOfStr(json, "status");
		tagImagePath = JsonUtil.getValueOfStr(json, "tagImagePath");
		isFirstLimit = JsonUtil.getValueOfStr(json, "isFirstLimit");
		showPreferential = JsonUtil.getValueOfStr(json, "showPreferential");
		isCostFree = JsonUtil.getValueOfStr(json, "isCostFree");
		platformCouponType = JsonUtil.getValueOfStr(json, "platformCouponType");
		imageUrl = JsonUtil.getValueOfStr2(json, "imageUrl");
		startDate = JsonUtil.getValueOfStr2(json, "startDate");
		endDate = JsonUtil.getValueOfStr2(json, "endDate");
		// Every parsed coupon is marked customType 1. couponType and showTitle are not set here
		// and keep 0.
		customType = 1;
	}
	
	/**
	 * 获取优惠券满减的金额
	 * @return
	 */
	public String[] getAmountValues(){
		// The split of the showPreferential text is left to CommonUtils.
		return CommonUtils.getAmountValues(showPreferential);
	}
}
