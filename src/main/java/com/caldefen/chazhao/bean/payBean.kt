/*
 * Gson holder; a missing data reads as null and a missing pay_version as 0, and neither selects
 * the sheet.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/pay/version: 2 selects the in-app payment sheet.
 */
class payBean {
    val data: DataBean? = null

    class DataBean {
        var pay_version = 0
    }
}
