/*
 * Command base that always runs on the shared default I/O pool and posts results through a new
 * MainThreadImpl for each command.
 */
package com.cytavel.corebundle.net.command.impl;

import android.content.Context;

import com.cytavel.corebundle.executor.impl.IOScheduledExecutor;
import com.cytavel.corebundle.executor.impl.MainThreadImpl;

public abstract class AbstractIOCommand extends AbstractCommand {

    public AbstractIOCommand(Context context) {
        super(context, new MainThreadImpl(), IOScheduledExecutor.getDefault());
    }
}
