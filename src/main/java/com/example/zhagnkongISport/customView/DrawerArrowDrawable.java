package com.example.zhagnkongISport.customView;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer button's icon: three bars (parameter 0) that turn into a back arrow (parameter 1)
 * while rotating half a turn. With flip set the turn goes on in the same direction on the way
 * back, so closing the drawer does not unwind the opening turn.
 */
public class DrawerArrowDrawable extends Drawable {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mSize;
	private float mParameter;
	private boolean mFlip;

	public DrawerArrowDrawable(Resources resources) {
		float density = resources.getDisplayMetrics().density;
		mSize = (int) (24 * density);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.SQUARE);
		mPaint.setStrokeWidth(2 * density);
	}

	public void setStrokeColor(int color) {
		mPaint.setColor(color);
		invalidateSelf();
	}

	public void setFlip(boolean flip) {
		mFlip = flip;
		invalidateSelf();
	}

	public void setParameter(float parameter) {
		mParameter = parameter;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		// Sizes are in a 24-unit box. In 48 px bounds a unit is 2 px, so the bars run from -18 to
		// 18 and sit 12 apart.
		float unit = Math.min(b.width(), b.height()) / 24f;
		float p = mParameter;
		float half = 9 * unit;
		float gap = 6 * unit;
		float head = 6 * unit;
		canvas.save();
		canvas.translate(b.exactCenterX(), b.exactCenterY());
		// With flip the angle runs from 360 down to 180 instead of 0 up to 180. At p = 0, 360
		// draws the same as 0, and both end pointing left.
		canvas.rotate(mFlip ? 360 - 180 * p : 180 * p);
		// Unrotated the arrow points right; the half turn makes it point left.
		canvas.drawLine(-half, 0, half - p * unit, 0, mPaint);
		// side -1 and 1 are the top and bottom bar. Each swings from a full bar at ±gap to one arm
		// of the head that meets the tip at (half, 0).
		for (int side = -1; side <= 1; side += 2) {
			canvas.drawLine(lerp(-half, half - head, p), lerp(side * gap, side * head, p),
					half, lerp(side * gap, 0, p), mPaint);
		}
		canvas.restore();
	}

	private static float lerp(float from, float to, float p) {
		return from + (to - from) * p;
	}

	@Override
	public int getIntrinsicWidth() {
		return mSize;
	}

	@Override
	public int getIntrinsicHeight() {
		return mSize;
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
