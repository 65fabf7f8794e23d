/*
 * Stand-in for the Firebase Realtime Database's error: says why a listener got no data.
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
