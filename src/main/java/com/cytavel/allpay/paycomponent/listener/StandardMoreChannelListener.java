package com.cytavel.allpay.paycomponent.listener;

import com.cytavel.allpay.paycomponent.adapter.HelloPayTypeAdapter;
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean;

/**
 * The standard cashier's "more channels" footer: a folded channel shown, the fold clicked, a
 * prompt button of a folded channel clicked.
 */
public interface StandardMoreChannelListener {
    void onChannelExpose(PayTypeBean channel, HelloPayTypeAdapter adapter);

    void onFoldClick(HelloPayTypeAdapter adapter);

    void onPromptBtnClick(PayTypeBean parentChannel, PayTypeBean channel, HelloPayTypeAdapter adapter);
}
