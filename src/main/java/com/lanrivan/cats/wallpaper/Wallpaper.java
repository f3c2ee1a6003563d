/*
 * Pairs two int resource ids: the image set as wallpaper and an icon.
 */
package com.lanrivan.cats.wallpaper;

public class Wallpaper {

	public static final String TAG = Wallpaper.class.getSimpleName();
	public int image;
	public int icon;
	
	public Wallpaper(int image, int icon) {
		super();
		this.image = image;
		this.icon = icon;
	}
}
