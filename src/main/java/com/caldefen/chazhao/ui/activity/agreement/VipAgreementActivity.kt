/*
 * Shows the membership agreement from ApiConfig.vipAgreementUrl under the title 会员协议.
 */
package com.caldefen.chazhao.ui.activity.agreement

import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.WebPageActivity

/** 会员协议. */
class VipAgreementActivity : WebPageActivity("会员协议") {
    override fun url() = ApiConfig.vipAgreementUrl
}
