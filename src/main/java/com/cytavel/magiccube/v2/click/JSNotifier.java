package com.cytavel.magiccube.v2.click;

import java.util.Map;

/**
 * The host's answer to a callNativePro call, handed back to the card JS.
 */
public interface JSNotifier {

    void success(Map<String, Object> data);

    void error(int code, String msg);
}
