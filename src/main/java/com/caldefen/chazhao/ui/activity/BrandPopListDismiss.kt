/*
 * Closes the pay popup and restores the activity background to alpha 1.0, undoing the 0.5 dim
 * applied when the popup was shown.
 */
package com.caldefen.chazhao.ui.activity

import android.widget.LinearLayout

import com.caldefen.chazhao.ui.view.CustomPopWindow

internal class BrandPopListDismiss(
    private var popWindow: CustomPopWindow,
    private var activity: BrandActivity
) : (LinearLayout)->Unit {
    override fun invoke(layout: LinearLayout) {
        popWindow.dissmiss()
        activity.bgAlpha(1.0f)
    }
}
