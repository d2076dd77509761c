package com.cytavel.magiccube.v2.click;

/**
 * An IOnCubeHttpListener that may open a request's router url itself; true when it did.
 */
public interface IOnCubeHttpRouterInterceptor {

    boolean interceptRouterUrl(String url);
}
