/*
 * Bridges the default greenrobot EventBus to a plain callback. An instance registers itself,
 * receives every posted AtEventMessage on the main thread and forwards it to its callback, which
 * must filter by event ID itself. The static postMessage overloads build and post messages from
 * anywhere. register and unregister must be paired per instance.
 */
package com.Galnelio.framework.event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AtEventBusUtils {

    public interface AtEventBusCb{
        void onEvent(AtEventMessage event);
    }

    AtEventBusCb mAtEventBusCb;

    public void register(AtEventBusCb cb){
        this.mAtEventBusCb = cb;
        // EventBus throws if the same instance is registered twice, so call unregister before
        // registering again; the callback is replaced either way.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(AtEventMessage event) {
        if(mAtEventBusCb != null){
            mAtEventBusCb.onEvent(event);
        }
    }

    public static void postMessage(AtEventMessage event){
        EventBus.getDefault().post(event);
    }


    public static void postMessage(String eventID){
        AtEventMessage event = new AtEventMessage(eventID);
        EventBus.getDefault().post(event);
    }

    public static void postMessage(String eventID ,String msg){
        AtEventMessage event = new AtEventMessage(eventID, msg);
        EventBus.getDefault().post(event);
    }



    public void unregister(){
        EventBus.getDefault().unregister(this);
    }
}
