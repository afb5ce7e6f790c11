/*
 * Gson holder; each DataBean's code names one merchant that can take the payment.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/pay/type: the merchant codes that can take a payment. A null data means recharge
 * is paused.
 */
class PayType {
    val data: List<DataBean>? = null

    class DataBean {
        lateinit var code: String
    }
}
