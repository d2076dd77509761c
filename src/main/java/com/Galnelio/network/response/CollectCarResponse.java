/*
 * Parses the favourite cars list: each element of the data array becomes a CollectCar appended to
 * feed.carlist, with values read by getString. Base fields are parsed first, and failures are only
 * logged.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CollectCarFeed;
import com.Galnelio.model.bean.CollectCar;
import com.Galnelio.widget.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *  收藏接口解析
 */
public class CollectCarResponse extends AbsBaseResponse {
	public String TAG = "CollectCarResponse";

	public CollectCarFeed parseResponse(CollectCarFeed feed, String str) {
		super.parseBaseResponse(feed, str);
		return parseLocalResponse(feed, str);
	}

	private CollectCarFeed parseLocalResponse(CollectCarFeed feed, String str) {
		try {
			JSONTokener jsonTokener = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			// data must be an array here; any other shape throws, and no cars are added.
			JSONArray dataArr = jsonObject.getJSONArray("data");

			for (int i = 0; i < dataArr.length(); i++) {
				CollectCar car = new CollectCar();
				// getString throws on a missing key, which ends the loop, but cars already
				// appended stay in the list.
				car.carNo = dataArr.getJSONObject(i).getString("carNo");
				// The display name joins brand and type with a space; for example, brand "X" and
				// type "Y" give "X Y".
				car.carname = dataArr.getJSONObject(i).getString("brand") + " " + dataArr.getJSONObject(i).getString("type");
				car.model = dataArr.getJSONObject(i).getString("model");
				car.year = dataArr.getJSONObject(i).getString("year");
				car.mileage = dataArr.getJSONObject(i).getString("mileage");
				car.hourPrice = dataArr.getJSONObject(i).getString("hourPrice");
				car.dayPrice = dataArr.getJSONObject(i).getString("dayPrice");
				car.weekPrice = dataArr.getJSONObject(i).getString("weekPrice");
				car.coverPic = dataArr.getJSONObject(i).getString("coverPic");
				car.evalCount = dataArr.getJSONObject(i).getString("evalCount");
				car.gbType = dataArr.getJSONObject(i).getString("gbType");
				car.plateNum = dataArr.getJSONObject(i).getString("plateNum");
				car.addr = dataArr.getJSONObject(i).getString("addr");
				// city is a fixed literal rather than a response value, while district comes from
				// the area key.
				car.city = "上海";
				car.district = dataArr.getJSONObject(i).getString("area");

				feed.carlist.add(car);
			}
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}
}
