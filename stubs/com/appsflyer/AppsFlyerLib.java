// Stand-in for the AppsFlyer 4.x SDK (an attribution service, not rebuilt here): records the
// events the app tracks and logs them; no attribution ever arrives.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** Every event tracked, oldest first: its name and its values. */
    public final List<Object[]> events = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String devKey) {
        Log.i("AppsFlyer", "tracking started");
    }

    /**
     * The listener is never called here, unlike the AppsFlyer SDK, which delivers conversion data
     * to it.
     */
    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Object[]{eventName, eventValues});
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }
}
