/*
 * Thin wrapper that sends debug messages to Logcat through Log.d.
 */
package com.caldefen.chazhao.utils

import android.util.Log

object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
