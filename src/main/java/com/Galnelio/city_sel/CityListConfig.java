/*
 * Holds one shared, lazily created copy of a city configuration JSON document. The document is
 * first loaded from a local key-value store and, if that yields nothing usable, from the bundled
 * configUTF8.json asset. Parsing keeps the inner "configData" object and the version string, and
 * each query method reads one array from that object: "cityList", "hotCityList",
 * "cityFirstLetters" or "popularCar". saveNewData persists a new document and then reparses it.
 * Parse and query failures are caught and printed, so callers get false, empty lists or empty maps
 * instead of exceptions.
 */
package com.Galnelio.city_sel;

import android.content.Context;

import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.util.EncodingUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 城市列表相关配置
 */
public class CityListConfig {
    private Context mContext;
    public static final String CITY_LIST_KEY = "CITY_LIST_KEY";
    /**
     * Created on the first getInstance call using the application context.
     */
    private static CityListConfig mCityListConfig;
    /**
     * Filled once by getHotCarList and then returned as is; saveNewData does not reset it.
     */
    public ArrayList<BrandModels> arrBrandModels = null;
    private FtLocalDataSaveTool mCityListCfgHandler;//sharepreference管理工具
    /**
     * Stays null until a parse succeeds; while it is null, every query hits a caught exception and
     * returns its empty default.
     */
    private JSONObject configDataObj;
    /**
     * Raw "configVersion" value; readVersion substitutes "1" when it is empty.
     */
    private String cityListVersion;

    public static CityListConfig getInstance() {
        if (mCityListConfig == null) {
            // Construction and the initial load happen together, so the returned instance already
            // has its data parsed.
            mCityListConfig = new CityListConfig(GalnelioApplication.getAppContext());
            mCityListConfig.initCityListConfig();
        }
        return mCityListConfig;
    }

    public void saveNewData(String configStr) {
        // The string is stored before parsing, so even text that fails to parse is kept; if
        // parsing fails before configData is read, the previously parsed values stay in memory.
        mCityListCfgHandler.write(CITY_LIST_KEY, configStr);
        readCityListConfig(configStr);
    }

    public void initCityListConfig() {
        String str = mCityListCfgHandler.read(CITY_LIST_KEY);
        // An empty stored value falls back to the asset file.
        if (StringUtil.isEmpty(str)) str = readCfgFromAssertFile();//读取本地json文件中的config配置的值
        readCityListConfig(str);
        // A stored value that does not parse also falls back to the bundled asset file.
        if (configDataObj == null) readCityListConfig(readCfgFromAssertFile());
    }

    public String readVersion() {
        // A missing or empty version, e.g. null or "", reads as "1".
        return StringUtil.isEmpty(cityListVersion) ? "1" : cityListVersion;
    }

    private void readCityListConfig(String str) {
        try {
            // Expects a top-level object of the form
            // {"data":{"configData":{...},"configVersion":...}}; any other top-level value fails
            // the cast, and the exception is caught below.
            JSONObject objs = (JSONObject) new JSONTokener(str).nextValue();
            JSONObject dataObj = objs.getJSONObject("data");
            configDataObj = dataObj.getJSONObject("configData");
            cityListVersion = JsonUtil.getValueOfStr2(dataObj, "configVersion");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String readCfgFromAssertFile() {
        String str = "";
        InputStream in = null;
        // 得到assets中的数据流
        try {
            in = mContext.getResources().getAssets().open("configUTF8.json");
            // 得到数据的大小
            int length = in.available();

            // The buffer is sized from available() and then filled by a single read call.
            byte[] buffer = new byte[length];
            // 读取数据
            in.read(buffer);
            // 按UTF-8编码转换成String类型
            str = EncodingUtil.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty string comes back when the asset cannot be opened or read.
        return str;
    }

    //是否存在于城市配送列表
    public boolean isCitydeliver(String citycode) {
        // Only the first entry whose code matches is checked, because the loop breaks there; the
        // result is true only if that entry's isSupportCarService is "1". A null code throws
        // inside the try, so the method returns false.
        boolean bool = false;
        try {
            JSONArray cityArray = configDataObj.getJSONArray("cityList");
            for (int i = 0; i < cityArray.length(); i++) {
                if (citycode.equals(cityArray.getJSONObject(i).getString("code"))) {
                    if ("1".equals(cityArray.getJSONObject(i).getString("isSupportCarService"))) bool = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    //获取城市首字母列表
    public List<String> getCityFirstLetters() {
        // Returns an empty list when the array is missing.
        List<String> list = new ArrayList<String>();
        try {
            JSONArray array = configDataObj.getJSONArray("cityFirstLetters");
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    //获取热门城市列表
    public List<Map<String, Object>> getHotCityList() {
        // Each entry becomes a map of the same nine string fields read through JsonUtil; if an
        // entry fails, the entries already added are still returned.
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            JSONArray cityArray = configDataObj.getJSONArray("hotCityList");
            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject object = cityArray.getJSONObject(i);
                Map<String, Object> cityInfo = new HashMap<>();
                cityInfo.put("isSupportCarService", JsonUtil.getValueOfStr(object, "isSupportCarService"));
                cityInfo.put("code", JsonUtil.getValueOfStr(object, "code"));
                cityInfo.put("name", JsonUtil.getValueOfStr(object, "name"));
                cityInfo.put("lon", JsonUtil.getValueOfStr(object, "lon"));
                cityInfo.put("detail", JsonUtil.getValueOfStr(object, "detail"));
                cityInfo.put("lat", JsonUtil.getValueOfStr(object, "lat"));
                cityInfo.put("telPrefix", JsonUtil.getValueOfStr(object, "telPrefix"));
                cityInfo.put("fullLetter", JsonUtil.getValueOfStr(object, "fullLetter"));
                cityInfo.put("cityFirstLetter", JsonUtil.getValueOfStr(object, "cityFirstLetter"));
                list.add(cityInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    //获取城市配送列城市
    public List<Map<String, Object>> getCitylist() {
        // Builds the same nine-field maps as getHotCityList, but from "cityList".
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            JSONArray cityArray = configDataObj.getJSONArray("cityList");
            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject object = cityArray.getJSONObject(i);
                Map<String, Object> cityInfo = new HashMap<>();
                cityInfo.put("isSupportCarService", JsonUtil.getValueOfStr(object, "isSupportCarService"));
                cityInfo.put("code", JsonUtil.getValueOfStr(object, "code"));
                cityInfo.put("name", JsonUtil.getValueOfStr(object, "name"));
                cityInfo.put("lon", JsonUtil.getValueOfStr(object, "lon"));
                cityInfo.put("detail", JsonUtil.getValueOfStr(object, "detail"));
                cityInfo.put("lat", JsonUtil.getValueOfStr(object, "lat"));
                cityInfo.put("telPrefix", JsonUtil.getValueOfStr(object, "telPrefix"));
                cityInfo.put("fullLetter", JsonUtil.getValueOfStr(object, "fullLetter"));
                cityInfo.put("cityFirstLetter", JsonUtil.getValueOfStr(object, "cityFirstLetter"));
                list.add(cityInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public Map<String, Object> getCityInfo(String cityCode) {
        // Rebuilds the whole city list on each call, then keeps the first entry whose code
        // matches; with no match the result is a new empty map.
        List<Map<String, Object>> lstCity = getCitylist();
        Map<String, Object> cityInfo = new HashMap<>();
        if (lstCity.size() > 0) {
            for (int i = 0; i < lstCity.size(); i++) {
                if (cityCode.equals((lstCity.get(i)).get("code").toString())) {
                    cityInfo = lstCity.get(i);
                    break;
                }
            }
        }
        return cityInfo;
    }


    public ArrayList<BrandModels> getHotCarList() {
        if (arrBrandModels == null) {
            // Built only on the first call; if the config is missing at that point, the cached
            // list stays empty for the rest of the run.
            arrBrandModels = new ArrayList<BrandModels>();
            try {
                JSONArray cityArray = configDataObj.getJSONArray("popularCar");
                for (int i = 0; i < cityArray.length(); i++) {
                    // Only brandId and brandTxt come from the config; the other three constructor
                    // arguments are empty strings.
                    arrBrandModels.add(new BrandModels(cityArray.getJSONObject(i).getString("brandId"),
                            cityArray.getJSONObject(i).getString("brandTxt"), "", "", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrBrandModels;
    }

    /**
     * Private, so instances are created only through getInstance; the store is opened under the
     * name "city_list".
     */
    private CityListConfig(Context ctx) {
        mContext = ctx;
        mCityListCfgHandler = new FtLocalDataSaveTool(mContext, "city_list", "sp");
    }
}
