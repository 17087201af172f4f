// Replacement for the Firebase Realtime Database client: a path into the process-wide in-memory
// tree. Value listeners get their node when attached and after every write that changes it,
// until they are removed; single-value listeners get it once. Like the real client, callbacks
// run on the main thread after the call that caused them has returned.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DatabaseReference {

    private static final Map<String, Object> root = new HashMap<>();
    private static final List<DatabaseReference> watchers = new ArrayList<>();
    private static final Handler mainThread = new Handler(Looper.getMainLooper());
    private static int pushes;

    private final String path;
    private ValueEventListener listener;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A new child under a key that no other push gives. */
    public DatabaseReference push() {
        // Keys are push plus a counter, not the real client's generated time-ordered keys.
        return child("push" + ++pushes);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseReference watcher = new DatabaseReference(path);
        watcher.listener = listener;
        watchers.add(watcher);
        watcher.deliver(read());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        watchers.removeIf(watcher -> watcher.path.equals(path) && watcher.listener == listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DatabaseReference once = new DatabaseReference(path);
        once.listener = listener;
        once.deliver(read());
    }

    /** Stores value here; null removes the node, and parents left empty go with it. */
    public void setValue(Object value) {
        // Unlike the real client, keys go unchecked, objects are stored unconverted, and an empty
        // Map stays stored instead of removing the node.
        List<Object> before = new ArrayList<>();
        for (DatabaseReference watcher : watchers) {
            before.add(watcher.read());
        }
        write(root, path.split("/"), 0, value);
        for (int i = 0; i < before.size(); i++) {
            Object now = watchers.get(i).read();
            if (!Objects.equals(before.get(i), now)) {
                watchers.get(i).deliver(now);
            }
        }
    }

    private void deliver(Object value) {
        DataSnapshot snapshot = new DataSnapshot(value);
        mainThread.post(() -> listener.onDataChange(snapshot));
    }

    /** A deep copy of this node, so that later writes leave it as it was read. */
    private Object read() {
        return path.isEmpty() ? copy(root) : copy(new DataSnapshot(root).child(path).getValue());
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static void write(Map<String, Object> parent, String[] keys, int depth, Object value) {
        String key = keys[depth];
        if (depth == keys.length - 1) {
            if (value == null) {
                parent.remove(key);
            } else {
                parent.put(key, value);
            }
            return;
        }
        Object node = parent.get(key);
        if (!(node instanceof Map)) {
            if (value == null) {
                return;
            }
            node = new HashMap<String, Object>();
            parent.put(key, node);
        }
        write((Map<String, Object>) node, keys, depth + 1, value);
        if (((Map<?, ?>) node).isEmpty()) {
            parent.remove(key);
        }
    }
}
