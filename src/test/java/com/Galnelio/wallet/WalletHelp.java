package com.Galnelio.wallet;

import android.app.Activity;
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
 * What the wallet and verification tests share: a logged-in user, a tap on a row that shows a
 * text, and the last toast's text.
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

    /** Taps the row around the text shown (AppHost.tap: where the finger lands), in the dialog if one is showing. */
    public static boolean tapRow(AppHost host, Activity activity, String text) {
        return host.tap(activity, text);
    }

}
