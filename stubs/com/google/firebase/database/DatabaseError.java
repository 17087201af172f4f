// Replacement for the Firebase Realtime Database client: the in-memory tree never fails a read.
package com.google.firebase.database;

public class DatabaseError {
}
