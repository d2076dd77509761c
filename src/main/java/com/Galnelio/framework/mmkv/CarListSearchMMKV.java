/*
 * Persists car-list filter conditions. A FiltData object is Java-serialized, Base64-encoded and
 * stored as a string in the carListSearch store, both as the last-used filter and per city and
 * list type. getSpData reverses that encoding when reading from a SharedPreferences source.
 */
package com.Galnelio.framework.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.Galnelio.framework.mmkv.base.MMKVbaseControl;
import com.Galnelio.search_car_filter_condition.FiltData;
import com.Galnelio.widget.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class CarListSearchMMKV extends MMKVbaseControl{
    private  final String TAG = getClass().getSimpleName();
    private final String CAR_LIST_DEARCH_KEY = "car_list_dearch_key";

    private static CarListSearchMMKV carListSearchMMKV;

    /**
     * The instance is created on the first call and reused afterwards; the constructor is private,
     * so this is the only way to get one.
     */
    public static CarListSearchMMKV getInstance() {
        if (carListSearchMMKV == null) {
            carListSearchMMKV = new CarListSearchMMKV();
        }
        return carListSearchMMKV;
    }

    private CarListSearchMMKV() {
        super("carListSearch");
    }

    /**
     * 保存筛选条件数据
     */
    public void saveOAuth(FiltData mFilt, Context context, String carListType) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(mFilt);
            // The Base64 text is what gets stored, because values are written here through string
            // setters.
            String invaliString = new String(Base64.encodeBase64(
                    bos.toByteArray()));
            /** 保存最后一次使用的筛选条件  **/
            instance.setStringValue(CAR_LIST_DEARCH_KEY,invaliString);
            /** 保存该城市上一次使用的筛选条件  **/
            instance.setStringValue(CAR_LIST_DEARCH_KEY + AppMMkvData.getUserMMKV().getChooseCityCode() + carListType ,invaliString);
        } catch (Exception e) {
            // A failure is only logged and is not passed back to the caller.
            MyLog.d("SearchDataOperate error", e.toString());
        }
    }

    public void delete460SceenSp(Context context) {

        // Clears the whole carListSearch store, including the last-used entry and every per-city
        // entry.
        instance.clearAll();

    }

    private static FiltData getSpData(SharedPreferences mSharedPreferences, String key) {
        if (mSharedPreferences.contains(key)) {
            String string = mSharedPreferences.getString(key, "");

            // Each failure ends in null: a missing key, a bad payload, or an object that cannot be
            // read as FiltData all reach the final return null.
            byte[] mobileBytes = Base64.decodeBase64(string.getBytes());
            ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
            ObjectInputStream ois;
            try {
                ois = new ObjectInputStream(bis);
                try {
                    FiltData readObject = (FiltData) ois.readObject();
                    return readObject;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
