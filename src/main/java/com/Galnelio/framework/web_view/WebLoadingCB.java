/*
 * Callback contract for a web page's load start, progress and end.
 */
package com.Galnelio.framework.web_view;

public interface WebLoadingCB {
    void onProgressChanged(int process);

    void startLoading();

    void endLoad();
}
