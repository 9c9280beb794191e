/*
 * Stand-in for Firebase's FirebaseApp (not the library), written from the app's calls. No Firebase project is
 * configured here, so no app is ever initialised: getApps answers an empty list, as the real one does then.
 */
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }
}
