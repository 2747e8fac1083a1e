// Stand-in for Google Analytics v4 (play-services-analytics, not served here): makes trackers
// that keep their hits in memory and log them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** configResId is the app's tracker configuration (res/xml). */
    public Tracker newTracker(int configResId) {
        // Unlike Google Analytics, the configuration is kept for the log only, never read.
        return new Tracker(configResId);
    }
}
