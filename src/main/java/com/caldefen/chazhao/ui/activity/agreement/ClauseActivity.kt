/*
 * Shows the user agreement page from ApiConfig.clauseUrl under the title 用户协议.
 */
package com.caldefen.chazhao.ui.activity.agreement

import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.WebPageActivity

/** 用户协议. */
class ClauseActivity : WebPageActivity("用户协议") {
    override fun url() = ApiConfig.clauseUrl
}
