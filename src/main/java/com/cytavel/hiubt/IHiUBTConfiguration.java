/*
 * Base for configurations passed to HiUBT.init; every getter returns null or false until a
 * subclass overrides it.
 */
package com.cytavel.hiubt;

import android.content.Context;

public abstract class IHiUBTConfiguration {
    /**
     * These protected fields are not read by any getter here, so a subclass must override the
     * getters for its values to take effect.
     */
    protected boolean debug;
    //UBT数据上报serveUrl
    protected String serverUrl;
    protected BasicInfoProvider basicInfoProvider;
    protected UBTExtraGlobalProperties ubtExtraGlobalProperties;
    protected UBTDynamicGlobalProperties ubtDynamicGlobalProperties;
    protected Context context;

    // 默认实现均返回空值，由子类覆盖
    public String getServerUrl(){
        return null;
    }

    public boolean isDebug(){
        return false;
    }

    public boolean isNeedEncrypt(){
        return false;
    }

    public boolean isNotUpload(){
        return false;
    }

    public BasicInfoProvider getBasicInfoProvider(){
        return null;
    }

    public Context getContext() {
        return null;
    }

    public UBTExtraGlobalProperties getUbtExtraGlobalProperties(){
        return null;
    }

    public UBTDynamicGlobalProperties getUbtDynamicGlobalProperties(){
        return null;
    }
}
