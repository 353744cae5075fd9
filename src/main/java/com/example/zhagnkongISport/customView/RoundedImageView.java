/*
 * Clips the drawn image to a circle centred in the view; 200 by 100 pixels gives radius 50 at
 * (100, 50).
 */
package com.example.zhagnkongISport.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture in a circle.
 */
public class RoundedImageView extends ImageView {

	private final Path mPath = new Path();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		// Restoring ends the clip, so drawing after super.onDraw in a subclass, such as
		// BaseHeadImg's badge, is not cut to the circle.
		canvas.restore();
	}
}
