/*
 * Holds assorted app settings in the other store. It offers generic pass-through getters and
 * setters for int, long, string and boolean values. It also has named entries for the car-detail
 * invite banner flag, the H5 selected item, the web user agent, splash screen data and
 * once-per-day display checks.
 */
package com.Galnelio.framework.mmkv;

import com.Galnelio.framework.mmkv.base.MMKVbaseControl;
import com.Galnelio.splash.SplashDataBean;
import com.Galnelio.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OtherMMKV extends MMKVbaseControl {
    private static OtherMMKV otherMMKV;
    public static OtherMMKV getInstance() {
        if (otherMMKV == null) {
            otherMMKV = new OtherMMKV();
        }
        return otherMMKV;
    }
    private OtherMMKV() {
        super("other");
    }

    public int getIntValue(String key, int defaultValue) {
        return instance.getIntValue(key, defaultValue);
    }

    public void setIntValue(String key, int value) {
        instance.setIntValue(key, value);
    }

    public long getLongValue(String key, long defaultValue) {
        return instance.getLongValue(key, defaultValue);
    }

    public void setLongValue(String key, long value) {
        instance.setLongValue(key, value);
    }




    /**
     * 是否展示车辆详情页邀请banner的状态
     */
    private final String V643CarInfoInviteBanner = "V643CarInfoInviteBanner";
    public boolean getCarInfoInviteBannerStatus(){
            // Defaults to true, so the banner shows until something stores false.
            return instance.getBooleanValue(V643CarInfoInviteBanner,true);
    }
    public void setCarInfoInviteBannerStatus(boolean status){
        instance.setBooleanValue(V643CarInfoInviteBanner,status);
    }

    /* **
     * 保存h5页面 选中 的 那一项 参数
     * @param jsonValue
     */
    private final String h5SelectedKey = "h5SelectedKey";
    public void setH5SelectedKey(String jsonValue) {
        instance.setStringValue(h5SelectedKey, jsonValue);
       }

    public String getH5SelectedKey() {
        // Returns an empty string when nothing was saved.
        return instance.getStringValue(h5SelectedKey, "");
    }
    /**
     *
     * web ua
     */
    public void setWebUA(String webUA) {
        instance.setStringValue("webUA", webUA);
    }

    public String getWebUA() {
        return instance.getStringValue("webUA");
    }

    /*开屏动画*/
    /**
     *    获取开屏数据.
     */
    public SplashDataBean getSplashData() {
        // Splash data takes two steps: SplashData3 holds a string, which getObjectData then
        // resolves to the stored object. An empty string or a null object both give null.
        String key = instance.getStringValue("SplashData3");
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        Object obj = instance.getObjectData(key);
        if (obj == null) {
            return null;
        }
        return (SplashDataBean) obj;
    }

    public void setSplashData(SplashDataBean data){
        // Stores the objToStr form of the bean under SplashData3, which getSplashData later reads
        // back and passes to getObjectData.
        instance.setStringValue("SplashData3",objToStr(data));
    }

    /**
     * 今日是否已展示过，未展示则记下今日日期（年月日）
     */
    public boolean isShowedToday(String key) {
        // Compares only year, month and day, so any two calls on the same calendar day match.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String today = dateFormat.format(new Date());
        String showTime = instance.getStringValue(key);
        if (today.equals(showTime)) {
            return true;
        } else {
            // Checking also records the day. The first call on a new day writes today's date and
            // returns false, and every later call that day with the same key returns true.
            instance.setStringValue(key, today);

            return false;
        }
    }

    public String getStringValue(String key, String defaultValue) {
        return instance.getStringValue(key, defaultValue);
    }

    public void setStringValue(String key, String value) {
        instance.setStringValue(key, value);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return instance.getBooleanValue(key,defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        instance.setBooleanValue(key,value);
    }
}
