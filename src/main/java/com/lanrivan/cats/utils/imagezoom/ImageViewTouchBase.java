/*
 * Rebuilds the image matrix whenever the bitmap, the view size or the zoom changes, so the fit
 * tracks the current drawable and size while the zoom matrix persists. The fit applies only when
 * the display type is FIT_TO_SCREEN.
 */
package com.lanrivan.cats.utils.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

// The bitmap fitted to the view, then the zoom matrix, held between the zoom limits.
public class ImageViewTouchBase extends ImageView {

	public enum DisplayType { FIT_TO_SCREEN }

	private DisplayType mDisplayType;
	private final Matrix mZoomMatrix = new Matrix();
	private float mMinZoom, mMaxZoom;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisplayType(DisplayType type) {
		mDisplayType = type;
	}

	public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
		super.setImageBitmap(bitmap);
		mZoomMatrix.set(matrix);
		mMinZoom = minZoom;
		mMaxZoom = maxZoom;
		update();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	// Scales by factor around (x, y) in view coordinates.
	protected void zoom(float factor, float x, float y) {
		// mapRadius(1) gives the zoom's uniform scale; the target is clamped and turned back into
		// a step: at scale 1 with limits 1 to 2, a factor of 4 becomes 2 and 0.5 becomes 1.
		float scale = mZoomMatrix.mapRadius(1);
		factor = Math.max(mMinZoom, Math.min(mMaxZoom, scale * factor)) / scale;
		mZoomMatrix.postScale(factor, factor, x, y);
		update();
	}

	private void update() {
		Drawable d = getDrawable();
		Matrix m = new Matrix();
		if (d != null && mDisplayType == DisplayType.FIT_TO_SCREEN) {
			m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		// Post-concatenating puts the zoom after the fit, so its focus is in view coordinates.
		m.postConcat(mZoomMatrix);
		setImageMatrix(m);
	}
}
