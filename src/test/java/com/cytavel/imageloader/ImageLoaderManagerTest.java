/*
 * Tests image loading and the URL helpers. A local server started before each test and stopped
 * after it serves the image file, which ImageLoaderManager loads into a sized ImageView while the
 * test idles the main looper until a drawable appears. The other tests call the resize helper and
 * the OSS signing helpers directly and compare their output with exact expected strings.
 */
package com.cytavel.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Galnelio.standin.StandInServer;
import com.cytavel.imageloader.constant.Config;
import com.cytavel.imageloader.oss.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Image loading through ImageLoaderManager, CDN resize URLs and the OSS URL signature. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderManagerTest {
    /**
     * Started per test in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsAnImageFromTheServerIntoTheView() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(60, 60));
        // Lays the view out at 60 by 60 so the loader has a real target size.
        view.layout(0, 0, 60, 60);
        AtomicBoolean done = new AtomicBoolean();
        ImageRequestStrategy strategy = new ImageStrategy.Builder().setScale(Config.SCALE.CIRCLE_CORP)
                .build(server.baseUrl() + "files/splash.png");
        // The callback is a Kotlin function returning Unit, so the Java lambda returns null.
        ImageLoaderManager.Companion.loadImage(strategy, view, null, () -> {
            done.set(true);
            return null;
        });
        // Polls up to 200 times, idling the main looper and sleeping 25 ms, about 5 seconds, since
        // the loaded drawable is delivered through main-thread work.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.get());
        assertNotNull(view.getDrawable());
    }

    @Test
    public void resizeAsksForTheHeightFirstAndLeavesLocalUrisAlone() {
        // With width 200 and height 100 the resize uses the height, h_100, and the existing v=1
        // query parameter is kept.
        Uri height = Uri.parse(ImageUrlFormatHelper.INSTANCE.imageUrlResize("https://cdn.example/a.png?v=1", 200, 100));
        assertEquals("image/resize,h_100", height.getQueryParameter("x-oss-process"));
        assertEquals("1", height.getQueryParameter("v"));
        // A height of 0 makes the resize fall back to the width, w_200.
        Uri width = Uri.parse(ImageUrlFormatHelper.INSTANCE.imageUrlResize("https://cdn.example/a.png", 200, 0));
        assertEquals("image/resize,w_200", width.getQueryParameter("x-oss-process"));
        // A local file URI comes back unchanged.
        assertEquals("file:///sdcard/a.png", ImageUrlFormatHelper.INSTANCE.imageUrlResize("file:///sdcard/a.png", 200, 100));
    }

    @Test
    public void signContentKeepsOnlySubresourcesAndSignsWithHmacSha1() {
        // Expires becomes the date line and OSSAccessKeyId is dropped; acl and x-oss-process stay
        // in the resource, acl without a value, and x-oss-process also appears as a header line.
        String content = SignUtils.getSignContent(
                "https://bucket1.oss.example/car.png?Expires=1700000000&OSSAccessKeyId=k&acl=&x-oss-process=image/resize,w_10");
        assertEquals("GET\n\n\n1700000000\nx-oss-process:image/resize,w_10\n/bucket1/car.png?acl&x-oss-process=image/resize,w_10",
                content);
        // RFC 2202 test case 2
        assertEquals("7/zfauXrL6LSdBbV8YTfnCWafHk=", SignUtils.sign("what do ya want for nothing?", "Jefe"));
    }
}
