/*
 * Parses the address service endpoint's JSON into an AddressServiceFeed: after the base envelope
 * fields it copies the display texts and transparency, then builds service point beans from
 * servicePointDTOList and range styling entries from rangeInfoConfigDetails. The two lists are
 * filled differently: addressList is replaced as a whole, while configList is appended to in
 * place.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.AddressServiceFeed;
import com.Galnelio.model.bean.AddressServiceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddressServiceResponse extends AbsBaseResponse{

    public AddressServiceFeed parseResponse(AddressServiceFeed feed, String httpResult) {
        parseBaseResponse(feed, httpResult);
        return parseLocalResponse(feed,httpResult);
    }

    private AddressServiceFeed parseLocalResponse(AddressServiceFeed feed, String httpResult) {
        try {
            JSONTokener jsonParser = new JSONTokener(httpResult);
            JSONObject object = (JSONObject) jsonParser.nextValue();
            JSONObject data =  JsonUtil.getValueOfObject(object,"data");
            feed.circleShowTexts = JsonUtil.getValueOfStr2(data, "circleShowTexts");
            feed.zizhuCircleShowTexts = JsonUtil.getValueOfStr2(data, "zizhuCircleShowTexts");
            // circleTransparency is read with getValueOfStr, while the texts around it use
            // getValueOfStr2.
            feed.circleTransparency = JsonUtil.getValueOfStr(data, "circleTransparency");
            feed.addressRangeDescription = JsonUtil.getValueOfStr2(data, "addressRangeDescription");
            JSONArray servicePointDTOList = JsonUtil.getValueOfJsonArray(data,"servicePointDTOList");
            // Both arrays are fetched up front, so the range configs are still processed when the
            // service point list is empty or absent.
            JSONArray rangeInfoConfigDetails = JsonUtil.getValueOfJsonArray(data,"rangeInfoConfigDetails");
            if (servicePointDTOList != null && servicePointDTOList.length() > 0) {
                // Points are gathered in a local list first and addressList is replaced only after
                // every element parses, so a bad element leaves the old list untouched; a missing
                // or empty array also leaves it as it was.
                List<AddressServiceBean> list = new ArrayList<>();
                for (int i = 0; i < servicePointDTOList.length(); i++) {
                    JSONObject jsonBean = servicePointDTOList.getJSONObject(i);
                    AddressServiceBean addressServiceBean = new AddressServiceBean();
                    addressServiceBean.addressTitle = JsonUtil.getValueOfStr(jsonBean,"addressTitle");
                    addressServiceBean.addressContent = JsonUtil.getValueOfStr(jsonBean,"addressContent");
                    // lat and lon stay strings here, with no numeric parsing.
                    addressServiceBean.lat = JsonUtil.getValueOfStr(jsonBean,"lat");
                    addressServiceBean.lon = JsonUtil.getValueOfStr(jsonBean,"lon");
                    addressServiceBean.cityCode = JsonUtil.getValueOfStr(jsonBean,"cityCode");
                    addressServiceBean.cityName = JsonUtil.getValueOfStr(jsonBean,"cityName");
                    addressServiceBean.isExact = JsonUtil.getValueOfStr(jsonBean,"isExact");
                    addressServiceBean.isAirport = JsonUtil.getValueOfStr(jsonBean,"isAirport");
                    addressServiceBean.getReturnFlag = JsonUtil.getValueOfStr(jsonBean,"getReturnFlag");
                    list.add(addressServiceBean);
                }
                feed.addressList = list;
            }
            if (rangeInfoConfigDetails != null && rangeInfoConfigDetails.length() > 0) {
                // Each config is appended straight to configList, so a failure partway leaves the
                // earlier configs added, and parsing twice into the same feed adds the entries
                // again.
                for (int i = 0; i < rangeInfoConfigDetails.length(); i++) {
                    AddressServiceFeed.RangeInfoConfig rangeInfoConfig = new AddressServiceFeed.RangeInfoConfig();
                    // getJSONObject(i) is called once per field and yields the same element each
                    // time; a non-object element throws on the first call.
                    rangeInfoConfig.rangeId = JsonUtil.getValueOfStr(rangeInfoConfigDetails.getJSONObject(i), "rangeId");
                    rangeInfoConfig.coefficient = JsonUtil.getValueOfStr(rangeInfoConfigDetails.getJSONObject(i), "coefficient");
                    rangeInfoConfig.edgeColor = JsonUtil.getValueOfStr(rangeInfoConfigDetails.getJSONObject(i), "edgeColor");
                    rangeInfoConfig.backgroudColor = JsonUtil.getValueOfStr(rangeInfoConfigDetails.getJSONObject(i), "backgroudColor");
                    feed.configList.add(rangeInfoConfig);
                }
            }
        }catch (Exception e){
            // The exception is only printed; fields, the point list and configs set before the
            // failure stay on the returned feed.
            e.printStackTrace();
        }
        return feed;
    }

}
