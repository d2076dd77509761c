package com.Galnelio.regist;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.start.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A new user as the app meets one: from the launcher, the privacy notice accepted and the renter
 * mode chosen, to the main screen, which opens the log-in page for a user not logged in; then a
 * log-in on that page with the SMS code the stand-in "sent".
 */
public final class ShellStart {

    public final AppHost host;
    private ActivityController<?> mainScreen;
    /** The log-in page the main screen opened at its start. */
    private Intent logInPage;
    /** The app's other screens the main screen opened over itself, in order, not yet looked at. */
    private final List<Intent> opened = new ArrayList<>();

    public ShellStart(AppHost host) {
        this.host = host;
    }

    /** Follows the start to the main screen; the update offered on it is put off. */
    public AppMainActivity main() throws Exception {
        List<String> taps = new ArrayList<>(Arrays.asList("同意并继续", "我是租客"));
        Intent intent = host.launcherIntent();
        for (int screens = 0; screens < 10 && intent != null; screens++) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(
                    intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            Activity activity = screen.get();
            if (activity instanceof AppMainActivity) {
                mainScreen = screen;
                opened.clear();
                // The stand-in offers a newer version once a day: the user puts it off.
                for (int t = 0; t < 10000 && !host.texts(activity).contains("立即更新"); t += 100) {
                    Intent next = host.run(activity, 100);
                    if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                        logInPage = next;
                    } else {
                        keep(next);
                    }
                }
                host.tap(activity, "取消");
                host.run(activity, 500);
                return (AppMainActivity) activity;
            }
            intent = host.run(activity, 15000);
            while (intent == null && !taps.isEmpty()) {
                host.tap(activity, taps.remove(0));
                intent = host.run(activity, 15000);
            }
        }
        throw new AssertionError("the main screen did not open");
    }

    /** The screen the intent names, started and loaded. */
    public Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        host.run(activity, 3000);
        return activity;
    }

    /** The log-in page the main screen opened, with the terms agreed to. */
    public Activity logInPage(Activity main) throws Exception {
        mainScreen.pause();
        Intent next = logInPage != null ? logInPage : Shadows.shadowOf(main).getNextStartedActivity();
        logInPage = null;
        if (next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("no log-in page");
        }
        Activity login = start(next);
        host.click(login.findViewById(R.id.autoProtocolCheckBox));
        return login;
    }

    /** Logs in on the log-in page with the code sent to the mobile; back on the main screen. */
    public void logIn(Activity main, String mobile) throws Exception {
        Activity login = logInPage(main);
        ((EditText) login.findViewById(R.id.login_name)).setText(mobile);
        host.run(login, 1000);
        host.tap(login, "获取验证码");
        host.run(login, 2000);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(host.server.lastCode(mobile));
        host.run(login, 500);
        host.tap(login, "登录");
        host.run(login, 3000);
        back(main);
    }

    /**
     * 我的 → 设置 → 退出登录, confirmed: the settings page brings the main screen back, logged out;
     * then the user taps 我的's avatar for the log-in page.
     */
    public void logOut(Activity main) throws Exception {
        host.tap(main, "我的");
        host.run(main, 1000);
        host.tap(main, "设置");
        mainScreen.pause();
        Activity settings = start(host.run(main, 2000));
        host.tap(settings, "退出登录");
        host.run(settings, 1000);
        host.tap(settings, "确定");
        mainScreen.newIntent(host.run(settings, 3000));
        back(main);
        host.click(main.findViewById(R.id.user_photo_info_ll));
    }

    /** The user is back on the main screen (the page over it closed). */
    public void back(Activity main) throws Exception {
        mainScreen.resume();
        for (int t = 0; t < 2000; t += 100) {
            keep(host.run(main, 100));
        }
    }

    private void keep(Intent next) {
        if (next != null && next.getComponent() != null) {
            opened.add(next);
        }
    }

    /** The screen of that class the main screen opened over itself (within 5 s), started and loaded. */
    public Activity opened(Activity main, Class<? extends Activity> screen) throws Exception {
        for (int t = 0; t < 5000; t += 100) {
            for (Intent next : opened) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    opened.remove(next);
                    mainScreen.pause();
                    return start(next);
                }
            }
            keep(host.run(main, 100));
        }
        throw new AssertionError("no " + screen.getSimpleName() + " over the main screen");
    }
}
