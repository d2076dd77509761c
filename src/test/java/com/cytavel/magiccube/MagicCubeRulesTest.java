/*
 * Checks two parts of MagicCube. A style URL is loaded only when its md5 and supportVersion
 * parameters pass. Data resolves key paths, and DSLParser.dimen2px converts sizes. failureOf loads
 * a URL into a MagicBoxLayout and turns the listener result into one code, SUCCESS or the failure
 * code, polling the host clock until either arrives. The same box takes all three loads, so its
 * child count shows that failed loads add nothing.
 */
package com.cytavel.magiccube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.Resources;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.parser.DSLParser;
import com.cytavel.magiccube.v2.OnLoadStateListener;
import com.cytavel.magiccube.v2.data.Data;
import com.cytavel.magiccube.widget.MagicBoxLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The checks a style file passes before it is shown, and how card values bind to the data. */
@RunWith(RobolectricTestRunner.class)
public class MagicCubeRulesTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Integer failureOf(Activity page, MagicBoxLayout box, String url) throws InterruptedException {
        // Null means no callback has come yet; failureOf returns null if none arrives within 30
        // passes of 100 ms.
        Integer[] code = {null};
        box.loadByUrl(url, null, null, new OnLoadStateListener() {
            @Override
            public void onLoadSuccess() {
                code[0] = DSLParser.ErrorCode.SUCCESS;
            }

            @Override
            public void onLoadFailed(int c, String msg) {
                code[0] = c;
            }
        }, null);
        for (int i = 0; i < 30 && code[0] == null; i++) {
            host.pass(page, 100);
        }
        return code[0];
    }

    @Test
    public void aStyleIsShownOnlyWhenItsMd5AndVersionCheckOut() throws Exception {
        WukongInitializer.init(host.app);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MagicBoxLayout box = new MagicBoxLayout(page);
        String url = MagicCubeApi.styleUrl(host.server, "couponCard");
        // A mismatched md5 comes back as DOWNLOAD_FAILURE rather than a code of its own.
        assertEquals(Integer.valueOf(DSLParser.ErrorCode.DOWNLOAD_FAILURE),
                failureOf(page, box, url.replaceFirst("md5=[0-9a-f]+", "md5=0123")));
        // A supportVersion of 6.8 is rejected with VERSION_NOT_SUPPORT, while the URL's own 6.0.0
        // passes in the last load.
        assertEquals(Integer.valueOf(DSLParser.ErrorCode.VERSION_NOT_SUPPORT),
                failureOf(page, box, url.replace("supportVersion=6.0.0", "supportVersion=6.8")));
        assertEquals(0, box.getChildCount());
        assertEquals(Integer.valueOf(DSLParser.ErrorCode.SUCCESS), failureOf(page, box, url));
        assertEquals(1, box.getChildCount());
    }

    @Test
    public void bindingsReadKeyPathsAndSizesScaleWithTheScreen() {
        Map<String, Object> order = new HashMap<>();
        order.put("items", Arrays.asList(Collections.singletonMap("name", "A"), Collections.singletonMap("name", "B")));
        Data data = new Data(Collections.singletonMap("order", order));
        // Paths mix dot keys and list indexes. Index 2 of the two-item list and the missing title
        // key both give null instead of throwing.
        assertEquals("B", data.getValue("order.items[1].name"));
        assertNull(data.getValue("order.items[2].name"));
        assertNull(data.getValue("order.title"));
        int screen = Resources.getSystem().getDisplayMetrics().widthPixels;
        // 750rpx equals the full screen width, so one rpx is width / 750. A bare number is read
        // the same way, so 375 gives half the width, and px values pass through unchanged.
        assertEquals(screen, DSLParser.INSTANCE.dimen2px("750rpx"));
        assertEquals(screen / 2, DSLParser.INSTANCE.dimen2px("375"));
        assertEquals(20, DSLParser.INSTANCE.dimen2px("20px"));
    }
}
