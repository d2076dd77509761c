/*
 * Registers the router with a fixed scheme and host and marks that scheme legal. It then gives the
 * shadow package manager one activity whose filter takes only the /wallet path. Tests check path
 * lookup and opening against that filter, the codes a request reports for URLs it refuses, a
 * RouterFuture's timed wait, and service loading.
 */
package com.cytavel.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PatternMatcher;

import com.cytavel.router.listener.OnCompleteListener;
import com.cytavel.router.register.HelloRegisterConfig;
import com.cytavel.router.register.HelloRouterRegister;
import com.cytavel.router.register.RouterHost;
import com.cytavel.router.utils.RouterFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The router, registered as the start-up registers it (scheme Atzuche, host router.example). */
@RunWith(RobolectricTestRunner.class)
public class HelloRouterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DeepLinkHelper.INSTANCE.registerLegalScheme("Atzuche");
        HelloRegisterConfig config = new HelloRegisterConfig();
        config.setRouterHost(new RouterHost() {
            @Override
            public String getScheme() {
                return "Atzuche";
            }

            @Override
            public String getHost() {
                return "router.example";
            }
        });
        HelloRouterRegister.INSTANCE.register(app, config);

        ComponentName page = new ComponentName(app, Activity.class);
        // The filter wants a VIEW intent in the default category with the router's scheme and host
        // and the literal path /wallet, which is why /wallet resolves and /nowhere does not.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("Atzuche");
        filter.addDataAuthority("router.example", null);
        filter.addDataPath("/wallet", PatternMatcher.PATTERN_LITERAL);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(page);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(page, filter);
    }

    @Test
    public void aPathOfTheAppIsOpenedOnlyWhenAPageTakesIt() throws Exception {
        assertTrue(HelloRouter.checkContainsPath(app, "/wallet"));
        assertFalse(HelloRouter.checkContainsPath(app, "/nowhere"));

        HelloRouter.openUrl(app, "Atzuche://router.example/wallet");
        // The open is seen as the next intent queued on the shadow application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("/wallet", started.getData().getPath());
    }

    @Test
    public void urlsAreRefusedByScheme() {
        // 403 for another scheme, 400 for an unknown one, 404 for the right scheme and host with
        // no page taking the path.
        assertEquals(403, resultOf("https://m.example/page"));
        assertEquals(400, resultOf("unknown://router.example/wallet"));
        assertEquals(404, resultOf("Atzuche://router.example/nowhere"));
    }

    @Test(timeout = 10000)
    public void aRouteNobodyAnswersEndsItsWaitAtTheTimeout() throws Exception {
        // No one completes this future, so get returns false once 100 ms pass; the test timeout
        // ends a wait that overruns.
        assertFalse(new RouterFuture().get(100, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aRegisteredServiceIsLoaded() {
        HelloRouter.register(Runnable.class, "task", CountingTask.class, true);
        assertTrue(HelloRouter.loadService(Runnable.class) instanceof CountingTask);
    }

    /**
     * Only its type is checked, so run does nothing.
     */
    public static class CountingTask implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Returns the code the listener set, 200 on success; it stays 0 unless start calls the
     * listener before returning.
     */
    private int resultOf(String url) {
        // A one-element array lets the anonymous listener write a value this method reads.
        final int[] code = {0};
        HelloRouter.buildByUrl(app, url).setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onSuccess(HelloUriRequest request) {
                code[0] = 200;
            }

            @Override
            public void onError(HelloUriRequest request, int resultCode) {
                code[0] = resultCode;
            }
        }).start();
        return code[0];
    }
}
