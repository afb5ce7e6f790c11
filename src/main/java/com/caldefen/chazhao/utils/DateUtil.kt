/*
 * Formats an epoch-millisecond string in the device's default time zone; text that isn't a whole
 * number makes toLong throw NumberFormatException.
 */
package com.caldefen.chazhao.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** Epoch milliseconds as "yyyy-MM-dd HH:mm". */
    fun TimeYMDHM(millis: String): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis.toLong()))
}
