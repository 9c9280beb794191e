/*
 * Stand-in for Firebase Cloud Messaging (not the library), written from the app's calls. Push messaging is an online
 * service that can't be had here: no push token is ever issued, so the token task fails.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("No push messaging service is configured"));
    }
}
