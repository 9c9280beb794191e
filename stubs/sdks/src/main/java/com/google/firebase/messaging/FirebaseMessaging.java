/*
 * Stand-in for Firebase Cloud Messaging (not the library), written from the app's calls. Push messaging is an online
 * service that can't be had here; its token is issued as the service issues one to an install: made once on the
 * device and kept in the app's private storage, the same token at each call until the app's data is cleared.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        // Never throws; the real one throws IllegalStateException while no default FirebaseApp is
        // initialised.
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        SharedPreferences kept = ActivityThread.currentApplication()
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = kept.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            kept.edit().putString("token", token).commit();
        }
        return Tasks.forResult(token);
    }
}
