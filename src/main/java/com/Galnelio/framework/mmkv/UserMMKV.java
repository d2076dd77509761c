/*
 * Keeps the signed-in user's session and preferences in the key-value store named "user", through
 * the inherited instance accessor: renter or owner mode, token, the account object and its member
 * numbers, verification state, a bank URL, the chosen city with a two-entry history, and three
 * integer page statuses. One shared object is reached through getInstance. City lookups match
 * against the list held by CityListConfig. setChooseCityInfo writes both the current city JSON and
 * the history, and getHistoryCity reads the history back and prunes it. setToekn starts a remote
 * config sync whenever a real token is stored, and logOut resets the session keys and then calls
 * setAccount(null).
 */
package com.Galnelio.framework.mmkv;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.Galnelio.city_sel.CityListConfig;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.mmkv.base.MMKVbaseControl;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.bean.Account;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.MapUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UserMMKV extends MMKVbaseControl {
    /**
     * Storage key names. Changing one of these strings makes values already saved under the old
     * name unreadable through this class.
     */
    private final String USERMODE_SAVE = "userMode_save";
    private final String MY_ACCOUNT = "myAccount";
    private final String TOKEN = "token";
    private final String MAC = "mac";
    private final String MYACCOUNT_MEMNO = "myAccount_memNo";
    private final String IM_MEMNO = "IM_MEMNO";
    private final String LOGIN_FLAG = "login_flag";
    private final String LOGIN_NAME = "loginName";
    private final String LOGIN_EDIT_MOBILE = "LOGIN_EDIT_MOBILE";
    private final String VERIFICATIONSTATE = "verificationState";
    private final String BANKSECONDURL = "bankSecondUrl";
    private final String CITYOBJECT = "cityobject";
    private final String HISTORY_CITY_LIST = "history_city_list";
    /**
     * Public store name passed to the base class, which selects the "user" store.
     */
    public static final String SP_NAME = "user";
    private final String MIGRATE_SETTLE_STATUS = "migrate_settle_status";//质押处理的状态
    private final String MIGRATE_RENT_PLAN_STATUS = "migrate_rent_plan_status";//保回租租金计划状态
    private final String MIGRATE_EQUITY_STATUS = "migrate_equity_status";//融资租赁权益状态
    /**
     * Created on the first getInstance call and reused after that, so every caller shares the same
     * store wrapper.
     */
    private static UserMMKV mUserMMKV;
    /**
     * Values stored under USERMODE_SAVE. A missing value reads as USER_MODE_RENTER in every getter
     * except getUserModeForLog.
     */
    public static final int USER_MODE_RENTER = 0;
    public static final int USER_MODE_OWNER = 1;

    private UserMMKV() {
        super(SP_NAME);
    }

    public static UserMMKV getInstance() {
        if (mUserMMKV == null)
            mUserMMKV = new UserMMKV();
        return mUserMMKV;
    }

    /**
     * 返回是否是租客端
     *
     * @return true-租客端，false-车主端
     */
    public boolean isRenterMode() {
        // A fresh install has no stored mode, so it counts as renter. Any stored value other than
        // 0 makes this false.
        return instance.getIntValue(USERMODE_SAVE, USER_MODE_RENTER) == USER_MODE_RENTER;
    }

    /**
     * 返回用户类型
     *
     * @return "1"-租客端，"2"-车主端
     */
    public String getUserType() {
        // Derived from isRenterMode, so anything that is not renter becomes "2". For example, a
        // stored 1 gives "2", and an out-of-range stored 5 also gives "2".
        return isRenterMode() ? "1" : "2";
    }


    /**
     * 当给个值不是USER_MODE_OWNER时候，就为isOwnerMode false
     * 返回是否为车主端
     * @return true-车主端，false-租客端
     */
    public boolean isOwnerMode() {
        // Only exactly 1 counts as owner. A stored 5 would make both isRenterMode and isOwnerMode
        // return false.
        return instance.getIntValue(USERMODE_SAVE, USER_MODE_RENTER) == USER_MODE_OWNER;
    }

    public void setUserMode(int mode) {
        // No range check is made, so any int is stored as is and read back by the mode getters
        // above.
        instance.setIntValue(USERMODE_SAVE, mode);
    }

    public int getUserMode() {
        return instance.getIntValue(USERMODE_SAVE, USER_MODE_RENTER);

    }

    public String getUserModeForLog() {
        // Defaults to -1 instead of the renter default, so logs can tell "never set" ("-1") apart
        // from renter ("0").
        return "" + instance.getIntValue(USERMODE_SAVE, -1);
    }

    public boolean isLogin(Context context) {
        // The context is only null-checked. Login state rests entirely on the stored token.
        if (context == null) {
            return false;
        }
        String token = instance.getStringValue(TOKEN, "0");
        // A missing key reads as "0". An empty token or the "0" sentinel, which logOut writes,
        // both mean logged out.
        if (StringUtil.isEmpty(token) || token.equals("0")) {
            return false;
        }
        return true;
    }

    public Account getAccount() {
        Account ret = null;
        String json = instance.getStringValue(MY_ACCOUNT);
        // Never returns null: an empty stored string, or a null result from getSpData, both yield
        // a new empty Account.
        if (StringUtil.isEmpty(json)) {
            return new Account();
        }
        ret = (Account) getSpData(json);
        if (ret == null) {
            ret = new Account();
        }
        return ret;
    }

    public void setAccount(Account acc) {
        // Only an account with a non-empty memNo updates the member number, the IM number and the
        // verification state.
        if (acc != null && StringUtil.isNotEmpty(acc.memNo)) {
            saveMemNo(acc.memNo);
            setImNo(acc.memberNo);
            if (StringUtil.isNotEmpty(acc.verificationState)) {
                // A non-numeric verificationState makes Integer.valueOf throw
                // NumberFormatException, which leaves this method before saveAccount, so the
                // account JSON is not written.
                setVerificationState(Integer.valueOf(acc.verificationState));
            }
        } else {
            // saveMemNo ignores empty input, so on logout (null account) the stored memNo is
            // cleared directly here along with the IM number.
            if (acc == null) {
                instance.setStringValue(MYACCOUNT_MEMNO, "");
            }
            // A non-null account with an empty memNo keeps the stored memNo but still clears the
            // IM number.
            setImNo("");
        }
        // Reached on every branch that does not throw, so even a null account is serialized
        // through objToStr and overwrites the stored account.
        saveAccount(acc);
    }

    private void saveAccount(Account acc) {
        Log.i("INFO", "saveAccount -b");
        instance.setStringValue(MY_ACCOUNT, objToStr(acc));
        Log.i("INFO", "saveAccount -e");
    }

    /**
     * 保存账号唯一标识
     *
     * @param memNo
     */
    private void saveMemNo(String memNo) {
        MyLog.e("im", "im, saveMemNo = " + memNo);
        // Empty input leaves the previous member number in place. Clearing must go through
        // setMemNo or the null-account branch of setAccount.
        if (StringUtil.isNotEmpty(memNo)) {
            instance.setStringValue(MYACCOUNT_MEMNO, memNo);
        }
    }

    /**
     * 设置memno
     *
     * @param memno
     */

    public void setMemNo(String memno) {
        // Empty input is written too, so the settings logout clears the stored memNo.
        instance.setStringValue(MYACCOUNT_MEMNO, memno);
    }

    public void setImNo(String memImNo) {
        instance.setStringValue(IM_MEMNO, memImNo);
    }

    public String getImNo() {
        return instance.getStringValue(IM_MEMNO, "");
    }

    public String getRequestId() {
        // The stored MAC string is followed directly by the current milliseconds. For example, MAC
        // "ab" and a clock of 123 give "ab123". With no MAC stored, the id is only the millisecond
        // digits.
        String requestId = getMac(GalnelioApplication.getAppContext()) + System.currentTimeMillis();
        return requestId;
    }

    public String getMac(Context context) {
        // The context argument is not used. The value comes only from the store and defaults to
        // "".
        return instance.getStringValue(MAC, "");
    }

    /**
     * 获取用户唯一标识
     *
     * @return
     */
    public String getMemNo() {
        return instance.getStringValue(MYACCOUNT_MEMNO, "");
    }

    /**
     * 设置token有效性标识
     *
     * @param flag
     */
    public void setloginFlag(String flag) {
        instance.setStringValue(LOGIN_FLAG, flag);
    }

    /**
     * 获取token有效性标识
     *
     * @return
     */
    public String getLoginFlag() {
        // Defaults to "expired" when the key was never written. logOut writes "", so after a
        // logout this returns "" rather than "expired".
        return instance.getStringValue(LOGIN_FLAG, "expired");
    }


    /**
     * 设置token
     *
     * @param token
     */
    public void setToekn(String token) {
        // Every token is written, including "0" and empty. Only a real token starts the remote
        // config sync afterwards.
        instance.setStringValue(TOKEN, token);
        if (StringUtil.isNotEmpty(token) && !"0".equals(token)) {
            //登录成功之后，同步远程配置
            try {
                AutoHttpService service = new AutoHttpService(null, GalnelioApplication.getAppContext());
                GlobalUrlConfig.getInstance().syncDataBase(service, null,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回token
     *
     * @return
     */
    public String getToken() {
        return getToken(GalnelioApplication.getAppContext());
    }

    /**
     * 返回token，为空时返回"0"
     *
     * @param context
     * @return
     */
    public String getToken(Context context) {
        // Both a missing key and an empty stored value come back as "0", the same sentinel that
        // isLogin and logOut use.
        String token = instance.getStringValue(TOKEN, "0");
        if (StringUtil.isEmpty(token)) {
            return "0";
        }
        return token;
    }

    /**
     * 获取token
     * 其实和getToken一样的
     *
     * @return
     */
    public String getPublicToken() {
        return getToken();
    }

    /**
     * 登陆的时候修改手机号码，保存起来
     *
     * @param mobile
     */

    public void setLoginEditMobile(String mobile) {
        instance.setStringValue(LOGIN_EDIT_MOBILE, mobile);
    }

    /**
     * 登陆的时候修改手机号码，保存起来
     *
     * @return
     */

    public String getLoginEditMobile() {
        return instance.getStringValue(LOGIN_EDIT_MOBILE);
    }


    public void setLoginName(String name) {
        instance.setStringValue(LOGIN_NAME, name);
    }

    /**
     * 获取登录名称
     * 未保存时返回空串
     *
     * @return
     */
    public String getLoginNameOrMobile(Context context) {
        // The context is ignored, and only the stored login name is returned, with "" when nothing
        // is saved.
        String loginName = instance.getStringValue(LOGIN_NAME, "");
        return loginName;
    }

    /**
     * 获取当前实名认证状态
     *
     * @return state
     */
    public int getVerificationState() {
        // Returns 0 when nothing is stored. setAccount updates this only for accounts that have a
        // memNo and a non-empty verificationState.
        return instance.getIntValue(VERIFICATIONSTATE, 0);
    }

    /**
     * 设置实名认证状态
     */
    public void setVerificationState(int verificationState) {
        instance.setIntValue(VERIFICATIONSTATE, verificationState);
    }


    /**
     * 设置银行卡网页版地址
     */

    public void setBankSecondUrl(String url, boolean isLogout) {
        //当有数据时，直接改变
        if (StringUtil.isNotEmpty(url)) {
            // A non-empty URL always replaces the stored one.
            instance.setStringValue(BANKSECONDURL, url);
        } else {
            //当没有时，只有登出的时候才改变，否则保留上一次的地址
            if (isLogout) {
                // An empty or null URL is written only on logout. For example, "" with isLogout
                // false keeps the previous address.
                instance.setStringValue(BANKSECONDURL, url);
            }
        }
    }

    public String getBankSecondUrl() {
        return instance.getStringValue(BANKSECONDURL, "");
    }

    /**
     * 加锁 获得选择的城市名
     *
     * @return
     */
    public synchronized String getChooseCityName() {
        // The stored city is a JSON object written by setChooseCityInfo. A parse error, a missing
        // "name" (getString throws) or a non-object value is caught, and the result falls back to
        // "上海".
        String city = null;
        if (instance.containsKey(CITYOBJECT)) {
            String objectStr = instance.getStringValue(CITYOBJECT);
            try {
                JSONTokener jsonTokener = new JSONTokener(objectStr);
                JSONObject object = (JSONObject) jsonTokener.nextValue();
                city = object.getString("name");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtil.isEmpty(city)) {
            city = "上海";
        }

        return city;
    }

    /**
     * 加锁 获得选择的城市code
     *
     * @return
     */
    public synchronized String getChooseCityCode() {
        // Same parsing as getChooseCityName. A missing or unreadable "code" falls back to
        // "310100", so callers always receive a non-empty code.
        String code = null;

        if (instance.containsKey(CITYOBJECT)) {
            String objectStr = instance.getStringValue(CITYOBJECT);
            try {
                JSONTokener jsonTokener = new JSONTokener(objectStr);
                JSONObject object = (JSONObject) jsonTokener.nextValue();
                code = object.getString("code");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtil.isEmpty(code)) {
            code = "310100";
        }

        return code;

    }

    /**
     * 加锁 获得选择的城市电话区号
     *
     * @return
     */
    public synchronized String getChooseCityTel() {
        // Same parsing. A missing or unreadable "telPrefix" falls back to "021".
        String tel = null;
        if (instance.containsKey(CITYOBJECT)) {
            String objectStr = instance.getStringValue(CITYOBJECT);
            try {
                JSONTokener jsonTokener = new JSONTokener(objectStr);
                JSONObject object = (JSONObject) jsonTokener.nextValue();
                tel = object.getString("telPrefix");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (StringUtil.isEmpty(tel)) {
            tel = "021";
        }

        return tel;
    }

    /**
     * 加锁 获得选择的当前城市的经纬度
     *
     * @return
     */
    public synchronized String[] getChooseCityLatLon() {
        // Unlike the other city getters, there is no default here. The result is null when no city
        // is stored, the JSON is unreadable, or "lat" or "lon" is missing.
        String latlon[] = null;
        if (instance.containsKey(CITYOBJECT)) {
            String objectStr = instance.getStringValue(CITYOBJECT);
            try {
                JSONTokener jsonTokener = new JSONTokener(objectStr);
                JSONObject object = (JSONObject) jsonTokener.nextValue();
                String lat = object.getString("lat");
                String lon = object.getString("lon");
                // The array is created only after both reads succeed, so callers get either null
                // or a full two-element {lat, lon} pair.
                latlon = new String[2];
                latlon[0] = lat;
                latlon[1] = lon;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return latlon;
    }

    /**
     * 加锁 设置选择的城市和经纬度
     *
     * @param cityMap
     */
    public synchronized void setChooseCityInfo(Map<String, Object> cityMap) {
        JSONObject object = new JSONObject();
        try {
            object.put("isSupportCarService", MapUtils.getMapValue(cityMap, "isSupportCarService"));
            object.put("code", MapUtils.getMapValue(cityMap, "code"));
            object.put("name", MapUtils.getMapValue(cityMap, "name"));
            object.put("lon", MapUtils.getMapValue(cityMap, "lon"));
            object.put("detail", MapUtils.getMapValue(cityMap, "detail"));
            object.put("lat", MapUtils.getMapValue(cityMap, "lat"));
            object.put("telPrefix", MapUtils.getMapValue(cityMap, "telPrefix"));
            object.put("fullLetter", MapUtils.getMapValue(cityMap, "fullLetter"));
            object.put("cityFirstLetter", MapUtils.getMapValue(cityMap, "cityFirstLetter"));
            // The current city is written before the history is handled, so it is saved even when
            // the history step returns early below.
            instance.setStringValue(CITYOBJECT, object.toString());

            // 只存储历史选择城市前两位
            if (GalnelioApplication.getAppContext().equalLocationCityName(MapUtils.getMapValue(cityMap, "name"))) {
                return;
            }
            // An empty code excludes nothing, but this read may itself rewrite or remove the
            // stored history when entries no longer match the city config.
            List<Map<String, Object>> historyList = getHistoryCity("");

            if (historyList.size() > 0) {
                for (Iterator<Map<String, Object>> it = historyList.iterator(); it.hasNext(); ) {
                    Map<String, Object> map = it.next();
                    // Removes the first entry with the same code, so the chosen city appears only
                    // once after it is re-added at the front.
                    if (MapUtils.getMapValue(cityMap, "code").equals(MapUtils.getMapValue(map, "code"))) {
                        it.remove();
                        break;
                    }
                }
            }
            // Newest entry first.
            historyList.add(0, cityMap);
            // Keeps only the first two entries. For example, history [A,B] plus choosing C gives
            // [C,A,B], which is saved as [C,A]. Choosing A instead gives [A,B].
            if (historyList.size() > 2) {
                List<Map<String, Object>> getCount = new ArrayList<>();

                getCount.add(historyList.get(0));
                getCount.add(historyList.get(1));

                saveHistoryCity(getCount);
            } else {
                saveHistoryCity(historyList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存历史选择的城市(最新)
     *
     * @param cityMap
     */
    public synchronized void saveHistoryCity(List<Map<String, Object>> cityMap) {
        // An empty list writes nothing and leaves the stored history as it was. getHistoryCity
        // removes the key itself when nothing survives.
        if (cityMap.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < cityMap.size(); i++) {
                JSONObject object = new JSONObject();
                Map<String, Object> map = cityMap.get(i);
                try {
                    object.put("isSupportCarService", MapUtils.getMapValue(map, "isSupportCarService"));
                    object.put("code", MapUtils.getMapValue(map, "code"));
                    object.put("name", MapUtils.getMapValue(map, "name"));
                    object.put("lon", MapUtils.getMapValue(map, "lon"));
                    object.put("detail", MapUtils.getMapValue(map, "detail"));
                    object.put("lat", MapUtils.getMapValue(map, "lat"));
                    object.put("telPrefix", MapUtils.getMapValue(map, "telPrefix"));
                    object.put("fullLetter", MapUtils.getMapValue(map, "fullLetter"));
                    object.put("cityFirstLetter", MapUtils.getMapValue(map, "cityFirstLetter"));
                    // An entry whose put fails is skipped, and the remaining entries are still
                    // saved.
                    jsonArray.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            instance.setStringValue(HISTORY_CITY_LIST, jsonArray.toString());

        }
    }

    /**
     * 获取历史选择的城市
     *
     * @return
     */
    public synchronized List<Map<String, Object>> getHistoryCity(String singleCode) {

        // Always returns a list. It is empty when no history is stored, the stored string is
        // empty, or the JSON fails to parse.
        List<Map<String, Object>> mapList = new ArrayList<>();

        if (instance.containsKey(HISTORY_CITY_LIST)) {
            String objectStr = instance.getStringValue(HISTORY_CITY_LIST);
            if (StringUtil.isNotEmpty(objectStr)) {

                // An entry is kept only if its code matches a city in the current config list and
                // differs from singleCode.
                List<Map<String, Object>> citylist = CityListConfig.getInstance().getCitylist();

                try {
                    JSONArray jsonArray = new JSONArray(objectStr);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        Map<String, Object> map = new HashMap<>();
                        map.put("isSupportCarService", JsonUtil.getValueOfStr(jsonObject, "isSupportCarService"));
                        map.put("code", JsonUtil.getValueOfStr(jsonObject, "code"));
                        map.put("name", JsonUtil.getValueOfStr(jsonObject, "name"));
                        map.put("lon", JsonUtil.getValueOfStr(jsonObject, "lon"));
                        map.put("detail", JsonUtil.getValueOfStr(jsonObject, "detail"));
                        map.put("lat", JsonUtil.getValueOfStr(jsonObject, "lat"));
                        map.put("telPrefix", JsonUtil.getValueOfStr(jsonObject, "telPrefix"));
                        map.put("fullLetter", JsonUtil.getValueOfStr(jsonObject, "fullLetter"));
                        map.put("cityFirstLetter", JsonUtil.getValueOfStr(jsonObject, "cityFirstLetter"));

                        for (int j = 0; j < citylist.size(); j++) {
                            Map<String, Object> city = citylist.get(j);
                            if (city.get("code").toString().equals(MapUtils.getMapValue(map, "code"))) {
                                if (!singleCode.equals(MapUtils.getMapValue(map, "code"))) {
                                    mapList.add(map);
                                }
                            }
                        }

                    }

                    // When entries were dropped, the stored history is rewritten to match the
                    // returned list, or the key is removed if none remain. This also drops the
                    // entry matching singleCode from storage: history [A,B] read with "A" returns
                    // [B] and stores [B].
                    if (jsonArray.length() != mapList.size()) {
                        if (mapList.size() == 0) {
                            instance.removeValueForKey(HISTORY_CITY_LIST);
                        } else {
                            saveHistoryCity(mapList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return mapList;
    }

    /**
     * 加锁 通过城市名设置当前城市
     *
     * @param cityName
     */
    public synchronized boolean setChooseCity(String cityName) {

        List<Map<String, Object>> citylist = CityListConfig.getInstance().getCitylist();
        boolean succeed = false;

        // Strips every "市" before an exact name comparison. For example, "上海市" becomes "上海".
        cityName = cityName.replaceAll("市", "");

        for (int i = 0; i < citylist.size(); i++) {
            Map<String, Object> city = citylist.get(i);
            if (MapUtils.getMapValue(city, "name").equals(cityName)) {
                // The first matching config entry wins. It becomes the current city and also
                // updates the history.
                setChooseCityInfo(city);
                succeed = true;
                break;
            }
        }
        return succeed;
    }

    /**
     * 加锁 通过城市Code设置当前城市
     *
     * @param code
     */
    public synchronized boolean setChooseCityCode(String code) {
        // Matches the code exactly with no suffix stripping, and returns on the first match. It is
        // false when no configured city has that code.
        List<Map<String, Object>> citylist = CityListConfig.getInstance().getCitylist();
        for (int i = 0; i < citylist.size(); i++) {
            Map<String, Object> city = citylist.get(i);
            boolean succeed = false;
            if (MapUtils.getMapValue(city, "code").equals(code)) {
                setChooseCityInfo(city);
                succeed = true;
                return succeed;
            }
        }
        return false;
    }

    /**
     * 加锁 通过城市Code来切换选择城市
     *
     * @param cityCode
     * @return 是否有可以进行切换，cityCode需要在城市配置表中
     */
    public synchronized boolean swicthChooseCityWithCode(String cityCode) {
        // Same lookup as setChooseCityCode. It is true only when the code exists in the config
        // list, in which case the stored city is rewritten from the config entry.
        List<Map<String, Object>> citylist = CityListConfig.getInstance().getCitylist();
        boolean succeed = false;

        for (int i = 0; i < citylist.size(); i++) {
            Map<String, Object> city = citylist.get(i);
            if (MapUtils.getMapValue(city, "code").equals(cityCode)) {
                setChooseCityInfo(city);
                succeed = true;
                break;
            }
        }
        return succeed;
    }

    /**
     * 加锁 是否是支持服务的城市
     *
     * @param telPrefix
     * @return
     */
    public synchronized boolean cityTelPrefix(String telPrefix) {

        // True if any configured city has exactly this telephone prefix.
        List<Map<String, Object>> citylist = CityListConfig.getInstance().getCitylist();
        boolean prefix = false;

        for (int i = 0; i < citylist.size(); i++) {
            Map<String, Object> city = citylist.get(i);
            if (MapUtils.getMapValue(city, "telPrefix").equals(telPrefix)) {
                prefix = true;
                break;
            }
        }

        return prefix;
    }

    /**
     * 加锁 根据电话区号返回当前城市的Code
     *
     * @param telPrefix
     * @return
     */
    public synchronized String getCityCode(String telPrefix) {

        // Returns the code of the first configured city with this prefix, or "" when none matches.
        List<Map<String, Object>> citylist = CityListConfig.getInstance().getCitylist();
        String code = "";

        for (int i = 0; i < citylist.size(); i++) {
            Map<String, Object> city = citylist.get(i);
            if (MapUtils.getMapValue(city, "telPrefix").equals(telPrefix)) {
                code = MapUtils.getMapValue(city, "code");
                break;
            }
        }

        return code;
    }

    /**
     * 当前城市不存在时候，将当前城市改为上海
     */
    public void reSaveData() {
        // getChooseCityCode yields "310100" when nothing is stored. Reselecting refreshes the
        // stored city from the current config, and it also updates the history.
        boolean isExist = swicthChooseCityWithCode(getChooseCityCode());

        // Falls back to "上海" when the saved code is gone from the config. If that name is also
        // absent, setChooseCity returns false and the stored city is left unchanged.
        if (!isExist) {
            setChooseCity("上海");
        }
    }

    /**
     * 根据城市名字获得citycode
     */

    public synchronized String getCityCodeByCityName(String cityName) {

        //去除“市”
        cityName = cityName.replaceAll("市", "");
        // Same stripping as setChooseCity. Returns "" when no configured name matches.
        List<Map<String, Object>> citylist = CityListConfig.getInstance().getCitylist();
        String code = "";

        for (int i = 0; i < citylist.size(); i++) {
            Map<String, Object> city = citylist.get(i);
            if (MapUtils.getMapValue(city, "name").equals(cityName)) {
                code = MapUtils.getMapValue(city, "code");
                break;
            }
        }

        return code;
    }

    /**
     * 质押处理的状态
     *
     * @param status 0，1，2，    0：没有状态  1：跳转页要质押状态  2：质押处理页面跳回结算页不刷新
     */
    public void setMigrateSettleStatus(int status) {
        // Stores the value without a range check. The documented values are 0, 1 and 2.
        instance.setIntValue(MIGRATE_SETTLE_STATUS, status);
    }

    public int getMigrateSettleStatus() {
        // Returns 0 when the key is missing. logOut removes this key and the other two status
        // keys, so they read 0 again after logging out.
        return instance.getIntValue(MIGRATE_SETTLE_STATUS, 0);
    }

    /**
     * 保回租租金计划状态
     *
     * @param status 0，1，2，   0：没有状态  1：跳转页要质押状态  2：质押处理页面跳回结算页不刷新
     */
    public void setMigrateRentPlanStatus(int status) {
        instance.setIntValue(MIGRATE_RENT_PLAN_STATUS, status);
    }

    public int getMigrateRentPlanStatus() {
        return instance.getIntValue(MIGRATE_RENT_PLAN_STATUS, 0);
    }

    /**
     * @param status 0,1,2,   0：没有状态  1：跳转页要状态  2：页面跳回结算页不刷新
     */
    public void setMigrateEquityStatus(int status) {
        instance.setIntValue(MIGRATE_EQUITY_STATUS, status);
    }

    public int getMigrateEquityStatus() {
        // Like the other two statuses, this defaults to 0 when nothing is stored.
        return instance.getIntValue(MIGRATE_EQUITY_STATUS, 0);
    }

    /**
     * 退出登录，清空所有账户信息
     */
    public void logOut() {
        // 清除第三方登录
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        //退出登录im
        IMMessageUtil.logout();
        //清空wx openid
        instance.setStringValue("wx_openid", "");
        //实名认证
        instance.setStringValue("user_verification_State", "");
        //清空超时的标记
        instance.setStringValue(LOGIN_FLAG, "");
        //清空token
        instance.setStringValue(TOKEN, "0");
        //清空账号
        instance.setStringValue(LOGIN_NAME, "");
        //移除质押处理状态
        instance.removeValueForKey(MIGRATE_SETTLE_STATUS);
        //移除保回租租金计划状态
        instance.removeValueForKey(MIGRATE_RENT_PLAN_STATUS);
        //移除融资租赁权益状态
        instance.removeValueForKey(MIGRATE_EQUITY_STATUS);

        //清空账户信息
        setAccount(null);
    }
}
