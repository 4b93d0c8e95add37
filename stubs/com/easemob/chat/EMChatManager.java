package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK (its chat server can't be had here): the signed-in chat
 * user, the conversations and the event listeners, all kept in memory on this machine. A sent
 * message stays in its conversation; a message from another user arrives through
 * {@link #receiveMessage}, which is what the chat server's push does in the real SDK.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final List<EMEventListener> listeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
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

    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Keeps the message in the conversation with its receiver; there is no server to send to. */
    public void sendMessage(EMMessage message, EMCallBack callBack) {
        message.setFrom(currentUser);
        message.direct = EMMessage.Direct.SEND;
        getConversation(message.getTo()).addMessage(message, false);
        callBack.onSuccess();
    }

    /** A message from another user arrives: it joins that user's conversation as unread. */
    public void receiveMessage(EMMessage message) {
        message.setReceipt(currentUser);
        message.direct = EMMessage.Direct.RECEIVE;
        getConversation(message.getFrom()).addMessage(message, true);
        List<EMEventListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners);
        }
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
