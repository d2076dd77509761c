package com.cytavel.sparrow_gateway.bases;

import com.cytavel.sparrow_gateway.entity.ServiceEntity;

/** Calls the method of a service object by name, with the caller's parameters and callback. */
public interface ISparrowInvocationService {
    void invoke(Object obj, String method, ServiceEntity serviceEntity);
}
