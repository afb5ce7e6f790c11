/*
 * Hides the soft keyboard for the window the given field is attached to, through
 * InputMethodManager.
 */
package com.caldefen.chazhao.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeybordS {
    fun closeKeybord(editText: EditText, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
