/*
 * Hands out executors by interface type: getRemoteInterface reads an optional "target" string from
 * the bundle and asks the subclass for a synchronous or asynchronous executor bound to that
 * target.
 */
package com.cytavel.transactorlibrary;

import android.os.Bundle;

import com.cytavel.transactorlibrary.modulebridge.interfaces.IRemote;
import com.cytavel.transactorlibrary.modulebridge.interfaces.IRemoteTransactor.IResponse;

public abstract class BaseTransactor implements IRemote {



    @Override
    public <T> T getRemoteInterface(Class<T> tClass, Bundle bundle) {
        String target = null;
        if(bundle != null){
            target = bundle.getString("target");
        }
        // Matches the exact interface class; any other requested type returns null.
        if(tClass == ISyncExecute.class){
            return (T) onSyncExecute(target);
        }else if(tClass == IAsyncExecute.class){
            return (T) onAsyncExecute(target);
        }
        return null;
    }

    public abstract ISyncExecute onSyncExecute(String target);

    public abstract IAsyncExecute onAsyncExecute(String target);

    /**
     * Handles no direct calls and always returns null.
     */
    @Override
    public Bundle call(String s, Bundle bundle, IResponse iResponse) {
        return null;
    }
}
