package com.cytavel.magiccube.v2.js.bridges.wk;

import android.app.Activity;
import android.content.Context;

import com.cytavel.magiccube.utils.ActivityUtils;
import com.cytavel.magiccube.v2.MagicCard;
import com.cytavel.magiccube.v2.configs.MagicConfig;
import com.cytavel.magiccube.v2.data.Data;
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray;
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject;
import com.cytavel.magiccube.v2.node.VNode;

import java.lang.ref.WeakReference;

/**
 * A JS bridge bound to the card that installed it (held weakly), in the load (session) it was
 * installed for.
 */
public abstract class BaseCardWKBridge {

    private WeakReference<MagicCard> card = new WeakReference<>(null);
    private int session;

    public void attach(MagicCard magicCard) {
        card = new WeakReference<>(magicCard);
        session = magicCard.getSession();
    }

    public MagicCard getMagicCard() {
        return card.get();
    }

    public MagicConfig getMagicConfig() {
        MagicCard c = card.get();
        return c == null ? null : c.getMagicConfig();
    }

    public Data getData() {
        MagicCard c = card.get();
        return c == null ? null : c.getData();
    }

    public Context getContext() {
        MagicCard c = card.get();
        return c == null ? null : c.getCardContext().getContext();
    }

    /** The activity that shows the card, if its context belongs to one. */
    public Activity getActivity() {
        Context context = getContext();
        return context == null ? null : ActivityUtils.INSTANCE.getActivityByContext(context);
    }

    /** The card is still shown: not released, and its page alive. */
    public boolean isValidMagicCard() {
        MagicCard c = card.get();
        return c != null && c.isValid();
    }

    /** The card still shows the load this bridge was installed for. */
    public boolean isSameSession() {
        MagicCard c = card.get();
        return c != null && c.getSession() == session;
    }

    public void runOnUIThread(Runnable runnable) {
        MagicCard c = card.get();
        if (c != null) {
            c.getCardContext().runOnUiThread(runnable);
        }
    }

    public String getResString(String key) {
        MagicCard c = card.get();
        return c == null ? null : c.getResource(key);
    }

    public String getResImage(String key) {
        return getResString(key);
    }

    public VNode findNodeById(String nodeId) {
        MagicCard c = card.get();
        return c == null ? null : c.findNodeById(nodeId);
    }

    public void callMethod(IWKJSObject target, String name, IWKJSArray args) {
        if (!target.isReleased()) {
            target.executeVoidFunction(name, args);
        }
    }

    public void jsLifecycleOnCreated() {
    }

    public void jsLifecycleOnUpdated() {
    }

    public void jsRelease() {
    }
}
