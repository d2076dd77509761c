/*
 * Runs one Task as a unit of work: it blocks until the task's dependency latch reaches zero, runs
 * the task, logs and records its run time, then runs the optional tail runnable. After that it has
 * the dispatcher release dependent tasks and count this one done, and finally fires the finish
 * callback. Wait time and run time are measured separately, so a task held back by slow
 * dependencies does not inflate its recorded run time.
 */
package com.cytavel.startup.task;

import android.os.Looper;

import com.cytavel.startup.util.BaseDispatcher;
import com.cytavel.startup.util.StartupLog;
import com.cytavel.startup.util.TaskUbtBean;
import com.cytavel.startup.util.TaskUbtList;

public class DispatchRunnable implements Runnable{

    static final String TAG = "DispatchRunnable,";

    private Task mTask;
    private BaseDispatcher mTaskDispatcher;

    public DispatchRunnable(Task task, BaseDispatcher taskDispatcher) {
        this.mTask = task;
        this.mTaskDispatcher = taskDispatcher;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // Blocks the current thread until satisfy() has been called once per dependency; when a
        // dispatcher runs this inline on the main thread, that thread blocks too.
        mTask.waitToSatisfy();    //等待依赖任务执行结束
        long waitTime = System.currentTimeMillis() - startTime;
        startTime = System.currentTimeMillis();
        mTask.run();
        printTaskLog(startTime, waitTime);

        Runnable tail = mTask.getTailRunnable();
        if (tail != null) {
            tail.run();
        }
        Task release = mTask;
        if (mTaskDispatcher != null) {
            // Dependents are satisfied before the task is marked done; with a null dispatcher this
            // runnable releases no dependents at all.
            mTaskDispatcher.satisfyChildren(release);
            mTaskDispatcher.markTaskDone(release);
        }
        //任务结束的回调
        StartupLog.i(TAG + ">>>finish，" + mTask.getClass().getSimpleName());
        TaskFinishCallBack callback = mTask.getTaskFinishCallBack();
        if(callback != null){
            callback.call();
        }
    }

    private void printTaskLog(long startTime, long waitTime) {
        // runTime covers run() only, because startTime was reset after the wait; e.g. startTime
        // 1000 and now 1250 records "250". The record is added to TaskUbtList even when debug
        // logging is off.
        long runTime = System.currentTimeMillis() - startTime;
        if(StartupLog.isDebug()){
            StringBuilder debugMsg = new StringBuilder();
            debugMsg.append(TAG + "costTimeDetail，").
                append(mTask.getClass().getSimpleName())
                .append("， wait == ")
                .append(waitTime)
                .append("，runTime ==  ").append(runTime)
                .append("   isMain ").append(Looper.getMainLooper()==Looper.myLooper())
                .append("， needWait ")
                .append(mTask.needWait()||Looper.getMainLooper()==Looper.myLooper())
                .append("， ThreadId ==")
                .append(Thread.currentThread().getId())
                .append("， ThreadName == ")
                .append(Thread.currentThread().getName());
            StartupLog.i(debugMsg.toString());
        }
        TaskUbtList.getInstance()
            .addTaskUbt(mTask.getClass().getSimpleName(), runTime + "", TaskUbtBean.TASK_PHASE_APP_INIT, "task");
    }
}
