/*
 * Contract for a bus that registers observers and broadcasts login and network state changes to
 * them.
 */
package com.cytavel.transactorlibrary.actionbus.interfaces;

public interface IActionBusProcesser {

    void notifyLoginStateChange(boolean login);

    void notifyNetChange(boolean state);

    void registerObserver(IActionBusSubjecter observeable);

    void removeObserver(IActionBusSubjecter observeable);
}
