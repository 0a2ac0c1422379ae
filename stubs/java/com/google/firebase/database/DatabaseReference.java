/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): a small
 * working replacement that answers single-value reads from a JSON tree in the file named by the
 * system property "firebase.database.file", delivering callbacks on the main looper.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Reads the tree once, then calls the listener on the main looper after this returns. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Object value = null;
        DatabaseError error = null;
        try {
            String file = System.getProperty("firebase.database.file");
            if (file == null) {
                throw new IllegalStateException("system property firebase.database.file is not set");
            }
            value = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
                }
            }
        } catch (Exception e) {
            error = new DatabaseError(e.toString());
        }
        final DatabaseError failure = error;
        final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
