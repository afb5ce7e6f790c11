/*
 * Drives LoginActivity and HomeActivity under Robolectric against the shared local server. Each
 * test types or taps, then runs the main looper with waitFor or settle until the HTTP answers
 * land. It then checks the toast, the stored token, the activity that was started, or what the
 * server itself says about the token.
 */
package com.caldefen.chazhao

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.caldefen.chazhao.ui.activity.home.Home1Fragment
import com.caldefen.chazhao.ui.activity.home.Home4Fragment
import com.caldefen.chazhao.ui.activity.home.HomeActivity
import com.caldefen.chazhao.ui.activity.login.LoginActivity
import com.caldefen.chazhao.ui.activity.seek.SeekActivity
import com.caldefen.chazhao.utils.SaveUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Login (LoginActivity) and the home tabs (HomeActivity). */
@RunWith(RobolectricTestRunner::class)
class LoginHomeTest {
    @Before
    fun server() {
        // Reading the lazy property starts the server once and sets the address the app posts to,
        // before any activity here sends a request.
        TestServer.server
    }

    /**
     * Types the number into the phone field and taps login, then returns the activity so the
     * caller can read its toasts and started intents.
     */
    private fun loginWith(number: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.login_phone).setText(number)
        login.findViewById<Button>(R.id.login_btn).performClick()
        return login
    }

    @Test
    fun badNumberIsRefusedAndNotSent() {
        // Ten digits, one short of a phone number, so the app refuses it before any request.
        val login = loginWith("1380013800")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        // One looper pass lets a request that was wrongly sent be answered first, so the null
        // token below proves none went out.
        waitFor { true }
        assertNull(SaveUtil.getToken())
        assertNull(login.started())
    }

    @Test
    fun goodNumberKeepsTokenAndOpensHome() {
        val login = loginWith("13900139000")
        // The login screen finishes only once the server's answer has come back.
        waitFor { login.isFinishing }
        assertEquals(HomeActivity::class.java.name, login.started())
        waitFor { true }
        // Posts the saved token straight to the server; status 1 is the answer for a token the
        // server still knows (MineTest sees 0 after deletion).
        val detail = post("api/user/detail", org.json.JSONObject().put("token", SaveUtil.getToken()))
        assertEquals(1, detail.getInt("status"))
    }

    @Test
    fun tabsSwitchBetweenContactsAndMine() {
        login("13900139001")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Pending transactions run first so that the tab switch's hide and show are applied;
        // single fails unless exactly one fragment is visible.
        val shown = {
            home.supportFragmentManager.executePendingTransactions()
            home.supportFragmentManager.fragments.single { !it.isHidden }
        }
        val name = { home.findViewById<TextView>(R.id.tvName)?.text.toString() }
        assertTrue(shown() is Home1Fragment)
        // Back to the contacts tab before the mine tab's user detail is in: the late answer must
        // not bring the app down.
        home.findViewById<TextView>(R.id.tab_mine).performClick()
        assertTrue(shown() is Home4Fragment)
        home.findViewById<TextView>(R.id.tab_home).performClick()
        assertTrue(shown() is Home1Fragment)
        // Waits until the mine tab's detail request is answered while the contacts tab is showing,
        // which is the late answer the comment above describes.
        settle()
        // The expected name ends in the last four digits of the number logged in, 9001.
        assertEquals("昵称：用户9001", name())
        assertTrue(!home.isFinishing && home.findViewById<TextView>(R.id.tab_home).isSelected)
        // Blanking the name means the wait below passes only on a fresh detail answer from
        // re-entering the mine tab.
        home.findViewById<TextView>(R.id.tvName).text = ""
        home.findViewById<TextView>(R.id.tab_mine).performClick()
        assertTrue(shown() is Home4Fragment)
        waitFor { name().startsWith("昵称：") }
        home.findViewById<TextView>(R.id.tab_seek).performClick()
        assertEquals(SeekActivity::class.java.name, home.started())
    }
}
