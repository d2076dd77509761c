/*
 * Before each test, sets the stored environment to fat, applies it, points it at host.server's
 * gateway and second URL, and runs the start-up after consent. The tests then use the network
 * layer and the task dispatcher. certificateOf sends a package name through DeviceInfoService and
 * returns the parsed body. The cases are a successful call, a refused call, a cancelled call
 * awaited from a coroutine, the environment switch screen, a login-only request with no stored
 * login, per-config auth on a new Retrofit, cache keys from a regex, task order set by dependsOn,
 * and a start with no tasks.
 */
package com.cytavel.nettest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Galnelio.standin.StandInServer;
import com.Galnelio.start.AppHost;
import com.cytavel.deviceinfo.api.DeviceInfoService;
import com.cytavel.deviceinfo.api.request.NetOAIDInfoReq;
import com.cytavel.deviceinfo.model.TransferOAIDModel;
import com.cytavel.deviceinfo.net.DeviceInfoClient;
import com.cytavel.gateway.EnvironmentManger;
import com.cytavel.networking.http.core.HiResponse;
import com.cytavel.networking.http.core.KotlinExtensionsKt;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.AtStartup;
import com.cytavel.gateway.FetchManager;
import com.cytavel.networking.http.core.ActionValue;
import com.cytavel.networking.http.core.AuthInfoProvider;
import com.cytavel.networking.http.core.Config;
import com.cytavel.networking.http.core.FetchProxy;
import com.cytavel.networking.http.core.NetworkingProvider;
import com.cytavel.networking.http.core.RequestBodyProxy;
import com.cytavel.networking.http.core.cache.CacheKey;
import com.cytavel.networking.http.core.cache.OKHttpPostHelper;
import com.cytavel.networking.http.core.BaseApiModel;
import com.cytavel.dbbundle.DBHelper;
import com.cytavel.dbbundle.accessor.DBAccessor;
import com.cytavel.startup.TaskDispatcher;
import com.cytavel.startup.task.Task;
import com.cytavel.startup.util.StartupLog;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.support.MustLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start-up runs NetTask; the network layer then carries a signed, encrypted gateway call to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GatewayStartupTest {

    private AppHost host;
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        server = host.server;
        app = RuntimeEnvironment.getApplication();
        // Stores the choice, applies it, then redirects it to host.server; the switch-screen test
        // relies on a stored choice not changing the applied tag until it is applied.
        HbEnvManager.setEnv(app, "fat");
        HbEnvManager.applyOnStartup(app);
        HbEnvManager.setCustomServer(app, server.gatewayUrl(), server.ubtUrl());
        // Comes after the environment calls, so the start-up runs with them in place.
        AtStartup.startAfterConsent(app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private HiResponse<TransferOAIDModel> certificateOf(String packageName) throws Exception {
        NetOAIDInfoReq req = new NetOAIDInfoReq();
        req.setPackagename(packageName);
        // execute runs the call on this thread; body is the parsed HiResponse, which Retrofit
        // leaves null for a non-2xx HTTP status.
        return DeviceInfoClient.INSTANCE.getService(DeviceInfoService.class).getNetOAIDInfo(req).execute().body();
    }

    @Test
    public void theAppsCertificateComesThroughTheGateway() throws Exception {
        assertEquals("fat", EnvironmentManger.getInstance().getEnvTag());
        HiResponse<TransferOAIDModel> response = certificateOf(app.getPackageName());
        assertTrue(response.isSuccess());
        // The answer carries the certificate as PEM text and its MD5 as 32 hex characters.
        assertTrue(response.getData().getCertificate().contains("BEGIN CERTIFICATE"));
        assertEquals(32, response.getData().getCertificateMd5().length());
    }

    @Test
    public void anUnknownPackageIsRefused() throws Exception {
        HiResponse<TransferOAIDModel> response = certificateOf("com.unknown.app");
        // The refusal comes as business code 102 inside a normal body, not as an HTTP error, so
        // body is not null.
        assertEquals(102, response.getCode());
    }

    @Test
    public void aCancelledCallStillAnswersItsAwaitingCaller() throws Exception {
        NetOAIDInfoReq req = new NetOAIDInfoReq();
        req.setPackagename(app.getPackageName());
        Call<HiResponse<TransferOAIDModel>> call =
                DeviceInfoClient.INSTANCE.getService(DeviceInfoService.class).getNetOAIDInfo(req);
        // The call is cancelled before it is awaited; awaitHiResponse must still finish with a
        // HiResponse coded -10001 rather than throw or hang.
        call.cancel();
        // runBlocking runs on a daemon thread, so a hang cannot keep the JVM alive, and the loop
        // idles the main looper in case the result is posted there.
        FutureTask<HiResponse<TransferOAIDModel>> awaiting = new FutureTask<>(() -> BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, c) -> KotlinExtensionsKt.awaitHiResponse(call, null, c)));
        Thread waiter = new Thread(awaiting);
        waiter.setDaemon(true);
        waiter.start();
        // Allows up to 100 × 30 ms, about 3 s, before the isDone assert.
        for (int i = 0; i < 100 && !awaiting.isDone(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(awaiting.isDone());
        assertEquals(-10001, awaiting.get().getCode());
    }

    @Test
    public void theSwitchScreenStoresTheEnvironmentForTheNextStart() {
        HbNetTestActivity screen = Robolectric.setupActivity(HbNetTestActivity.class);
        // The content view's first child, then that view's first child, is the layout holding the
        // buttons and the info text at index 2.
        ViewGroup box = (ViewGroup) ((ViewGroup) screen.getWindow().getDecorView()
                .findViewById(android.R.id.content)).getChildAt(0);
        box = (ViewGroup) box.getChildAt(0);
        assertTrue(host.tap(screen, "PRE"));

        // The tap only stores pre for the next start; the running tag stays fat, and the info text
        // still shows the custom gateway URL.
        assertEquals("pre", HbEnvManager.getEnv(app));
        assertEquals("fat", EnvironmentManger.getInstance().getEnvTag());
        assertTrue(((TextView) box.getChildAt(2)).getText().toString().contains(server.gatewayUrl()));
    }

    interface OrderApi {
        @MustLogin
        @POST("./")
        Call<HiResponse<Object>> pay(@Body PayRequest body);
    }

    /**
     * The gateway action this body is sent under.
     */
    @ActionValue("pay.order")
    public static class PayRequest extends BaseApiModel {
    }

    @Test
    public void aRequestThatNeedsLoginIsAnsweredLocallyWithoutAToken() throws Exception {
        // The database is opened before its login info is cleared; with no login the call gets
        // code -10003 and counts as a token error.
        DBHelper.initDatabase(app);
        DBAccessor.getInstance().getUserDBAccessor().clearLoginInfo();
        HiResponse<Object> response = FetchManager.getInstance().loadBizType("DefaultModule")
                .create(OrderApi.class).pay(new PayRequest()).execute().body();
        assertEquals(-10003, response.getCode());
        assertTrue(response.isTokenError());
    }

    /** A Retrofit asked for with a config of its own fills token and client id from that config's auth. */
    @Test
    public void aRetrofitForANewConfigSignsWithThatConfigsAuth() throws Exception {
        Config config = new Config();
        // Retrofit only accepts a base URL that ends in a slash.
        config.setDefaultUrl(server.gatewayUrl() + "/");
        config.setOkHttpClient(new OkHttpClient());
        config.setAuthInfoProvider(new AuthInfoProvider() {
            public String getClientId() { return "new-client"; }
            public String getToken() { return "new-token"; }
            public String getTicket() { return ""; }
        });
        Retrofit retrofit = FetchProxy.INSTANCE.getRetrofit(null, 10, 10, config);
        // Converting a JSON string with this Retrofit's request body converter gives a
        // RequestBodyProxy, whose token and client id come from the config's AuthInfoProvider.
        RequestBodyProxy body = (RequestBodyProxy) retrofit.<String>requestBodyConverter(String.class,
                new Annotation[0], new Annotation[0]).convert("{\"action\":\"pay.order\"}");
        assertEquals("new-token", body.getToken());
        assertEquals("new-client", body.getClientId());
    }

    /** Two POSTs that differ only in a field a cache regex names in part get different cache keys. */
    @Test
    public void aCacheRegexKeepsTheValueOfTheFieldItNames() {
        // Not ignored and with no exact keys, while the regex carType matches part of the field
        // name carTypeId.
        CacheKey byCar = new CacheKey() {
            public boolean ignore() { return false; }
            public String[] keys() { return new String[0]; }
            public String[] regexs() { return new String[] {"carType"}; }
        };
        // The two bodies differ only in carTypeId, 7 against 8, so the keys differ only if the
        // matched field's value is kept.
        assertNotEquals(cacheUrl(byCar, "{\"carTypeId\":\"7\"}"), cacheUrl(byCar, "{\"carTypeId\":\"8\"}"));
    }

    /**
     * Builds a POST to the gateway tagged with the CacheKey and returns the URL that
     * OKHttpPostHelper's builder makes for it; between the two calls from the test only the JSON
     * differs.
     */
    private HttpUrl cacheUrl(CacheKey key, String json) {
        NetworkingProvider provider = new NetworkingProvider() {
            public String url() { return server.gatewayUrl(); }
            public void onTestFailed() { }
        };
        RequestBodyProxy body = new RequestBodyProxy(provider, "", "", "", "62", json, "car.list", false);
        return OKHttpPostHelper.Companion.getINSTANCE().builder(new Request.Builder().url(server.gatewayUrl())
                .post(body).tag(CacheKey.class, key).build());
    }

    /**
     * Synchronized because tasks may run off the test thread; the ordering test clears it before
     * use.
     */
    static final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    /**
     * needWait true makes await block until the task ends, and the 200 ms sleep would let Second
     * finish first if the dependency were ignored.
     */
    public static class First extends Task {
        @Override
        public boolean needWait() {
            return true;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignore) {
            }
            ran.add("first");
        }
    }

    /**
     * Depends on First, so it runs only once First's run has ended.
     */
    public static class Second extends Task {
        @Override
        public List<Class<? extends Task>> dependsOn() {
            return Collections.<Class<? extends Task>>singletonList(First.class);
        }

        @Override
        public boolean needWait() {
            return true;
        }

        @Override
        public void run() {
            ran.add("second");
        }
    }

    @Test
    public void aTaskRunsAfterTheTaskItDependsOn() {
        ran.clear();
        TaskDispatcher dispatcher = TaskDispatcher.createInstance(app, false);
        // Added in reverse, so the order in the result comes from the dependency, not from
        // insertion.
        dispatcher.addTask(new Second()).addTask(new First());
        dispatcher.start();
        dispatcher.await();
        assertEquals(Arrays.asList("first", "second"), ran);
    }

    @Test
    public void aStartWithNoTasksAwaitsWithoutCrashing() {
        // With debug logging on, start and await with no tasks must return without throwing.
        StartupLog.setDebug(true);
        TaskDispatcher dispatcher = TaskDispatcher.createInstance(app, false);
        dispatcher.start();
        dispatcher.await();
    }
}
