/*
 * Passes the task context to WukongInitializer.init. onlyInMainProcess returns false, and any
 * Throwable is caught and printed, not rethrown.
 */
package com.cytavel.nettest.startup;

import com.Galnelio.main_v60.WukongInitializer;
import com.cytavel.startup.task.Task;

/**
 * Wukong 初始化 Task，异常仅打印不影响启动。
 */
public class WukongTask extends Task {

    @Override
    public boolean onlyInMainProcess() {
        return false;
    }

    @Override
    public void run() {
        try {
            WukongInitializer.init(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
