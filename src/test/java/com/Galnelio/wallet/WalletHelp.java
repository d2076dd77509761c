package com.Galnelio.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;


import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * What the wallet and verification tests share: a logged-in user, the view of an id that shows,
 * a tap on a row that shows a text, and the last toast's text.
 */
public final class WalletHelp {

    private WalletHelp() {
    }

    /** Logs the app in as the stand-in user with this mobile, as the log-in page leaves it. */
    public static void logIn(AppHost host, String mobile) throws ReflectiveOperationException {
        // A fresh process: ButterKnife's guard against double taps is open (a test that ended
        // right after a tap leaves it shut, its reopening dropped with that test's looper).
        Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
        guard.setAccessible(true);
        guard.setBoolean(null, true);
        JsonObject user = host.server.user(mobile);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(user)[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
    }

    /** The text of the app's last toast (ToastUtil's own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.tv_message_val)).getText().toString();
    }

    /** The view with this id that shows on the screen (hidden pages hold views of the same id). */
    public static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row around the text shown (AppHost.tap: where the finger lands), in the dialog if one is showing. */
    public static boolean tapRow(AppHost host, Activity activity, String text) {
        return host.tap(activity, text);
    }

}
