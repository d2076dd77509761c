/*
 * Before each test, builds a box activity for the carPickCard style with a cover image URL on
 * host.server, two cars and an empty phone, then waits for text to appear. The tests read what
 * renders: the list texts, the image once its drawable arrives, and the phone EditText's hint,
 * filter and binding. The last test leaves the card aside and drives a BorderRecyclerView
 * directly, checking when it asks its parent not to intercept touches. find does a depth-first
 * search of the view tree for the first view of the wanted type.
 */
package com.cytavel.magiccube.parser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.loader.activity.WKBoxActivity;
import com.cytavel.magiccube.widget.BorderRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** A card with an image, a list bound to the card data and a phone input, in a full-page box. */
@RunWith(RobolectricTestRunner.class)
public class MagicCubeWidgetsTest {

    private AppHost host;
    private Activity box;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WukongInitializer.init(host.app);
        HashMap<String, Serializable> data = new HashMap<>();
        // Built from the server's base URL, so the image request goes to the server the host runs.
        data.put("cover", host.server.baseUrl() + "files/car.png");
        data.put("cars", new ArrayList<>(Arrays.asList(car("大众朗逸", "¥199/天"), car("丰田卡罗拉", "¥219/天"))));
        // Starts empty, so what the tests append is the only phone text.
        data.put("phone", "");
        box = Robolectric.buildActivity(WKBoxActivity.class, WKBoxActivity.Companion.newIntent(host.app,
                MagicCubeApi.styleUrl(host.server, "carPickCard"), data)).setup().get();
        // Stops as soon as any text shows, and gives up without failing after 30 rounds of 100 ms.
        for (int i = 0; i < 30 && host.texts(box).isEmpty(); i++) {
            host.pass(box, 100);
        }
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static HashMap<String, String> car(String name, String price) {
        HashMap<String, String> car = new HashMap<>();
        car.put("name", name);
        car.put("price", price);
        return car;
    }

    @Test
    public void theCardShowsItsImageAndListAndWhatTheUserTypes() throws Exception {
        // The list renders both cars in data order, each as name then price.
        assertEquals(Arrays.asList("大众朗逸", "¥199/天", "丰田卡罗拉", "¥219/天"), host.texts(box));
        ImageView image = find(box.getWindow().getDecorView(), ImageView.class);
        // The image arrives later than the texts, so this waits up to 30 rounds for a drawable to
        // be set.
        for (int i = 0; i < 30 && image.getDrawable() == null; i++) {
            host.pass(box, 100);
        }
        assertNotNull(image.getDrawable());

        EditText phone = find(box.getWindow().getDecorView(), EditText.class);
        assertEquals("留下手机号，门店为您留车", phone.getHint().toString());
        // The append goes through the input's filters and watchers as typing does. The digits then
        // show up twice in the texts, once in the input itself and once in a second view that
        // shows the phone value.
        phone.getText().append("138");
        assertEquals(Arrays.asList("大众朗逸", "¥199/天", "丰田卡罗拉", "¥219/天", "138", "138"), host.texts(box));
    }

    @Test
    public void thePhoneInputRefusesWhatItsPatternAndLengthDoNotAllow() {
        EditText phone = find(box.getWindow().getDecorView(), EditText.class);
        // Each append is filtered on its own. The 2 and the 13a are each refused whole, so the
        // input stays empty; the 13-digit append is then cut to its first 11 digits.
        phone.getText().append("2");
        phone.getText().append("13a");
        phone.getText().append("1380013800099");
        assertEquals("13800138000", phone.getText().toString());
    }

    @Test
    public void aNestedListThatCannotScrollLetsItsParentTakeTheMove() {
        // A one-element array, so the anonymous parent can record the last flag it was given.
        boolean[] disallowed = new boolean[1];
        // Captures the list's request instead of passing it further up.
        FrameLayout parent = new FrameLayout(box) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        // Has no adapter and no items, so it cannot scroll in any direction.
        BorderRecyclerView list = new BorderRecyclerView(box);
        list.setEnableCustomTouchEvent(true);
        parent.addView(list);
        // On down, the list claims the gesture by telling its parent not to intercept.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 80, 0));
        assertTrue(disallowed[0]);
        // The finger moves 60 px up, from y 80 to 20. The empty list cannot follow that move, so
        // it lets go of its claim and the parent may take the gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 20, 0));
        assertFalse(disallowed[0]);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
