/*
 * Converts dp and sp sizes to pixels and reads the screen width, all from the given context's
 * display metrics.
 */
package com.cyrovel.lib.util;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtil {

    /**
     * Converts dp to whole pixels, rounded.
     */
    public static int getPxByDp(Context context, float dp) {
        // Rounds to the nearest pixel: at density 1.5, 5 dp is 7.5 and gives 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Unlike getPxByDp this returns the unrounded float, and sp also follows the user's font
     * scale.
     */
    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
