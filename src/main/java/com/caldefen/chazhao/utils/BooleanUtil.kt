/*
 * Checks text against an anchored 11-digit mobile pattern; null gives false.
 */
package com.caldefen.chazhao.utils

object BooleanUtil {
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    fun isPhone(text: String?): Boolean = text != null && PHONE.matches(text)
}
