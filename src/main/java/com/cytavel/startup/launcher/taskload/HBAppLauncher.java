/*
 * Runs a startup flow in three parts: main tasks started in the order they were added, view
 * preloading through HBViewPreload, and numbered waves of HBTask objects grouped into HBTaskNode
 * instances. start() runs the waves in ascending wave number on an IO executor thread and blocks
 * the caller until they end or the timeout passes. The builder methods must be called before
 * start(), and start() may be called only once per instance.
 */
package com.cytavel.startup.launcher.taskload;

import android.content.Context;
import android.util.SparseArray;

import app.cytavel.executor.DispatcherExecutor;

import com.cytavel.startup.launcher.HBAsyncViewItem;
import com.cytavel.startup.launcher.HBViewPreload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class HBAppLauncher {

    private static final long DEFAULT_TASK_TIMEOUT = 5000L;

    private String mName = "HBTasks";
    private Context mContext;
    /**
     * SparseArray keeps its keys sorted, so index order in start() is ascending wave number
     * regardless of the order addTask was called.
     */
    private SparseArray<HBTaskNode> mWaveArray;
    private List<HBMainTask> mMainTasks;
    /**
     * Keyed by task name, so a second task with the same name overwrites the recorded wave.
     */
    private Map<String, Integer> mTaskToWaveMap;
    // 1: 未开始，0: 已结束
    private int mFlowStatus;
    private long mTimeout = DEFAULT_TASK_TIMEOUT;
    private boolean mCancel = false;

    public HBAppLauncher(Context context) {
        mContext = context;
        mFlowStatus = 1;
        mWaveArray = new SparseArray<>();
        mMainTasks = new ArrayList<>();
        mTaskToWaveMap = new HashMap<>();
    }

    public HBAppLauncher addMainTask(HBMainTask task) {
        mMainTasks.add(task);
        return this;
    }

    public HBAppLauncher addTask(int wave, HBTask task) {
        if (task == null) {
            return this;
        }
        HBTaskNode node = mWaveArray.get(wave);
        if (node == null) {
            node = new HBTaskNode(wave);
            mWaveArray.put(wave, node);
        }
        node.addTask(task);
        mTaskToWaveMap.put(task.getName(), wave);
        return this;
    }


    public HBAppLauncher addPreloadView(HBAsyncViewItem item) {
        HBViewPreload.getInstance().mViews.add(item);
        return this;
    }


    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    public void cancel() {
        // Checked only between waves, so a wave that has already begun is not interrupted.
        mCancel = true;
    }

    private void startMainTask() {
        for (HBMainTask task : mMainTasks) {
            task.start();
        }
    }

    public void startPreloadView() {
        HBViewPreload.getInstance().startInflate(mContext);
    }


    public void start() {
        if (mFlowStatus != 1) {
            // The status is set to 0 at the end of every start(), so a second call always throws.
            throw new RuntimeException("Error! Flow has already started.");
        }

        startMainTask();
        startPreloadView();

        ExecutorService executorService = DispatcherExecutor.getIOExecutor();

        // Waves run one after another on a single executor thread; for example, waves 0, 2 and 5
        // start in that order, each only after the previous start() returns.
        Future future = executorService.submit(() -> {
            int size = mWaveArray.size();
            for (int i = 0; i < size; i++) {
                if (mCancel) {
                    return false;
                }
                mWaveArray.valueAt(i).start();
            }
            return true;
        });

        try {
            // The caller waits at most mTimeout ms (5000 by default); a timeout, interruption or
            // task error is swallowed, and the submitted work is not cancelled, so later waves may
            // still run afterwards.
            future.get(mTimeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }

        // Marked finished whether the waves completed, were cancelled or timed out.
        mFlowStatus = 0;
    }

}
