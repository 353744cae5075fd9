package com.example.zhagnkongISport.customView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.util.Constant;
import com.example.zhagnkongISport.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A member's round avatar with the badge of the member's role in its lower right corner (none for
 * a normal user, then uncertified coach, certified coach, certified organisation).
 */
public class BaseHeadImg extends RoundedImageView {

	private Drawable mBadge;
	private boolean mBorder;
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BaseHeadImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Loads the avatar at url and shows the badge of role. With openHome a tap opens the member's
	 * page (PersonalHomeActivity, "UserId" = memberId); border draws a white ring, for the large
	 * avatar of a profile page.
	 */
	public void SetImgUrl(final Context context, String url, final long memberId, boolean openHome, int role, boolean border) {
		ImageLoader.getInstance().displayImage(url, this, Options.getHeadImgOptions());
		// Any other role, a normal user's included, leaves badge 0 and so no badge.
		int badge = 0;
		if (role == Constant.NORMAL_COACH) {
			badge = R.drawable.no_certification;
		} else if (role == Constant.CERTIFICATE_COACH) {
			badge = R.drawable.certification;
		} else if (role == Constant.CERTIFICATE_ORGANIZATION) {
			badge = R.drawable.certification_authority_img;
		}
		mBadge = badge == 0 ? null : getResources().getDrawable(badge);
		mBorder = border;
		// Without openHome no listener is set here, but one set by an earlier call stays.
		if (openHome) {
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PersonalHomeActivity.class);
					intent.putExtra("UserId", memberId);
					context.startActivity(intent);
				}
			});
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Ring and badge are drawn after the superclass has restored its circle clip, so the badge
		// can reach past the circle into the corner.
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		if (mBorder) {
			// The radius is cut by half the stroke so the whole ring stays inside the view: 100 px
			// wide with a 6 px stroke gives 50 - 3 = 47.
			float r = Math.min(w, h) / 2f - mBorderPaint.getStrokeWidth() / 2;
			canvas.drawCircle(w / 2f, h / 2f, r, mBorderPaint);
		}
		if (mBadge != null) {
			// The badge is a square a third of the shorter side; a 90 px avatar gets a 30 px badge
			// from 60 to 90.
			int size = Math.min(w, h) / 3;
			mBadge.setBounds(w - size, h - size, w, h);
			mBadge.draw(canvas);
		}
	}
}
