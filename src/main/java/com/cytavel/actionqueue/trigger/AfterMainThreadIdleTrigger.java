/*
 * Defines the trigger whose tag is "afterMainThreadIdle", passing that tag to the ActionTrigger
 * constructor.
 */
package com.cytavel.actionqueue.trigger;

import com.cytavel.actionqueue.ActionTrigger;

/**
 * 主线程空闲时触发
 */
public class AfterMainThreadIdleTrigger extends ActionTrigger {
    public static final String TAG_AFTER_MAIN_THREAD_IDLE = "afterMainThreadIdle";

    public AfterMainThreadIdleTrigger() {
        super(TAG_AFTER_MAIN_THREAD_IDLE);
    }
}
