/*
 * Defines the trigger whose tag is "afterHomeFinish", passing that tag to the ActionTrigger
 * constructor.
 */
package com.cytavel.actionqueue.trigger;

import com.cytavel.actionqueue.ActionTrigger;

/**
 * Home页面完成后，再触发
 */
public class AfterHomeFinishTrigger extends ActionTrigger {
    public static final String TAG_AFTER_HOME_FINISH = "afterHomeFinish";

    public AfterHomeFinishTrigger() {
        super(TAG_AFTER_HOME_FINISH);
    }
}
