/*
 * Abstract base for controls that each bind to one named MMKVutils store, fetched once in the
 * constructor. It adds Java serialization helpers that turn an object into Base64 text and back,
 * so an object can be kept as a string value. clearAll forwards to the store, so it wipes whatever
 * that name shares with other controls.
 */
package com.Galnelio.framework.mmkv.base;

import com.Galnelio.widget.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

/***
 * mmkv的基类
 */
public abstract class MMKVbaseControl {
    /**
     * MMKVutils caches one instance per name, so every control built with the same path holds this
     * same object.
     */
    protected MMKVutils instance;
    public MMKVbaseControl(String path){
        init(path);
    }
    private void init(String path){
        instance = MMKVutils.getInstance(path);
    }
    /*****
     * 将Object转成String
     */
    public String objToStr(Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        String word = "";
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // The serialized bytes are Base64-encoded so the result can be stored as an ordinary
            // string value.
            word = new String(Base64.encodeBase64(baos.toByteArray()));
            oos.close();
            baos.close();
        } catch (Exception e) {
            // If the object cannot be serialized, the empty string set above is returned.
            MyLog.d("SearchDataOperate error", e.toString());
        }
        return word;
    }
    /**** 数据封装 */
    public Object getSpData(String key) {
        Object obj = null;
        try {
            // The argument is the Base64 text itself, decoded directly; nothing is looked up in
            // the store.
            byte[] base64 = Base64.decodeBase64(key.getBytes());
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream bis = new ObjectInputStream(bais);
            obj = bis.readObject();
            bis.close();
            bais.close();
        } catch (Exception e) {
            // A decode or read failure leaves the store as it is; null is returned.
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Clears every key of the shared store, including keys written by other controls with the same
     * path.
     */
    public void clearAll(){
        instance.clearAll();
    }
}
