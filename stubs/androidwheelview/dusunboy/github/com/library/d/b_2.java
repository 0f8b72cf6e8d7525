package androidwheelview.dusunboy.github.com.library.d;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for the size helper of the AndroidWheelView library (jitpack only, not on Maven Central),
 * written from its callers: dp and sp to pixels, and pixels back to sp.
 */
public final class b_2 {

    private b_2() {
    }

    /** dp to whole pixels, rounded. */
    public static int a(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** sp to whole pixels, rounded. */
    public static int b(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** pixels to sp. */
    public static float c(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
