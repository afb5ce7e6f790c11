/*
 * Covers VipActivity's tier list and purchase path, plus the web pages and the guidance image.
 * Each test starts with a fresh 135 account. The tier test waits for the server's three tiers,
 * taps buy on the second and checks that the payment is left incomplete and the server records no
 * membership. The page test opens each activity, checks its toolbar title and fetches the URL its
 * WebView was given to confirm it serves an HTML page.
 */
package com.caldefen.chazhao

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.ui.activity.CustomerServiceActivity
import com.caldefen.chazhao.ui.activity.VipActivity
import com.caldefen.chazhao.ui.activity.agreement.ClauseActivity
import com.caldefen.chazhao.ui.activity.agreement.PrivateActivity
import com.caldefen.chazhao.ui.activity.agreement.VipAgreementActivity
import com.caldefen.chazhao.ui.activity.guide.GuidanceActivity
import com.caldefen.chazhao.ui.activity.news.NewsActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The VIP centre (VipActivity), customer service, the agreement, news and guidance pages. */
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
        // The tiers come from the server, so the list is empty until its answer arrives.
        waitFor { tiers.adapter!!.itemCount == 3 }
        // The first tier shows its price and its length in days.
        assertEquals("¥30", tiers.item(0).findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals("90天", tiers.item(0).findViewById<TextView>(R.id.tvContent).text.toString())
        tiers.item(1).findViewById<TextView>(R.id.purchase).performClick()
        // The purchase path gets 15 s instead of the 5 s default before its toast must show.
        waitFor(15000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        val detail = post("api/user/detail", JSONObject().put("token", token)).getJSONObject("data")
        // A null member_time means the unfinished payment granted no membership.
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
            // lastLoadedUrl is the URL given to loadUrl; Robolectric's WebView fetches nothing, so
            // the test fetches it itself.
            val url = shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl
            val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
            // The url is the failure message, naming the page that lacks a title tag.
            assertTrue(url, html.contains("<title>"))
        }
    }

    @Test
    fun newsAndGuidanceOpenWithTheirContent() {
        val url = TestServer.server.url + "page/strategy/mi"
        // NewsActivity takes its page from the "url" extra and must load it unchanged.
        val intent = Intent(RuntimeEnvironment.getApplication(), NewsActivity::class.java).putExtra("url", url)
        val news = Robolectric.buildActivity(NewsActivity::class.java, intent).setup().get()
        assertEquals("新闻资讯", news.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(url, shadowOf(news.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        val guidance = Robolectric.buildActivity(GuidanceActivity::class.java).setup().get()
        assertEquals("新手指引", guidance.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val image = guidance.findViewById<ImageView>(R.id.imgView).drawable
        // createdFromResId tells which resource the image view's drawable was built from.
        assertEquals(R.drawable.img_guidance_long, shadowOf(image).createdFromResId)
    }
}
