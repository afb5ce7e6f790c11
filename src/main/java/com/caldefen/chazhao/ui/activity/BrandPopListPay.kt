/*
 * A function object used as the click handler of the payment sheet's pay button. It holds the
 * sheet, the screen and a shared mutable cell for the selected mode. The mode is read when the
 * button is tapped, so it is whatever was last written into the cell.
 */
package com.caldefen.chazhao.ui.activity

import android.widget.Button

import com.caldefen.chazhao.ui.view.CustomPopWindow

import kotlin.jvm.internal.Ref

/**
 * Pay button of the payment sheet: closes the sheet, restores full opacity and pays with the
 * chosen mode (1 WeChat, 2 Alipay, 3 paused) through requestConfig, with that mode's merchant.
 */
internal class BrandPopListPay(
    private var popWindow: CustomPopWindow,
    private var activity: BrandActivity,
    private var selected: Ref.IntRef
) : (Button)->Unit {
    override fun invoke(button: Button) {
        popWindow.dissmiss()
        activity.bgAlpha(1.0f)
        val channel = activity.vipDataBean.channel[0]
        // Mode 1 takes the WeChat merchant type; any other mode, 2 or 3, takes the Alipay one.
        activity.requestConfig(selected.element, if (selected.element == 1) channel.pay_wx else channel.pay_ali)
    }
}
