/*
 * A Handler whose handleMessage does nothing, so any message sent to it is dropped.
 */
package com.caldefen.chazhao.ui.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

internal class BrandActivityHandler : Handler() {
    @SuppressLint("HandlerLeak")
    override fun handleMessage(msg: Message) {
    }
}
