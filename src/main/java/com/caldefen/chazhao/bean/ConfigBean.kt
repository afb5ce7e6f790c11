/*
 * Gson holder with one field per key of the config answer. The lateinit fields throw on reading
 * when their key was missing; the two optional ones are nullable instead.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/pay/config: the merchant settings BrandActivity adds to a cashier order.
 * activity_no and benefit_amount are optional and left out of the signature when empty.
 */
class ConfigBean {
    lateinit var mer_app_id: String
    lateinit var openid: String
    lateinit var buyer_id: String
    lateinit var wx_app_id: String
    lateinit var gh_ori_id: String
    lateinit var path_url: String
    lateinit var miniProgramType: String
    lateinit var accsplit_flag: String
    lateinit var jump_scheme: String
    var activity_no: String? = null
    var benefit_amount: String? = null
    lateinit var signKey: String
}
