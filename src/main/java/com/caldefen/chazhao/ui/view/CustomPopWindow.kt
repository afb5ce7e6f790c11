/*
 * Wraps a PopupWindow behind a builder. The builder gathers the view, size, dismiss listener and
 * animation, and create turns them into a focusable window that closes on an outside touch. The
 * wrapper itself only shows the window at a position and dismisses it.
 */
package com.caldefen.chazhao.ui.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A PopupWindow made by a builder: content view, size, dismiss listener and animation.
 */
class CustomPopWindow private constructor(private val popupWindow: PopupWindow) {

    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int): CustomPopWindow {
        popupWindow.showAtLocation(parent, gravity, x, y)
        return this
    }

    fun dissmiss() = popupWindow.dismiss()

    class PopupWindowBuilder(private val context: Context) {
        private var view: View? = null
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var onDismiss: PopupWindow.OnDismissListener? = null
        private var animationStyle = -1

        fun setView(view: View) = apply { this.view = view }

        fun size(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun setOnDissmissListener(listener: PopupWindow.OnDismissListener) = apply { onDismiss = listener }

        fun setAnimationStyle(style: Int) = apply { animationStyle = style }

        fun create(): CustomPopWindow {
            // focusable true lets the popup take key events, so back closes it. With no view set,
            // an empty View is used, which gives a blank popup.
            val popupWindow = PopupWindow(view ?: View(context), width, height, true)
            // Color 0 is fully transparent, so only the given view is visible; having a background
            // also lets outside touches dismiss the window.
            popupWindow.setBackgroundDrawable(ColorDrawable(0))
            popupWindow.isOutsideTouchable = true
            // -1 means no style was chosen, so the platform's default animation is kept.
            if (animationStyle != -1) popupWindow.animationStyle = animationStyle
            // A null listener is accepted and simply leaves the window without one.
            popupWindow.setOnDismissListener(onDismiss)
            return CustomPopWindow(popupWindow)
        }
    }
}
