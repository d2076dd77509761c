/*
 * Calls MagicCube.doInit twice on the shared MagicCube.INSTANCE, each time with a configuration
 * built by MagicStarer.Builder, and checks what the singleton exposes afterwards. The first
 * configuration has a router callback and no module factory, so there is no image loader. The
 * second uses TrackerOnlyFactory, whose tracker must be handed out unchanged and whose default
 * image loader must report failure for both a load and a preload. The debug flag changes from
 * false to true between the two calls, so a later doInit replaces the earlier state.
 */
package com.cytavel.magiccube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.cytavel.magiccube.v2.configs.IABTestHandler;
import com.cytavel.magiccube.v2.configs.IPaymentAndSignComponentHandler;
import com.cytavel.magiccube.v2.configs.IPaymentComponentHandler;
import com.cytavel.magiccube.v2.configs.IShareComponentHandler;
import com.cytavel.magiccube.v2.configs.IWKImageLoader;
import com.cytavel.magiccube.v2.configs.IWKModuleFactory;
import com.cytavel.magiccube.v2.configs.IWKQRCodeComponentHandler;
import com.cytavel.magiccube.v2.configs.IWKTracker;
import com.cytavel.magiccube.v2.configs.IWKWebLauncher;
import com.cytavel.magiccube.v2.configs.MagicCube;
import com.cytavel.magiccube.v2.configs.MagicStarer;
import com.cytavel.magiccube.v2.configs.WKImageException;
import com.cytavel.magiccube.v2.configs.WKPreloadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Initialising the card engine as the app's WukongInitializer does (MagicStarer, doInit). */
@RunWith(RobolectricTestRunner.class)
public class MagicCubeInitTest {

    /** A host factory that makes only a tracker; the image loader is the interface's default. */
    private static final class TrackerOnlyFactory implements IWKModuleFactory {
        /**
         * A dynamic proxy that answers every tracker call with null; the test only checks that
         * MagicCube hands out this same object.
         */
        final IWKTracker tracker = (IWKTracker) java.lang.reflect.Proxy.newProxyInstance(
                IWKTracker.class.getClassLoader(), new Class<?>[]{IWKTracker.class}, (p, m, a) -> null);
        public IABTestHandler createABTestHandler(Context c) { return null; }
        public IShareComponentHandler createShareHandler(Activity a) { return null; }
        public IPaymentComponentHandler createPaymentHandler(Activity a) { return null; }
        public IPaymentAndSignComponentHandler createPaymentAndSignHandler(Activity a) { return null; }
        public IWKWebLauncher createWebLauncher(Context c) { return null; }
        public IWKTracker createWKTracker(Context c) { return tracker; }
        public IWKQRCodeComponentHandler createQRCodeHandler(Context c) { return null; }
        /**
         * Reaches the Kotlin interface's default body through DefaultImpls, which is how Java
         * calls a default method compiled from Kotlin.
         */
        public IWKImageLoader createImageLoader(Context c) { return IWKModuleFactory.DefaultImpls.createImageLoader(this, c); }
    }

    @Test
    public void doInitHandsTheHostsHandlersToCards() {
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array, so the lambda can write the opened URL back to the test.
        String[] opened = {null};
        MagicCube.INSTANCE.doInit(new MagicStarer.Builder().bindDebug(false).bindRouter(url -> opened[0] = url).build(app));
        assertFalse(MagicCube.INSTANCE.hasDebug());
        assertNull("no module factory: no image loader", MagicCube.INSTANCE.getImageLoader());
        // The router given to the builder is the one getStarter().getRouter() returns, so
        // navigator calls the lambda directly.
        MagicCube.INSTANCE.getStarter().getRouter().navigator("https://m.example/card");
        assertEquals("https://m.example/card", opened[0]);

        TrackerOnlyFactory factory = new TrackerOnlyFactory();
        MagicCube.INSTANCE.doInit(new MagicStarer.Builder().bindDebug(true).bindModuleFactory(factory).build(app));
        assertTrue(MagicCube.INSTANCE.hasDebug());
        assertSame(factory.tracker, MagicCube.INSTANCE.getTracker());
        Throwable[] failed = {null};
        // failed[0] is read right after the call, so the test expects onError to run before
        // loadBitmap returns.
        MagicCube.INSTANCE.getImageLoader().loadBitmap(app, "https://cdn.example/a.png", new com.cytavel.magiccube.v2.configs.WKBitmapLoadCallback() {
            public void onResult(android.graphics.Bitmap bitmap) { }
            public void onError(Throwable throwable) { failed[0] = throwable; }
        });
        // The default loader's failure must arrive as a WKImageException carrying code -5.
        assertEquals(-5, ((WKImageException) failed[0]).getCode());
        boolean[] preloadFailed = {false};
        // Preload is likewise expected to call onFailed before it returns.
        MagicCube.INSTANCE.getImageLoader().preload(app, "https://cdn.example/a.png", 1, 1, new WKPreloadCallback() {
            public void onSuccess() { }
            public void onFailed() { preloadFailed[0] = true; }
        });
        assertTrue(preloadFailed[0]);
        assertNotNull(MagicCube.INSTANCE.getStarter().getContext());
    }
}
