/*
 * Parses the address range endpoint's JSON into an AddressRangeFeed: after the base envelope
 * fields it reads the range text, version and city code, then turns each entry of ranges into an
 * AddressRangeBean holding an id and a polygon of LatLng points. Each range entry has its own try
 * block, while the outer one guards the top-level reads.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.AddressRangeFeed;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddressRangeResponse extends AbsBaseResponse{
    public String TAG = "AddressRangeResponse";

    public AddressRangeFeed parseResponse(AddressRangeFeed feed, String httpResult) {
        parseBaseResponse(feed,httpResult);
        return parseLocalResponse(feed,httpResult);
    }

    private AddressRangeFeed parseLocalResponse(AddressRangeFeed feed, String httpResult) {
        try {
            JSONTokener jsonParser = new JSONTokener(httpResult);
            JSONObject object = (JSONObject) jsonParser.nextValue();
            JSONObject data =  JsonUtil.getValueOfObject(object,"data");
            feed.rangTxt = JsonUtil.getValueOfStr(data, "rangTxt");
            // version is read as an int, unlike the other top-level fields, which stay strings.
            feed.version = JsonUtil.getValueOfInt(data, "version");
            feed.cityCode = JsonUtil.getValueOfStr(data, "cityCode");
            JSONArray ranges = JsonUtil.getValueOfJsonArray(data,"ranges");
            if (ranges != null && ranges.length() > 0) {
                for (int i = 0; i < ranges.length(); i++) {
                    try {
                    JSONObject rang = ranges.getJSONObject(i);
                    AddressRangeFeed.AddressRangeBean addressRangeBean = new AddressRangeFeed.AddressRangeBean();
                    addressRangeBean.rangeId = JsonUtil.getValueOfStr(rang, "rangeId");
                    // If this comes back null, range.length() throws inside the inner try, so only
                    // this bean is lost.
                    JSONArray range = JsonUtil.getValueOfJsonArray(rang,"range");
                    // The bean is added only after all its points parse, so a lat or lon that
                    // isn't a number drops this bean; later beans are still parsed.
                    for (int j = 0; j < range.length(); j++) {
                        JSONObject sub = range.getJSONObject(j);
                        // Coordinates arrive as strings, so "31.23" parses to 31.23; LatLng takes
                        // latitude first, and points keep their array order.
                        double lat = Double.parseDouble(JsonUtil.getValueOfStr(sub,"lat"));
                        double lon = Double.parseDouble(JsonUtil.getValueOfStr(sub,"lon"));
                        LatLng latLng = new LatLng(lat, lon);
                        addressRangeBean.latLngs.add(latLng);
                    }
                    feed.rangeBeanList.add(addressRangeBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // A failure here keeps the top-level fields already set and the beans already added.
            e.printStackTrace();
        }
        return feed;
    }
}
