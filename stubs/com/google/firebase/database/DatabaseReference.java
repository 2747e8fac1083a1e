// Stand-in for the Firebase Realtime Database SDK: a path in the stand-in's tree.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class DatabaseReference {

    /** A listener kept on a path; value listeners hear every change at or below it. */
    static class Listener {
        final String path;
        final ValueEventListener value;
        final ChildEventListener child;

        Listener(String path, ValueEventListener value, ChildEventListener child) {
            this.path = path;
            this.value = value;
            this.child = child;
        }
    }

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.add(new Listener(path, listener, null));
        deliver(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        database.listeners.add(new Listener(path, null, listener));
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                for (DataSnapshot child : snapshot().getChildren()) {
                    listener.onChildAdded(child, null);
                }
            }
        });
        return listener;
    }

    /**
     * Writes a value (or a tree, as JSON would) and tells the listeners of this path, of the paths
     * above it, and the child listeners of its parent, as the server's edits do.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        String parentPath = path.substring(0, path.lastIndexOf('/') < 0 ? 0 : path.lastIndexOf('/'));
        Map<String, Object> parent = (Map<String, Object>) database.valueAt(parentPath);
        // Unlike the SDK, which creates it, the parent node must already exist.
        parent.put(getKey(), FirebaseDatabase.toValue(new Gson().toJsonTree(value)));
        for (Listener listener : new ArrayList<>(database.listeners)) {
            if (listener.value != null && (path + "/").startsWith(listener.path + "/")) {
                new DatabaseReference(database, listener.path).deliver(listener.value);
            } else if (listener.child != null && listener.path.equals(parentPath)) {
                final ChildEventListener child = listener.child;
                // Always onChildChanged, even for a new key or null, where the SDK calls added or
                // removed.
                FirebaseDatabase.post(new Runnable() {
                    @Override
                    public void run() {
                        child.onChildChanged(DatabaseReference.this.snapshot(), null);
                    }
                });
            }
        }
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(getKey(), database.valueAt(path));
    }

    /** Callbacks come later on the main thread, never inside the add-listener call. */
    private void deliver(final ValueEventListener listener) {
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot());
            }
        });
    }
}
