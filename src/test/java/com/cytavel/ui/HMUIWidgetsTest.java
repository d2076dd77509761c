/*
 * Drives HMUI widgets on a Robolectric activity: the state view's hiding of blank texts and its
 * refresh button, the toast's repeat suppression, and the cached amount font. It also covers the
 * top bar's texts, back-tap debounce and map fade, the spotlight's placement and re-showing, and
 * the spinner's arc. Time is moved by hand through the main looper, and for the spinner through a
 * paused Choreographer, so each check sees a known elapsed time. Each test builds its own widgets;
 * only the toast count and the font cache carry state from earlier calls.
 */
package com.cytavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytavel.ui.model.entity.TypefacesType;
import com.cytavel.ui.spotlight.SpotLightView;
import com.cytavel.ui.spotlight.SpotLightViewConfig;
import com.cytavel.ui.util.HMUITypefacesTool;
import com.cytavel.ui.view.HMUITopBarNew;
import com.cytavel.ui.widget.HMUICircularProgressDrawable;
import com.cytavel.ui.widget.HMUIStateView;
import com.cytavel.ui.widget.HMUIToast;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The HMUI widgets as the balance and cashier screens drive them. */
@RunWith(RobolectricTestRunner.class)
public class HMUIWidgetsTest {

    /**
     * JUnit makes a new instance per test, so the spotlight tests may replace its content view
     * freely.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void stateViewHidesBlankTextsAndTheEmptyButtonRow() {
        HMUIStateView stateView = new HMUIStateView(activity);
        // built without attributes: every text is blank, so the button row is gone
        assertEquals(View.GONE, stateView.findViewById(R.id.btnLl).getVisibility());
        int[] refreshed = {0};
        stateView.setDescText("网络异常");
        stateView.setFillBtnText("点击刷新");
        stateView.setOnFillBtnClickListener(() -> refreshed[0]++);
        // With text and a listener set, one click on the fill button calls the listener once.
        stateView.findViewById(R.id.fillBtn).performClick();
        assertEquals(1, refreshed[0]);
        // a token error shows no refresh button
        stateView.setFillBtnText("");
        // An empty button text hides the button while the description stays.
        assertEquals(View.GONE, stateView.findViewById(R.id.fillBtn).getVisibility());
        assertEquals("网络异常", ((TextView) stateView.findViewById(R.id.descTv)).getText().toString());
    }

    @Test
    public void refreshButtonSetLaterShowsItsRow() {
        HMUIStateView stateView = new HMUIStateView(activity);
        stateView.setFillBtnText("点击刷新");
        // Setting the button text alone brings back the row a new view starts without.
        assertEquals(View.VISIBLE, stateView.findViewById(R.id.btnLl).getVisibility());
    }

    @Test
    public void toastOfTheSameTextWithinTwoSecondsShowsOnce() {
        // Counts are taken relative to this, since the shadow's count can include toasts shown
        // before the test.
        int before = ShadowToast.shownToastCount();
        HMUIToast.toast(activity, "余额不足");
        // The same text again at once is dropped; a different text shows.
        HMUIToast.toast(activity, "余额不足");
        assertEquals(before + 1, ShadowToast.shownToastCount());
        HMUIToast.toast(activity, "提现成功");
        assertEquals(before + 2, ShadowToast.shownToastCount());
        // blank text with no icon shows nothing
        HMUIToast.toast(activity, "");
        assertEquals(before + 2, ShadowToast.shownToastCount());
    }

    @Test
    public void amountFontLoadsFromAssetsOnceAndIsCached() {
        Typeface first = HMUITypefacesTool.INSTANCE.get(activity, TypefacesType.DIN_ALTERNATE);
        assertNotNull(first);
        // Getting the same object a second time shows the font is read once and then served from
        // the cache.
        assertSame(first, HMUITypefacesTool.INSTANCE.get(activity, TypefacesType.DIN_ALTERNATE));
    }

    @Test
    public void topBarShowsTitleAndRightTextAndIgnoresADoubleTapOnBack() {
        HMUITopBarNew topBar = new HMUITopBarNew(activity);
        topBar.setTitleText("余额明细");
        topBar.setRightText("账单");
        TextView title = topBar.findViewById(R.id.title_tv);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("余额明细", title.getText().toString());
        assertEquals(View.VISIBLE, topBar.findViewById(R.id.right_tv).getVisibility());
        int[] backs = {0};
        topBar.setOnLeftClickListener(() -> backs[0]++);
        View back = topBar.findViewById(R.id.left_iv);
        back.performClick();
        // Two clicks at once count as one; after the looper is moved a second ahead, a click
        // counts again, so the debounce lasts no more than a second.
        back.performClick();
        assertEquals(1, backs[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        back.performClick();
        assertEquals(2, backs[0]);
    }

    @Test
    public void defaultThemeBarFadesWithTheMapWithoutCrashing() {
        // An empty attribute set leaves the bar on its default theme.
        HMUITopBarNew topBar = new HMUITopBarNew(activity, Robolectric.buildAttributeSet().build());
        topBar.setStatusBarBackground(activity, R.color.hmui_config_color_white, HMUITopBarNew.TRANSLUCENT_NUN);
        topBar.setMapBackgroundAlpha(activity, 0.5f);
        // The map alpha of 0.5 is passed on to the title unchanged.
        assertEquals(0.5f, topBar.findViewById(R.id.title_tv).getAlpha(), 0f);
    }

    @Test
    public void spotLightOffsetMovesTheCircleByItsXAndY() {
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10, 10);
        params.setMargins(50, 100, 0, 0);
        root.addView(target, params);
        activity.setContentView(root);
        // Idling lets layout place the target at its margins before its screen position is read.
        ShadowLooper.idleMainLooper();
        SpotLightView spotLight = new SpotLightView(activity);
        SpotLightViewConfig config = new SpotLightViewConfig();
        config.setSpotLightFixedDiameterDp(10f);
        // The offset is x then y, so the circle should sit at the target's x and 40 px below its
        // y, checked within 1 px.
        config.setSpotLightOffset(new int[]{0, 40});
        spotLight.setup(config);
        spotLight.showAtTargetViewInContainerView(target, root, () -> null, error -> null);
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        View circle = spotLight.findViewById(R.id.iv_spot_light);
        assertEquals(at[0], circle.getX(), 1f);
        assertEquals(at[1] + 40, circle.getY(), 1f);
    }

    @Test
    public void spotLightShownAgainAfterADismissShowsAndReportsSuccess() {
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10, 10);
        params.setMargins(50, 100, 0, 0);
        root.addView(target, params);
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        SpotLightView spotLight = new SpotLightView(activity);
        SpotLightViewConfig config = new SpotLightViewConfig();
        config.setSpotLightFixedDiameterDp(10f);
        spotLight.setup(config);
        int[] shown = {0};
        // Success is counted per show; a count of 2 after a dismiss means the second show ran in
        // full and left the view visible.
        spotLight.showAtTargetViewInContainerView(target, root, () -> { shown[0]++; return null; }, error -> null);
        spotLight.dismiss();
        spotLight.showAtTargetViewInContainerView(target, root, () -> { shown[0]++; return null; }, error -> null);
        assertEquals(View.VISIBLE, spotLight.getVisibility());
        assertEquals(2, shown[0]);
    }

    @Test
    public void spinnerArcMovesOnWithoutAJumpAcrossGrowAndShrink() {
        HMUICircularProgressDrawable drawable = new HMUICircularProgressDrawable.Builder(activity).build();
        drawable.setBounds(0, 0, 100, 100);
        // Holds the last start angle drawArc received; NaN before the first draw.
        float[] start = {Float.NaN};
        Canvas canvas = new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                start[0] = startAngle;
            }
        };
        // With the Choreographer paused, the animation moves on only as the loop idles the looper
        // 16 ms per frame.
        ShadowChoreographer.setPaused(true);
        drawable.start();
        drawable.draw(canvas);
        // a frame at a time through the growing (600 ms) and into the shrinking
        for (int ms = 0; ms < 1000; ms += 16) {
            float before = start[0];
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawable.draw(canvas);
            // Wraps the change into -180 to 180 degrees: from 350 to 10 the raw change is -340,
            // (-340 % 360 + 540) % 360 is 200, and 200 - 180 gives a forward step of 20, under the
            // 30 allowed.
            float step = ((start[0] - before) % 360f + 540f) % 360f - 180f;
            assertTrue("arc jumped by " + step + " at " + ms + " ms", Math.abs(step) < 30f);
        }
        drawable.stop();
    }
}
