package com.Galnelio.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.main_v60.sub_main.pop_window.AppPrivacyActivity;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.standin.StandInServer;
import com.cytavel.nettest.env.HbEnvManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the device does for the app under Robolectric: the stand-in server the app is pointed at
 * (through its own custom environment), decoding of the splash video, the display surface a
 * TextureView waits for, time passing, and a user's taps.
 */
public class AppHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInServer server;
    private final Set<View> surfaced = Collections.newSetFromMap(new IdentityHashMap<>());

    public AppHost() throws Exception {
        // A freshly installed app: the stores the app keeps for the whole process outlive a test.
        for (String store : new String[]{"other", UserMMKV.SP_NAME, "filter", "cityRange", "migrate_popup_fatigue"}) {
            MMKVutils.getInstance(store).clearAll();
        }
        SPHelp.getInstance().clear();
        // The double-tap guard remembers the last tap's time, and each test's clock starts anew.
        Field lastClick = OnMultiClickListener.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // ButterKnife's clicks let one tap through until the main looper's next turn; a test that
        // ends on a tap leaves that turn unrun (the looper's queue goes with the test), and the
        // views it binds deaf to every later test's taps.
        Field tapsOn = DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapsOn.setAccessible(true);
        tapsOn.setBoolean(null, true);
        // A privacy authorisation the main screen was asked for waits in a static field.
        AppPrivacyActivity.privacyAuthorizeUrl = null;
        server = StandInServer.start();
        AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Custom, server.appUrls(), app);
        HbEnvManager.setCustomServer(app, server.gatewayUrl(), server.ubtUrl());
        // The splash video: one frame at 1 s and a 1 s run.
        DataSource video = DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.splash_video));
        ShadowMediaMetadataRetriever.addFrame(video, 1000000, Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(video, new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The activity the launcher starts, as the home screen would. */
    public Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Lets up to maxMs of app time pass (network replies come in on their own threads), giving
     * TextureViews their surface; returns the next activity the screen started, or null.
     */
    public Intent run(Activity activity, long maxMs) throws InterruptedException {
        for (long t = 0; t < maxMs; t += 100) {
            giveSurfaces(activity.getWindow().getDecorView());
            // real time for the replies that come in on network threads, also on a busy machine
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Lets ms of app time pass, whatever the screen starts meanwhile (those starts are dropped). */
    public void pass(Activity activity, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            run(activity, 100);
        }
    }

    private void giveSurfaces(View v) {
        if (v instanceof TextureView && !surfaced.contains(v)
                && ((TextureView) v).getSurfaceTextureListener() != null && v.getVisibility() == View.VISIBLE) {
            surfaced.add(v);
            ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), v.getWidth(), v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The text of the latest toast: the app draws its toasts in its own view (ToastUtil). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView text = view == null ? null : view.findViewById(R.id.tv_message_val);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The dialog on top of the screen, if one is showing. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts the user sees: the dialog's if one is showing, else the screen's. */
    public List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        Dialog d = dialog();
        collect(d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView(), out);
        return out;
    }

    private void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof ViewPager) {
            // Only the page on screen.
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() - pager.getScrollX() == 0) {
                    collect(page, out);
                }
            }
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the view showing text, in the dialog if one is showing, else on the screen (swiping a
     * pager to the page that has it); false when nothing shows that text.
     */
    public boolean tap(Activity activity, String text) {
        Dialog d = dialog();
        View root = d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View target = find(root, text);
        if (target == null) {
            return false;
        }
        for (View p = target; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof ViewPager) {
                ViewPager pager = (ViewPager) p.getParent();
                pager.setCurrentItem(pager.getChildCount() - 1, false);
                for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                    pager.setCurrentItem(i, false);
                    if (p.getLeft() - pager.getScrollX() == 0) {
                        break;
                    }
                }
            }
        }
        ShadowLooper.idleMainLooper();
        return click(target);
    }

    /** Taps a view as a user does, a moment after the previous tap. */
    public boolean click(View target) {
        // Taps land a moment after the previous one (the app ignores double taps, and its guard
        // reads the wall clock, which runs faster than a user here).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        try {
            Field lastClick = OnMultiClickListener.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return target.performClick();
    }

    private View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void stop() {
        server.stop();
    }
}
