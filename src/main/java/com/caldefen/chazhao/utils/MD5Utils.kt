/*
 * Sorts entries by case-sensitive key order, so "B" comes before "a".
 */
package com.caldefen.chazhao.utils

object MD5Utils {
    /** The map's entries by key, ascending. */
    fun sortMap(map: Map<String, String>): List<Map.Entry<String, String>> = map.entries.sortedBy { it.key }
}
