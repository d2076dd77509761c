package com.cytavel.hiubt;

import java.util.HashMap;

/**
 * Properties added to every event's extra properties, set once by the app.
 */
public class UBTExtraGlobalProperties extends HashMap<String, String> {
}
