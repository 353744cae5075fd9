/*
 * Fills a container with at most five 40dp square avatars for the users in JoinUserList. Each URL
 * is built by prefixing a fixed media host to the user's head photo path. When isFirst is false,
 * the first and last users swap places in the display order. The container is cleared first, so
 * repeated calls replace the row rather than append to it.
 */
package com.example.zhagnkongISport.customView;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.Options;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SignUserHeadView {

	// 创建一个ImageLoader对象
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public void setUserHeadView(Context context,
			ArrayList<MebmberMessageDataFirst> JoinUserList,
			ViewGroup container, boolean isFirst) {
		// Long.parseLong throws NumberFormatException if the stored uid is missing or not numeric,
		// and this happens before the container is cleared.
		Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
		container.removeAllViews();
		options = Options.getHeadImgOptions();
		// The loop still walks the whole list, but only indices 0 to 4 get an ImageView, so any
		// users beyond the fifth are not shown.
		ImageView[] headImage = new ImageView[5];
		for (int j = 0; j < JoinUserList.size(); j++) {
			String UserHeadUrl;
			if (isFirst) {
				UserHeadUrl = "http://s1.media-host.example:8097/" + JoinUserList.get(j)
						.getHeadPhoto();
			} else {
				// For users A,B,C,D this shows D,B,C,A. With one user, the j == 0 branch picks
				// index 0 itself; with two users, the order becomes B,A.
				if (j == 0) {
					UserHeadUrl = "http://s1.media-host.example:8097/" + JoinUserList.get(JoinUserList.size()-1)
							.getHeadPhoto();
				} else if (j == (JoinUserList.size() - 1)) {
					UserHeadUrl = "http://s1.media-host.example:8097/" + JoinUserList.get(0)
							.getHeadPhoto();
				} else {
					UserHeadUrl = "http://s1.media-host.example:8097/" + JoinUserList.get(j)
							.getHeadPhoto();
				}
			}
			if (j < 5) {
				headImage[j] = new ImageView(context);
				// The size is 40dp with weight 0, but the 10-unit side margins are raw pixels, not
				// dp.
				LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
						dip2px(40, context), dip2px(40, context), 0);
				int left = 10;
				int right = 10;
				int top = 0;
				LP.leftMargin = left;
				LP.topMargin = top;
				LP.rightMargin = right;
				headImage[j].setLayoutParams(LP);
				headImage[j].setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.displayImage(UserHeadUrl, headImage[j], options);
				container.addView(headImage[j]);
			}

		}
	}
	/**
	 * Rounds to the nearest pixel; for example, 40dp at density 3.0 gives 120px.
	 */
	public int dip2px(float dpValue, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
