/*
 * Copies evaluation details from the reply's data object into the feed's existing
 * mEvalDetailsBean, after parseBaseResponse has run on the same text. The owner and renter
 * sections are each handed to an init method on that bean.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.EvalDetailsFeed;
import com.Galnelio.model.bean.EvalDetailsBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class EvalDetailsResponse extends AbsBaseResponse
{
	public EvalDetailsFeed parseResponse(EvalDetailsFeed feed, String data)
	{
		super.parseBaseResponse(feed, data);
		return parseLocalResponse(feed, data);
	}
	
	private EvalDetailsFeed parseLocalResponse(EvalDetailsFeed feed, String data)
	{
		try
		{
			JSONObject json = (JSONObject) new JSONTokener(data).nextValue();
			JSONObject dataObj = json.getJSONObject("data");
			// Writes into the bean the feed already holds and creates no new one, so
			// mEvalDetailsBean must be set before this runs.
			feed.mEvalDetailsBean.defOwnerEval = JsonUtil.getValueOfStr(dataObj, "defOwnerEval");
			feed.mEvalDetailsBean.defRenterEval = JsonUtil.getValueOfStr(dataObj, "defRenterEval");
			feed.mEvalDetailsBean.userType = JsonUtil.getValueOfStr(dataObj, "userType");
			
			// -- parse ownerEval --//
			JSONObject ownerObj = JsonUtil.getValueOfObject(dataObj, "ownerEval");
			// ownerEval and renterEval are optional: a null result skips that init call and leaves
			// that section of the bean as it was.
			if (null != ownerObj)
			{
				EvalDetailsBean evalDetailsBean = feed.mEvalDetailsBean;
				evalDetailsBean.initOwnerEval(ownerObj);
			}
			// -- parse renterEval --//
			JSONObject renterObj = JsonUtil.getValueOfObject(dataObj, "renterEval");
			if (null != renterObj)
			{
				EvalDetailsBean evalDetailsBean = feed.mEvalDetailsBean;
				evalDetailsBean.initRenterEval(renterObj);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return feed;
	}
}
