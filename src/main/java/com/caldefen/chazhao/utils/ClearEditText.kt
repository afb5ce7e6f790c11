/*
 * Adds a clear icon to an edit field: a TextWatcher shows it at the end while there is text, and
 * onTouchEvent empties the field when a touch ends on it.
 */
package com.caldefen.chazhao.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

/** An EditText whose end icon, shown while it holds text, clears it. */
class ClearEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private val clearIcon = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel)

    init {
        // setCompoundDrawablesRelative keeps each drawable's own bounds, so without this call the
        // icon would have empty bounds.
        clearIcon?.setBounds(0, 0, clearIcon.intrinsicWidth, clearIcon.intrinsicHeight)
        showClear(false)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = showClear(!s.isNullOrEmpty())
        })
    }

    private fun showClear(show: Boolean) =
        setCompoundDrawablesRelative(compoundDrawablesRelative[0], null, if (show) clearIcon else null, null)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // The icon's area is the end padding, from width minus totalPaddingEnd to the edge;
        // clearing consumes the event.
        if (icon != null && event.action == MotionEvent.ACTION_UP && event.x >= width - totalPaddingEnd) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
