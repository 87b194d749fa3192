/*
 * Screen metric helpers: dp2px rounds to the nearest pixel by adding 0.5 before truncating, so 10
 * dp at density 3 gives 30 px.
 */
package cn.galdetix.abase.utils;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
