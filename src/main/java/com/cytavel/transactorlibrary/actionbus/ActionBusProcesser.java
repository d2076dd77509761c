/*
 * Process-wide broadcaster for network and login-state changes. Observers register with the
 * singleton, and each notify call forwards the same event to every registered non-null observer.
 * The observer list is guarded by locking on the list itself, and notifications loop over a copy
 * so observers can register or unregister during a callback.
 */
package com.cytavel.transactorlibrary.actionbus;

import com.cytavel.transactorlibrary.actionbus.interfaces.IActionBusSubjecter;

import java.util.ArrayList;

public class ActionBusProcesser implements IActionBusSubjecter {

    /**
     * Registered observers; duplicates are rejected through contains, which compares with equals.
     */
    private volatile ArrayList<IActionBusSubjecter> mEventObservers = new ArrayList<>();

    private volatile static ActionBusProcesser mActionBusProcesser;
    private ActionBusProcesser(){}

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized ActionBusProcesser getInstance(){
        if(mActionBusProcesser == null){
            mActionBusProcesser = new ActionBusProcesser();
        }
        return mActionBusProcesser;
    }
    public void registerObserver(IActionBusSubjecter observeable){
        synchronized (mEventObservers){
            if(mEventObservers == null){
                mEventObservers = new ArrayList<>();
            }
            if(!mEventObservers.contains(observeable)){
                mEventObservers.add(observeable);
            }
        }

    }

    public void removeObserver(IActionBusSubjecter observeable){
        synchronized (mEventObservers){
            mEventObservers.remove(observeable);
        }
    }

    /**
     * Copying under the lock avoids a ConcurrentModificationException if the list changes during
     * notification.
     */
    private ArrayList<IActionBusSubjecter> snapshotObservers(){
        synchronized (mEventObservers){
            return new ArrayList<>(mEventObservers);
        }
    }

    @Override
    public void notifyNetChange(boolean state) {
        if(mEventObservers != null && mEventObservers.size() > 0){
            for(IActionBusSubjecter event:snapshotObservers()){
                if(event != null){
                    event.notifyNetChange(state);
                }
            }
        }
    }

    @Override
    public void notifyLoginStateChange(boolean login) {
        if(mEventObservers != null && mEventObservers.size() > 0){
            for(IActionBusSubjecter event:snapshotObservers()){
                if(event != null){
                    event.notifyLoginStateChange(login);
                }
            }
        }
    }

}
