/*
 * Guesses keyboard visibility from how much of the window's bottom is hidden.
 */
package com.caldefen.chazhao.utils

import android.app.Activity
import android.graphics.Rect

object KeyBoardUtils {
    /** The soft keyboard covers part of the window. */
    fun isSoftInputShow(activity: Activity): Boolean {
        val decor = activity.window.decorView
        val visible = Rect()
        decor.getWindowVisibleDisplayFrame(visible)
        // More than a quarter counts: root height 2000 with visible bottom 1200 hides 800, which
        // is over 500, so true.
        return decor.rootView.height - visible.bottom > decor.rootView.height / 4
    }
}
