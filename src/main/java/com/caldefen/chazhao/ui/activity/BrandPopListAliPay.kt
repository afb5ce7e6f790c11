/*
 * Click handler for the Alipay row of the pay popup. It marks the Alipay icon, shows the
 * discounted amount on the button and the price label, and writes 2 into the shared selected ref;
 * BrandPopListWeChat writes 1 into the same ref.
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

internal class BrandPopListAliPay(
    private var contentView: View,
    private var activity: BrandActivity,
    private var selected: Ref.IntRef
) : (LinearLayout)->Unit {
    /**
     * Selects the Alipay icon and clears the WeChat one, whichever was selected before.
     */
    override fun invoke(layout: LinearLayout) {
        contentView.findViewById<ImageView>(R.id.op_aliPay).isSelected = true
        contentView.findViewById<ImageView>(R.id.op_weChat_payment).isSelected = false
        contentView.findViewById<TextView>(R.id.op_original_price).visibility = View.VISIBLE
        val price: Double = activity.mMoney.toDouble()
        val subtract = price - activity.vipDataBean.channel[0].discount.toDouble()
        contentView.findViewById<Button>(R.id.op_button).text = "支付宝支付：${StringUtil.ifMoney(subtract.toString())}元"
        contentView.findViewById<TextView>(R.id.op_price).text = StringUtil.ifMoney(subtract.toString())
        selected.element = 2
    }
}
