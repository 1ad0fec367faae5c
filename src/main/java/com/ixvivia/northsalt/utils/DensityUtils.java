/*
 * Converts dp to pixels by screen density, rounded half up: 3dp at density 1.5 gives 5px.
 */
package com.ixvivia.northsalt.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * density + 0.5f);
    }
}
