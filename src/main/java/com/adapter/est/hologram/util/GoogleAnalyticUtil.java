/*
 * Sends page-open and button-click events to the Google Analytics tracker held by BaseApplication.
 * Each public method picks an action constant and delegates to track, which builds the event map.
 * They catch every exception, so analytics failures never reach the caller.
 */
package com.adapter.est.hologram.util;

import android.util.Log;

import com.adapter.est.BaseObject.BaseApplication;
import com.google.android.gms.analytics.HitBuilders;

import java.util.Map;

public class GoogleAnalyticUtil {
	public static final int GOOGLE_ANALYTIC_ACTION_OPEN = 1;
	public static final int GOOGLE_ANALYTIC_ACTION_CLICKED = 2;

	private static void track(String label, int action) {
		Map<String, String> event = null;
		// Open events use category page and action opened, and click events use button and
		// clicked, both with the given label. Any other action leaves event null, so it is logged
		// but not sent.
		if (GOOGLE_ANALYTIC_ACTION_OPEN == action) {
			event = new HitBuilders.EventBuilder().setCategory("page").setAction("opened").setLabel(label).build();
			Log.d("POND2", ">>pond<<ga<< label = " + label + "--- GOOGLE_ANALYTIC_ACTION_OPEN ---");
		} else if (GOOGLE_ANALYTIC_ACTION_CLICKED == action) {
			event = new HitBuilders.EventBuilder().setCategory("button").setAction("clicked").setLabel(label).build();
			Log.d("POND2", ">>pond<<ga<< label = " + label + "---> GOOGLE_ANALYTIC_ACTION_CLICKED <----");
		}

		Log.d("POND2", ">>pond<<event " + event);
		if (event != null) {
			BaseApplication.getInstance().getHoloTracker().send(event);
		}
	}

	public static void fireUserClick(String label) {
		try {
			track(label, GOOGLE_ANALYTIC_ACTION_CLICKED);
		} catch (Exception ex) {
			Log.d("POND2", ">>pond<<ga_send_click_error " + ex.getMessage());
		}
	}

	public static void fireUserOpen(String screenName) {
		try {
			track(screenName, GOOGLE_ANALYTIC_ACTION_OPEN);
		} catch (Exception ex) {
			Log.d("POND2", ">>pond<<ga_send_page_error " + ex.getMessage());
		}
	}
}
