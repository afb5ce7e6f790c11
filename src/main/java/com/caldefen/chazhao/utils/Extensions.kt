/*
 * Extensions for click listeners, null-or-empty string checks and short toasts that do nothing
 * without a context.
 */
package com.caldefen.chazhao.utils

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Sets a click listener, also on a view that may be null. */
@Suppress("UNCHECKED_CAST")
fun <T : View> T?.click(block: (T) -> Unit) = this?.setOnClickListener { block(it as T) }

/** Not null and not empty. */
@get:JvmName("isNotNullValue")
val String?.isNotNull: Boolean get() = !isNullOrEmpty()

/**
 * The property getter above is renamed on the JVM because it would otherwise have the same
 * signature as this function.
 */
fun String?.isNotNull(): Boolean = !isNullOrEmpty()

/** Every string is neither null nor empty. */
val Array<out String?>.isNotNull: Boolean get() = all { it.isNotNull }

fun toast(context: Context?, msg: String) {
    if (context != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

/**
 * A fragment that is not attached to a context shows no toast.
 */
fun Fragment.toast(msg: String) = toast(context, msg)
