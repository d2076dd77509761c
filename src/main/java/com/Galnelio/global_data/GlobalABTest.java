/*
 * Decides which A/B variant a page shows and keeps the server's A/B configuration in shared
 * preferences. syncABTestValue fetches the configuration and saves the raw response, and
 * getABTestValue parses that saved response again on each call. setSuperABTest stores an override
 * that, when non-empty, wins over the saved configuration for every page. isTestA, getABTestValue
 * and setSuperABTest all lock on the class.
 */
package com.Galnelio.global_data;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.tencent.weibo.sdk.android.component.sso.tools.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类: GlobalABTest
 *
 * 功 能：全局AB 测试
 *
 */
public class GlobalABTest {

    public enum emPageKeyOfABTest {
        PK_HomePage("homePage"),
        PK_CarSearch("carSearchList"),
        PK_CarDetail("carDetail"),
        PK_PreOrder("preOrder"),
        PK_PayList("payList"),
        PK_Default("abDefault");
        private String key;
        emPageKeyOfABTest(String key) {
            this.key = key;
        }
        public String getKey() {
            return key;
        }

    }

    /**
     * Returns true for an override ending in "A". Without an override, only an exact "A" from the
     * configuration counts, so a configured "C" gives false.
     */
    public static synchronized boolean isTestA(emPageKeyOfABTest type){
        String value = SPHelp.getInstance().getStringValue(SP_KEY_SUPER_ABTEST,null);
        if(StringUtil.isEmpty(value)){
            return "A".equals(getABTestValue(type));
        }
        return value.endsWith("A");
    }

    /**
     * Resolves the variant in layers. A non-empty override becomes "A" or "B" by its last letter.
     * Otherwise the saved response's abDefault is used, replaced by a non-empty entry for the page
     * key under abTestInfoConfig. Example: with abDefault "B" and abTestInfoConfig
     * {"carDetail":"A"}, PK_CarDetail yields "A" and PK_HomePage yields "B".
     */
    public static synchronized String getABTestValue(emPageKeyOfABTest type){
        String value =  SPHelp.getInstance().getStringValue(SP_KEY_SUPER_ABTEST,null);
        if(StringUtil.isNotEmpty(value)){
            if(value.endsWith("A")){
                return "A";
            }else {
                // Any non-empty override not ending in "A", such as "C", maps to "B".
                return "B";
            }
        }else {
            String abConfigStr = SPHelp.getInstance().getStringValue(SP_KEY_ABTEST_RESP,null);
            BaseParser parser = new BaseParser(abConfigStr);
            // Stays "A" when nothing was saved or the saved response did not parse as a success.
            String abDefault = "A";
            if(parser.isSucessed()){
                abDefault = JsonUtil.getValueOfStr2(parser.resData,"abDefault");
                // A null type or PK_Default uses only the global abDefault.
                if(type != null && type != emPageKeyOfABTest.PK_Default) {
                    JSONObject abTestInfoConfig = JsonUtil.getValueOfObject(parser.resData, "abTestInfoConfig");
                    String apValue = JsonUtil.getValueOfStr2(abTestInfoConfig, type.getKey());
                    if (!StringUtil.isEmpty(apValue)) {
                        abDefault = apValue;
                    }
                }
            }
            // An empty abDefault with no page entry falls back to "A", so the result is never
            // empty.
            return StringUtil.isEmpty(abDefault) ? "A" : abDefault;
        }

    }

    private static final String SP_KEY_SUPER_ABTEST = "SuperAB_Value";

    public synchronized static void setSuperABTest(String type){
        SPHelp.getInstance().setStirngValue(SP_KEY_SUPER_ABTEST,type);
    }

    private static final String SP_KEY_ABTEST_RESP = "GlobalAB_Resp";

    private static void saveABTestConfig(String resp){
        SPHelp.getInstance().setStirngValue(SP_KEY_ABTEST_RESP,resp);
    }

    /**
     * 同步abtest值
     */
    public static String srcConfig = "";
    /**
     * Requests common/abTypeV2. Only a successful response replaces the saved configuration, so a
     * failure keeps the previous one in use. The callback fires on response, error and reload
     * alike, after any save.
     */
    public static void syncABTestValue(AutoHttpService service, final GlobalABTestSyncCb cb){

            List<String> cookie = new ArrayList<String>();
            cookie.add("all");
            service.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "common" + "/" + "abTypeV2", false, cookie,
                    new HttpReqCallback() {

                        @Override
                        public void onResponse(String response) {
                            BaseParser parser = new BaseParser(response);
                            if(parser.isSucessed()){
                                saveABTestConfig(response);
                                try {
                                    // Holds the Base64 of the response bytes in the platform
                                    // default charset. It stays "" until the first successful
                                    // sync.
                                    srcConfig = Base64.encode(response.getBytes());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if(cb != null){
                                cb.syncFinish();
                            }
                        }


                        @Override
                        public void onErrorResponse() {
                            if(cb != null){
                                cb.syncFinish();
                            }
                        }

                        @Override
                        public void onReLoadBtnClick() {
                            if(cb != null){
                                cb.syncFinish();
                            }
                        }

                    });
        }


    public interface GlobalABTestSyncCb{
        void syncFinish();
    }
}
