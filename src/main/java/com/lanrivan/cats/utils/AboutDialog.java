/*
 * Builds a themed dialog whose only content is a plain TextView: the app name and the installed
 * versionName on one line, the about text below it.
 */
package com.lanrivan.cats.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.lanrivan.cats.wallpaper.R;

// The app's name, its version and a line about it.
public class AboutDialog extends Dialog {

	public AboutDialog(Context context, int theme) {
		super(context, theme);
		setTitle(R.string.about);
		// Left empty if the lookup throws, so the line then ends with the name and a space.
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Our own package is always there.
		}
		TextView text = new TextView(context);
		text.setText(context.getString(R.string.app_name) + " " + version + "\n" + context.getString(R.string.about_text));
		setContentView(text);
	}
}
