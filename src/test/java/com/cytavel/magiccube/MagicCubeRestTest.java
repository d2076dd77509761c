/*
 * Exercises MagicCube card behaviour under Robolectric through AppHost, running WukongInitializer
 * in setUp for every test. Two tests drive property animations from a card's JS by tapping its
 * buttons. They move the host clock with the choreographer paused and read the badge's alpha. One
 * test waits for a placeholder image span in the badge text to be replaced and checks the scaled
 * bounds. Two call WKHTMLUtils directly on HTML strings. The openFadeBadgeCard and badge helpers
 * are shared by the card tests.
 */
package com.cytavel.magiccube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.loader.activity.WKBoxActivity;
import com.cytavel.magiccube.parser.spans.MyBulletSpan;
import com.cytavel.magiccube.parser.spans.WKMarginImageUrlSpan;
import com.cytavel.magiccube.parser.spans.WKTouchableSpan;
import com.cytavel.magiccube.utils.WKHTMLUtils;
import com.cytavel.magiccube.widget.BorderTextView;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A card's JS starts an animation on one of its elements and stops it; an image inside a
 * card's text; HTML text in a card's text view.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicCubeRestTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WukongInitializer.init(host.app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Opens the fadeBadgeCard style with an icon file served by the host, then polls up to 50
     * passes of 100 ms until any text shows.
     */
    private Activity openFadeBadgeCard() throws Exception {
        HashMap<String, Serializable> data = new HashMap<>();
        data.put("icon", host.server.baseUrl() + "files/car.png");
        Activity box = Robolectric.buildActivity(WKBoxActivity.class, WKBoxActivity.Companion.newIntent(host.app,
                MagicCubeApi.styleUrl(host.server, "fadeBadgeCard"), data)).setup().get();
        for (int i = 0; i < 50 && host.texts(box).isEmpty(); i++) {
            host.pass(box, 100);
        }
        return box;
    }

    /**
     * Depth-first search for the first TextView whose text starts with the badge prefix. It
     * returns null when none is found, which callers assert against.
     */
    private static TextView badge(View v) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("限时特惠")) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = badge(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theCardsJsFadesTheBadgeAndRemovingTheAnimationKeepsItWhereItIs() throws Exception {
        Activity box = openFadeBadgeCard();
        TextView badge = badge(box.getWindow().getDecorView());
        assertNotNull(badge);
        // Before any tap, alpha is exactly 1.
        assertEquals(1f, badge.getAlpha(), 0f);
        // frames come as the clock moves, not all at once
        ShadowChoreographer.setPaused(true);

        assertTrue(host.tap(box, "淡出"));
        // Half a second into the fade, alpha must have left 1 but still be above 0.2.
        host.pass(box, 500);
        float fading = badge.getAlpha();
        assertTrue("fading: " + fading, fading < 1f && fading > 0.2f);

        assertTrue(host.tap(box, "停住"));
        // Read right after the stop tap. Another 3000 ms must leave it unchanged and below the
        // mid-fade value, so removal freezes alpha where it is rather than resetting it to 1 or
        // running on.
        float kept = badge.getAlpha();
        host.pass(box, 3000);
        assertTrue("stopped before the end: " + kept, kept > 0.2f && kept < fading);
        assertEquals(kept, badge.getAlpha(), 0f);
    }

    @Test
    public void removingAnAnimationStillWaitingForItsDelayKeepsItFromEverPlaying() throws Exception {
        // Registers a style inline. fade starts an opacity animation under key fade from 1 to 0.2
        // with duration 3 and delay 5; keep removes the animation under that key. Two text nodes
        // call these on click, and the badge node has id badge for nodeId to target.
        host.server.data("magicCubeStyles").add("fadeLaterCard", JsonParser.parseString("{\"logic\": \"function fade() {"
                + " wk.callMethod({name: 'startPropertyAnimator', params: {nodeId: 'badge', key: 'fade', name: 'opacity',"
                + " from: 1, value: 0.2, duration: 3, delay: 5}}); } function keep() {"
                + " wk.callMethod({name: 'removeAnimationByKey', params: {nodeId: 'badge', key: 'fade'}}); }\","
                + " \"layout\": {\"node\": \"View\", \"layout\": {\"width\": \"100%\"}, \"children\": ["
                + "{\"node\": \"Text\", \"id\": \"badge\", \"text\": [{\"content\": \"限时特惠\"}]},"
                + "{\"node\": \"Text\", \"text\": [{\"content\": \"淡出\"}], \"action\": {\"clickEvent\": \"fade\"}},"
                + "{\"node\": \"Text\", \"text\": [{\"content\": \"停住\"}], \"action\": {\"clickEvent\": \"keep\"}}]}}"));
        Activity box = Robolectric.buildActivity(WKBoxActivity.class, WKBoxActivity.Companion.newIntent(host.app,
                MagicCubeApi.styleUrl(host.server, "fadeLaterCard"), new HashMap<String, Serializable>())).setup().get();
        for (int i = 0; i < 50 && host.texts(box).isEmpty(); i++) {
            host.pass(box, 100);
        }
        TextView badge = badge(box.getWindow().getDecorView());
        assertNotNull(badge);
        ShadowChoreographer.setPaused(true);

        assertTrue(host.tap(box, "淡出"));
        // Only 500 ms in, so the animation is still in its delay when keep removes it.
        host.pass(box, 500);
        assertTrue(host.tap(box, "停住"));
        // well past the 5 s delay and the 3 s fade
        host.pass(box, 9000);
        // Exactly 1, meaning not a single frame of the fade was applied.
        assertEquals(1f, badge.getAlpha(), 0f);
    }

    @Test
    public void anImageInATextGivenOnlyItsHeightTakesItsWidthFromTheImagesShape() throws Exception {
        Activity box = openFadeBadgeCard();
        TextView badge = badge(box.getWindow().getDecorView());
        assertNotNull(badge);
        Spanned text = (Spanned) badge.getText();
        // until the image comes, a placeholder holds its place
        for (int i = 0; i < 50 && text.getSpans(0, text.length(), WKMarginImageUrlSpan.class).length > 0; i++) {
            host.pass(box, 100);
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // After loading, exactly one ImageSpan is left and it is not the placeholder type.
        assertFalse(images[0] instanceof WKMarginImageUrlSpan);
        // car.png is 64 x 48: 24 px high makes it 32 px wide
        assertEquals(24, images[0].getDrawable().getBounds().height());
        assertEquals(32, images[0].getDrawable().getBounds().width());
    }

    @Test
    public void htmlLinksBecomeTappableBulletsOurOwnAndTrailingNewlinesGo() {
        // getHtml is given the view, and the LinkMovementMethod check below expects it to set the
        // view's movement method so links respond to taps.
        BorderTextView view = new BorderTextView(host.app);
        Spanned html = WKHTMLUtils.INSTANCE.getHtml(view,
                "<p>取车须知</p><ul><li>带好驾照</li></ul><p><a href=\"https://m.example/rules\">查看细则</a></p>");
        assertNotNull(html);
        String text = html.toString();
        // The trailing newlines of the last paragraph are dropped, so the text ends exactly on the
        // link label.
        assertTrue(text, text.endsWith("查看细则"));

        // The link becomes exactly one WKTouchableSpan covering its label, with no URLSpan left,
        // so taps go through the card's own span.
        WKTouchableSpan[] links = html.getSpans(0, html.length(), WKTouchableSpan.class);
        assertEquals(1, links.length);
        assertEquals("查看细则", text.substring(html.getSpanStart(links[0]), html.getSpanEnd(links[0])));
        assertEquals(0, html.getSpans(0, html.length(), URLSpan.class).length);
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);

        // The list item uses MyBulletSpan instead of the platform BulletSpan, and the one bullet
        // starts at the item's text.
        assertEquals(0, html.getSpans(0, html.length(), BulletSpan.class).length);
        MyBulletSpan[] bullets = html.getSpans(0, html.length(), MyBulletSpan.class);
        assertEquals(1, bullets.length);
        assertTrue(text.substring(html.getSpanStart(bullets[0])).startsWith("带好驾照"));
    }

    @Test
    public void removeImgDropsOnlyImagesThatHaveASource() {
        // The img with src is removed from inside the paragraph, while the img with only alt is
        // kept as it is.
        assertEquals("<p>车况良好</p><img alt=\"x\">",
                WKHTMLUtils.INSTANCE.removeImg("<p>车况良好<img src=\"https://m.example/a.png\"></p><img alt=\"x\">"));
    }
}
