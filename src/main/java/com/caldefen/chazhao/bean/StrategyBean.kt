/*
 * Gson holder for a guide; data is lateinit and unset unless sent, so check status before reading
 * it.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/mobile/type: the title and pages of a brand's find-your-phone guide. data is
 * sent only with status 1.
 */
class StrategyBean {
    var status = 0
    lateinit var data: DataBean

    class DataBean {
        lateinit var title: String
        lateinit var url: String
        lateinit var yurl: String
    }
}
