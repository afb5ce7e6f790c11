// Stand-in for the app's server, which can't be had: a small working replacement on the JDK's
// HttpServer that answers every endpoint in ApiConfig from its own in-memory state. Orders are
// recorded but never paid; only a test's grantMembership call makes an account a member.
package com.caldefen.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Listens on 127.0.0.1 only; port 0 picks a free port. Every answer is computed under one lock.
 */
class ChazhaoServer(port: Int = 0) {
    private class Account(val id: Int, val mobile: String, var name: String) {
        var avatar = ""
        /** Epoch seconds as a string; null while not a member. */
        var memberTime: String? = null
        var loginNum = 0
    }

    private class Contact(val id: Int, var name: String, var phone: String, var note: String)
    private class Tier(val id: Int, val money: String, val days: Int)
    private class Order(val no: String, val accountId: Int, val tier: Tier, val merchant: String, val payType: Int,
                        val amount: String, val created: LocalDateTime)
    private class Reply(val code: Int, val type: String, val body: String)

    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private val accounts = LinkedHashMap<String, Account>() // by mobile
    private val tokens = HashMap<String, Account>()
    private val contacts = HashMap<Int, MutableList<Contact>>() // by account id
    private val orders = LinkedHashMap<String, Order>() // by order no
    private var nextId = 1

    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    /** Sent by api/pay/version: 2 selects the in-app payment sheet, anything else the channel path. */
    @Volatile var payVersion = 2

    init {
        http.createContext("/") { handle(it) }
    }

    fun start(): ChazhaoServer = apply { http.start() }

    fun stop() = http.stop(0)

    /** Makes the account of [mobile] a member until now + [days]; false if there is no such account. */
    fun grantMembership(mobile: String, days: Int): Boolean = synchronized(this) {
        val account = accounts[mobile] ?: return false
        account.memberTime = (System.currentTimeMillis() / 1000 + days * 86400L).toString()
        true
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        // Links point back at the address the client used.
        val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port") + "/"
        val reply = try {
            when {
                ex.requestMethod == "POST" && path.startsWith("api/") -> {
                    val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                    val q = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: JsonObject()
                    synchronized(this) { api(path.removePrefix("api/"), q, base) }
                        ?.let { Reply(200, "application/json; charset=utf-8", gson.toJson(it)) }
                }
                ex.requestMethod == "GET" && path.startsWith("page/") ->
                    synchronized(this) { page(path.removePrefix("page/")) }?.let { Reply(200, "text/html; charset=utf-8", it) }
                else -> null
            } ?: Reply(404, "text/plain; charset=utf-8", "Not Found")
        } catch (e: Exception) {
            Reply(500, "text/plain; charset=utf-8", e.toString())
        }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The answer to api/[name], or null for an unknown endpoint. */
    private fun api(name: String, q: JsonObject, base: String): Any? = when (name) {
        "open_time" -> ok(mapOf("open_time" to 1))
        "login" -> login(q.str("mobile"))
        "user/detail" -> authed(q) { ok(detail(it)) }
        "user/edit" -> authed(q) { a ->
            val newName = q.str("name")
            if (newName.isNullOrEmpty()) return@authed fail("昵称不能为空")
            a.name = newName
            q.str("avatar")?.let { a.avatar = it }
            ok(msg = "修改成功")
        }
        "user/logout" -> authed(q) { a ->
            accounts.remove(a.mobile)
            tokens.values.removeIf { it === a }
            contacts.remove(a.id)
            ok(msg = "账号已注销")
        }
        "channel" -> authed(q) { ok(listOf(mapOf("status" to 1, "statusNum" to 3, "pay_status" to "sand"))) }
        "vip/list" -> authed(q) {
            ok(TIERS.map { t ->
                val perDay = BigDecimal(t.money).divide(BigDecimal(t.days), 2, RoundingMode.HALF_UP).toPlainString()
                mapOf("id" to t.id, "money" to t.money, "day_time" to t.days, "avg_other" to "${perDay}元/天", "avg" to "每天仅需${perDay}元")
            })
        }
        "vip/data" -> authed(q) {
            ok().apply {
                put("channel", listOf(mapOf("discount" to DISCOUNT, "is_pay_wx" to 1, "is_pay_ali" to 1, "pay_wx" to "sand", "pay_ali" to "alipay")))
            }
        }
        "pay/version" -> authed(q) { ok(mapOf("pay_version" to payVersion)) }
        "pay/type" -> authed(q) { ok(listOf(mapOf("code" to "sand"), mapOf("code" to "alipay"))) }
        "pay/config" -> authed(q) {
            val t = q.str("type")
            if (t.isNullOrEmpty()) return@authed fail("缺少支付类型")
            // ConfigBean is the whole answer, so the settings stand beside status.
            ok().apply {
                putAll(mapOf("mer_app_id" to "${t}_app", "openid" to "${t}_openid", "buyer_id" to "${t}_buyer", "wx_app_id" to "wx_$t",
                    "gh_ori_id" to "gh_$t", "path_url" to "pages/$t/pay?", "miniProgramType" to "0", "accsplit_flag" to "NO",
                    "jump_scheme" to "chazhao$t://pay", "activity_no" to "", "benefit_amount" to "", "signKey" to "key_$t"))
            }
        }
        "order" -> authed(q) { order(it, q) }
        "pay/item" -> authed(q) { payItem(it, q, base) }
        "mobile" -> authed(q) { mobile(q.str("mobile").orEmpty()) }
        "mobile/type" -> authed(q) {
            val code = q.str("code").orEmpty()
            val brand = BRANDS[code] ?: return@authed fail("暂无该品牌的攻略")
            ok(mapOf("title" to brand, "url" to base + "page/strategy/" + code, "yurl" to base + "page/strategy/" + code))
        }
        "emergency/index" -> authed(q) { a ->
            ok(contacts[a.id].orEmpty().map { mapOf("id" to it.id, "name" to it.name, "phone" to it.phone, "note" to it.note) })
        }
        "emergency/add" -> authed(q) { a ->
            val (n, phone) = q.str("name").orEmpty() to q.str("phone").orEmpty()
            if (n.isEmpty() || phone.isEmpty()) return@authed fail("请输入姓名和手机号")
            contacts.getOrPut(a.id) { ArrayList() }.add(Contact(nextId++, n, phone, q.str("note").orEmpty()))
            ok(msg = "添加成功")
        }
        "emergency/update" -> authed(q) { a ->
            val c = contacts[a.id]?.find { it.id == q.int("id") } ?: return@authed fail("联系人不存在")
            val (n, phone) = q.str("name").orEmpty() to q.str("phone").orEmpty()
            if (n.isEmpty() || phone.isEmpty()) return@authed fail("请输入姓名和手机号")
            c.name = n
            c.phone = phone
            c.note = q.str("note").orEmpty()
            ok(msg = "修改成功")
        }
        else -> null
    }

    private fun login(mobile: String?): Any {
        if (mobile == null || !PHONE.matches(mobile)) return fail("请输入正确的手机号")
        val a = accounts.getOrPut(mobile) { Account(nextId++, mobile, "用户" + mobile.takeLast(4)) }
        a.loginNum++
        val token = hex(16)
        tokens[token] = a
        return ok(mapOf("token" to token, "id" to a.id), "登录成功")
    }

    private fun detail(a: Account) = mapOf("id" to a.id.toString(), "name" to a.name, "avatar" to a.avatar,
        "member_time" to a.memberTime, "login_num" to a.loginNum.toString(), "is_tourist" to "0")

    /** Records an unpaid order for the tier level_id; Alipay (pay_type 2) gets the channel discount. */
    private fun newOrder(a: Account, q: JsonObject): Order? {
        val tier = TIERS.find { it.id == q.int("level_id") } ?: return null
        val payType = q.int("pay_type") ?: 2
        val off = if (payType == 2) BigDecimal(DISCOUNT) else BigDecimal.ZERO
        val now = LocalDateTime.now()
        val no = "CZ" + now.format(STAMP) + "%04d".format(nextId++)
        val amount = BigDecimal(tier.money).subtract(off).setScale(2).toPlainString()
        return Order(no, a.id, tier, q.str("merchant_type") ?: "", payType, amount, now).also { orders[no] = it }
    }

    private fun order(a: Account, q: JsonObject): Any {
        val o = newOrder(a, q) ?: return fail("会员等级不存在")
        if (o.payType == 1) {
            val data = linkedMapOf("appId" to "wx_chazhao_test", "partnerId" to "1000000001", "prepayId" to o.no,
                "nonceStr" to hex(8), "timeStamp" to (System.currentTimeMillis() / 1000).toString(), "packageValue" to "Sign=WXPay")
            data["sign"] = sign(data)
            return ok(data)
        }
        val biz = gson.toJson(mapOf("out_trade_no" to o.no, "total_amount" to o.amount, "subject" to "${o.tier.days}天会员"))
        val params = linkedMapOf("app_id" to "chazhao_test", "biz_content" to biz, "charset" to "utf-8",
            "method" to "alipay.trade.app.pay", "sign_type" to "MD5", "timestamp" to o.created.format(STAMP), "version" to "1.0")
        params["sign"] = sign(params)
        return ok(params.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, Charsets.UTF_8) })
    }

    private fun payItem(a: Account, q: JsonObject, base: String): Any {
        val o = newOrder(a, q) ?: return fail("会员等级不存在")
        val created = o.created.format(STAMP)
        val ip = q.str("ip").orEmpty().ifEmpty { "127.0.0.1" }
        val page = base + "page/pay/" + o.no
        val goods = "${o.tier.days}天会员"
        val data = linkedMapOf("version" to "10", "mer_no" to "mer_${o.merchant}", "mer_key" to "merkey_${o.merchant}",
            "mer_order_no" to o.no, "create_time" to created, "expire_time" to o.created.plusMinutes(30).format(STAMP),
            "order_amt" to o.amount, "notify_url" to page, "return_url" to page, "create_ip" to ip, "goods_name" to goods,
            "store_id" to "000000", "product_code" to if (o.payType == 1) "wxpay" else "alipay", "clear_cycle" to "0",
            "pay_extra" to gson.toJson(mapOf("order_no" to o.no)), "appid_source" to "gh_chazhao_test", "body" to goods,
            "member_ip" to ip, "merchant_id" to "mch_${o.merchant}", "order_no" to o.no, "seller_email" to "pay@chazhao.test",
            "store_name" to "查找", "store_phone" to "4000000000", "terminal_info" to q.str("terminal_info").orEmpty(),
            "terminal_type" to "mobile", "title" to goods, "total_fee" to BigDecimal(o.amount).movePointRight(2).toBigInteger().toString(),
            "transtime" to created, "code_url" to page, "redirectUrl" to page)
        data["sign"] = sign(data)
        return ok(data)
    }

    private fun mobile(m: String): Any {
        if (!PHONE.matches(m)) return fail("请输入正确的手机号")
        val (prov, city) = AREAS[m.take(7)] ?: AREAS3[m.take(3)] ?: return fail("未查到该号码的归属地")
        return ok(mapOf("prov" to prov, "city" to city))
    }

    /** A page under page/, or null when there is none. */
    private fun page(path: String): String? {
        val (title, lines) = when {
            path == "service" -> "联系客服" to listOf("客服在线时间：每天 9:00 - 21:00。", "客服电话：400-000-0000。")
            path == "private" -> "隐私协议" to listOf("我们只保存登录手机号、昵称和您添加的紧急联系人。", "注销账号时这些信息会一并删除。")
            path == "clause" -> "用户协议" to listOf("请在法律允许的范围内使用本应用。", "不得将本服务用于非法目的。")
            path == "vip" -> "会员服务协议" to listOf("会员自开通之日起按所购天数计算有效期。", "会员可使用查找攻略等全部功能。")
            path.startsWith("strategy/") -> BRANDS[path.removePrefix("strategy/")]?.let { "${it}查找手机攻略" to steps(it) } ?: return null
            path.startsWith("pay/") -> orders[path.removePrefix("pay/")]?.let {
                "订单${it.no}" to listOf("商品：${it.tier.days}天会员", "金额：${it.amount}元", "状态：未支付（测试服务器不收款）")
            } ?: return null
            else -> return null
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>" +
            lines.joinToString("") { "<p>$it</p>" } + "</body></html>"
    }

    private fun steps(brand: String) = listOf(
        "1. 在另一台手机或电脑上打开${brand}官方的“查找手机”服务。",
        "2. 登录丢失的手机上使用的${brand}账号。",
        "3. 在设备列表中选中丢失的手机，查看它最后的位置。",
        "4. 让手机响铃，或远程锁定并留下联系电话；无法找回时可远程清除数据。")

    private inline fun authed(q: JsonObject, answer: (Account) -> Any): Any =
        tokens[q.str("token")]?.let(answer) ?: fail("请先登录")

    private fun ok(data: Any? = null, msg: String = "成功") =
        linkedMapOf<String, Any?>("status" to 1, "msg" to msg).apply { if (data != null) put("data", data) }

    private fun fail(msg: String) = mapOf("status" to 0, "msg" to msg)

    private fun JsonObject.str(key: String) = (get(key) as? JsonPrimitive)?.asString?.trim()
    private fun JsonObject.int(key: String) = str(key)?.toIntOrNull()

    private fun hex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    /** MD5 of the sorted key=value pairs plus the test key, upper-case. */
    private fun sign(params: Map<String, String>): String {
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=chazhao_test_key"
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
    }

    private companion object {
        val PHONE = Regex("1\\d{10}")
        val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
        const val DISCOUNT = "5.00"
        val TIERS = listOf(Tier(10, "30.00", 90), Tier(11, "40.00", 180), Tier(12, "50.00", 360))
        /** Brand codes sent by BrandActivity and the names it shows. */
        val BRANDS = mapOf("vivo" to "VIVO", "huawei" to "华为", "mi" to "小米", "oppo" to "OPPO", "iPhone" to "苹果",
            "zte" to "中兴", "meizu" to "魅族", "oneplus" to "一加", "lenovo" to "联想", "smartisan" to "锤子",
            "gionee" to "金立", "hisense" to "海信", "Samsung" to "三星", "Sony" to "索尼", "Nokia" to "诺基亚",
            "360" to "360", "BlackBerry" to "黑莓", "LG" to "LG")
        /** Test table of number prefixes (first 7 digits) to province and city. */
        val AREAS = mapOf("1380013" to ("北京" to "北京"), "1380021" to ("上海" to "上海"), "1380020" to ("广东" to "广州"),
            "1380075" to ("广东" to "深圳"), "1390571" to ("浙江" to "杭州"), "1390025" to ("江苏" to "南京"),
            "1360028" to ("四川" to "成都"), "1370027" to ("湖北" to "武汉"), "1350029" to ("陕西" to "西安"),
            "1890023" to ("重庆" to "重庆"), "1860024" to ("辽宁" to "沈阳"), "1510053" to ("山东" to "济南"))
        /** Fallback by the first 3 digits. */
        val AREAS3 = mapOf("138" to ("北京" to "北京"), "139" to ("广东" to "广州"), "136" to ("上海" to "上海"),
            "137" to ("浙江" to "杭州"), "150" to ("江苏" to "南京"), "186" to ("四川" to "成都"))
    }
}

/** Runs the server on 127.0.0.1, port args[0] or 8080, until the process is stopped. */
fun main(args: Array<String>) {
    val server = ChazhaoServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println(server.url)
    Thread.currentThread().join()
}
