package com.cytavel.magiccube.v2.click;

import java.util.Map;

/**
 * The host's answer to a callNativePro call, handed back to the card JS (its success, error or
 * a named callback).
 */
public interface JSNotifier {

    void callSuccess(Map<String, Object> data);

    void callError(int code, String msg, Map<String, Object> data);

    void callCustomFunc(String methodName, Map<String, Object> response);
}
