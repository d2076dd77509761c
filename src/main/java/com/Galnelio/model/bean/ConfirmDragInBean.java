/*
 * Carries the state of an order being confirmed: car identity and price, pickup and return
 * addresses with coordinates, service choices, pricing package, default and actual rental times,
 * and scene tags. It is Serializable, so the whole object can be passed as one value. getH5utm
 * adds campaign tracking values, parsed from the utm JSON string, to a caller's request parameter
 * map.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmDragInBean implements Serializable {
    /**
     * 车牌号
     */
    public String plateNum;
    /**
     * 车型名称
     */
    public String carName;
    /**
     * 车类型编号
     */
    public String carModel;
    /**
     * 车图片存放路径
     */
    public String carPicUrl;
    /**
     * carNo 车编号
     */
    public String carNo;
    /**
     * 车价
     */
    public String carPrice;
    /**
     * 车排量
     */
    public String displacement;
    /**
     * 变速箱类型
     */
    public String gbType;
    /**
     * 车所在的城市名称
     */
    public String theOrderCityName;
    /**
     * 车所在的城市编号
     */
    public String theOrderCityCode;
    /**
     * 取车地址
     */
    public String getAddress;
    /**
     * 取车地址纬度
     */
    public String getCarLat;
    /**
     * 取车地址经度
     */
    public String getCarLon;

    /**
     * 取车服务是否勾选
     */
    public boolean isChooseGetSrv = false;

    /**
     * 还车服务是否勾选
     */
    public boolean isChooseBackSrv;

    /**
     *是否是端午假期
     */
    public String isDragonBoat;

    public String isDefaultUseCarService;

    /**
     * 定价规则组id
     */
    public String packageId;
    /**
     * 定价规则组名称
     */
    public String packageName;

    /**
     * 查询id
     */
    public String queryId;

    /**
     * 是否强制使用默认时间
     */
    public boolean isForceUseDefTime = false;
    /**
     * 默认取车时间
     */
    public String defRentTime;
    /**
     * 默认还车时间
     */
    public String defRevertTime;

    //租期类型，是否包含周租、月租
    public boolean isWeekMode = false;
    public boolean isMonthMode = false;
    //运营类型
    public String priceType;
    //预约取车类型
    public String addressType;
    //承租实际取车时间
    public String rentTime;
    //承租实际还车时间
    public String revertTime;
    //场景编码
    public String sceneCode;
    //场景名字
    public String sceneName;

    //还车地址
    public String returnAddress;

    //还车地址纬度
    public String returnCarLat;

    //还车地址经度
    public String returnCarLon;

    //取车的地址index
    public String carAddrIndex;
    /**
     * JSON text with utm_source, utm_medium, utm_campaign and utm_term keys, read by getH5utm;
     * when empty, no tracking values are added.
     */
    public String utm;

    public String supplyCarService;
    public String fave;

    /**
     * Keys under which getH5utm stores the four utm values in the request map, in camelCase rather
     * than the snake_case keys of the utm JSON.
     */
    public static final String UTMSOURCE = "utmSource";
    public static final String UTMMEDIUM = "utmMedium";
    public static final String UTMCAMPAIGN = "utmCampaign";
    public static final String UTMTERM = "utmTerm";

    /**
     * Returns the same map it was given, with the four utm entries put into it. If utm is empty,
     * the map comes back untouched. If utm is not valid JSON, the JSONObject constructor throws
     * before any put, the trace is printed and the map comes back unchanged.
     */
    public HashMap<String, Object> getH5utm(HashMap<String, Object> params) {

        if (StringUtil.isEmpty(utm)) {
            return params;
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(utm);
            String utmSource = JsonUtil.getValueOfStr2(obj, "utm_source");
            params.put(UTMSOURCE, utmSource);
            String utm_medium = JsonUtil.getValueOfStr2(obj, "utm_medium");
            params.put(UTMMEDIUM, utm_medium);
            String utm_campaign = JsonUtil.getValueOfStr2(obj, "utm_campaign");
            params.put(UTMCAMPAIGN, utm_campaign);
            String utm_term = JsonUtil.getValueOfStr2(obj, "utm_term");
            params.put(UTMTERM, utm_term);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
