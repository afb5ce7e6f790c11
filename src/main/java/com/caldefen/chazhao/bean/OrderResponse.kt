/*
 * Gson holder whose single string field carries the order.
 */
package com.caldefen.chazhao.bean

/**
 * Answer of api/order for Alipay: data is the order string handed to PayTask.payV2.
 */
class OrderResponse {
    lateinit var data: String
}
