package com.caldefen.chazhao

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.ui.activity.CustomerServiceActivity
import com.caldefen.chazhao.ui.activity.VipActivity
import com.caldefen.chazhao.ui.activity.agreement.ClauseActivity
import com.caldefen.chazhao.ui.activity.agreement.PrivateActivity
import com.caldefen.chazhao.ui.activity.agreement.VipAgreementActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The VIP centre (VipActivity), customer service and the agreement pages. */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    private lateinit var token: String

    @Before
    fun account() {
        TestServer.server
        token = login("135" + (10000000..99999999).random())
    }

    @Test
    fun tiersFromServerAndBuyingLeavesItUnpaid() {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().visible().get()
        val tiers = vip.findViewById<RecyclerView>(R.id.rvVip)
        waitFor { tiers.adapter!!.itemCount == 3 }
        assertEquals("¥30", tiers.item(0).findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("90天", tiers.item(0).findViewById<TextView>(R.id.tvContent).text.toString())
        tiers.item(1).findViewById<TextView>(R.id.purchase).performClick()
        waitFor(15000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        val detail = post("api/user/detail", JSONObject().put("token", token)).getJSONObject("data")
        assertTrue(detail.isNull("member_time"))
    }

    @Test
    fun eachPageIsTitledAndShowsTheServersPage() {
        mapOf(
            CustomerServiceActivity::class.java to "联系客服", PrivateActivity::class.java to "隐私协议",
            ClauseActivity::class.java to "用户协议", VipAgreementActivity::class.java to "会员协议"
        ).forEach { (screen, title) ->
            val page: Activity = Robolectric.buildActivity(screen).setup().get()
            assertEquals(title, page.findViewById<TextView>(R.id.toolbar_title).text.toString())
            val url = shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl
            val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
            assertTrue(url, html.contains("<title>"))
        }
    }
}
