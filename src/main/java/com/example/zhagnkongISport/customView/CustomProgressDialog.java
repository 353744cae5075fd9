/*
 * Creates the app's loading dialog with its own style and layout and lets callers change its text.
 */
package com.example.zhagnkongISport.customView;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.zhagnkongISport.R;

/**
 * A small loading dialog: a spinning progress bar beside a message.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Sets the layout before returning, which setMessage needs in order to find the message view.
	 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.custom_progress_dialog);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Works only on dialogs made by createDialog or otherwise given the same layout.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.progress_message)).setText(message);
	}
}
