/*
 * Gson holder for the membership tiers; VipActivity lists them and sends a tapped row's id as
 * level_id.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/vip/list: the membership tiers, cheapest first.
 */
class VipListResponse {
    /**
     * Stays null when the answer has no data; VipActivity then leaves its list unchanged.
     */
    val data: List<DataBean>? = null

    class DataBean {
        /** Level id sent as level_id when ordering. */
        var id = 0
        /** Price in yuan, e.g. "30.00". */
        lateinit var money: String
        /** Length in days. */
        var day_time = 0
        /** Price per day, e.g. "0.33元/天". */
        lateinit var avg_other: String
        lateinit var avg: String
    }
}
