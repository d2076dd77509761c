package com.Galnelio.main_v60.owner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.start.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An owner as the app meets one: started from the launcher, the privacy notice accepted and the
 * owner mode chosen, logged in with the SMS code on the app's own log-in page, back on the
 * owner's main screen; then the screens the owner's taps open.
 */
public class OwnerStart {

    public final AppHost host;
    private ActivityController<AppMainActivity> main;

    public OwnerStart() throws Exception {
        this(new AppHost());
    }

    public OwnerStart(AppHost host) {
        this.host = host;
    }

    /** Follows the start to the log-in page, logs in as the user of this mobile and returns the main screen. */
    @SuppressWarnings("unchecked")
    public AppMainActivity home(String mobile) throws Exception {
        List<String> taps = new ArrayList<>(Arrays.asList("同意并继续", "我是车主"));
        Intent intent = host.launcherIntent();
        for (int screen = 0; screen < 10 && intent != null; screen++) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            if (c.get() instanceof AppMainActivity) {
                main = (ActivityController<AppMainActivity>) c;
            }
            if (c.get() instanceof LoginActivity) {
                // the log-in page covers the main screen until the user is in; its windows go with it
                main.pause().stop();
                logIn(c.get(), mobile);
                Dialog left = host.dialog();
                Context owner = left == null ? null : left.getContext();
                while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (owner == c.get()) {
                    left.dismiss();
                }
                c.pause().stop().destroy();
                main.restart().resume();
                break;
            }
            intent = host.run(c.get(), 15000);
            while (intent == null && !taps.isEmpty()) {
                host.tap(c.get(), taps.remove(0));
                intent = host.run(c.get(), 15000);
            }
        }
        host.run(main.get(), 3000);
        if (host.texts(main.get()).contains("立即更新")) {
            host.tap(main.get(), "取消");
        }
        host.pass(main.get(), 2000);
        return main.get();
    }

    private void logIn(Activity login, String mobile) throws Exception {
        host.run(login, 2000);
        if (host.texts(login).contains("立即更新")) {
            // the stand-in offers a newer version once a day: the user puts it off
            host.tap(login, "取消");
        }
        // the code page of the pager (the password page beside it has a mobile field too)
        View page = login.findViewById(R.id.login_pwd);
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        ((EditText) page.findViewById(R.id.login_name)).setText(mobile);
        host.run(login, 1000);
        host.click(login.findViewById(R.id.autoProtocolCheckBox));
        host.tap(login, "获取验证码");
        host.run(login, 2000);
        ((EditText) page.findViewById(R.id.login_pwd)).setText(host.server.lastCode(mobile));
        host.run(login, 500);
        host.click(page.findViewById(R.id.login_btn));
        Intent after = host.run(login, 3000);
        if (!AppMMkvData.getUserMMKV().isLogin(host.app)) {
            throw new AssertionError("not logged in: " + host.texts(login) + " " + AppHost.toastText() + " " + after);
        }
    }

    /** Back on the main screen once the screens opened over it have closed: it comes to the front again. */
    public AppMainActivity backHome() throws Exception {
        main.pause().stop().restart().resume();
        host.run(main.get(), 3000);
        return main.get();
    }

    /** The screen the intent names, started and loaded. */
    public Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        host.run(activity, 3000);
        return activity;
    }

    /** The screen that the last tap on this one opened, started and loaded; null if none. */
    public Activity next(Activity from) throws Exception {
        Intent intent = host.run(from, 5000);
        return intent == null ? null : start(intent);
    }

    public void stop() {
        host.stop();
    }
}
