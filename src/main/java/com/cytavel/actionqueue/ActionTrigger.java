/*
 * Binds a group tag, so that trigger starts draining that group's queue through the shared
 * ActionQueueManager, if the group exists.
 */
package com.cytavel.actionqueue;

import com.cytavel.actionqueue.internal.ITrigger;

public class ActionTrigger implements ITrigger{

    private String actionGroupTag;

    public ActionTrigger(String actionGroupTag) {
        this.actionGroupTag = actionGroupTag;
    }

    public String getActionGroupTag() {
        return actionGroupTag;
    }

    @Override
    public void trigger() {
        ActionQueueManager.getInstance().trigger(actionGroupTag);
    }
}
