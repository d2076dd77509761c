package com.cytavel.transactorlibrary.actionbus.interfaces;

/**
 * An observer of the action bus: told of network and login state changes.
 */
public interface IActionBusSubjecter {

    void notifyNetChange(boolean state);

    void notifyLoginStateChange(boolean login);
}
