/*
 * Keeps per-city address range data in the cityRange store. getRangeAddress sends the city's
 * current version to the range check service. On a response, saveAddress runs on the UI thread and
 * stores the raw JSON and its version under city-suffixed keys, then a background thread asks the
 * application to read ranges. readAddress parses the stored JSON back, and getConfigVersion
 * supplies a fallback version from the bundled regane.json asset when no version is stored.
 */
package com.Galnelio.framework.mmkv;

import android.app.Activity;
import android.content.Context;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.base.MMKVbaseControl;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AddressRangeFeed;
import com.Galnelio.network.response.AddressRangeResponse;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.util.EncodingUtil;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CityRangeMMKV extends MMKVbaseControl {
    private  final String TAG = getClass().getSimpleName();
    private final String ADDRESS_RANGE_VERSION = "address_range_version";
    private final String ADDRESS_RANGGE_LIST = "address_rangge_list";
    private static CityRangeMMKV cityRangeMMKV;
    public static CityRangeMMKV getInstance() {
        if (cityRangeMMKV == null) {
            cityRangeMMKV = new CityRangeMMKV();
        }
        return cityRangeMMKV;
    }

    private CityRangeMMKV() {
        super("cityRange");
    }

    /**
     * 保存地址范围数据
     */
    public void saveAddress(String json, String cityCode) {
        MyLog.i(TAG,"saveAddress开始");
        // An empty or null response is ignored, leaving any previously stored list and version
        // untouched.
        if (!StringUtil.isNotEmpty(json)) {
            return;
        }
        AddressRangeFeed dataBean = analyzeData(json);
        /** 读取本地的Version  **/
        int localVersion = instance.getIntValue(ADDRESS_RANGE_VERSION + cityCode, 0);
        MyLog.i(TAG,"长度:" + dataBean.rangeBeanList.size());
        MyLog.i(TAG,"传过来的version:" + dataBean.version);
        MyLog.i(TAG,"本地的version:" + localVersion);
        /** 有范围数据时保存  **/
        if (dataBean.rangeBeanList.size() > 0) {
            instance.setStringValue(ADDRESS_RANGGE_LIST + cityCode,json);
            instance.setIntValue(ADDRESS_RANGE_VERSION + cityCode,dataBean.version);
            MyLog.i(TAG,"存储成功.");
        } else {
            MyLog.i(TAG,"版本相同");
        }
        MyLog.i(TAG,"saveAddress结束");
    }
    /**
     * 解析地址范围数据
     */
    public static AddressRangeFeed analyzeData(String json) {
        AddressRangeResponse addrRangeResponse = new AddressRangeResponse();
        AddressRangeFeed dataBean = new AddressRangeFeed();
        addrRangeResponse.parseResponse(dataBean, json);
        return dataBean;
    }
    /**
     * 读取本地的地址范围
     */
    public AddressRangeFeed readAddress(Context ctx, String cityCode) {
        String local = instance.getStringValue(ADDRESS_RANGGE_LIST + cityCode);
        // Returns null when no JSON was ever saved for this city code.
        if(StringUtil.isNotEmpty(local)){
            return analyzeData(local);
        }
        return null;
    }

    /**
     * 获取regane.json中标记的version
     */
    public int getConfigVersion(Context ctx, String cityCode) {
        String jsonStr = initConfigInfo(ctx);
        if (StringUtil.isNotEmpty(jsonStr)) {
            try {
                // Expects an object whose data.city array holds entries with cityCode and version.
                // The first entry matching cityCode wins, and a parse error or no match yields 0.
                JSONObject bootInfoJson = (JSONObject) new JSONTokener(jsonStr).nextValue();
                JSONObject jsObjData = JsonUtil.getValueOfObject(bootInfoJson, "data");
                JSONArray jsArray = JsonUtil.getValueOfJsonArray(jsObjData, "city");
                if (jsArray != null && jsArray.length() > 0) {
                    for (int i = 0; i < jsArray.length(); i++) {
                        JSONObject jsObj = jsArray.getJSONObject(i);
                        if (cityCode.equals(JsonUtil.getValueOfStr(jsObj, "cityCode"))) {
                            return JsonUtil.getValueOfInt(jsObj, "version");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
    /**
     * 读取本地assets中的regane.json.
     */
    private String initConfigInfo(Context ctx) {
        String res = "";
        InputStream in = null;
        try {
            in = ctx.getResources().getAssets().open("regane.json");
            // available() sizes the buffer for the asset, and the bytes are decoded as UTF-8. Any
            // failure leaves the result as an empty string, which getConfigVersion treats as no
            // config.
            byte[] buf = new byte[in.available()];
            in.read(buf);
            res = EncodingUtil.getString(buf, "UTF-8");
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
        return res;
    }
    /**
     * 获取城市范围.
     */
    public void getRangeAddress(Activity ctx, AutoHttpService mHttpService, String cityCode) {
        if (StringUtil.isEmpty(cityCode)){
            return;
        }
        // 获取地址范围文件.
        final HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("cityCode", cityCode);

        int cityVersion = instance.getIntValue(ADDRESS_RANGE_VERSION + cityCode, 0);
        // A stored version wins over the asset version: stored 0 and asset 3 sends 3, while stored
        // 5 sends 5 whatever the asset says.
        int version = getConfigVersion(ctx, cityCode);
        if (cityVersion != 0) {
            version = cityVersion;
        }
        param.put("version", version);
        MyLog.i(TAG,"version:" + (cityVersion == 0 ? version : cityVersion));
        List<String> interceptlist = new ArrayList<>();
        interceptlist.add("all");
        // Error and reload callbacks are empty, so a failed request leaves the stored data
        // unchanged.
        mHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v561/service/range/check", param, false, interceptlist, new HttpReqCallback() {
            @Override
            public void onResponse(final String response) {
                // Saving runs on the UI thread, and the range read starts only after saveAddress
                // has returned.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        saveAddress(response, cityCode);
                        startReadRange();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }

            @Override
            public void onErrorResponse() {

            }
        });
    }

    private void startReadRange() {
        // Each call starts a new plain thread, so reading ranges runs off the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                /** 读取城市范围 **/
                GalnelioApplication.getAppContext().readRange();
            }
        }.start();
    }
}
