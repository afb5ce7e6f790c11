/*
 * Builds every endpoint by appending a fixed path to the host. Each value is a getter, so the host
 * is read again on every use, and a property changed at run time affects the next request. The
 * host must end with a slash, because the paths are appended without one.
 */
package com.caldefen.chazhao.constant

/**
 * The server's endpoints. The host is the setting "chazhao.server" (a system property), which
 * points at this machine's server; without it the loopback address on port 8080 is used.
 */
object ApiConfig {
    /**
     * System.getProperty returns null when the setting is unset, and that null is what selects the
     * fallback.
     */
    val host: String get() = System.getProperty("chazhao.server") ?: "http://localhost:8080/"

    val requestOpenTime get() = host + "api/open_time"
    val requestLogin get() = host + "api/login"
    val requestUserDetail get() = host + "api/user/detail"
    val requestUserEdit get() = host + "api/user/edit"
    val requestLogout get() = host + "api/user/logout"
    val requestChannel get() = host + "api/channel"
    val requestVipData get() = host + "api/vip/data"
    val requestVipList get() = host + "api/vip/list"
    val requestMobile get() = host + "api/mobile"
    val requestMobileType get() = host + "api/mobile/type"
    val requestConfig get() = host + "api/pay/config"
    val requestPayType get() = host + "api/pay/type"
    val requestPayItem get() = host + "api/pay/item"
    val requestOrder get() = host + "api/order"
    val payVersion get() = host + "api/pay/version"
    val emergencyIndex get() = host + "api/emergency/index"
    val emergencyAdd get() = host + "api/emergency/add"
    val emergencyUpdate get() = host + "api/emergency/update"

    /** Pages shown in a WebView: customer service, privacy, user and VIP agreements. */
    val customerServiceUrl get() = host + "page/service"
    val privateUrl get() = host + "page/private"
    val clauseUrl get() = host + "page/clause"
    val vipAgreementUrl get() = host + "page/vip"
}
