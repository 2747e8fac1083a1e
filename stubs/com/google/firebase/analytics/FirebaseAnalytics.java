// Stand-in for Firebase Analytics (not served here): keeps the collection switch and logs it.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Only logged; nothing is collected either way.
        collectionEnabled = enabled;
        Log.i("FirebaseAnalytics", "collection enabled: " + collectionEnabled);
    }
}
