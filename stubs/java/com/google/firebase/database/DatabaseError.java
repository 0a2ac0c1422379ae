/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here): a small
 * working replacement that answers single-value reads from a JSON tree in the file named by the
 * system property "firebase.database.file", delivering callbacks on the main looper.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
