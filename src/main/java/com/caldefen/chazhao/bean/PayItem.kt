/*
 * One flat Gson holder covers the order shapes of several merchants. Each merchant fills only its
 * own group of fields and leaves the rest unset. Every field is lateinit, so reading one the
 * chosen merchant does not send throws; read only the group that matches the merchant type.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/pay/item: one unpaid order as the chosen merchant needs it. A null data means
 * recharge is paused.
 */
class PayItem {
    /**
     * data is a val, but Gson fills it by reflection; it stays null only when the answer has no
     * data, which is how a paused recharge is detected.
     */
    val data: Data? = null

    class Data {
        // Cashier order (sand), read by BrandActivity.paymentInformation.
        lateinit var version: String
        lateinit var mer_no: String
        lateinit var mer_key: String
        lateinit var mer_order_no: String
        /** yyyyMMddHHmmss. */
        lateinit var create_time: String
        lateinit var expire_time: String
        lateinit var order_amt: String
        lateinit var notify_url: String
        lateinit var return_url: String
        lateinit var create_ip: String
        lateinit var goods_name: String
        lateinit var store_id: String
        lateinit var product_code: String
        lateinit var clear_cycle: String
        lateinit var pay_extra: String
        lateinit var sign: String

        // Mini-program order (reapal).
        lateinit var appid_source: String
        lateinit var body: String
        lateinit var member_ip: String
        lateinit var merchant_id: String
        lateinit var order_no: String
        lateinit var seller_email: String
        lateinit var store_name: String
        lateinit var store_phone: String
        lateinit var terminal_info: String
        lateinit var terminal_type: String
        lateinit var title: String
        lateinit var total_fee: String
        lateinit var transtime: String

        /** Payment page opened in a browser (reapal, sandH5). */
        lateinit var code_url: String
        /** Payment page opened in a browser or a mini program (sxy and others). */
        lateinit var redirectUrl: String
    }
}
