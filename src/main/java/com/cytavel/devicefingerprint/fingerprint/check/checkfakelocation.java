package com.cytavel.devicefingerprint.fingerprint.check;

import android.content.Context;

import com.cytavel.devicefingerprint.fingerprint.location.MockUtils;

/**
 * Whether another installed app asks for the mock-location permission (MockUtils' package scan).
 */
public class checkfakelocation {

    public static boolean isMockappexist(Context context) throws Exception {
        new MockUtils(context);
        return MockUtils.isMock;
    }
}
