/*
 * Normalises numeric money strings through BigDecimal; null gives "", and non-numeric text comes
 * back untrimmed.
 */
package com.caldefen.chazhao.utils

import java.math.BigDecimal

object StringUtil {
    /** Money without needless zeros: "30.00" -> "30", "25.50" -> "25.5"; other text as it is. */
    fun ifMoney(money: String?): String {
        if (money == null) return ""
        return try {
            // toPlainString avoids exponents: "100.0" strips to 1E+2 but prints as "100".
            BigDecimal(money.trim()).stripTrailingZeros().toPlainString()
        } catch (e: NumberFormatException) {
            money
        }
    }
}
