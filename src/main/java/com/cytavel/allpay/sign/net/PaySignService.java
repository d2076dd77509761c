package com.cytavel.allpay.sign.net;

public interface PaySignService {
}
