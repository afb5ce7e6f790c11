/*
 * Drives number lookup and the membership screen against TestServer with a freshly logged-in
 * account per test. Each test builds BrandActivity through brand(), which waits for prices and pay
 * version, then taps through the UI and checks what was started, shown or sent. Membership is read
 * back from the server with member(), and every payment path here ends unpaid, so it stays false.
 */
package com.caldefen.chazhao

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.ui.activity.BrandActivity
import com.caldefen.chazhao.ui.activity.seek.SeekActivity
import com.caldefen.chazhao.ui.activity.strategy.StrategyActivity
import com.pay.paytypelibrary.PayUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.time.Duration

/** Number lookup (SeekActivity), the brand grid and the membership purchase (BrandActivity). */
@RunWith(RobolectricTestRunner::class)
class BrandTest {
    private lateinit var mobile: String

    @Before
    fun account() {
        // Set before login so the BrandActivity built afterwards loads version 2;
        // channelPathPaysUnpaid switches to 1 before building its own.
        TestServer.server.payVersion = 2
        // "134" plus eight random digits makes an 11-digit number that isPhone accepts, giving a
        // fresh account per test.
        mobile = "134" + (10000000..99999999).random()
        login(mobile)
    }

    private fun brand(): BrandActivity {
        val brand = Robolectric.buildActivity(BrandActivity::class.java).setup().visible().get()
        // Prices, pay version, tiers and the member check come in separate answers: all are in first.
        settle()
        assertEquals("30元", brand.popview.findViewById<TextView>(R.id.price1_price).text.toString())
        // Checks the screen took the pay version the server was set to.
        assertEquals(TestServer.server.payVersion, ReflectionHelpers.getField<Int>(brand, "pay_version"))
        return brand
    }

    private fun BrandActivity.tapBrand(pos: Int) = findViewById<RecyclerView>(R.id.brand_rv).item(pos).performClick()

    /**
     * Asks the server directly: the account is a member when user detail has a non-null
     * member_time.
     */
    private fun member(): Boolean =
        !post("api/user/detail", JSONObject().put("token", com.caldefen.chazhao.utils.SaveUtil.getToken())).getJSONObject("data").isNull("member_time")

    @Test
    fun lookupShowsTheNumbersAreaThenOpensBrands() {
        val seek = Robolectric.buildActivity(SeekActivity::class.java).setup().get()
        // SeekActivity opens a dialog on start, which is closed here through its cancel button.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btCancel).performClick()
        val field = seek.findViewById<EditText>(R.id.seek_search_content)
        field.setText("")
        seek.findViewById<Button>(R.id.seek_btn).performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        field.setText("13800138000")
        // Runs main-looper tasks due within the next second before the search is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        seek.findViewById<Button>(R.id.seek_btn).performClick()
        // Waits until the latest dialog is the result dialog, not the one closed above.
        waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text.toString() == "查询提示" }
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<RecyclerView>(R.id.rvList)
        assertEquals("您查询的手机号码归属地为：北京北京", rows.item(0).findViewById<Button>(R.id.btDialog).text.toString())
        dialog.findViewById<Button>(R.id.btCancel).performClick()
        assertEquals(BrandActivity::class.java.name, seek.started())
    }

    @Test
    fun memberTapOpensStrategyPageNonMemberGetsThePopup() {
        val brand = brand()
        brand.tapBrand(1)
        // A non-member's tap opens the purchase popup instead of a page.
        assertTrue(brand.mPopupWindow.isShowing)
        // Gives queued work a chance to run before checking that nothing was started.
        waitFor { true }
        assertEquals(null, brand.started())

        TestServer.server.grantMembership(mobile, 30)
        // A new screen is built because the member check is loaded when the screen starts.
        val member = brand()
        assertTrue(member.isMember())
        member.tapBrand(1)
        waitFor { shadowOf(member).peekNextStartedActivity() != null }
        val strategy = shadowOf(member).nextStartedActivity
        assertEquals(StrategyActivity::class.java.name, strategy.component!!.className)
        val page = Robolectric.buildActivity(StrategyActivity::class.java, strategy).setup().get()
        assertEquals("华为攻略详情", page.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // The page loads the strategy URL for the tapped brand.
        assertTrue(shadowOf(page.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl.endsWith("page/strategy/huawei"))
    }

    /**
     * The payment sheet is its own window, the last one added.
     */
    private fun sheet(): View = WindowManagerGlobal.getInstance().windowViews.last()

    @Test
    fun paymentSheetTogglesModesAndPaysUnpaid() {
        val brand = brand()
        brand.popview.findViewById<View>(R.id.lin_price2).performClick()
        assertTrue(brand.popview.findViewById<View>(R.id.lin_price2).isSelected)
        assertFalse(brand.popview.findViewById<View>(R.id.lin_price1).isSelected)
        brand.popview.findViewById<Button>(R.id.btn_purchase).performClick()
        val pay = { sheet().findViewById<Button>(R.id.op_button) }
        // The sheet starts in the first pay mode at the second tier's price of 35; switching mode
        // below shows 40.
        assertEquals("支付宝支付：35元", pay().text.toString())
        assertTrue(sheet().findViewById<View>(R.id.op_aliPay).isSelected)
        sheet().findViewById<View>(R.id.op_weChat_payment_item).performClick()
        assertEquals("微信支付：40元", pay().text.toString())
        assertTrue(sheet().findViewById<View>(R.id.op_weChat_payment).isSelected)
        pay().performClick()
        // The order sent to the pay library carries the amount with two decimals.
        waitFor { PayUtil.lastOrder?.optString("order_amt") == "40.00" }
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        assertFalse(member())
    }

    @Test
    fun channelPathPaysUnpaid() {
        TestServer.server.payVersion = 1
        val brand = brand()
        // Clears any order left by an earlier test, so the wait below sees only this one.
        PayUtil.javaClass.getDeclaredField("lastOrder").apply { isAccessible = true }.set(PayUtil, null)
        brand.popview.findViewById<Button>(R.id.btn_purchase).performClick()
        waitFor { PayUtil.lastOrder != null }
        // On pay version 1 the order carries 25.00, not the 30 shown for the first tier.
        assertEquals("25.00", PayUtil.lastOrder!!.getString("order_amt"))
        assertFalse(member())
    }

    @Test
    fun paymentResultsAreReportedAndChangeNothing() {
        val brand = brand()
        // Calls the activity's onActivityResult by reflection with RESULT_OK and the given request
        // code and data.
        val result = { code: Int, data: Intent ->
            ReflectionHelpers.callInstanceMethod<Unit>(brand, "onActivityResult",
                from(Int::class.java, code), from(Int::class.java, Activity.RESULT_OK), from(Intent::class.java, data))
        }
        result(10, Intent().putExtra("pay_result", "cancel"))
        assertEquals("用户取消支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // A pay_result value the screen doesn't know gets the generic error message.
        result(10, Intent().putExtra("pay_result", "odd"))
        assertEquals("支付异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        result(100, Intent().putExtra("orderInfo", com.pay.paytypelibrary.OrderInfo().apply { tradeNo = "1" }))
        // A return deep link with payCode=0 is delivered as a new intent.
        ReflectionHelpers.callInstanceMethod<Unit>(brand, "onNewIntent",
            from(Intent::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("chazhao://pay?payCode=0"))))
        waitFor { true }
        // Neither the order info nor the deep link makes the account a member, on screen or on the
        // server.
        assertFalse(brand.isMember())
        assertFalse(member())
    }
}
