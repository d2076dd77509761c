/*
 * Plain result holder for placing an order. It has order and payment ids, free-deposit texts,
 * integer results for pre-authorization, deposit authorization and pre-order, and timing and flag
 * strings.
 */
package com.Galnelio.model.bean;

public class PlaceAnOrderBeand {

	public String orderNo;
	public String toastVo;
	public String payId;
	public String tn;
	public String userNewId;
	public String succFreeTxt;
	public String succFreeBigTxt;
	public String goFileUrl;
	public String freeFlag;
	public String freeDoubleTypeId;
	public int prepAuthResult;//预授权结果
	public int depositAuthResult;//押金授权结果
	public int preOrderResult;
	public String suggestType;
	public String suggestTime;//预计接单时间
	public String goPayFlag;
	public String payTime;// 支付时间
	public String transTime;// 交车时间
	public String merchantName; // 商户名称
	public int transType;
	public String isExemptPreorder;//是否豁免
	public String isAutoReply;//是否自动接单
	public String isDispatching;//是否自营派单

}
