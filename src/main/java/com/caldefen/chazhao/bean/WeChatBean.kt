/*
 * Gson holder; all seven fields are lateinit, so reading one the answer lacked throws before any
 * PayReq can be filled.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/order for WeChat Pay: the fields of a PayReq.
 */
class WeChatBean {
    lateinit var data: DataBean

    class DataBean {
        lateinit var appId: String
        lateinit var partnerId: String
        lateinit var prepayId: String
        lateinit var nonceStr: String
        lateinit var timeStamp: String
        lateinit var packageValue: String
        lateinit var sign: String
    }
}
