// Stand-in for devsmart's HorizontalListView, which is not served: the platform's Gallery.
package com.devsmart.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Unlike devsmart's view, which extends AdapterView directly, this is a Gallery with all its
 * behaviour.
 */
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
