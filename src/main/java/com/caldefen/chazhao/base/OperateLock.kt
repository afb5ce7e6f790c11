/*
 * Debounces taps for one owner. Only the last accepted view and its time are kept, so a tap on a
 * different view always passes.
 */
package com.caldefen.chazhao.base

import android.os.SystemClock
import android.view.View

/**
 * Drops a repeated tap: doing(view) is false when the same view was tapped less than
 * INTERVAL ms before.
 */
class OperateLock {
    private var lastView: View? = null
    private var lastTime = 0L

    fun doing(view: View?): Boolean {
        val now = SystemClock.uptimeMillis()
        // uptimeMillis ignores wall-clock changes. A dropped tap does not update lastTime, so the
        // window is counted from the last accepted tap. For the same view accepted at 1000 ms, a
        // tap at 1500 is dropped (500 < 800) and one at 1900 passes.
        if (view === lastView && now - lastTime < INTERVAL) return false
        lastView = view
        lastTime = now
        return true
    }

    companion object {
        const val INTERVAL = 800L
    }
}
