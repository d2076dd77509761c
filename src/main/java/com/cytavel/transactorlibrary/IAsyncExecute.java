/*
 * Callback-based execution contract: results go to the IResponse instead of a return value, and
 * each overload takes some combination of context, command string and bundle.
 */
package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;

import com.cytavel.transactorlibrary.modulebridge.interfaces.IRemoteTransactor.IResponse;

public interface IAsyncExecute {

    void execute(IResponse response);

    void execute(String command,IResponse response);

    void execute(Context context,IResponse response);

    void execute(Context context,String command, IResponse response);

    void execute(Bundle bundle, IResponse response);

    void execute(String command,Bundle bundle, IResponse response);

    void execute(Context context,Bundle bundle, IResponse response);

    /**
     * The full form that the shorter overloads in BaseAsyncExecute delegate to.
     */
    void execute(Context context,String command, Bundle bundle, IResponse response);

}
