/*
 * One-method callback; ActionTrigger implements it to start a group's queue.
 */
package com.cytavel.actionqueue.internal;

public interface ITrigger {

    void trigger();
}
