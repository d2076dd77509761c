/*
 * Routes calls for the "network" invocation service to a SparrowNetworkService, picking the action
 * from the method string. currentEnvironment and gatewayUrl answer at once through the entity's
 * callback. get, post and uploadImage read "url" from the params and pass on the nested "params"
 * map. They also pass an adapter that sends either the result or a code/message map back through
 * that same callback. A method name that matches none of these does nothing and sends no callback.
 */
package com.cytavel.sparrow_invocation.network;

import com.cytavel.sparrow_annotation.SparrowInvocationService;
import com.cytavel.sparrow_gateway.bases.ISparrowInvocationService;
import com.cytavel.sparrow_gateway.entity.ServiceEntity;
import com.cytavel.sparrow_gateway.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

@SparrowInvocationService("network")
public class SparrowNetworkInvocation implements ISparrowInvocationService {

    @Override
    public void invoke(Object obj, String method, final ServiceEntity serviceEntity) {
        // obj must be a SparrowNetworkService; any other object makes this cast throw
        // ClassCastException.
        SparrowNetworkService networkService = (SparrowNetworkService) obj;
        if ("currentEnvironment".equals(method)) {
            SparrowNetworkEnviroment networkEnviroment = networkService.getNetworkEnviroment();
            String currentEnv = networkEnviroment.getCode();
            serviceEntity.getCallback().onCallback(currentEnv);
            return;
        }

        Map params = serviceEntity.getParams();
        if ("gatewayUrl".equals(method)) {
            String name = MapUtils.getStringValue(params, "name");
            String gatewayUrl = networkService.gatewayUrl(name);
            serviceEntity.getCallback().onCallback(gatewayUrl);
            return;
        }
        // The url is read for every remaining method name, before the name is matched, so it is
        // read even when no branch below runs.
        String url = MapUtils.getStringValue(params, "url");

        SparrowNetworkCallback sparrowNetworkCallback = new SparrowNetworkCallback() {
            @Override
            public void onSuccess(Object s) {
                serviceEntity.getCallback().onCallback(s);
            }

            @Override
            public void onFailure(Integer code, String message) {
                // A failure reaches the caller over the same callback as a success, as a map: code
                // 404 with message "Not Found" becomes {code=404, message=Not Found}. The receiver
                // tells the two cases apart only by the shape of the value.
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                map.put("message", message);
                serviceEntity.getCallback().onCallback(map);
            }
        };

        if ("get".equals(method)) {
            networkService.get(url, getRealParams(params), sparrowNetworkCallback, serviceEntity);
        } else if ("post".equals(method)) {
            networkService.post(url, getRealParams(params), sparrowNetworkCallback, serviceEntity);
        } else if ("uploadImage".equals(method)) {
            String imagePath = MapUtils.getStringValue(params, "imagePath");
            networkService.uploadImage(url, imagePath, getRealParams(params), sparrowNetworkCallback, serviceEntity);
        }
    }

    /**
     * Unwraps the nested "params" entry. The outer map also carries routing keys such as url and
     * imagePath, which must not be sent as request parameters.
     */
    private Map getRealParams(Map params) {
        return MapUtils.getMapValue(params, "params");
    }
}
