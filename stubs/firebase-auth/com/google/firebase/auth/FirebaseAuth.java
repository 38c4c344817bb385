// Stand-in for FirebaseAuth of com.google.firebase:firebase-auth, which no registry here serves: a
// plain sign-in stand-in with only the members the app calls. No one signs in through it; signOut
// only logs that the user was signed out.
package com.google.firebase.auth;

import android.util.Log;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
        Log.d("FirebaseAuth", "signOut: signed out");
    }
}
