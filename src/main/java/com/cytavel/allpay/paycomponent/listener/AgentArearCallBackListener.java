package com.cytavel.allpay.paycomponent.listener;

import com.cytavel.allpay.paycomponent.model.entity.ComponentData;

/**
 * Told when the confirm-pay order has been created, before the channel starts.
 */
public interface AgentArearCallBackListener {
    void onLoadArear(ComponentData data);
}
