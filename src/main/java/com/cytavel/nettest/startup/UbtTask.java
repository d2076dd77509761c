/*
 * Initializes HiUBT on the main thread with an AtUbtConfiguration built from the task context. A
 * static flag makes only the first run in a process attempt init; later runs log and return, even
 * when the first attempt failed.
 */
package com.cytavel.nettest.startup;

import android.util.Log;

import com.Galnelio.widget.MyLog;
import com.cytavel.hiubt.HiUBT;
import com.cytavel.startup.task.Task;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link HiUBT} 初始化 Task。
 *
 * <p><b>失败容忍</b>：init 抛异常时本 Task 捕获后记录日志，不影响启动。</p>
 */
public class UbtTask extends Task {

    /**
     * The flag is set before init is tried, so a failed init is never retried in this process.
     */
    private static final AtomicBoolean sInited = new AtomicBoolean(false);

    @Override
    public boolean onlyInMainProcess() {
        return false;
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    @Override
    public void run() {
        // 幂等防护：用 CAS 确保 HiUBT.init 只尝试一次
        if (!sInited.compareAndSet(false, true)) {
            MyLog.i("AtStartup", "UbtTask skip: already attempted");
            return;
        }
        try {
            AtUbtConfiguration conf = new AtUbtConfiguration(mContext);
            HiUBT.init(conf);
            MyLog.i("AtStartup", "UbtTask: HiUBT.init SUCCESS, serverUrl=" + conf.getServerUrl());
        } catch (Throwable t) {
            MyLog.e("AtStartup", "UbtTask: HiUBT.init FAILED: " + Log.getStackTraceString(t));
            // The failure is logged through MyLog and also printed to standard error.
            t.printStackTrace();
        }
    }
}
