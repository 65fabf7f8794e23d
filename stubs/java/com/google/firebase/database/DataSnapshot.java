/*
 * Stand-in for the Firebase Realtime Database's snapshot: the JSON value at one path, or none.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
            }
        }
        return new DataSnapshot(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
