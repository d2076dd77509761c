// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk). The vendor SDK hands the note to the Xiaohongshu app; this one records each note shared
// (getSharedNotes) and answers with a session id. Opening a URL goes to the app when it is
// installed.
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class XhsShareSdk {
    private static final List<XhsNote> SHARED = new ArrayList<>();
    private static String appKey;
    private static XhsShareGlobalConfig config;

    public static void registerApp(Context context, String key, XhsShareGlobalConfig globalConfig,
                                   final XhsShareRegisterCallback callback) {
        appKey = key;
        config = globalConfig;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    public static synchronized String shareNote(Context context, XhsNote note) {
        SHARED.add(note);
        return UUID.randomUUID().toString();
    }

    /** the notes shared so far, oldest first */
    public static synchronized List<XhsNote> getSharedNotes() {
        return Collections.unmodifiableList(new ArrayList<>(SHARED));
    }

    public static void openUrlInXhs(Context context, String url) {
        if (XhsShareSdkTools.isSupportShareNote(context).checkResultCode != XhsShareSdkTools.CODE_SUPPORTED) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(XhsShareSdkTools.XHS_PACKAGE);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
