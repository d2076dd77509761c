package com.cytavel.corebundle.net.command.inter;

/**
 * A command that calls an API and answers through its callback.
 */
public interface BaseApiCommand extends ICommand {

    interface Callback {
        /** A destroyed callback (its page is gone) is told nothing. */
        boolean isDestroy();

        void onFailed(int code, String msg);

        void onCanceled();
    }
}
