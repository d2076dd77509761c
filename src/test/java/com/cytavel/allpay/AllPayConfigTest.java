/*
 * Tests how the cashier's helpers read the static InitDataHolder.appConfig. With no config, the
 * WeChat app id is empty, the sign URL is a bare path and asking for a Retrofit service throws
 * IllegalStateException. Once a config is set, each helper derives its value from it. The static
 * field is cleared after each test so the two tests pass in either order.
 */
package com.cytavel.allpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.cytavel.allpay.init.AllPayConfig;
import com.cytavel.allpay.init.InitDataHolder;
import com.cytavel.allpay.init.SchemePayConfig;
import com.cytavel.allpay.net.HelloAllPayNetClient;
import com.cytavel.allpay.sign.SignConfigCenter;

import org.junit.After;
import org.junit.Test;

import retrofit2.Retrofit;

/**
 * The cashier reads the app's AllPayConfig (set by PayTask through HelloAllPay.init) for its
 * network client, WeChat app id and sign return URLs.
 */
public class AllPayConfigTest {

    /**
     * An empty interface is enough because the test only checks whether a service can be created.
     */
    interface Service {
    }

    @After
    public void tearDown() {
        // appConfig is static and shared across tests; leaving it set would break the before-init
        // test if it ran second.
        InitDataHolder.appConfig = null;
    }

    @Test
    public void beforeInitTheCashierHasNoClientAndNoAppId() {
        assertEquals("", HelloAllPayConfig.getWXAppID());
        assertEquals("/sign", SignConfigCenter.getSignUrl());
        try {
            HelloAllPayNetClient.INSTANCE.getService(Service.class);
            fail("no retrofit before init");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void configGivesClientAppIdAndSignUrls() {
        AllPayConfig config = new AllPayConfig();
        config.setWxAppId("wx-app");
        config.setRetrofit(new Retrofit.Builder().baseUrl("http://localhost/").build());
        SchemePayConfig scheme = new SchemePayConfig();
        scheme.setScheme("galnelio");
        scheme.setHost("pay");
        config.setSchemePayConfig(scheme);
        InitDataHolder.appConfig = config;

        assertEquals("wx-app", HelloAllPayConfig.getWXAppID());
        assertNotNull(HelloAllPayNetClient.INSTANCE.getService(Service.class));
        assertEquals("galnelio://pay/sign", SignConfigCenter.getSignUrl());
        assertEquals("galnelio://pay/paysign/success", SignConfigCenter.getPaySignSuccessUrl());
    }
}
