/*
 * Adds a synchronous path to the asynchronous base: each ISyncExecute overload fills in missing
 * arguments and ends in syncExecute, whose Bundle is returned directly to the caller.
 */
package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseExecute extends BaseAsyncExecute implements ISyncExecute {

    public BaseExecute() {
        this(null);
    }

    public BaseExecute(String targetName) {
        super(targetName);
    }

    @Override
    public Bundle execute() {
        return execute("");
    }

    @Override
    public Bundle execute(String command) {
        // Without a bundle, the subclass receives a new empty Bundle rather than null.
        return execute(null,command,new Bundle());
    }

    @Override
    public Bundle execute(Context context) {
        return execute(context, "");
    }

    @Override
    public Bundle execute(Context context, String command) {
        return execute(context, command,new Bundle());
    }

    @Override
    public Bundle execute(Bundle bundle) {
        return execute("",bundle);
    }

    @Override
    public Bundle execute(Context context, Bundle bundle) {
        // Unlike the other bundle overloads, this passes a null command, not an empty one.
        return execute(context,null,bundle);
    }

    @Override
    public Bundle execute(String command,Bundle bundle) {
        return execute(null,command,bundle);
    }

    @Override
    public Bundle execute(Context context,String command, Bundle bundle) {
        // Same check as the async path: throws if both command and target are empty.
        configTargetOrCommand(command);
        return syncExecute(context,command,bundle);
    }

    public abstract Bundle syncExecute(Context context, String command, Bundle bundle);

}
