/*
 * Checks the helpers the screens rely on: SaveUtil's vipType flag, money formatting, phone checks,
 * the order of sign parameters, OperateLock's repeat-tap guard, VipActivity's member check and the
 * routing of HTTP failures in OkHttpUtils. Most checks are direct calls. The member and HTTP
 * checks talk to live servers and wait on the looper for their callbacks.
 */
package com.caldefen.chazhao

import android.view.View
import com.caldefen.chazhao.base.OperateLock
import com.caldefen.chazhao.ui.activity.VipActivity
import com.caldefen.chazhao.utils.BooleanUtil
import com.caldefen.chazhao.utils.MD5Utils
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.StringUtil
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.net.InetSocketAddress
import java.time.Duration

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun freeContactRuleFollowsTheContactCount() {
        // With nothing stored the flag reads true; setting 1 makes it false and setting 0 makes it
        // true again.
        assertTrue(SaveUtil.vipType)
        SaveUtil.setVipType(1)
        assertFalse(SaveUtil.vipType)
        SaveUtil.setVipType(0)
        assertTrue(SaveUtil.vipType)
    }

    @Test
    fun moneyPhoneAndSignOrder() {
        // Trailing zeros are dropped ("30.00" gives "30", "25.50" gives "25.5") and text that is
        // not a number passes through unchanged.
        assertEquals(listOf("30", "25", "25.5", "0.33", "免费"), listOf("30.00", "25.0", "25.50", "0.33", "免费").map { StringUtil.ifMoney(it) })
        assertTrue(BooleanUtil.isPhone("13800138000"))
        // Refused: second digit 2, ten digits, twelve digits, a letter, and the empty string; each
        // is passed as the failure message.
        listOf("12800138000", "1380013800", "138001380001", "1380013800a", "").forEach { assertFalse(it, BooleanUtil.isPhone(it)) }
        val sorted = MD5Utils.sortMap(mapOf("version" to "1", "mer_no" to "2", "accsplit_flag" to "3", "sign_type" to "4"))
        // The keys come out in ascending order whatever order the map was built in.
        assertEquals(listOf("accsplit_flag", "mer_no", "sign_type", "version"), sorted.map { it.key })
    }

    @Test
    fun operateLockDropsARepeatedTapOnly() {
        val lock = OperateLock()
        val a = View(RuntimeEnvironment.getApplication())
        val b = View(RuntimeEnvironment.getApplication())
        // A second tap on the same view at the same clock is dropped, while another view is not
        // held up; after the shadow clock moves on one second, b passes again.
        assertTrue(lock.doing(a))
        assertFalse(lock.doing(a))
        assertTrue(lock.doing(b))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue(lock.doing(b))
    }

    @Test
    fun memberOnlyWhileMemberTimeLiesAhead() {
        val server = TestServer.server
        val mobile = "133" + (10000000..99999999).random()
        login(mobile)
        // Builds a new VipActivity for each check and waits for all its calls, so each result
        // reflects the server's state at that moment.
        val check = {
            val screen = Robolectric.buildActivity(VipActivity::class.java).setup().get()
            screen.requestMember()
            settle()
            screen.isMember()
        }
        assertFalse(check())
        // A grant of -1 day leaves an expiry date in the past, which must still count as no
        // membership.
        server.grantMembership(mobile, -1)
        assertFalse(check())
        server.grantMembership(mobile, 1)
        assertTrue(check())
    }

    private fun answer(url: String): String {
        var result = ""
        // Posts through the app's client; result stays empty until exactly one callback sets it,
        // and waitFor spins until then.
        OkHttpUtils.getInstance().postJson(url, "{}", object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) { result = "ok" }
            override fun onError(meg: String?) { result = "error" }
        })
        waitFor { result != "" }
        return result
    }

    @Test
    fun httpErrorsComeToOnError() {
        val plain = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // This plain server answers 200 with a body that is not JSON. Even a successful status
        // must therefore reach onError, and so must a refused connection after stop.
        plain.createContext("/") { it.sendResponseHeaders(200, 4); it.responseBody.use { out -> out.write("text".toByteArray()) } }
        plain.start()
        val port = plain.address.port
        assertEquals("error", answer("http://127.0.0.1:$port/"))
        plain.stop(0)
        assertEquals("error", answer("http://127.0.0.1:$port/"))
        // A JSON endpoint of the test server reaches onSuccess, so the client itself works.
        assertEquals("ok", answer(TestServer.server.url + "api/open_time"))
    }
}
