// Replacement for the Firebase Realtime Database client: an immutable copy of one node.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    /** A leaf's value, a Map of children for an inner node, or null where nothing is stored. */
    public Object getValue() {
        return value;
    }
}
