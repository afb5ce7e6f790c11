/*
 * Stores the application context in a static field when the process starts, so code that has no
 * activity can still reach a context.
 */
package com.caldefen.chazhao.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // mContext is lateinit, so reading it before this line runs throws.
        mContext = applicationContext
    }

    companion object {
        /** The application context, for code that has no screen at hand. */
        @SuppressLint("StaticFieldLeak")
        lateinit var mContext: Context
    }
}
