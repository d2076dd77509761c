package com.cytavel.magiccube.v2.click;

import com.cytavel.magiccube.v2.click.net.IResponseAdapter;

import java.util.HashMap;

/**
 * The host hears of the card's requests: each answer, and the card data once an answer or the
 * card JS changed it.
 */
public interface IOnCubeHttpListener {

    void onDataUpdated(HashMap<String, Object> data);

    void onResponse(IResponseAdapter response);

    /** Also hears of an answer once the card data and the router urls it names are handled. */
    abstract class OnCubeHttpListenerWrapper implements IOnCubeHttpListener {

        public abstract void onResponseWithSyncEnd(IResponseAdapter response);
    }
}
