// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk). The vendor SDK is native code talking
// to Tencent's servers; this is a small working IM kept in memory for the life of the process:
// a user logs in with an identifier and the user's sig, sends one-to-one messages to another
// identifier, and finds them under that peer in the conversation list with an unread count. The
// receiver gets them on the next log-in as that user (message listeners and the refresh listener
// are told, as with messages that came while a user was offline). Callbacks run on the main thread.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every user's one-to-one messages in a single process-wide map of owner, peer and message
 * list, so identifiers that log in one after another on one device read what the others sent them.
 * Nothing reaches a network: login touches only this map and posts its callbacks to the main
 * thread, and a message sent to a user who is not logged in waits in that user's list until that
 * user's next login.
 */
public class TIMManager {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** every user's conversations: owner -> peer -> messages (oldest first) */
    private final Map<String, Map<String, Store>> stores = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushListener offlinePushListener;
    private String loginUser;
    private String userSig;
    private long msgSeq;
    private static ServerCallback serverCallback;

    /**
     * The service's report of each one-to-one message to the app's own server (set up in the
     * vendor's console, not by the app): the stand-in server registers here to keep chat history.
     */
    public interface ServerCallback {
        void onMessage(String from, String to, TIMMessage msg);
    }

    public static void setServerCallback(ServerCallback callback) {
        serverCallback = callback;
    }

    static class Store {
        final List<TIMMessage> messages = new ArrayList<>();
        int read;
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        log("init, sdkAppId " + config.sdkAppId);
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config == null ? new TIMUserConfig() : config;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void login(final String identifier, String sig, final TIMCallBack callBack) {
        if (sdkConfig == null) {
            error(callBack, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        // Any non-empty sig is accepted as it stands, whereas the service checks the UserSig
        // against the app's key and turns a bad or expired one down.
        if (identifier == null || identifier.isEmpty() || sig == null || sig.isEmpty()) {
            error(callBack, ERR_INVALID_PARAMETERS, "identifier or sig is empty");
            return;
        }
        final List<TIMMessage> unread = new ArrayList<>();
        final List<TIMConversation> unreadConversations = new ArrayList<>();
        synchronized (this) {
            loginUser = identifier;
            userSig = sig;
            for (TIMConversation c : conversationsOf(identifier)) {
                Store store = store(identifier, c.getPeer());
                if (store.read < store.messages.size()) {
                    unread.addAll(store.messages.subList(store.read, store.messages.size()));
                    unreadConversations.add(c);
                }
            }
        }
        log("login " + identifier);
        final TIMUserConfig config = userConfig;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (config.connListener != null) {
                    config.connListener.onConnected();
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
                if (!unread.isEmpty()) {
                    deliver(unread);
                }
                if (config.refreshListener != null) {
                    config.refreshListener.onRefresh();
                    if (!unreadConversations.isEmpty()) {
                        config.refreshListener.onRefreshConversation(unreadConversations);
                    }
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        synchronized (this) {
            loginUser = null;
            userSig = null;
        }
        if (callBack != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        }
    }

    /** the logged-in identifier, "" when nobody is logged in */
    public synchronized String getLoginUser() {
        return loginUser == null ? "" : loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(loginUser, type, peer);
    }

    /** the logged-in user's conversations, the latest message first */
    public synchronized List<TIMConversation> getConversationList() {
        return loginUser == null ? new ArrayList<TIMConversation>() : conversationsOf(loginUser);
    }

    private List<TIMConversation> conversationsOf(final String owner) {
        List<TIMConversation> list = new ArrayList<>();
        Map<String, Store> mine = stores.get(owner);
        if (mine != null) {
            for (String peer : mine.keySet()) {
                list.add(new TIMConversation(owner, TIMConversationType.C2C, peer));
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(lastTime(owner, b.getPeer()), lastTime(owner, a.getPeer())));
        return list;
    }

    private long lastTime(String owner, String peer) {
        List<TIMMessage> messages = store(owner, peer).messages;
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).timestamp;
    }

    synchronized Store store(String owner, String peer) {
        if (owner == null) {
            return new Store();
        }
        Map<String, Store> mine = stores.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            stores.put(owner, mine);
        }
        Store store = mine.get(peer);
        if (store == null) {
            store = new Store();
            mine.put(peer, store);
        }
        return store;
    }

    synchronized boolean isLoggedIn(String owner) {
        return owner != null && owner.equals(loginUser);
    }

    /** files the message with the sender and the receiver; false when the sender is not logged in */
    synchronized boolean send(TIMConversation conversation, TIMMessage msg) {
        String owner = conversation.owner;
        if (!isLoggedIn(owner)) {
            return false;
        }
        for (TIMElem elem : msg.elems) {
            if (elem instanceof TIMImageElem) {
                ((TIMImageElem) elem).upload();
            }
        }
        msg.msgId = owner + "-" + (++msgSeq);
        msg.sender = owner;
        msg.owner = owner;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.SendSucc;
        msg.conversation = conversation;
        Store mine = store(owner, conversation.getPeer());
        mine.messages.add(msg);
        mine.read = mine.messages.size();
        if (!owner.equals(conversation.getPeer())) {
            TIMConversation theirs = new TIMConversation(conversation.getPeer(), conversation.getType(), owner);
            store(conversation.getPeer(), owner).messages.add(msg.copyFor(conversation.getPeer(), theirs));
        }
        if (serverCallback != null) {
            serverCallback.onMessage(owner, conversation.getPeer(), msg);
        }
        return true;
    }

    private void deliver(List<TIMMessage> messages) {
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(messages)) {
                break;
            }
        }
    }

    /**
     * Only the log listener hears these lines. TIMSdkConfig's logPrint switch is never read here,
     * whereas the SDK's enableLogPrint decides whether it also prints to the console.
     */
    private void log(String msg) {
        if (sdkConfig != null && sdkConfig.logListener != null) {
            sdkConfig.logListener.log(sdkConfig.logLevel, "TIMManager", msg);
        }
    }

    static void error(final TIMCallBack callBack, final int code, final String desc) {
        if (callBack != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(code, desc);
                }
            });
        }
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void copyFile(final String from, final String to, final TIMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException | NullPointerException e) {
                    error(callBack, ERR_INVALID_PARAMETERS, "file not found: " + from);
                    return;
                }
                if (callBack != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess();
                        }
                    });
                }
            }
        }).start();
    }
}
