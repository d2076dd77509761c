package com.cytavel.bifrost.jsbridge.services;

/**
 * The JS-bridge service that BiFrostJSBridgeServiceManager resolves through Router under
 * "BiFrostJSBridgeServiceImpl"; the host program hands in the implementation.
 */
public interface IBifrostJSBridgeService {
}
