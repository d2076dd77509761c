/*
 * Numeric order states 1 to 23, plus two checks that decide whether the review and cancel buttons
 * are shown.
 */
package com.Galnelio.news_and_order;

public class OrderStatus {    
	public static final int OSTATUS_1 = 1, OSTATUS_2 = 2, OSTATUS_3 = 3, OSTATUS_4 = 4, OSTATUS_5 = 5,
			OSTATUS_6 = 6, OSTATUS_7 = 7, OSTATUS_8 = 8, OSTATUS_9 = 9, OSTATUS_10 = 10,
			OSTATUS_11 = 11, OSTATUS_12 = 12, OSTATUS_13 = 13, OSTATUS_14 = 14, OSTATUS_15 = 15,
			OSTATUS_16 = 16, OSTATUS_17 = 17, OSTATUS_18 = 18, OSTATUS_19 = 19, OSTATUS_20 = 20,
			OSTATUS_21 = 21, OSTATUS_22 = 22, OSTATUS_23 = 23, OSTATUS_MAX = OSTATUS_23;
	
	// 是否需要显示订单审核按钮
	public static boolean isNeedShowOrderReply(String orderState)
	{
		// The state arrives as text and is compared with each constant's decimal string, so only
		// "1" or "21" return true.
		if (String.valueOf(OSTATUS_1).equals(orderState) || (String.valueOf(OSTATUS_21).equals(orderState))) {
			// 状态1和状态21都要显示
			return true;
		}
		
		return false;
	}
	
	// 是否需要显示订单取消按钮
	public static boolean isNeedShowOrderCancle(int orderState, boolean bCheckAdvancePay)
	{
		if(orderState == OrderStatus.OSTATUS_1 || orderState == OrderStatus.OSTATUS_2 ||
			orderState == OrderStatus.OSTATUS_3 || orderState == OrderStatus.OSTATUS_4 ||
			orderState == OrderStatus.OSTATUS_5 || orderState == OrderStatus.OSTATUS_6)
		{
			// 状态1~6显示取消
			return true;
		}
		else
		{
			// State 21 allows cancelling only when the caller requests the advance-payment check;
			// states 1 to 6 allow it regardless.
			if(bCheckAdvancePay)
			{
				if(orderState == OrderStatus.OSTATUS_21)
				{
					// 21状态得显示取消
					return true;
				}
			}
		}
		
		return false;
	}
}
