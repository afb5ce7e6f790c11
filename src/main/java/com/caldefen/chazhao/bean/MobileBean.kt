/*
 * Gson holder; data is lateinit and stays unset unless the answer carries it, so check status
 * before reading it.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/mobile: where a phone number is registered. data is sent only with status 1.
 */
class MobileBean {
    var status = 0
    lateinit var data: DataBean

    class DataBean {
        lateinit var prov: String
        lateinit var city: String
    }
}
