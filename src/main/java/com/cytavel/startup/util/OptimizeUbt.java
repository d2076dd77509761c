/*
 * Lazily created singleton that collects key/ubtId pairs in a synchronized list and hands out
 * copies, so readers can iterate without holding the lock.
 */
package com.cytavel.startup.util;

import android.text.TextUtils;

import com.cytavel.android.component.logger.core.HiLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptimizeUbt {

    private static final String TAG = "OptimizeUbt";

    private final List<OptimizeUbtBean> ubtList;

    private OptimizeUbt() {
        ubtList = Collections.synchronizedList(new ArrayList<OptimizeUbtBean>());
    }

    /**
     * Holder idiom: the instance is built on the first getInstance() call, and the JVM's class
     * initialization makes that thread-safe.
     */
    private static class OptimizeUbtHolder {
        private static final OptimizeUbt INSTANCE = new OptimizeUbt();
    }

    public static OptimizeUbt getInstance() {
        return OptimizeUbtHolder.INSTANCE;
    }

    public void catchUbt(String key, String ubtId) {
        // Logs every call, including ones the empty check below then rejects.
        HiLogger.e(TAG, "catchUbt: " + key + " " + ubtId);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(ubtId)) {
            return;
        }
        OptimizeUbtBean bean = new OptimizeUbtBean(key, ubtId);
        ubtList.add(bean);
    }

    public List<OptimizeUbtBean> getUbtListSnapshot(){
        // Holding the list's monitor keeps other adds out while the copy is taken.
        synchronized (ubtList) {
            return new ArrayList<>(ubtList);
        }
    }
}
