package com.easemob;

/**
 * Stand-in for the Easemob chat SDK: listener of chat events.
 */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
