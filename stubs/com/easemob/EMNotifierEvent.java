package com.easemob;

/**
 * Stand-in for the Easemob chat SDK: a chat event and the object it carries (a message).
 */
public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
