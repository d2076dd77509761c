/*
 * Creates, recognises and stores placeholder plate numbers, which are "APP" followed by the
 * current millisecond count. They are stored per member in one string under the key "FakeCarNo_"
 * plus the member number, joined with '#'. saveFakeCarNo appends to that string, getAllFakeCarNo
 * splits it, and deleteFakeCarNo removes an entry. The instance side only exposes the MMKV store
 * held by the parent class.
 */
package com.Galnelio.publish.v662_publish.sub_pages.data_cache;

import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.mmkv.base.MMKVbaseControl;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时车牌号 = "APP" + 当前时间毫秒数，按用户以"#"分隔保存
 */

public class PublishDataCacheUtils extends MMKVbaseControl {

    public PublishDataCacheUtils(String className) {
        super(className);
    }

    //返回父类持有的MMKV实例
    public MMKVutils getMMKV() {
        return instance;
    }

    /**
     * Only the "APP" prefix is tested. carNo must not be null, or startsWith throws
     * NullPointerException.
     */
    public static boolean isFakeCarNo(String carNo) {
        if (carNo.startsWith("APP")) {
            return true;
        }
        return false;
    }

    /**
     * The result is "APP" followed by the millisecond digits, so two calls in the same millisecond
     * return the same value.
     */
    public static String createFakeCarNo() {
        return "APP" + DateUtils.getCurrentTimeMillis();
    }

    /**
     * Maps a placeholder to "" so that it is never used as a real plate number.
     */
    public static String getRealCarNo(String carNo) {
        if (isFakeCarNo(carNo)) {
            return "";
        }
        return carNo;
    }


    /**
     * Values without the "APP" prefix are ignored. For example, if "APP1#APP2" is stored, saving
     * "APP3" stores "APP1#APP2#APP3".
     */
    public static void saveFakeCarNo(String fakeCarNo) {
        MyLog.i("FakeCarNo", "kim, saveFakeCarNo fakeCarNo = " + fakeCarNo);
        if (isFakeCarNo(fakeCarNo)) {
            String key = "FakeCarNo_" + UserMMKV.getInstance().getMemNo();
            String fakeCarNo2 = SPHelp.getInstance().getStringValue(key);
            if (StringUtil.isNotEmpty(fakeCarNo2)) {
                // The duplicate test matches substrings, so a value contained inside a longer
                // stored entry also counts as present.
                if (fakeCarNo2.contains(fakeCarNo)) {
                    //已经包含这条数据了，就不再添加重复的数据了
                    return;
                }
                fakeCarNo = fakeCarNo2 + "#" + fakeCarNo;
            }
            MyLog.i("FakeCarNo", "kim, getAllFakeCarNo createFakeCarNo = " + fakeCarNo);
            SPHelp.getInstance().setStirngValue(key, fakeCarNo);
        }
    }

    public static List<String> getAllFakeCarNo() {
        String memNo = UserMMKV.getInstance().getMemNo();
        List<String> multipleFakeCarNo = new ArrayList<>();
        String fakeCarNo = SPHelp.getInstance().getStringValue("FakeCarNo_" + memNo);
        MyLog.i("FakeCarNo", "kim, getAllFakeCarNo = " + fakeCarNo);
        if (StringUtil.isNotEmpty(fakeCarNo)) {
            // Empty pieces and pieces without "APP" are dropped, so a leading or doubled '#' left
            // by deleteFakeCarNo does no harm.
            String[] carNos = fakeCarNo.split("#");
            for (int i = 0; i < carNos.length; i++) {
                if (StringUtil.isNotEmpty(carNos[i]) && isFakeCarNo(carNos[i])) {
                    multipleFakeCarNo.add(carNos[i]);
                }
            }
        }
        return multipleFakeCarNo;
    }

    public static void deleteFakeCarNo(String fakeCarNo) {
        String memNo = UserMMKV.getInstance().getMemNo();

        MyLog.i("FakeCarNo", "kim, getAllFakeCarNo deleteFakeCarNo = " + fakeCarNo);

        String fakeCarNo2 = SPHelp.getInstance().getStringValue("FakeCarNo_" + memNo);
        // Example: deleting "APP2" from "APP1#APP2#APP3" gives "APP1##APP3", then the next line
        // turns it into "APP1#APP3". Deleting the first entry leaves a leading '#'.
        String fakeCarNo3 = fakeCarNo2.replace(fakeCarNo, "");
        fakeCarNo3 = fakeCarNo3.replace("##", "#");
        // A lone separator remains when the only entry is removed from a two-entry string, and it
        // is cleared here.
        if ("#".equals(fakeCarNo3)) {
            fakeCarNo3 = "";
        }

        SPHelp.getInstance().setStirngValue("FakeCarNo_" + memNo, fakeCarNo3);
    }

}
