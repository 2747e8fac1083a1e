/*
 * Application subclass that sets up process-wide services once, when the app starts. onCreate
 * stores the live instance, creates the Google Analytics singleton, installs a default font for
 * Calligraphy-wrapped contexts, starts AppsFlyer tracking, registers a conversion listener that
 * only logs, and initialises the notification delegate. The two tracker getters build their
 * trackers lazily from the analytics object, so they depend on onCreate having run first.
 * Activities reach the application through getInstance or getContext, or by casting
 * getApplication().
 */
package com.adapter.est.BaseObject;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.adapter.est.R;
import com.adapter.est.hologram.activity.ModelSelectionActivity;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import zemin.notification.NotificationDelegater;

public class BaseApplication extends MultiDexApplication {

    /**
     * Replaced by the framework-created application in onCreate, so getInstance and getContext
     * return the running application only after onCreate has run.
     */
    private static BaseApplication instance = new BaseApplication();

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public boolean menuShown;
    public ModelSelectionActivity modelSelectionActivity;
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private static Tracker hTracker;

    private Intent mDownloadService;

    @Override
    public void onCreate() {

        instance = this;

        super.onCreate();
        // Must be set before getDefaultTracker or getHoloTracker is called, because both build
        // their trackers from it.
        sAnalytics = GoogleAnalytics.getInstance(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/DB_HelvethaicaMon_X_Med.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        AppsFlyerLib.getInstance().startTracking(this, AF_DEV_KEY);


        // Each callback only writes its own event name to the error log with an empty tag; the
        // conversion data and error messages are not used.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                Log.e("", "onInstallConversionDataLoaded");
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Log.e("", "onInstallConversionFailure");
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                Log.e("", "onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.e("", "onAttributionFailure");
            }
        };
        AppsFlyerLib.getInstance().registerConversionListener(this, conversionDataListener);

        initNotification();
    }

    private void initNotification() {
        NotificationDelegater.initialize(this, 7);
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one tracker built from the
     * global_tracker XML configuration, and every later call returns that same object.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            Log.d("POND2", ">>pond<<default_tracker == null? " + sTracker);
        }
        return sTracker;
    }

    /**
     * Same lazy pattern as getDefaultTracker, but kept in a separate field and built from the
     * holo_tracker configuration.
     */
    public synchronized Tracker getHoloTracker() {
        if (hTracker == null) {
            hTracker = sAnalytics.newTracker(R.xml.holo_tracker);
            Log.d("POND2", ">>pond<<holo_tracker == null? " + hTracker);
        }
        return hTracker;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
