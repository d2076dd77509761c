/*
 * Stores the filter state as Java-serialized, Base64-encoded text in a private SharedPreferences
 * file and rebuilds it when read. Each save writes the same text under up to three keys: a global
 * one, one per chosen city code, and one per city code plus city name. Reading merges these
 * levels. The city-and-name entry supplies the base object, the city-code entry overrides its
 * address part, and the global entry overrides its time part. Wherever a key is missing or
 * unreadable, fresh defaults are used instead.
 */
package com.Galnelio.search_car_filter_condition;

import android.content.Context;
import android.content.SharedPreferences;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class DataSpSave {
    private static final String FILT_460_SP = "filt_460_sp";
    public static final String FILT_460_SP_KEY = "filt_460_sp_key";

    public static void saveOAuth(FiltData data, Context context, String city_name) {
        SharedPreferences sp = context.getSharedPreferences(FILT_460_SP, Context.MODE_PRIVATE);// 私有的SharedPreferences
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            String oauth_base64 = new String(Base64.encodeBase64(baos.toByteArray()));// base64
            SharedPreferences.Editor ed = sp.edit();// 获取编辑器
            ed.putString(FILT_460_SP_KEY, oauth_base64);
            //地址全局缓存
            if(StringUtil.isNotEmpty(data.addressModel.getGetCarAddress())){
                // Written only when the address is non-empty, so a save without an address keeps
                // the address stored earlier for this city code.
                ed.putString(FILT_460_SP_KEY+AppMMkvData.getUserMMKV().getChooseCityCode(), oauth_base64);
            }
            ed.putString(FILT_460_SP_KEY + AppMMkvData.getUserMMKV().getChooseCityCode() + city_name, oauth_base64);

            // Nothing is saved if any step above throws, for example on a field that cannot be
            // serialized; the error is only logged.
            ed.commit();
            oos.close();
        } catch (Exception e) {
            MyLog.d("SearchDataOperate error",e.toString());
        }

    }

    /**
     * 读取OAuth对象
     */
    public static FiltData readOAuth(Context context, String city_name) {
        // For example, if only the global key exists, the result is a default FiltData whose
        // timeModel alone is taken from the stored object.
        FiltData data = new FiltData();
        SharedPreferences sp = context.getSharedPreferences(FILT_460_SP, Context.MODE_PRIVATE);
        FiltData om =  getSpData(sp,FILT_460_SP_KEY);
        FiltData om1 =  getSpData(sp,FILT_460_SP_KEY +  AppMMkvData.getUserMMKV().getChooseCityCode());
        FiltData om2 =  getSpData(sp,FILT_460_SP_KEY +  AppMMkvData.getUserMMKV().getChooseCityCode() + city_name);

        data = om2 == null ? data : om2;
        data.addressModel =  om1 == null ? data.addressModel : om1.addressModel;
        data.timeModel = om == null ? data.timeModel : om.timeModel;

        return data;
    }
    /**
     * Returns null when the key is absent or the stored text fails to decode or deserialize, which
     * lets readOAuth fall back to defaults.
     */
    private static FiltData getSpData(SharedPreferences sp, String key) {
        FiltData filtData = null;
        if (sp.contains(key)) {
            byte[] base64 = sp.getString(key, "").getBytes();
            // 将oauth，base64,最后进行反序列化，生成对象
            byte[] base64Bytes = Base64.decodeBase64(base64);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                try {
                    filtData = (FiltData) ois.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filtData;
    }


    /**
     * Removes every key in the file, for all cities.
     */
    public static void delete460SceenSp(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences(FILT_460_SP, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().clear().commit();
        }
    }
}
