/*
 * Gson holder for the payment channels. is_pay_wx and is_pay_ali are nullable, so a missing flag
 * reads as null, not 0. The two merchant-type strings are what BrandPopListPay passes to
 * requestConfig for WeChat Pay or Alipay.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/vip/data: the payment channels. BrandActivity reads only channel[0].
 */
class PayDataBean {
    lateinit var channel: List<Channel>

    class Channel {
        /** Taken off the price for Alipay, e.g. "5.00"; "0.00" hides the reduction rows. */
        lateinit var discount: String
        /** 1 offers WeChat Pay. */
        var is_pay_wx: Int? = null
        /** 1 offers Alipay. */
        var is_pay_ali: Int? = null
        /** Merchant type for WeChat Pay, e.g. "sand" or "primeval". */
        lateinit var pay_wx: String
        /** Merchant type for Alipay, e.g. "alipay", "primeval" or "sand". */
        lateinit var pay_ali: String
    }
}
