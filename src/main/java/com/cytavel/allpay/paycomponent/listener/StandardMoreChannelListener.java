package com.cytavel.allpay.paycomponent.listener;

public interface StandardMoreChannelListener {
}
