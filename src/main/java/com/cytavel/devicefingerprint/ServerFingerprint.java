package com.cytavel.devicefingerprint;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.devicefingerprint.HitchMockCheck.net.AppNetClient;
import com.cytavel.devicefingerprint.entity.HelloDeviceTokenReq;
import com.cytavel.devicefingerprint.utils.DeviceIdGenerator;
import com.cytavel.networking.http.core.HiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The hello token the server gave this device, sent by the networking module as header
 * hello_token, the key the server gave with it for the collected fingerprint, and the server's
 * switch to the updated dynamic crypto.
 */
public class ServerFingerprint {

    private static volatile String helloToken;
    private static volatile String fingerprintKey;
    private static volatile boolean sdkSwitchResult;

    public static String getHelloToken() {
        return helloToken;
    }

    public static boolean isHellTokenReady() {
        return !TextUtils.isEmpty(helloToken);
    }

    public static boolean getSDKSwitchResult() {
        return sdkSwitchResult;
    }

    public static String getFingerprintKey() {
        return fingerprintKey;
    }

    /** The gateway PLATFORM action obtain.new.hello.token. */
    interface HelloTokenService {
        @POST
        Call<HiResponse<HelloToken>> obtainHelloToken(@Body HelloDeviceTokenReq request);
    }

    public static class HelloToken {
        public String helloToken;
        public String fingerprintKey;
    }

    /**
     * Asks the gateway for this device's hello token, on the caller's thread (not the main one);
     * true when the server gave one.
     */
    public static boolean requestHelloToken(Context context) {
        HelloDeviceTokenReq request = new HelloDeviceTokenReq();
        request.setDeviceToken(DeviceFingerprint.getFingerprint(context).getFingerprint());
        request.setDeviceRiskId(DeviceIdGenerator.INSTANCE.getDeviceRiskId());
        request.setProcessId(DeviceIdGenerator.INSTANCE.generateProcessId());
        try {
            HiResponse<HelloToken> response = AppNetClient.INSTANCE.getService(HelloTokenService.class)
                    .obtainHelloToken(request).execute().body();
            if (response == null || !response.isSuccess() || response.getData() == null) {
                return false;
            }
            fingerprintKey = response.getData().fingerprintKey;
            helloToken = response.getData().helloToken;
            return isHellTokenReady();
        } catch (Exception e) {
            return false;
        }
    }
}
