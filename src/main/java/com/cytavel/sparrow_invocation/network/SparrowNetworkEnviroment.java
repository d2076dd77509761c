package com.cytavel.sparrow_invocation.network;

/** The network environment a Sparrow caller runs against, by its code (dev, fat, uat, pre, pro). */
public interface SparrowNetworkEnviroment {
    String getCode();
}
