/*
 * Checks that actions queued on the shared ActionQueueManager singleton stay pending until an
 * AfterHomeFinishTrigger fires, and then run highest priority first.
 */
package com.cytavel.actionqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytavel.actionqueue.trigger.AfterHomeFinishTrigger;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The action queue: actions wait for the home-finished trigger, then run highest priority first. */
public class ActionQueueManagerTest {

    @Test
    public void actionsRunAfterTheTriggerByPriority() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        ActionQueueManager queue = ActionQueueManager.getInstance();
        // Runnable::run executes each action on the calling thread and one concurrent slot keeps
        // them strictly in sequence, so the list is complete as soon as trigger() returns.
        queue.initialize(ActionRunnerConfig.newBuilder().executor(Runnable::run).maxConcurrentCount(1).build());
        queue.asyncActionAfterHomeFinish(new Action(() -> ran.add("low"), 1));
        queue.asyncActionAfterHomeFinish(new Action(() -> ran.add("high"), 9));
        // The plain-runnable form takes a default priority, and its expected place between 9 and 1
        // shows that default lies between them.
        queue.asyncActionAfterHomeFinish(() -> ran.add("default"));
        assertTrue(ran.isEmpty());

        new AfterHomeFinishTrigger().trigger();
        assertEquals(List.of("high", "default", "low"), ran);
    }
}
