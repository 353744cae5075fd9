/*
 * Converts dp to pixels, rounded to nearest: 10 dp at density 2.75 is 27.5, giving 28.
 */
package com.example.zhagnkongISport.customView.hotSportWaterFall.library;

import android.content.Context;

public class Utils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
