/*
 * Reports the build's fixed channel name and the app's version name, with an empty string when the
 * context or version name is missing.
 */
package com.caldefen.chazhao.utils

import android.content.Context

object APKVersionCodeUtils {
    /** The channel this build is published on, sent to the server as "code". */
    private const val FLAVOR = "chazhao"

    fun getFlavor(): String = FLAVOR

    fun getVerName(context: Context?): String {
        if (context == null) return ""
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
