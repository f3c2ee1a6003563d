/*
 * Offers the app name and its Play Store link as plain text to whatever app the user picks in a
 * system chooser titled with the name.
 */
package com.lanrivan.cats.utils;

import android.content.Context;
import android.content.Intent;

import com.lanrivan.cats.wallpaper.R;

public class Utils {

	// Shares the app's name and its store link.
	public static void share(Context context) {
		String name = context.getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, name + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
		context.startActivity(Intent.createChooser(intent, name));
	}
}
