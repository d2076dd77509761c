/*
 * Groups deferred actions into named queues, each handled by its own runner. One shared instance
 * keeps the runners in a map keyed by group tag. The first submit for a tag creates its runner,
 * and initialize passes the config to every runner, whether it already exists or is made later.
 * Actions wait in the queue until a trigger for that tag first starts execution; after that, a
 * runner restarts itself on submit once its workers have finished.
 */
package com.cytavel.actionqueue;

import com.cytavel.actionqueue.internal.BasicActionRunner;
import com.cytavel.actionqueue.internal.IActionRunner;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ActionQueueManager {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static ActionQueueManager instance = new ActionQueueManager();
    private ConcurrentMap<String, IActionRunner> actionRunnerCollection;
    /**
     * Null until initialize runs; runners made before then get the config from initialize instead.
     */
    private ActionRunnerConfig runnerConfig;


    private ActionQueueManager() {
        actionRunnerCollection = new ConcurrentHashMap<>();
    }

    public static ActionQueueManager getInstance() {
        return instance;
    }


    /**
     * Synchronized with submit, so a runner can't be added between storing the config and looping
     * over the map and miss both.
     */
    public synchronized void initialize(ActionRunnerConfig config) {
        this.runnerConfig = config;
        Collection<IActionRunner> values = actionRunnerCollection.values();
        for (IActionRunner runner : values) {
            runner.initialize(config);
        }
    }

    public void asyncActionAfterHomeFinish(Runnable runnable) {
        // Wraps the runnable with priority 5; higher-priority actions leave the queue first.
        submit("afterHomeFinish", new Action(runnable, 5));
    }

    public void asyncActionAfterHomeFinish(Action action) {
        submit("afterHomeFinish", action);
    }

    /**
     * Lookup, creation and insertion all happen under the lock, so two callers can't create two
     * runners for one tag.
     */
    private synchronized void submit(String groupTag, Action action) {
        IActionRunner runner = actionRunnerCollection.get(groupTag);
        if (runner == null) {
            runner = new BasicActionRunner(groupTag);
            if (this.runnerConfig != null) {
                runner.initialize(this.runnerConfig);
            }
            actionRunnerCollection.put(groupTag, runner);
        }
        runner.submit(action);
    }

    /**
     * Package-private, reached through ActionTrigger; a tag that never had a submit does nothing.
     */
    void trigger(String groupTag) {
        final IActionRunner actionRunner = actionRunnerCollection.get(groupTag);
        if (actionRunner != null) {
            actionRunner.execute();
        }
    }
}
