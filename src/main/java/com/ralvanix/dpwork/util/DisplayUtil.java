package com.ralvanix.dpwork.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp and sp to pixels, and the screen size in pixels.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * @return {width, height} in pixels
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
