/*
 * Reads and writes token, agreement and membership flags in one private preferences file, fetched
 * anew on each access through BaseApplication.mContext, which must be set first; writes use apply,
 * so they reach disk asynchronously.
 */
package com.caldefen.chazhao.utils

import android.content.Context
import com.caldefen.chazhao.base.BaseApplication

/**
 * What the app keeps between launches, in SharedPreferences.
 */
object SaveUtil {
    /** Contacts that may be kept without a membership. */
    private const val FREE_CONTACTS = 1

    private val prefs get() = BaseApplication.mContext.getSharedPreferences("chazhao", Context.MODE_PRIVATE)

    fun getToken(): String? = prefs.getString("token", null)

    fun setToken(token: String?) = prefs.edit().putString("token", token).apply()

    /** The service dialog is still due: true until the user accepts it. */
    var `private`: Boolean
        get() = prefs.getBoolean("private", true)
        set(value) = prefs.edit().putBoolean("private", value).apply()

    /** Whether one more contact may be added without a membership. */
    val vipType: Boolean get() = prefs.getBoolean("vipType", true)

    /**
     * Only a count of 0 keeps the flag true: with 1 contact, 1 < 1 is false.
     */
    fun setVipType(count: Int) = prefs.edit().putBoolean("vipType", count < FREE_CONTACTS).apply()
}
