/*
 * Gathers device and user identity values and attaches them as shared "public" parameters to
 * outgoing HTTP requests. The constructor reads stored identifiers, the OS level, the model and
 * the web user agent into fields once. Location, city, token, member number and user mode are read
 * fresh on every call, so each request carries the current values. addGetPublicPara appends
 * everything to a URL query string and addPostPublicPara writes it into a parameter map. The two
 * builder methods write it into an OkHttp form or multipart body and then add the caller's own
 * entries. getUserAgentKey encrypts the stored mac on first use and caches the result.
 */
package com.Galnelio.framework.http;

import android.os.Build;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.http.hp_sub.AccessEncrypt;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class HttpReqPublicInfo {

    /**
     * Marker key a caller may put in a POST parameter map. addPostPublicPara removes it and skips
     * all public parameters when its value is Boolean true.
     */
    public  static final String NO_NEED_PUBLIC_INFO = "NO_NEED_PUBLIC_INFO";

    /**
     * Cached encrypted mac: null means not computed yet, and an empty string means encryption
     * threw.
     */
    private String mUserAgentKey = null;

    private String OsVersion;
    private String deviceName;

    private String webUA = null;



    /**
     * Value sent as IMEI; the constructor falls back to OAID and then androidID when the stored
     * one is empty.
     */
    private String imei ;
    private String androidID = null;
    private String mac;
    private String OAID;

    public HttpReqPublicInfo(){

        this.mac = SPHelp.getInstance().getStringValue("mac");
        this.imei = SPHelp.getInstance().getStringValue("IMEI");
        this.OAID = SPHelp.getInstance().getStringValue("OAID");
        // Fallback order: stored IMEI, then OAID if non-empty, then androidID. For example, IMEI
        // "" and OAID "abc" gives "abc", and both empty gives androidID, which may itself be
        // empty.
        if(StringUtil.isEmpty(imei) && StringUtil.isNotEmpty(OAID)){
            imei = OAID;
        }
        this.androidID = SPHelp.getInstance().getStringValue("androidID");
        if(StringUtil.isEmpty(imei)){
            imei = androidID;
        }

        // Build.VERSION.SDK is the API level as text, for example "30".
        this.OsVersion = android.os.Build.VERSION.SDK;
        this.deviceName = Build.MODEL;
        // The GET query is built by plain concatenation, so spaces are stripped: "Pixel 5" becomes
        // "Pixel5".
        this.deviceName = this.deviceName.replace(" ","");

        // Read once; each add method sends it only when non-empty.
        this.webUA = OtherMMKV.getInstance().getWebUA();
    }

    /**
     * Encrypts on the first call only. Later calls return the cached value, including "" after a
     * failure, so a failed encryption is not retried.
     */
    public String getUserAgentKey() {

        if(mUserAgentKey == null){
            try {
                mUserAgentKey =  AccessEncrypt.encrypt(mac);
            } catch (Exception e) {
                e.printStackTrace();
                mUserAgentKey = "";
            }
        }

        return mUserAgentKey;
    }

    /**
     * Values are concatenated as they are, without URL encoding, and a null field is written as
     * the text null.
     */
    public String addGetPublicPara(String url , String requestId){

        String temOfPublic = "OS=ANDROID&OsVersion=" + OsVersion +
                "&AppVersion=" + AtzucheReleaseSwitch.getApplicationConfig().getVersionInt() +
                "&IMEI=" + imei +
                "&OAID=" + OAID +
                "&mac=" + mac +
                "&androidID=" +androidID +
                "&PublicLongitude=" + GalnelioApplication.getAppContext().getCurrentLon() +
                "&PublicLatitude=" + GalnelioApplication.getAppContext().getCurrentLat() +
                "&publicCityCode=" + AppMMkvData.getUserMMKV().getChooseCityTel()+
                "&appName=atzucheApp"+
                "&deviceName="+ deviceName +
                "&publicToken="+ AppMMkvData.getUserMMKV().getPublicToken()+
                "&AppChannelId="+ GalnelioApplication.AppChannelId +
                "&AndroidId="+ GalnelioApplication.AndroidId+
                "&requestId="+ requestId+
                "&mem_no=" + AppMMkvData.getUserMMKV().getMemNo() +
                "&userMode=" + AppMMkvData.getUserMMKV().getUserModeForLog();

        // The check looks for the literal text schema=" with the quote. When it is absent, the
        // default A/B schema is appended only if it is non-empty.
        if(! url.contains("schema=\"")){
            String schema = GlobalABTest.getABTestValue(GlobalABTest.emPageKeyOfABTest.PK_Default);
            if(StringUtil.isNotEmpty(schema)){
                temOfPublic +=  "&schema="+schema;
            }
        }

        if(StringUtil.isNotEmpty(webUA)){
            temOfPublic += "&webUA=" + webUA;
        }

        if(url.contains("?")){
            url += "&"+ temOfPublic;
        }else{
            url += "?"+ temOfPublic;
        }

        return url;
    }


    /**
     * Fills the caller's map in place. Public values overwrite any caller entries with the same
     * keys, except schema, where a caller value is kept.
     */
    public void addPostPublicPara(Map<String, Object> publicParams , String requestId) {

        Object needPublicPara = publicParams.get(NO_NEED_PUBLIC_INFO);
        // The marker is removed whether it is true or false, so it is never sent. Its value must
        // be a Boolean for the cast below.
        if(needPublicPara != null){
            publicParams.remove(NO_NEED_PUBLIC_INFO);
            if((Boolean) needPublicPara){
                return;
            }
        }

        publicParams.put("OS", "ANDROID");
        publicParams.put("OsVersion", OsVersion);
        publicParams.put("AppVersion", AtzucheReleaseSwitch.getApplicationConfig().getVersionInt());
        publicParams.put("IMEI",imei);
        publicParams.put("OAID",OAID);
        publicParams.put("mac",mac);
        publicParams.put("androidID",androidID);

        publicParams.put("PublicLongitude", GalnelioApplication.getAppContext().getCurrentLon());
        publicParams.put("PublicLatitude", GalnelioApplication.getAppContext().getCurrentLat());
        publicParams.put("publicCityCode", AppMMkvData.getUserMMKV().getChooseCityTel());
        publicParams.put("appName", "atzucheApp");
        publicParams.put("deviceName", deviceName);
        publicParams.put("publicToken", AppMMkvData.getUserMMKV().getPublicToken());
        publicParams.put("AppChannelId", GalnelioApplication.AppChannelId);
        publicParams.put("AndroidId", GalnelioApplication.AndroidId);

        publicParams.put("requestId", requestId);

        publicParams.put("mem_no", AppMMkvData.getUserMMKV().getMemNo());

        publicParams.put("userMode", AppMMkvData.getUserMMKV().getUserModeForLog());

        // Unlike the GET path, the A/B value is stored even when it is empty.
        if (publicParams.get("schema") == null) {
            //use the default A/B test schema when the caller did not pass one
            String schema = GlobalABTest.getABTestValue(GlobalABTest.emPageKeyOfABTest.PK_Default);
            publicParams.put("schema", schema);
        }

        if(StringUtil.isNotEmpty(webUA)) {
            publicParams.put("webUA", webUA);
        }
    }


    //add public params to a url-encoded form body
    public void addPostPublicParaToRequest(HashMap<String, Object> publicParams , String requestId,
                                           FormBody.Builder formEncoding) {

        // Public fields go in first and the caller's map is appended afterwards. Because the
        // builder only appends, a key present in both is sent twice. AppVersion is turned into a
        // string with "" +.
        formEncoding.add("OS","ANDROID");
        formEncoding.add("OsVersion", OsVersion);
        formEncoding.add("AppVersion", "" +AtzucheReleaseSwitch.getApplicationConfig().getVersionInt());
        formEncoding.add("IMEI",imei);
        formEncoding.add("OAID",OAID);
        formEncoding.add("mac",mac);
        formEncoding.add("androidID",androidID);

        formEncoding.add("PublicLongitude", GalnelioApplication.getAppContext().getCurrentLon());
        formEncoding.add("PublicLatitude", GalnelioApplication.getAppContext().getCurrentLat());
        formEncoding.add("publicCityCode", AppMMkvData.getUserMMKV().getChooseCityTel());
        formEncoding.add("appName", "atzucheApp");
        formEncoding.add("deviceName", deviceName);
        formEncoding.add("publicToken", AppMMkvData.getUserMMKV().getPublicToken());
        formEncoding.add("AppChannelId", GalnelioApplication.AppChannelId);
        formEncoding.add("AndroidId", GalnelioApplication.AndroidId);

        formEncoding.add("requestId",requestId);
        formEncoding.add("mem_no", AppMMkvData.getUserMMKV().getMemNo());

        formEncoding.add("userMode", AppMMkvData.getUserMMKV().getUserModeForLog());


        // A caller schema is cast to String, and the default A/B value is used when it is absent.
        // Either branch adds one schema field here, and the loop below adds the caller's schema
        // entry again if it exists.
        Object schema = publicParams.get("schema");
        if (schema == null) {
            //use the default A/B test schema when the caller did not pass one
            schema = GlobalABTest.getABTestValue(GlobalABTest.emPageKeyOfABTest.PK_Default);
            formEncoding.add("schema", (String) schema);
        }else{
            formEncoding.add("schema", (String) schema);
        }
        if(StringUtil.isNotEmpty(webUA)) {
            formEncoding.add("webUA", webUA);
        }




        //start add custom params
        if(publicParams != null){
            // Each value is sent as its toString(), and entries whose text is empty are skipped.
            // For example, "" is dropped but the number 0 is sent as "0".
            Set<Map.Entry<String, Object>> set = publicParams.entrySet();
            Iterator<Map.Entry<String, Object>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key    = entry.getKey();
                String value  = entry.getValue().toString();
                if(StringUtil.isEmpty(value)){
                    continue;
                }
                formEncoding.add(key, value);
            }
        }


    }

    //add public params to a multipart form body
    public void addPostPublicParaToForm(HashMap<String, Object> publicParams , String requestId,
                                        MultipartBody.Builder multipartBuilder) {

        // Sends the same fields in the same order as addPostPublicParaToRequest, but as multipart
        // parts. The caller's entries follow, so a duplicate key becomes a separate part.
        multipartBuilder.addFormDataPart("OS", "ANDROID");
        multipartBuilder.addFormDataPart("OsVersion", OsVersion);
        multipartBuilder.addFormDataPart("AppVersion", "" + AtzucheReleaseSwitch.getApplicationConfig().getVersionInt());
        multipartBuilder.addFormDataPart("IMEI", imei);
        multipartBuilder.addFormDataPart("OAID",OAID);
        multipartBuilder.addFormDataPart("mac", mac);
        multipartBuilder.addFormDataPart("androidID", androidID);

        multipartBuilder.addFormDataPart("PublicLongitude", GalnelioApplication.getAppContext().getCurrentLon());
        multipartBuilder.addFormDataPart("PublicLatitude", GalnelioApplication.getAppContext().getCurrentLat());
        multipartBuilder.addFormDataPart("publicCityCode", AppMMkvData.getUserMMKV().getChooseCityTel());
        multipartBuilder.addFormDataPart("appName", "atzucheApp");
        multipartBuilder.addFormDataPart("deviceName", deviceName);
        multipartBuilder.addFormDataPart("publicToken", AppMMkvData.getUserMMKV().getPublicToken());
        multipartBuilder.addFormDataPart("AppChannelId", GalnelioApplication.AppChannelId);
        multipartBuilder.addFormDataPart("AndroidId", GalnelioApplication.AndroidId);

        multipartBuilder.addFormDataPart("requestId",requestId);
        multipartBuilder.addFormDataPart("mem_no", AppMMkvData.getUserMMKV().getMemNo());
        multipartBuilder.addFormDataPart("userMode", AppMMkvData.getUserMMKV().getUserModeForLog());

        // Picks schema the same way as the form variant: the caller's value cast to String,
        // otherwise the default A/B value.
        Object schema = publicParams.get("schema");
        if (schema == null) {
            //use the default A/B test schema when the caller did not pass one
            schema = GlobalABTest.getABTestValue(GlobalABTest.emPageKeyOfABTest.PK_Default);
            multipartBuilder.addFormDataPart("schema", (String) schema);
        }else{
            multipartBuilder.addFormDataPart("schema", (String) schema);
        }

        if(StringUtil.isNotEmpty(webUA)) {
            multipartBuilder.addFormDataPart("webUA", webUA);
        }

        if(publicParams != null){
            Set<Map.Entry<String, Object>> set = publicParams.entrySet();
            Iterator<Map.Entry<String, Object>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String key    = entry.getKey();
                String value  = entry.getValue().toString();
                // Empty string values are skipped, so a caller cannot send an empty part this way.
                if(StringUtil.isEmpty(value)){
                    continue;
                }
                multipartBuilder.addFormDataPart(key,value);
            }
        }

    }



}
