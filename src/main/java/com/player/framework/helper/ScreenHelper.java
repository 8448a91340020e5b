package com.player.framework.helper;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen unit conversions.
 */
public final class ScreenHelper {

    private ScreenHelper() {}

    /** Density-independent pixels to pixels on this context's display, e.g. 75 dp at 2.0 density is 150 px. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
