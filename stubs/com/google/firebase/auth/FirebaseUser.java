// Stand-in for Firebase Authentication: the signed-in user.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String displayName;

    FirebaseUser(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
