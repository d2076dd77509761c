/*
 * Routes "tangram" service calls to an ISparrowTangramService by method name. Each branch reads
 * "testName" from the params, and getABTestValue also reads "defaultValue". The branch then asks
 * the service and sends the boolean or string answer back through the entity's callback. A method
 * name that matches none of the three is ignored and gets no callback.
 */
package com.cytavel.sparrow_invocation.tangram;

import com.cytavel.sparrow_annotation.SparrowInvocationService;
import com.cytavel.sparrow_gateway.bases.ISparrowInvocationService;
import com.cytavel.sparrow_gateway.entity.ServiceEntity;
import com.cytavel.sparrow_gateway.utils.MapUtils;

import java.util.Map;

@SparrowInvocationService("tangram")
public class SparrowTangramInvocation implements ISparrowInvocationService{

    @Override
    public void invoke(Object obj, String method, ServiceEntity serviceEntity) {
        // obj must implement ISparrowTangramService, or this cast throws ClassCastException.
        ISparrowTangramService tangramService = (ISparrowTangramService)obj;
        Map params = serviceEntity.getParams();
        if ("getABTestIsEnable".equals(method)) {
            getABTestIsEnable(tangramService, params, serviceEntity);
        } else if ("getABTestValue".equals(method)) {
            getABTestValue(tangramService, params, serviceEntity);
        } else if ("getGrayReleaseIsEnable".equals(method)) {
            getGrayReleaseIsEnable(tangramService, params, serviceEntity);
        }
    }

    private void getABTestIsEnable(ISparrowTangramService tangramService, Map params, ServiceEntity serviceEntity) {
        String testName = MapUtils.getStringValue(params, "testName");
        boolean isEnable = tangramService.getABTestIsEnable(testName, serviceEntity);
        // The primitive boolean is autoboxed to a Boolean before it reaches the callback.
        serviceEntity.getCallback().onCallback(isEnable);
    }

    private void getABTestValue(ISparrowTangramService tangramService, Map params, ServiceEntity serviceEntity) {
        String testName = MapUtils.getStringValue(params, "testName");
        // The caller's default value is handed to the service together with the test name, and
        // whatever string the service returns is passed back unchanged.
        String defaultValue = MapUtils.getStringValue(params, "defaultValue");
        String value = tangramService.getABTestValue(testName, defaultValue, serviceEntity);
        serviceEntity.getCallback().onCallback(value);
    }

    private void getGrayReleaseIsEnable(ISparrowTangramService tangramService, Map params, ServiceEntity serviceEntity) {
        String testName = MapUtils.getStringValue(params, "testName");
        boolean isEnable = tangramService.getGrayReleaseIsEnable(testName, serviceEntity);
        serviceEntity.getCallback().onCallback(isEnable);
    }
}
