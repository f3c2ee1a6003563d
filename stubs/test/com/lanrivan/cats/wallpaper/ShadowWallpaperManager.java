// Stand-in for the device's wallpaper service (Robolectric's fails on SDK 35): keeps the decoded resource.
package com.lanrivan.cats.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

	public static Bitmap wallpaper;

	@Implementation
	protected int setResource(int resid) {
		wallpaper = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resid);
		// Always 1 here, where the platform returns the new wallpaper's ID.
		return 1;
	}
}
