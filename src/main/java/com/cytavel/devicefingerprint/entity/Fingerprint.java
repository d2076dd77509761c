package com.cytavel.devicefingerprint.entity;

/**
 * The device fingerprint that DeviceFingerprint reads from the security SDK.
 */
public class Fingerprint {
    private String fingerprint;

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
