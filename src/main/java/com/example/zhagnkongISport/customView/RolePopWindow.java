/*
 * Shows a drop-down role chooser, sized to the full screen, below an anchor view. The constructor
 * records the screen size through init(). The first ShowPopuWindow call inflates the role_menu
 * layout into an inner PopupWindow, and later calls reuse it. Each call highlights the role passed
 * in and attaches fresh dismiss and click listeners. Picking an item dismisses the window, which
 * resets the caller's LinearLayout and TextView, and then reports the choice to the Handler.
 * dip2px converts dp offsets to pixels, and the progress-dialog helpers create the dialog lazily
 * and release it on stop.
 */
package com.example.zhagnkongISport.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.fragment.GoodCoachFragment;

/**
 * Drop-down menu for choosing a role; the choice is sent to the caller's Handler as message
 * GoodCoachFragment.GET_COACH_ROLE with the role string under key "role".
 */
public class RolePopWindow extends PopupWindow {

	private ImageView coach_item_Imageview;
	private ImageView accompany_item_Imageview;
	private LinearLayout linearLayout;
	private View view;
	/**
	 * This inner window is the one actually displayed; it is created on the first ShowPopuWindow
	 * call and kept for reuse.
	 */
	private PopupWindow popupWindow;
	private Context context;
	private TextView textView;
	/**
	 * Filled once by init() from the default display and used as the popup's width and height.
	 */
	private int displayWidth;
	private int displayHeight;
	public String Role;
	public Handler mHandler;
	private CustomProgressDialog progressDialog = null;

	public RolePopWindow(Context context, LinearLayout linearLayout, TextView textView,Handler mHandler) {
		this.context = context;
		this.linearLayout = linearLayout;
		this.textView = textView;
		this.mHandler=mHandler;
		init();
	}

	@SuppressWarnings("deprecation")
	public void ShowPopuWindow(View parent, final Context context, String Role) {

		// Inflation and view lookup happen only once; afterwards the same view and item ImageViews
		// are reused.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.role_menu, null);
			coach_item_Imageview = (ImageView) view
					.findViewById(R.id.coach_item_Imageview);
			accompany_item_Imageview = (ImageView) view
					.findViewById(R.id.accompany_item_Imageview);
			popupWindow = new PopupWindow(view, displayWidth, displayHeight);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

		}

		// The Role parameter must be non-null. Any value other than the two known roles leaves the
		// previous selection state as it was.
		if (Role.equals("教练")) {
			coach_item_Imageview.setSelected(true);
			accompany_item_Imageview.setSelected(false);
		} else if (Role.equals("陪练")) {
			accompany_item_Imageview.setSelected(true);
			coach_item_Imageview.setSelected(false);
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The background drawable, together with focusable and outside-touchable, lets outside
		// touches and the back key dismiss the window on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The 2dp vertical gap becomes 4px at density 2.0.
		popupWindow.showAsDropDown(parent, 0, dip2px(2));
		// The dismiss listener is replaced on every show and restores the anchor's unselected look
		// whenever the window closes, whether through an item click or an outside touch.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				linearLayout.setSelected(false);
				textView.setTextColor(context.getResources().getColor(
						R.color.content_text_color));
			}
		});

		// Dismissing first triggers onDismiss, which resets the anchor. The selection is then
		// updated so the next show reflects it, and the Handler is notified last.
		coach_item_Imageview.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

				coach_item_Imageview.setSelected(true);
				accompany_item_Imageview.setSelected(false);
				// sendMessage queues the message on the Handler's looper, so the caller processes
				// the role asynchronously.
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("role", "教练");
				msg.setData(bundle);
				msg.what=GoodCoachFragment.GET_COACH_ROLE;
				mHandler.sendMessage(msg);
			}
		});

		accompany_item_Imageview.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}

				accompany_item_Imageview.setSelected(true);
				coach_item_Imageview.setSelected(false);
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("role", "陪练");
				msg.setData(bundle);
				msg.what=GoodCoachFragment.GET_COACH_ROLE;
				mHandler.sendMessage(msg);
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// The context must be an Activity, or this cast throws ClassCastException.
		displayWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		displayHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();

	}

	/**
	 * The result is rounded to the nearest pixel; for example, 2dp at density 1.5 gives 2*1.5+0.5
	 * = 3.5, truncated to 3.
	 */
	public int dip2px(float dpValue) {
		final float scale = this.context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The dialog is created and given its loading message only when none exists yet; repeated
	 * starts reuse it.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage("正在加载……");
		}
		progressDialog.show();
	}

	/**
	 * Clearing the reference means the next start builds a new dialog.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
