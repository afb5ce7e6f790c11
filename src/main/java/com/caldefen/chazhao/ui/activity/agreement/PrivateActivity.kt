/*
 * Shows the privacy page from ApiConfig.privateUrl under the title 隐私协议.
 */
package com.caldefen.chazhao.ui.activity.agreement

import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.WebPageActivity

/** 隐私协议. */
class PrivateActivity : WebPageActivity("隐私协议") {
    override fun url() = ApiConfig.privateUrl
}
