package com.cytavel.library.lego.core;

import android.view.View;

/**
 * The footer under a Lego list: its view and the load-more states it shows.
 */
public interface IFooterHolder {
    View getLegoFooterView();

    void onLegoFooterLoading();

    void loadEnd();

    void noMoreData();
}
