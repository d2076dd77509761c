package com.cytavel.transactorlibrary.modulebridge.interfaces;

/**
 * Holds the callback through which an asynchronous module call answers.
 */
public interface IRemoteTransactor {

    interface IResponse {
    }
}
