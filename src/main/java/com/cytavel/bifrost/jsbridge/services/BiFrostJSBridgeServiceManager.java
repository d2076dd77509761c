/*
 * Looks up the IBifrostJSBridgeService implementation that Router registers under the key
 * BiFrostJSBridgeServiceImpl.
 */
package com.cytavel.bifrost.jsbridge.services;

import com.sankuai.waimai.router.Router;

public class BiFrostJSBridgeServiceManager {

    public static IBifrostJSBridgeService getBiFrostJSBridgeService() {
        return Router.getService(IBifrostJSBridgeService.class,"BiFrostJSBridgeServiceImpl");
    }
}
