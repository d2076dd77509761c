/*
 * Opens a card in a WKBoxActivity with three cars, a label and a bannerId, then checks the banner
 * page on screen, where its RectangleIndicator points, and what the card's JS answers when asked
 * about the node named by bannerId. Each test goes through open, which builds the activity and
 * waits until text appears. shownPage and collect read the texts of the one page in view, and find
 * walks the view tree for the pager and the indicator. setUp makes a new host and initialises
 * against its app before any activity is built, and tearDown stops it.
 */
package com.cytavel.magiccube.parser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager2.widget.ViewPager2;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.loader.activity.WKBoxActivity;
import com.cytavel.magiccube.widget.banner.indicator.RectangleIndicator;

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
import java.util.List;
import java.util.function.BooleanSupplier;

/** A card with a banner of the cars in its data, turning every 2 s, and the banner's indicator. */
@RunWith(RobolectricTestRunner.class)
public class BannerWidgetTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Runs against the host's application before open builds any card activity in the test.
        WukongInitializer.init(host.app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The bannerId goes into the card data as the id of the node the card's JS asks about:
     * carBanner for a node the card has, noSuchBanner for one it lacks.
     */
    private Activity open(String bannerId) throws Exception {
        HashMap<String, Serializable> data = new HashMap<>();
        // Both ArrayList and HashMap are Serializable, so the list can go into the intent's data
        // map; its order makes the cars banner pages 0, 1 and 2.
        data.put("cars", new ArrayList<>(Arrays.asList(
                car("大众朗逸", "¥199/天"), car("丰田卡罗拉", "¥219/天"), car("本田思域", "¥239/天"))));
        data.put("label", "三款车可选");
        data.put("bannerId", bannerId);
        Activity box = Robolectric.buildActivity(WKBoxActivity.class, WKBoxActivity.Companion.newIntent(host.app,
                MagicCubeApi.styleUrl(host.server, "carBannerCard"), data)).setup().get();
        waitFor(box, () -> !host.texts(box).isEmpty());
        return box;
    }

    private static HashMap<String, String> car(String name, String price) {
        HashMap<String, String> car = new HashMap<>();
        car.put("name", name);
        car.put("price", price);
        return car;
    }

    /**
     * Checks at most 60 times with a 100 ms pass between checks, so about 6 s, which covers two 2
     * s turns. It returns quietly if the condition never holds, and the assert after it then
     * reports the failure.
     */
    private void waitFor(Activity box, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            host.pass(box, 100);
        }
    }

    /**
     * Text of the card button that asks the JS which car is shown; the tests tap it by this text.
     */
    private static final String ASK = "看看是第几辆";

    /** The texts of the banner page on screen (the pager may keep a page beside it). */
    private static List<String> shownPage(ViewPager2 pager) {
        // A ViewPager2's only child is its inner RecyclerView, whose children are the page views.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The page in view starts at left 0; a neighbour page kept by the pager sits at a
            // non-zero offset and is skipped.
            if (pages.getChildAt(i).getLeft() == 0) {
                collect(pages.getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Walks depth-first in child order, so a page's texts come out as the tree lays them: name,
     * then price.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void theBannerShowsTheFirstCarThenTurnsToTheNextAndItsIndicatorFollows() throws Exception {
        Activity box = open("carBanner");
        RectangleIndicator indicator = find(box.getWindow().getDecorView(), RectangleIndicator.class);
        ViewPager2 pager = find(box.getWindow().getDecorView(), ViewPager2.class);
        // At the start only the first car's name and price show, then the label, then the ask
        // button.
        assertEquals(Arrays.asList("大众朗逸", "¥199/天", "三款车可选", ASK), host.texts(box));
        // A size of 3 matches the three cars in the data.
        assertEquals(3, indicator.getIndicatorConfig().getIndicatorSize());
        assertEquals(0, indicator.getIndicatorConfig().getCurrentPosition());

        // With a turn every 2 s, the second car appears well within the 6 s wait.
        waitFor(box, () -> shownPage(pager).contains("丰田卡罗拉"));
        assertEquals(Arrays.asList("丰田卡罗拉", "¥219/天"), shownPage(pager));
        assertEquals(1, indicator.getIndicatorConfig().getCurrentPosition());
    }

    @Test
    public void afterTheLastCarTheBannerGoesOnToTheFirstAndTellsTheCardJsWhichIsShown() throws Exception {
        Activity box = open("carBanner");
        RectangleIndicator indicator = find(box.getWindow().getDecorView(), RectangleIndicator.class);
        ViewPager2 pager = find(box.getWindow().getDecorView(), ViewPager2.class);
        // The third car is two turns in, so the indicator stands at its last position, 2.
        waitFor(box, () -> shownPage(pager).contains("本田思域"));
        assertEquals(2, indicator.getIndicatorConfig().getCurrentPosition());

        // One more turn goes on to the first car, so the indicator wraps from 2 back to 0.
        waitFor(box, () -> shownPage(pager).contains("大众朗逸"));
        assertEquals(Arrays.asList("大众朗逸", "¥199/天"), shownPage(pager));
        assertEquals(0, indicator.getIndicatorConfig().getCurrentPosition());
        // the copy of the first car after the last was left for the first car itself
        assertEquals(1, pager.getCurrentItem());

        // The ask is sent only after the wrap; the answer numbers cars from 1, so the car at
        // indicator position 0 is reported as car 1.
        assertTrue(host.tap(box, ASK));
        waitFor(box, () -> host.texts(box).contains("正在看第 1 辆"));
        assertTrue(host.texts(box).contains("正在看第 1 辆"));
    }

    @Test
    public void askingForTheAttributesOfANodeTheCardLacksGivesItAnError() throws Exception {
        // No node in the card has this id, so the JS request for its attributes fails.
        Activity box = open("noSuchBanner");
        assertTrue(host.tap(box, ASK));
        waitFor(box, () -> host.texts(box).contains("找不到对应节点!"));
        // The error text takes the label's place, and the ask button stays.
        assertEquals(Arrays.asList("大众朗逸", "¥199/天", "找不到对应节点!", ASK), host.texts(box));
    }

    /**
     * Depth-first pre-order: the view itself is checked before its children, the first match found
     * is returned, and null is returned when no view matches.
     */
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
