/*
 * Holds the wallpapers as pairs of full image and icon resources; getWallpaper indexes the array
 * directly, so any other position throws.
 */
package com.lanrivan.cats.wallpaper;

public class Data {

	public static final Wallpaper[] wallpapers = {
		new Wallpaper(R.drawable.cat1, R.drawable.cat1_icon),
		new Wallpaper(R.drawable.cat2, R.drawable.cat2_icon),
		new Wallpaper(R.drawable.cat3, R.drawable.cat3_icon)
	};

	public static Wallpaper getWallpaper(int position) {
		return wallpapers[position];
	}
}
