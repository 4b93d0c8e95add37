package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK: a chat message with a body and extension attributes.
 */
public class EMMessage {
    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    private Object body;
    private String from;
    private String to;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(Direct direct) {
        this.direct = direct;
    }

    /**
     * The type argument is ignored here; the SDK records it, and its Type has IMAGE, VOICE, VIDEO,
     * LOCATION, FILE and CMD besides TXT.
     */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(Direct.RECEIVE);
    }

    public Object getBody() {
        return body;
    }

    public void addBody(Object body) {
        this.body = body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public JSONObject getJSONObjectAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (!(value instanceof JSONObject)) {
            throw new EaseMobException("no JSON attribute " + name);
        }
        return (JSONObject) value;
    }
}
