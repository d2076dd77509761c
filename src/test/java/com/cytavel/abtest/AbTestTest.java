/*
 * Checks that an AB experiment's version is first fetched over HTTP and then returned again from
 * the local cache. The test starts a StandInServer, runs the environment and startup setup, and
 * swaps FetchProxy's OkHttp client for one whose interceptor reroutes the AB host to the server's
 * gateway URL. Only after that swap does it initialise CytaVelAbTest. The fetch helper waits for
 * the callback's result while idling the main looper, and tearDown stops the server and puts the
 * saved client back.
 */
package com.cytavel.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.Galnelio.standin.StandInServer;
import com.cytavel.abtest.core.CytaVelAbTest;
import com.cytavel.abtest.core.bean.AbTestResult;
import com.cytavel.abtest.core.config.HelloABTestConfig;
import com.cytavel.networking.http.core.FetchProxy;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.AtStartup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** An experiment's version fetched from the AB server, then served from the local cache. */
@RunWith(RobolectricTestRunner.class)
public class AbTestTest {
    private StandInServer server;

    /**
     * The client FetchProxy held before the test; tearDown restores it so the rerouting
     * interceptor does not outlive this test.
     */
    private OkHttpClient original;

    @After
    public void tearDown() throws Exception {
        server.stop();
        FetchProxy.INSTANCE.setOkHttpClient(original);
    }

    private AbTestResult fetch(String experimentId) throws InterruptedException {
        AtomicReference<AbTestResult> result = new AtomicReference<>();
        // The callback is a Kotlin function, so the lambda returns Unit.INSTANCE; it only stores
        // the result for the polling loop below.
        CytaVelAbTest.getInstance().getAbTestResult(experimentId, "A", 3000L, r -> {
            result.set(r);
            return kotlin.Unit.INSTANCE;
        });
        // At most 100 rounds of a 30 ms sleep plus 100 ms of main-looper idling; if the callback
        // never runs, null is returned.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return result.get();
    }

    @Test
    public void aFetchedVersionIsServedFromTheCacheNextTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        HbEnvManager.applyOnStartup(app);
        AtStartup.startAfterConsent(app);
        // The AB server's address is fixed per environment; this machine's OkHttp sends it to the stand-in.
        original = FetchProxy.INSTANCE.getOkHttpClient();
        FetchProxy.INSTANCE.setOkHttpClient(original.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            // The whole URL, path included, is replaced by the gateway URL, and only for the AB
            // host; other requests pass unchanged.
            if ("abapi.abtest.example".equals(request.url().host())) {
                request = request.newBuilder().url(server.gatewayUrl()).build();
            }
            return chain.proceed(request);
        }).build());
        CytaVelAbTest.init(app, new HelloABTestConfig());

        AbTestResult first = fetch("exp_home_card");
        assertNotNull(first);
        assertEquals(0, first.getType());
        assertEquals("B", first.getVersionID());
        assertEquals("large", first.getVersionArgs().get("cardStyle"));

        Thread.sleep(300); // the cache is written on the IO pool
        AbTestResult second = fetch("exp_home_card");
        // The second fetch of the same experiment must report type 1 where the first reported 0,
        // with the same version B.
        assertEquals(1, second.getType());
        assertEquals("B", second.getVersionID());
    }
}
