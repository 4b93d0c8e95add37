package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK: a chat message with a body and extension attributes.
 */
public class EMMessage {
    private Object body;
    private final Map<String, Object> attributes = new HashMap<>();

    public Object getBody() {
        return body;
    }

    public void addBody(Object body) {
        this.body = body;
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
