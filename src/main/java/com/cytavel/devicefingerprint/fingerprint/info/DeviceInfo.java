package com.cytavel.devicefingerprint.fingerprint.info;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * The device's ANDROID_ID and its SIM (state, operator, country); identifiers that need a
 * privileged permission are not read.
 */
public class DeviceInfo {

    public static JSONObject getDeviceInfo(Context context) throws Exception {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return new JSONObject()
                .put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                .put("simState", phone.getSimState())
                .put("simOperator", phone.getSimOperator())
                .put("simCountry", phone.getSimCountryIso())
                .put("phoneType", phone.getPhoneType());
    }
}
