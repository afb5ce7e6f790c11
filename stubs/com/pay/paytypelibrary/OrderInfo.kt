// Stand-in for the outside library com.pay.paytypelibrary (Sandpay cashier). No registry reachable
// here serves it, so this small version was written for this project from its callers only.
package com.pay.paytypelibrary

import java.io.Serializable

/**
 * Order answer of the cashier, passed back under the "orderInfo" extra. Which fields are set tells
 * the caller how to continue: tokenId (WeChat mini program), tradeNo / sandTn (Alipay), tradeUrl (H5).
 * This stand-in never produces one itself (see PayUtil); it is only the data holder.
 */
class OrderInfo : Serializable {
    var tokenId: String? = null
    var tradeNo: String? = null
    var sandTn: String? = null
    var tradeUrl: String? = null
    var wxAppId: String? = null
    var ghOriId: String? = null
    var pathUrl: String? = null
    /** WeChat mini program type as a number string ("0" release, "1" test, "2" preview). */
    var miniProgramType: String = "0"

    companion object {
        private const val serialVersionUID = 1L
    }
}
