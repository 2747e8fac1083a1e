/*
 * Measures the screen for an activity: the height the app may use, whether a navigation bar takes
 * part of the real display, and the system's navigation bar height.
 */
package com.adapter.est.videocall.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public class DimensionUtil {

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * The navigation bar is there when the real display is taller than the view's root.
     */
    public static boolean hasNavBar(Activity activity, View view) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // A root of height 0, as before layout, gives false; e.g. a real height of 1920 over a
        // root of 1794 gives true.
        return view.getRootView().getHeight() > 0 && real.heightPixels > view.getRootView().getHeight();
    }

    public static int getNavigation(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, so the height is then 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
