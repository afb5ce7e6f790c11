/*
 * Density helpers: dip2px rounds half up, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
 */
package com.caldefen.chazhao.utils

import android.app.Activity
import android.content.Context

object DensityUtil {
    /** The activity runs in a split or floating window. */
    fun isSmallWindow(activity: Activity): Boolean = activity.isInMultiWindowMode

    fun dip2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
