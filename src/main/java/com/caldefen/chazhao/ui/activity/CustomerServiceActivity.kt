/*
 * Shows the customer-service page under the title 联系客服, using the WebPageActivity flow.
 */
package com.caldefen.chazhao.ui.activity

import com.caldefen.chazhao.constant.ApiConfig

/** 联系客服. */
class CustomerServiceActivity : WebPageActivity("联系客服") {
    override fun url() = ApiConfig.customerServiceUrl
}
