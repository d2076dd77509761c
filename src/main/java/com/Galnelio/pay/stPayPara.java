/*
 * Holds the parameters of one payment: the order number and pay-type code are fixed by the
 * constructor, tn, payId, payTime and transType start null to be filled later, and PaySucessCb
 * reports a boolean result.
 */
package com.Galnelio.pay;

public class stPayPara{

	static public int PAY_TYPE_ZCYJ = 1;
	static public int PAY_TYPE_WZYJ = 2;
	static public int PAY_TYPE_ZCDJ = 3;
	
	public String tn;
	public String payId;
	public String payTime;
	
	public String transType;
	public String orderNo;
	public int	  mPayType;
	
	public stPayPara(String _orderNo, int _payType) {
		this.orderNo = _orderNo;
		this.mPayType = _payType;
		
		this.tn = null;
		this.payId = null;
		this.payTime = null;
		
		this.transType = null;
	}
	
	public static interface PaySucessCb{
		void onPaySuccess(boolean blFlg);
	}
}
