// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): it holds the
// signed-in user, whom the start and the tests set with signIn.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Unlike Firebase, where sign-in is asynchronous and returns a Task, this sets the current
     * user at once.
     */
    public void signIn(String displayName) {
        currentUser = new FirebaseUser(displayName);
    }
}
