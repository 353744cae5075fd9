package com.example.zhagnkongISport.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.example.zhagnkongISport.R;

/**
 * Turns smiley codes such as "[):]" in a message into pictures.
 */
public class SmileUtils {

	/**
	 * CODES[i] pairs with ICONS[i], so both arrays must keep the same length and order.
	 */
	private static final String[] CODES = {"[):]", "[:D]", "[;)]", "[:-o]", "[:p]"};
	private static final int[] ICONS = {R.drawable.ee_1, R.drawable.ee_2, R.drawable.ee_3,
			R.drawable.ee_4, R.drawable.ee_5};

	/** The text with every smiley code shown as its picture; text without codes is returned as is. */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		String s = text.toString();
		for (int i = 0; i < CODES.length; i++) {
			// Positions found in the String match the spannable's indices, since both hold the
			// same text.
			int start = s.indexOf(CODES[i]);
			while (start >= 0) {
				int end = start + CODES[i].length();
				spannable.setSpan(new ImageSpan(context, ICONS[i]), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Searching on from end gives every occurrence its own span, with no overlaps.
				start = s.indexOf(CODES[i], end);
			}
		}
		return spannable;
	}
}
