/*
 * Keeps a launch count and the first launch time in the "apprater" preferences and shows the
 * rating dialog once both limits are met; a stored dontshowagain flag ends all counting, because
 * every later call returns before touching the counters.
 */
package com.lanrivan.cats.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lanrivan.cats.wallpaper.R;

// Asks for a rating once the app has had enough launches over enough days.
public class AppRater {

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;

	public static void appLaunched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long launches = prefs.getLong("launch_count", 0) + 1;
		// The first call has no stored value, so now becomes the start of the wait and is written
		// back below.
		long first = prefs.getLong("date_firstlaunch", now);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("launch_count", launches).putLong("date_firstlaunch", first).apply();
		// Both limits are inclusive: launch 7 prompts only if 3 × 86400000 = 259200000 ms have
		// passed since the first launch.
		if (launches >= LAUNCHES_UNTIL_PROMPT && now >= first + DAYS_UNTIL_PROMPT * 86400000L) {
			// "Rate" and "No, thanks" never ask again; "Later" asks at a later launch.
			new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(R.string.rate_text)
				.setPositiveButton(R.string.rate, (dialog, which) -> {
					editor.putBoolean("dontshowagain", true).apply();
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				})
				.setNeutralButton(R.string.later, null)
				.setNegativeButton(R.string.no_thanks, (dialog, which) -> editor.putBoolean("dontshowagain", true).apply())
				.show();
		}
	}
}
