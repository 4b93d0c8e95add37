package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the Easemob chat SDK (its chat server can't be had here): start-up of the chat
 * client, which has nothing to connect to.
 */
public class EMChat {
    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        // No chat server to connect to.
    }

    public void setDebugMode(boolean debugMode) {
    }
}
