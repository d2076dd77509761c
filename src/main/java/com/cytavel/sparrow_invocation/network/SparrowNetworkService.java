/*
 * Declares the network service of Sparrow callers: the current environment, a gateway URL looked
 * up by name, and GET, POST and image-upload requests whose answer comes back through
 * SparrowNetworkCallback, each carrying the caller's ServiceEntity.
 */
package com.cytavel.sparrow_invocation.network;

import com.cytavel.sparrow_gateway.entity.ServiceEntity;

import java.util.Map;

/** The "network" service: the environment, gateway URLs and requests for Sparrow callers. */
public interface SparrowNetworkService {
    SparrowNetworkEnviroment getNetworkEnviroment();

    String gatewayUrl(String name);

    void get(String url, Map params, SparrowNetworkCallback callback, ServiceEntity serviceEntity);

    void post(String url, Map params, SparrowNetworkCallback callback, ServiceEntity serviceEntity);

    void uploadImage(String url, String imagePath, Map params, SparrowNetworkCallback callback, ServiceEntity serviceEntity);
}
