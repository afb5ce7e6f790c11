/*
 * Handles the order-request response. When mode is 1, it parses a WeChatBean and passes it to
 * activity.wxPay. Any other mode parses an OrderResponse and passes its data to
 * activity.executePay.
 */
package com.caldefen.chazhao.ui.activity

import com.google.gson.Gson
import com.caldefen.chazhao.bean.OrderResponse
import com.caldefen.chazhao.bean.WeChatBean
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils

import org.json.JSONObject

internal class BrandActivityRequestOrderCallBack(var mode: Int, var activity: BrandActivity) :
    OkHttpUtils.HttpCallBack {
    override fun onSuccess(data: JSONObject) {
        Logger.d("requestOrder", "获取订单信息 data:$data")
        if (mode == 1) {
            val weChatBean = Gson().fromJson(data.toString(), WeChatBean::class.java)
            if (weChatBean == null) return
            Logger.d("requestOrder", "wxpay data:$weChatBean")
            activity.wxPay(weChatBean)
        } else {
            val orderResponse = Gson().fromJson(data.toString(), OrderResponse::class.java) ?: return
            activity.executePay(orderResponse.data)
        }
        // The loading indicator is hidden after the dispatch on success and also in onError, so a
        // finished request clears it either way.
        activity.hideLoading()
    }

    override fun onError(meg: String?) {
        Logger.d("test", "获取订单信息 meg:$meg")
        activity.hideLoading()
    }
}
