/*
 * Gson holder for the channel answer; pay_status is lateinit, so reading it throws when the server
 * left it out.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/channel. Callers read only data[0]; a null data means recharge is paused.
 */
class ChannelBean {
    val data: List<DataBean>? = null

    class DataBean {
        /** 1 shows the purchase popup to non-members, -1 skips it. */
        var status = 0
        /** Login-count limit up to which the splash opens the VIP page. */
        var statusNum = 0
        /** Merchant type used by the purchase path when pay_version is not 2. */
        lateinit var pay_status: String
    }
}
