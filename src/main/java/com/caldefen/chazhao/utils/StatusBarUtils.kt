/*
 * Reads the platform's status_bar_height dimen by name, or 0 when none exists.
 */
package com.caldefen.chazhao.utils

import android.content.Context

object StatusBarUtils {
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
