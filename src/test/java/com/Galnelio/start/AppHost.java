package com.Galnelio.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.framework.http.apk_update.ApkUpdateWidget;
import com.Galnelio.main_v60.app_guide.PermissionNotice;
import com.Galnelio.main_v60.sub_main.pop_window.AppPrivacyActivity;
import com.Galnelio.main_v60.sub_main.pop_window.AppSpreadActivity;
import com.Galnelio.main_v60.sub_main.pop_window.MainPagePopwindowUtil;
import com.Galnelio.main_v60.sub_main.rent_main_page_pop.RentMainPagePopwindowUtil;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.standin.StandInServer;
import com.cytavel.hiubt.HiUBT;
import com.cytavel.hlog.HLogger;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.AtStartup;
import com.cytavel.nettest.startup.UbtTask;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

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
        // The search conditions (period, address, brands): their store and what the process holds of it.
        app.getSharedPreferences("filt_460_sp", Context.MODE_PRIVATE).edit().clear().commit();
        FiltDataManager.getInstance("").onfinalize();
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
        // A new process has no crash handler yet. The app's CrashHandler installs itself for the
        // whole JVM and hands on to the one before it: one left by an earlier test (in another
        // sandbox, with its app torn down) would stay in the chain, and a chain across two
        // sandboxes loops or fails where the app's code reports an error.
        Thread.setDefaultUncaughtExceptionHandler(null);
        homePopsAnew();
        sdkAnew();
        server = StandInServer.start();
        AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_Custom, server.appUrls(), app);
        HbEnvManager.setCustomServer(app, server.gatewayUrl(), server.ubtUrl());
        // The splash video: one frame at 1 s and a 1 s run.
        DataSource video = DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.splash_video));
        ShadowMediaMetadataRetriever.addFrame(video, 1000000, Bitmap.createBitmap(180, 320, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(video, new ShadowMediaPlayer.MediaInfo(1000, 0));
        // On a phone the app's external files lie in shared storage; Robolectric keeps them apart,
        // each test's in a folder of its own, which the file provider's roots (kept for the
        // process) must name.
        String files = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(files.substring(0, files.indexOf("/Android/data/"))));
        // As on a phone, that storage is mounted: the app's own camera starts only then.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * The app starts in a new process, as after the user closed it: what the app keeps in static
     * fields for its process starts anew (its stores stay).
     */
    public void newProcess() throws ReflectiveOperationException {
        AppPrivacyActivity.privacyAuthorizeUrl = null;
        homePopsAnew();
        sdkAnew();
        // No update dialog has been shown in the process yet.
        Field updateShowing = ApkUpdateWidget.class.getDeclaredField("isUpdateDlgShowing");
        updateShowing.setAccessible(true);
        updateShowing.setByte(null, (byte) 0);
        // The new process's application starts the SDK once the user has accepted the notice.
        if (PermissionNotice.checkPnNoticedOk()) {
            AtStartup.startAfterConsent(app);
        }
    }

    /**
     * The home pop-ups are asked for once a process, after the update check and the renter home's
     * first load, and queued until the main screen resumes.
     */
    private static void homePopsAnew() throws ReflectiveOperationException {
        MainPagePopwindowUtil.reqOnlyOnce = true;
        for (String flag : new String[]{"isAppVersionCheckOk", "isRentHomeOk", "isOpenZZZC_onAppStartCity", "enable"}) {
            Field f = MainPagePopwindowUtil.class.getDeclaredField(flag);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : (Object) (byte) 0);
        }
        Field tasks = MainPagePopwindowUtil.class.getDeclaredField("mAllPopwindowTask");
        tasks.setAccessible(true);
        ((List<?>) tasks.get(null)).clear();
        // nor the renter home's: a task that waited behind a running one stays queued in the process
        Field rentTasks = RentMainPagePopwindowUtil.class.getDeclaredField("mAllRentPopwindowTask");
        rentTasks.setAccessible(true);
        ((List<?>) rentTasks.get(null)).clear();
        Field rentTaskRunning = RentMainPagePopwindowUtil.class.getDeclaredField("mIsTaskRunning");
        rentTaskRunning.setAccessible(true);
        rentTaskRunning.setBoolean(null, false);
        // nor has the process any spread parsed or shown yet
        Field spreads = AppSpreadActivity.class.getDeclaredField("mAllSpreadData");
        spreads.setAccessible(true);
        ((List<?>) spreads.get(null)).clear();
        AppSpreadActivity.isParseOk = true;
        AppSpreadActivity.mAnySpreadShowing = -1;
    }

    /**
     * The SDK starts once a process, at the user's consent (AtStartup), and sets up UBT in it once
     * (UbtTask, HiUBT); UBT's log pools lie in the files of the app that set them up.
     */
    private static void sdkAnew() throws ReflectiveOperationException {
        Field started = AtStartup.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(null, false);
        Field once = UbtTask.class.getDeclaredField("sInited");
        once.setAccessible(true);
        ((AtomicBoolean) once.get(null)).set(false);
        Field ubt = HiUBT.class.getDeclaredField("INSTANCE");
        ubt.setAccessible(true);
        ubt.set(null, null);
        Field pools = HLogger.class.getDeclaredField("loggerPools");
        pools.setAccessible(true);
        ((Map<?, ?>) pools.get(null)).clear();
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

    /** The page the intent resolves to, as the system finds it. */
    public String target(Intent intent) {
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /**
     * The next page started within about maxMs, from the screen or from the app (the router and
     * the cards' links start pages from the app); null if none.
     */
    public Intent next(Activity from, long maxMs) throws InterruptedException {
        for (long t = 0; t < maxMs; t += 1000) {
            Intent next = run(from, Math.min(1000, maxMs - t));
            next = next != null ? next : Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** The page the intent resolves to, started, once it shows the text (up to 4 s of app time). */
    public Activity open(Intent intent, String text) throws ReflectiveOperationException, InterruptedException {
        Activity page = Robolectric.buildActivity(Class.forName(target(intent)).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 40 && !String.join("|", texts(page)).contains(text); i++) {
            pass(page, 100);
        }
        return page;
    }

    private void giveSurfaces(View v) {
        if (v instanceof TextureView && !surfaced.contains(v)
                && ((TextureView) v).getSurfaceTextureListener() != null && v.getVisibility() == View.VISIBLE) {
            surfaced.add(v);
            SurfaceTexture surface = new SurfaceTexture(0);
            ((TextureView) v).setSurfaceTexture(surface);
            ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(surface, v.getWidth(), v.getHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * The phone's camera app, which the screen last started for a photo (ACTION_IMAGE_CAPTURE): it
     * writes its picture (a JPEG of one colour, 160x120) to the URI the screen gave and answers
     * RESULT_OK. False when the screen started no camera app.
     */
    public boolean cameraApp(Activity activity, int rgb) throws IOException {
        ShadowActivity screen = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult req = screen.getNextStartedActivityForResult();
        if (req == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(req.intent.getAction())) {
            return false;
        }
        Uri output = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(BackCamera.picture(rgb));
        }
        screen.receiveResult(req.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        return true;
    }

    /**
     * The phone's back camera, which sees one colour: the app's own camera screen opens it, and
     * its shots come to the screen as JPEG images (BackCamera's shadows, named in the test's @Config).
     */
    public void backCamera(int rgb) {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        Shadows.shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        Shadows.shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        BackCamera.scene = rgb;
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

    /**
     * The dialog on top of the activity's screen: the latest one showing, unless another activity
     * shows it (one this activity, started from it, covers).
     */
    public Dialog dialog(Activity activity) {
        Dialog d = dialog();
        Context owner = d == null ? null : d.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner instanceof Activity && owner != activity ? null : d;
    }

    /** The texts the user sees: the dialog's if one is showing, else the screen's. */
    public List<String> texts(Activity activity) {
        drawn();
        List<String> out = new ArrayList<>();
        Dialog d = dialog(activity);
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
            // the frame the user sees ends the pager's slide
            pager.computeScroll();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() - pager.getScrollX() == 0) {
                    collect(page, out);
                }
            }
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && onScreen(v)) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Whether a user can see the view: it is shown, has area, and lies inside its window, each
     * container around it showing part of it, or a scrolling container being able to scroll to it.
     */
    public static boolean onScreen(View v) {
        if (!v.isShown() || v.getWidth() <= 0 || v.getHeight() <= 0) {
            return false;
        }
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View child = v; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            r.offset(child.getLeft() + (int) child.getTranslationX(), child.getTop() + (int) child.getTranslationY());
            if (scrolls(parent)) {
                // the user scrolls it into view: it then shows where the container is
                r.set(0, 0, parent.getWidth(), parent.getHeight());
            } else {
                r.offset(-parent.getScrollX(), -parent.getScrollY());
                if (!r.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                    return false;
                }
            }
        }
        return !r.isEmpty();
    }

    private static boolean scrolls(View v) {
        return v instanceof ViewPager || v.canScrollVertically(1) || v.canScrollVertically(-1)
                || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1);
    }

    /**
     * Taps the view showing text, in the dialog if one is showing, else on the screen: scrolls it
     * into view (a pager to its page, a list down to its row, as a user does), and the tap goes
     * where the finger lands: to the first view from the text up that handles taps. False when
     * nothing on screen shows that text, or nothing there handles the tap.
     */
    public boolean tap(Activity activity, String text) {
        drawn();
        Dialog d = dialog(activity);
        View root = d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View target = find(root, text);
        for (int swipe = 0; target == null && swipe < 20 && scrollDown(root); swipe++) {
            ShadowLooper.idleMainLooper();
            target = find(root, text);
        }
        return target != null && click(target);
    }

    /**
     * Taps a view as a user does, a moment after the previous tap: it must show on screen (scrolled
     * into view first); the tap goes to the first view from it up that handles taps.
     */
    public boolean click(View target) {
        drawn();
        if (!onScreen(target)) {
            throw new AssertionError("a user cannot see or reach " + describe(target));
        }
        bringIntoView(target);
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
        for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (!v.hasOnClickListeners() && !v.isClickable() && touchListener(v)) {
                // it takes taps only by touch (as a list's slid-out button): the finger goes down and up on it
                return press(target);
            }
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                // a disabled control takes the tap and does nothing; a check box toggles with no listener
                return v.isEnabled() && (v.performClick() || v instanceof Checkable);
            }
        }
        return false;
    }

    private static boolean touchListener(View v) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(v);
            if (listeners == null) {
                return false;
            }
            Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return touch.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger down and up in the middle of the part of the view on screen, through its window. */
    public static boolean press(View target) {
        return drag(target, 0);
    }

    /**
     * A finger put on the middle of the part of the view on screen, moved down by dy and lifted,
     * through its window (a move takes 100 ms, and the finger lifts 100 ms later).
     */
    public static boolean drag(View target, float dy) {
        View root = target.getRootView();
        int[] at = new int[2];
        root.getLocationInWindow(at);
        Rect seen = new Rect();
        target.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX() - at[0], y = seen.exactCenterY() - at[1];
        long down = SystemClock.uptimeMillis();
        boolean taken = root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dy != 0) {
            taken &= root.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        taken &= root.dispatchTouchEvent(MotionEvent.obtain(down, dy == 0 ? SystemClock.uptimeMillis() : down + 200,
                MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
        return taken;
    }

    /** A frame passes, so that what the app just showed is laid out as the user looks at it. */
    private static void drawn() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    private void bringIntoView(View target) {
        for (View p = target; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof ViewPager) {
                // the frame the user sees ends the pager's slide
                ((View) p.getParent()).computeScroll();
            }
            // a page already on screen stays (turning the pager away and back resets some pages)
            if (p.getParent() instanceof ViewPager && p.getLeft() != ((View) p.getParent()).getScrollX()) {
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
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the first list or scroll view on screen that can go further down by one screen. */
    private static boolean scrollDown(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (!(v instanceof ViewPager) && v.canScrollVertically(1) && onScreen(v)) {
            if (v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(v.getHeight() * 2 / 3);
            } else {
                v.scrollBy(0, v.getHeight() * 2 / 3);
            }
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (scrollDown(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View v) {
        String id;
        try {
            id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            id = "#" + Integer.toHexString(v.getId());
        }
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + " (" + v.getWidth() + "x" + v.getHeight() + ")";
    }

    private View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && onScreen(v)) {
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
