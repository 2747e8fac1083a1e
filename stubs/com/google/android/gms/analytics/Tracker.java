// Stand-in for Google Analytics v4: records each hit sent and logs it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Every hit sent through any tracker, oldest first. */
    public static final List<Map<String, String>> hits = new ArrayList<>();

    private final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void send(Map<String, String> params) {
        // Hits stay in memory; Google Analytics sends them.
        hits.add(params);
        Log.i("GoogleAnalytics", "tracker " + configResId + " hit " + params);
    }
}
