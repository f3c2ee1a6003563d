/*
 * Backs the gallery with the shared wallpaper array and draws each item as its icon.
 */
package com.lanrivan.cats.wallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class GalleryAdapter extends ArrayAdapter<Wallpaper> {

	public GalleryAdapter(Context context) {
		super(context, 0, Data.wallpapers);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view on every call; convertView is never reused.
		ImageView view = new ImageView(getContext());
		view.setImageResource(getItem(position).icon);
		return view;
	}
}
