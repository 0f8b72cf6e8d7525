package androidwheelview.dusunboy.github.com.library.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the dimension helper of the AndroidWheelView library (jitpack only, not on Maven
 * Central), written from its callers: dp to pixels.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** dp to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Same as dpToPx (the library's other name for it). */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
