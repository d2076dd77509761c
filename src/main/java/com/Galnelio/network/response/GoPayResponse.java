/*
 * Reads payment details for a GoPayFeed from the reply's data object after parseBaseResponse has
 * run on the same text. When getValueOfObject yields null for data, the feed's goPayBean is left
 * as it was.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.GoPayFeed;
import com.Galnelio.model.bean.GoPayBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class GoPayResponse extends AbsBaseResponse
{

	public GoPayResponse()
	{
		super();
	}

	public GoPayFeed parseResponse(GoPayFeed feed, String data)
	{
		super.parseBaseResponse(feed, data);
		return parseLocalResponse(feed, data);
	}
	
	private GoPayFeed parseLocalResponse(GoPayFeed feed, String data)
	{
		try
		{
			JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
			JSONObject dataObject = JsonUtil.getValueOfObject(json, "data");
			if (null != dataObject)
			{
				GoPayBean bean = new GoPayBean();
				bean.tradeOrderNo = JsonUtil.getValueOfStr(dataObject, "tradeOrderNo");
				// Two keys have fallbacks: a null or empty tradeOrderNo is replaced by the tradeNo
				// value, and a null or empty payAmount by the price value; for example, if
				// tradeOrderNo comes back empty and tradeNo gives "T1", the bean holds "T1".
				if(null == bean.tradeOrderNo || bean.tradeOrderNo.isEmpty()) {
					bean.tradeOrderNo = JsonUtil.getValueOfStr(dataObject, "tradeNo");
				}
				bean.payNo = JsonUtil.getValueOfStr(dataObject, "payNo");
				bean.payAmount = JsonUtil.getValueOfStr(dataObject, "payAmount");
				if(null == bean.payAmount || bean.payAmount.isEmpty()) {
					bean.payAmount = JsonUtil.getValueOfStr(dataObject, "price");
				}
				bean.payCredential = JsonUtil.getValueOfStr(dataObject, "payCredential");
				feed.goPayBean = bean;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return feed;
	}
}
