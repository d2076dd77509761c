package com.cytavel.allpay.agentpay.listener;

public interface IChannelResultListener {
}
