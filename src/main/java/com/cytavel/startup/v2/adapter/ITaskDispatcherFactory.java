/*
 * Builds a TaskDispatcher for an Application, given whether the build is a release one.
 */
package com.cytavel.startup.v2.adapter;

import android.app.Application;

import com.cytavel.startup.TaskDispatcher;

public interface ITaskDispatcherFactory {
    TaskDispatcher createInstance(Application context, boolean isRelease);
}
