/*
 * When the NoticeDialog is cancelled, members or an activity with state -1 go to intentStrategy
 * with the remark of the current list entry; everyone else gets the centered pay popup over a
 * dimmed background.
 */
package com.caldefen.chazhao.ui.activity

import android.view.Gravity

import com.caldefen.chazhao.ui.view.NoticeDialog

internal class BrandActivityCancelClickListener(private val activity:BrandActivity) : NoticeDialog.OnClickCancelListener {
    override fun onCancelClick() {
        if (activity.isMember() || activity.state == -1) {
            activity.intentStrategy(activity.mList[activity.num].remark)
        } else {
            // The 0.5 alpha set here stays until BrandPopListDismiss sets it back to 1.0.
            activity.mPopupWindow.showAtLocation(activity.popview, Gravity.CENTER, 0, 0)
            activity.bgAlpha(0.5f)
        }
    }
}
