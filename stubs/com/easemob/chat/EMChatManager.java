package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK (its chat server can't be had here): the signed-in chat
 * user, the event listeners and the unread count, all kept in memory on this machine.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final List<EMEventListener> listeners = new ArrayList<>();
    private String currentUser;
    private int unreadMsgsCount;

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public void login(String userName, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callBack.onError(-1, "invalid user or password");
            return;
        }
        currentUser = userName;
        callBack.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
        // Conversations live in memory only; there is nothing to load.
    }

    public int getUnreadMsgsCount() {
        return unreadMsgsCount;
    }
}
