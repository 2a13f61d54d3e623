// Stand-in for the Hyphenate help desk SDK: no chat service is here; a login with a user name and password is kept on the device until logout.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final String PREFS = "helpdesk_chat_client";
    private static final String KEY_USER = "user";
    private static final int ERROR_INVALID_USER = 101;

    private static ChatClient instance;

    private final ChatManager chatManager = new ChatManager();
    private SharedPreferences prefs;
    private String currentUser;

    public static synchronized ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }

    /** Succeeds when an app key is set; a login stored by an earlier run is read back. */
    public boolean init(Context context, Options options) {
        if (context == null || options == null || TextUtils.isEmpty(options.appkey)) {
            return false;
        }
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        currentUser = prefs.getString(KEY_USER, null);
        return true;
    }

    /** An empty user name or password answers onError; any other is stored and answers onSuccess. */
    public void login(String userName, String password, final Callback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            post(() -> callback.onError(ERROR_INVALID_USER, "用户名或密码为空"));
            return;
        }
        synchronized (this) {
            currentUser = userName;
            if (prefs != null) {
                prefs.edit().putString(KEY_USER, userName).apply();
            }
        }
        post(callback::onSuccess);
    }

    /** Forgets the stored login and answers onSuccess. */
    public void logout(boolean unbindToken, final Callback callback) {
        synchronized (this) {
            currentUser = null;
            if (prefs != null) {
                prefs.edit().remove(KEY_USER).apply();
            }
        }
        post(callback::onSuccess);
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Options {

        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }
}
