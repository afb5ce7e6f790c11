/*
 * Click handler for the WeChat row of the pay popup. It writes selection 1 into the same
 * Ref.IntRef that BrandPopListAliPay sets to 2, so the shared ref records which channel the user
 * picked.
 */
package com.caldefen.chazhao.ui.activity

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.caldefen.chazhao.R
import com.caldefen.chazhao.utils.StringUtil

import kotlin.jvm.internal.Ref

internal class BrandPopListWeChat(
    private var contentView: View,
    private var activity: BrandActivity,
    private var selected: Ref.IntRef
) : (LinearLayout)->Unit {
    /**
     * Selects the WeChat icon and clears the Alipay one, then shows the undiscounted mMoney with
     * the original-price line hidden.
     */
    override fun invoke(layout: LinearLayout) {
        contentView.findViewById<ImageView>(R.id.op_aliPay).isSelected = false
        contentView.findViewById<ImageView>(R.id.op_weChat_payment).isSelected = true
        contentView.findViewById<Button>(R.id.op_button).text =
            "微信支付：${StringUtil.ifMoney(activity.mMoney)}元"
        contentView.findViewById<TextView>(R.id.op_price).text = StringUtil.ifMoney(activity.mMoney)
        // The original-price text is filled in although the line is hidden just below. When the
        // Alipay row later makes it visible, it shows the full amount, e.g. ¥ plus ifMoney("30"),
        // beside the discounted 25.0.
        contentView.findViewById<TextView>(R.id.op_original_price).text =
            "¥${StringUtil.ifMoney(activity.mMoney)}"
        contentView.findViewById<TextView>(R.id.op_original_price).visibility = View.GONE
        selected.element = 1
    }
}
