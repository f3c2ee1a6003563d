// Stand-in for Google Analytics v2's EasyTracker, which is not served: hits go to the log.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

	public static EasyTracker getInstance() {
		return new EasyTracker();
	}

	public static Tracker getTracker() {
		return new Tracker();
	}

	/**
	 * Both empty here, unlike the library, which starts and stops activity tracking.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	public static class Tracker {

		public void sendView(String screen) {
			Log.i("Analytics", "view " + screen);
		}

		public void sendEvent(String category, String action, String label, Long value) {
			Log.i("Analytics", "event " + category + ", " + action + ", " + label + ", " + value);
		}
	}
}
