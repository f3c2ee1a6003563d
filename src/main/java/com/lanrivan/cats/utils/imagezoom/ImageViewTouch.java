/*
 * Feeds every touch to a ScaleGestureDetector before ImageView's own handling; its scale callbacks
 * drive the base class's zoom around the pinch focus.
 */
package com.lanrivan.cats.utils.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

// Pinch to zoom. Touches go on to the view too, for its long press.
public class ImageViewTouch extends ImageViewTouchBase {

	private final ScaleGestureDetector mScaleDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the previous scale event, so steps multiply onto the
				// current zoom.
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
