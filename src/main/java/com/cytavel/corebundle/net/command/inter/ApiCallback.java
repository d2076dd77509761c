package com.cytavel.corebundle.net.command.inter;

/**
 * The callback of an API request, with its data on success.
 */
public interface ApiCallback<Data> extends BaseApiCommand.Callback {
    void onApiSuccess(Data data);
}
