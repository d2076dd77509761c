/*
 * Startup launcher that collects Task objects, orders them by dependency and runs each one on the
 * main thread or on the executor the task names. It lets the main thread block until the tasks
 * marked as needing a wait have finished. When TaskManager reports v2 enabled, addTask, start and
 * await delegate to a TaskNodeAdapter and the TaskManager instead. In the older path the caller
 * must add every task, then call start on the UI thread, then call await. start sizes the
 * CountDownLatch from the count gathered in addTask, and markTaskDone counts it down. After await,
 * the whole run's duration is recorded through TaskUbtList.
 */
package com.cytavel.startup;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cytavel.startup.sort.TaskSort;
import com.cytavel.startup.task.DispatchRunnable;
import com.cytavel.startup.task.Task;
import com.cytavel.startup.util.BaseDispatcher;
import com.cytavel.startup.util.StartupLog;
import com.cytavel.startup.util.StartupU;
import com.cytavel.startup.util.TaskUbtBean;
import com.cytavel.startup.util.TaskUbtList;
import com.cytavel.startup.v2.adapter.ITaskAdapter;
import com.cytavel.startup.v2.adapter.ITaskDispatcherFactory;
import com.cytavel.startup.v2.adapter.TaskNodeAdapter;
import com.cytavel.startup.v2.logger.Logger;
import com.cytavel.startup.v2.task.TaskManager;
import com.cytavel.startup.v2.task.dispatch.TaskTimeCost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Task的分发器，启动器的入口
 *
 */

public class TaskDispatcher extends BaseDispatcher {

    final static String TAG = "TaskDispatcher，";

    /**
     * Set only by the first createInstance call. Later calls keep the first Application and the
     * first main-process result, even if a different Application is passed.
     */
    private static Application mContext;
    private static boolean sIsMainProcess;

    /**所有任务*/
    private List<Task> mAllTasks = new ArrayList<>();
    /**所有任务的类名列表*/
    private List<Class<? extends Task>> mClsAllTasks = new ArrayList<>();

    /**同步的计数器，等待依赖的任务完成，CountDownLatch的作用是允许1或N个线程等待其他线程完成执行任务*/
    private CountDownLatch mCountDownLatch;

    /**已经完成的任务列表*/
    private List<Class<? extends Task>> mFinishedTasks =
            Collections.synchronizedList(new ArrayList<Class<? extends Task>>());
    /**任务对应的依赖关系*/
    private HashMap<Class<? extends Task>, ArrayList<Task>> mDependedHashMap = new HashMap<>();

    /**需要执行等待的任务数*/
    private AtomicInteger mNeedWaitCount = new AtomicInteger();
    /**统计总任务开始的时间戳*/
    private long mTaskStartupTimeStamp;

    private ITaskAdapter<Task> mITaskAdapter = new TaskNodeAdapter();

    private TaskManager mTaskManager =
            TaskManager.getInstance();

    /**
     * Filled by sendTaskReal during executeAsyncTasks and then run in executeTaskMain; both steps
     * happen inside start on the UI thread.
     */
    private volatile List<Task> mMainThreadTasks = new ArrayList<>();

    /**Factory used to replace the TaskDispatcher instance created by createInstance**/
    private static ITaskDispatcherFactory createFactory;

    public static Application getApplication() {
        return mContext;
    }

    public static void setCreateFactory(ITaskDispatcherFactory createFactory) {
        TaskDispatcher.createFactory = createFactory;
    }

    /**
     * 这里给applicatin便于扩展，可能会需要用到Context
     *
     * */
    public static TaskDispatcher createInstance(Application context, boolean isRelease) {
        if (mContext == null) {
            mContext = context;
            sIsMainProcess = StartupU.isMainProcess(context);
            StartupLog.setDebug(!isRelease);
        }

        // The static context and the debug flag are set before the factory is consulted, so
        // getApplication and isMainProcess also work for dispatchers the factory builds.
        if (createFactory != null) {
            return createFactory.createInstance(context, isRelease);
        } else {
            return new TaskDispatcher();
        }
    }

    /**
     * 添加任务
     *
     * @param task 只有是mTaskManager开关开了，会把task转换为TaskAdapter，才可以执行addTask(TaskAdapter)，
     *             否则就走原来的流程
     * @return 返回dispatcher本身，便于链式调用
     */
    public TaskDispatcher addTask(Task task) {
        // In v2 mode a null task is handed to the adapter as it is; the null check below guards
        // only the older path.
        if (mTaskManager.isV2Enable()) {
            mITaskAdapter.addTask(task);
        } else {
            if (task == null) {
                return this;
            }
            collectDepends(task);

            // These two lists stay index-aligned, one task and its class per index, because
            // TaskSort receives both of them.
            mAllTasks.add(task);
            mClsAllTasks.add(task.getClass());

            //非主线程且需要wait的，主线程不需要CountDownLatch也是同步的
            if (ifNeedWait(task)) {
                //将调用CountDownLatch.await()使得调用者受阻塞的任务
                mNeedWaitCount.getAndIncrement();
            }
        }
        return this;

    }

    /**
     * 统计总时间的开始
     **/
    public void start() {
        // Taken before either path starts, so the totals in await and traceStartup are measured
        // from this moment.
        mTaskStartupTimeStamp = System.currentTimeMillis();
        if (mTaskManager.isV2Enable()) {
            mTaskManager.start(mITaskAdapter);
        } else {
            //却是在主线程执行的.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                //如果不在主线程，则抛此异常
                throw new RuntimeException("must be called from UiThread");
            }

            // With no tasks the latch is never created; await still avoids it because
            // mNeedWaitCount is then 0.
            if (mAllTasks.size() > 0) {
                printDependedMsg();

                //按照有向无环图（Directed Acyclic Graph）的方式计算出所有异步线程任务的启动顺序
                mAllTasks = TaskSort.getSortResult(mAllTasks, mClsAllTasks);

                // The latch is built after sorting but before any task is sent, so markTaskDone,
                // whether called from pool threads or from executeAsyncTasks, never sees a null
                // latch.
                mCountDownLatch = new CountDownLatch(mNeedWaitCount.get());

                // Background tasks are submitted first so they run while the main-thread tasks,
                // which were only queued during that pass, execute one after another on the UI
                // thread.
                executeAsyncTasks();

                executeTaskMain();
            }
        }

    }

    private void executeTaskMain() {

        long time = System.currentTimeMillis();
        for (final Task task : mMainThreadTasks) {
            long runOnMainTime = System.currentTimeMillis();

            Runnable runnable = new DispatchRunnable(task, this);
            // run() is called directly, so each main-thread task finishes before the next one
            // starts and before start returns.
            runnable.run();
            StartupLog.i(TAG + "real main " + task.getClass().getSimpleName()
                    + " cost==" + (System.currentTimeMillis() - runOnMainTime));
        }

        StartupLog.i(TAG + "mainTask cost ==" + (System.currentTimeMillis() - time));
    }

    public static boolean isMainProcess() {
        return sIsMainProcess;
    }

    private void executeAsyncTasks() {
        for (Task task : mAllTasks) {
            //只在主进程的task,但当前非主进程,只要调用了markTaskDone，就会去执行依赖它的子任务
            if (task.onlyInMainProcess() && !sIsMainProcess) {
                // A main-process-only task in another process is skipped, not run, but is still
                // marked done and its dependents are sent satisfy(). Without this, the latch and
                // any tasks waiting on it would never be released.
                markTaskDone(task);
                satisfyChildren(task);
            } else {
                sendTaskReal(task);
            }
            task.setSend(true);
        }
    }

    /**
     * 标记任务已经结束.
     * @param task
     */
    @Override
    public void markTaskDone(Task task) {
        // Called from pool threads as well as the UI thread, which is why mFinishedTasks is a
        // synchronized list.
        mFinishedTasks.add(task.getClass());
        StartupLog.i(TAG + task.getClass().getSimpleName()
                + " is markTaskDone,mFinishedTasks.size() == " + mFinishedTasks.size());

        //被等待的任务
        if (ifNeedWait(task)) {
            //更新唤醒的数量
            mCountDownLatch.countDown();
            StartupLog.i(TAG + "markTaskDone,needWait task is" + task.getClass().getSimpleName());
        }

    }

    private void sendTaskReal(final Task task) {
        if (task.runOnMainThread()) {
            mMainThreadTasks.add(task);
        } else {
            if (TextUtils.equals("LogTask", task.getClass().getSimpleName())) {
                StartupLog.i(TAG + "LogTask即将被线程池调用...");
            }
            // 直接发，是否执行取决于具体线程池
            task.runOn().submit(new DispatchRunnable(task, this));
        }
    }

    /**
     * 通知，否则会导致mCountDownLatch不能正常的countDown
     *
     *
     * @param task
     */

    @Override
    public void satisfyChildren(Task task) {
        //这里如果CountDownLatch的数量没有变成0，那么主线程的CountDownLatch.await将不会放行
        ArrayList<Task> arrayList = mDependedHashMap.get(task.getClass());
        if (arrayList != null && arrayList.size() > 0) {
            for (Task launchTask : arrayList) {
                StartupLog.i(TAG + "satisfyChildren，launchTask == " + task
                        + "，mDependedHashMap，task == " + launchTask);
                launchTask.satisfy();
            }
        }
    }

    private void printDependedMsg() {
        StartupLog.i(TAG + "needWait size : " + mNeedWaitCount.get());
        if (StartupLog.isDebug()) {
            for (Class<? extends Task> cls : mDependedHashMap.keySet()) {
                ArrayList list = mDependedHashMap.get(cls);
                StartupLog.i(TAG + "cls " + cls.getSimpleName() + "   " + list.size());
                for (int i = 0; i < list.size(); i++) {
                    StartupLog.i("cls       " + ((Task) list.get(i)).getClass().getSimpleName());
                }
            }
        }
    }

    /**
     * Main-thread tasks finish synchronously inside start before await can be reached, so only
     * background tasks with needWait are counted on the latch.
     */
    private boolean ifNeedWait(Task task) {
        return !task.runOnMainThread() && task.needWait();
    }

    /**
     * 收集被依赖任务
     *
     * @param task 当前任务
     */
    private void collectDepends(Task task) {
        // Builds the reverse map from each dependency class to the tasks that depend on it, which
        // satisfyChildren reads later.
        List<Class<? extends Task>> dependsOn = task.dependsOn();
        if (dependsOn != null && dependsOn.size() > 0) {
            for (Class<? extends Task> cls : dependsOn) {
                if (mDependedHashMap.get(cls) == null) {
                    mDependedHashMap.put(cls, new ArrayList<Task>());
                }
                ArrayList childList = mDependedHashMap.get(cls);
                childList.add(task);

                //如果出现了所依赖的task已经手动调到了结束，只能当前的task也默认调到结束
                // ，这样可以避免所依赖的task不调用markTaskDone，而导致等待CountDownLatch中
                if (mFinishedTasks.contains(cls)) {
                    Log.e(TAG, "collectDepends,mFinishedTasks == 不应该发生的 "
                            + task.getClass().getSimpleName());
                    task.satisfy();
                }
            }
        }
    }

    /**
     * 将当前线程置为阻塞状态，当启动器实际工作都结束之后才会放行
     * 手动触发睡眠，进行主线程卡住，一直等待mCountDownLatch数减为0才能进行主线程.
     */
    public void await() {
        boolean isTimeOut = false;
        if (mTaskManager.isV2Enable()) {
            //和老的逻辑的反义值，这里是true代表原来逻辑的false,即超时;同理，false代表原来的逻辑的true.
            isTimeOut = !mTaskManager.await();
            addTaskUbt();
        } else {
            try {
                if (StartupLog.isDebug()) {
                    StartupLog.i(TAG + "await,mNeedWaitCount.get()" + mNeedWaitCount.get());
                    StartupLog.i(TAG + "await,mCountDownLatch.getCount()=="
                            + (mCountDownLatch == null ? 0 : mCountDownLatch.getCount()));
                }
                // With no waiting tasks the latch is never awaited. Otherwise the wait is capped
                // at 5000 ms, and await returns false on timeout: two waiting tasks with only one
                // done after 5 s gives isTimeOut true.
                if (mNeedWaitCount.get() > 0) {
                    isTimeOut = !mCountDownLatch.await(5000, TimeUnit.MILLISECONDS);
                } else {
                    isTimeOut = false;
                }


                Logger.log("---^^^^^await end：" + (System.currentTimeMillis() - mTaskStartupTimeStamp));

            } catch (InterruptedException e) {
                // If interrupted, isTimeOut stays false and the startup timing is still traced
                // below.
                e.printStackTrace();
            }
        }

        traceStartup(isTimeOut);

    }

    private void traceStartup(boolean isTimeOut) {
        // Throwable is caught and ignored, so a failure while reporting never escapes await.
        try {
            //统计整个流程的耗时.
            String taskName = mTaskManager.isV2Enable() ? "AllBlockMainThreadTime_V2" : "AllBlockMainThreadTime";
            long allTaskCost = System.currentTimeMillis() - mTaskStartupTimeStamp;

            TaskUbtList.getInstance().addTaskUbt(taskName,
                    String.valueOf(allTaskCost),
                    TaskUbtBean.TASK_PHASE_APP_INIT,
                    "task");
            if (isTimeOut) {
                // On a timeout the task nodes collected by TaskManager are attached, whichever
                // path ran.
                TaskUbtList.getInstance().addUbtTimeOut(String.valueOf(allTaskCost), mTaskManager.getCollectedTaskNodes());
            }
        } catch (Throwable e) {

        }
    }

    private void addTaskUbt() {
        List<TaskTimeCost> taskTimeCostList = mTaskManager.getTaskTimeCost();
        List<TaskUbtBean> taskUbtList = new ArrayList<>();

        for (TaskTimeCost taskTimeCost : taskTimeCostList) {
            TaskUbtBean taskUbtBean = new TaskUbtBean();
            // The "_V2" suffix keeps v2 per-task costs apart from names recorded by the older
            // path.
            taskUbtBean.taskName = taskTimeCost.taskName + "_V2";
            taskUbtBean.taskDuration = taskTimeCost.costTime + "";
            taskUbtBean.taskPhase = TaskUbtBean.TASK_PHASE_APP_INIT;
            taskUbtBean.taskType = "task";
            taskUbtList.add(taskUbtBean);
        }

        TaskUbtList.getInstance().addTaskUbtList(taskUbtList);
    }

}
