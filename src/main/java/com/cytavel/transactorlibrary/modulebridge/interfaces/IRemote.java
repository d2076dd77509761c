package com.cytavel.transactorlibrary.modulebridge.interfaces;

import android.os.Bundle;

/**
 * A module's entry for other modules: typed executors by interface, and a plain call.
 */
public interface IRemote {
    <T> T getRemoteInterface(Class<T> tClass, Bundle bundle);

    Bundle call(String command, Bundle bundle, IRemoteTransactor.IResponse response);
}
