package com.cytavel.corebundle.net.command.inter;

import android.content.Context;

/**
 * The network probe run after a transport failure.
 */
public interface TestNetCommand extends ICommand {

    interface Callback {
        /** The device is connected. */
        void textNetCallback(Context context);
    }
}
