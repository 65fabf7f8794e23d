/*
 * Stand-in for the Firebase Realtime Database's reference: a path into the JSON export named by
 * the system property firebase.database, read again each time a listener is added.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class DatabaseReference {
    private static final Set<ValueEventListener> LISTENING =
            Collections.newSetFromMap(new IdentityHashMap<ValueEventListener, Boolean>());
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Delivers one snapshot of this path, or the reason it can't, on the main thread. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        String file = System.getProperty("firebase.database");
        if (file == null) {
            error = new DatabaseError("The system property firebase.database is not set");
        } else {
            try {
                String json = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
                snapshot = new DataSnapshot(new JSONObject(json)).child(path);
            } catch (Exception e) {
                error = new DatabaseError("Can't read the database " + file + ": " + e);
            }
        }
        LISTENING.add(listener);
        final DataSnapshot data = snapshot;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!LISTENING.contains(listener)) {
                    return;
                }
                if (data != null) {
                    listener.onDataChange(data);
                } else {
                    listener.onCancelled(failure);
                }
            }
        });
        return listener;
    }

    /** A removed listener gets nothing more, not even a snapshot still on its way. */
    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(listener);
    }
}
