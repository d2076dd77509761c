/*
 * Behaves like Environment_fat1 except for its API base, a fixed plain-HTTP address that ignores
 * ENABLE_HTTPS.
 */
package com.Galnelio.AppConfig;

public class Environment_fat4 extends Environment_fat1{

    @Override
    public String getFrontServerURL() {
        return "http://10.0.3.36:8080/";
    }
}
