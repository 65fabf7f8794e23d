/*
 * Stand-in for the Firebase Realtime Database client, which no registry here serves: works on a
 * JSON export of the database, read from the file named by the system property firebase.database.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
