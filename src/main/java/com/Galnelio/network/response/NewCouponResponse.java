/*
 * Fills a NewCouponFeed from a server reply: the base parse runs first, then the "data" object
 * supplies count, text, page total, record URL and one NewCouponMemInfoBean per entry of
 * "disCouponList". Errors are printed, and the feed is returned with whatever was set before the
 * failure.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.NewCouponFeed;
import com.Galnelio.model.bean.NewCouponMemInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewCouponResponse extends AbsBaseResponse{
	private String TAG = "NewCouponResponse";
	public NewCouponFeed parseResponse(NewCouponFeed feed, String response) {
		super.parseBaseResponse(feed, response);
		return parseLocalResponse(feed, response);
	}
	
	private NewCouponFeed parseLocalResponse(NewCouponFeed feed,String response){
		try {
			
			JSONObject object = (JSONObject) new JSONTokener(response)
					.nextValue();
			JSONObject data = object.getJSONObject("data");
			// Scalars are written straight onto the feed, so a later exception does not undo them.
			feed.count = JsonUtil.getValueOfInt(data,"count");
			feed.couponText = JsonUtil.getValueOfStr(data,"couponText");
			feed.totalPage = JsonUtil.getValueOfInt(data,"totalPage");
			feed.buyRecordUrl = JsonUtil.getValueOfStr(data,"buyRecordUrl");
			JSONArray disCouponList = JsonUtil.getValueOfJsonArray(data,"disCouponList");
			if(disCouponList != null){
				for (int i = 0; i < disCouponList.length(); i++) {

					JSONObject coupon = disCouponList.getJSONObject(i);

					NewCouponMemInfoBean infoBean = new NewCouponMemInfoBean();
					infoBean.init(coupon);

					// Beans are appended to the existing infoBeanList, so parsing into a feed that
					// already holds beans adds to them, and beans added before an exception stay.
					feed.infoBeanList.add(infoBean);

				}
			}


			} catch (Exception e) {
				e.printStackTrace();
		}
		return feed;
		
	}

}
