// Stand-in for Firebase Installations (Google's services): an installation id, a random UUID kept
// for the life of the process.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();
    private static final String ID = UUID.randomUUID().toString();

    private FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return instance;
    }

    public Task<String> getId() {
        return Task.forResult(ID);
    }
}
