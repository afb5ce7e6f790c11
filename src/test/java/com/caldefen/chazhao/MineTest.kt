/*
 * Tests the mine tab and the screens it opens, each against a fresh account. The @Before creates
 * that account on the server and keeps its token as the app does. mine() opens HomeActivity on the
 * mine tab and waits out its requests. Tests then tap rows and dialog buttons and check the
 * started activity and the stored token. Changes on the server (granted membership, deletion, a
 * new name) are read back both through the views and through direct posts.
 */
package com.caldefen.chazhao

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.ui.activity.CustomerServiceActivity
import com.caldefen.chazhao.ui.activity.VipActivity
import com.caldefen.chazhao.ui.activity.agreement.ClauseActivity
import com.caldefen.chazhao.ui.activity.agreement.PrivateActivity
import com.caldefen.chazhao.ui.activity.home.EditNameActivity
import com.caldefen.chazhao.ui.activity.home.HomeActivity
import com.caldefen.chazhao.ui.activity.home.InformationActivity
import com.caldefen.chazhao.ui.activity.login.LoginActivity
import com.caldefen.chazhao.utils.SaveUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The mine page (Home4Fragment), log out / delete account, and information -> edit name. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var mobile: String
    private lateinit var token: String

    @Before
    fun account() {
        TestServer.server
        // A random eight-digit tail gives each test a new 11-digit number, e.g. 136 + 45678901, so
        // no name or membership from another test carries over.
        mobile = "136" + (10000000..99999999).random()
        token = login(mobile)
    }

    /**
     * Asks the server directly, so the checks do not depend on what the app shows.
     */
    private fun detail() = post("api/user/detail", JSONObject().put("token", token))

    private fun mine(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        home.findViewById<TextView>(R.id.tab_mine).performClick()
        // The tab asks for the detail on create and again on resume: both answers are in before
        // the test goes on, so neither can come after a change that it makes on the server.
        settle()
        return home
    }

    /**
     * Reads a text view of this activity as a String, for assertEquals.
     */
    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun confirm(button: Int) {
        // Taps the given button of the newest AlertDialog; the looper pass after it runs the
        // button's handler and lets any request it starts get under way.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        waitFor { true }
    }

    @Test
    fun showsDetailMembershipVersionAndOpensEachRow() {
        val home = mine()
        // The shown name is the server's name behind the fixed prefix.
        assertEquals("昵称：" + detail().getJSONObject("data").getString("name"), home.text(R.id.tvName))
        // A fresh account has no membership, so the upgrade prompt shows instead of an expiry
        // date.
        assertEquals("升级VIP，享受更多专属特权", home.text(R.id.tvTime))
        assertEquals("版本号:V1.0.0", home.text(R.id.edition))
        val rows = home.findViewById<RecyclerView>(R.id.rvMine)
        // Rows 0 to 3 open these screens in this order; row 4 is the delete-account row used in
        // another test.
        listOf(VipActivity::class, CustomerServiceActivity::class, PrivateActivity::class, ClauseActivity::class)
            .forEachIndexed { i, screen ->
                rows.item(i).performClick()
                // started() takes the intents off the queue in order, so each check sees the
                // intent from this tap.
                assertEquals(screen.java.name, home.started())
            }
        home.findViewById<android.view.View>(R.id.lvInformation).performClick()
        assertEquals(InformationActivity::class.java.name, home.started())

        // Grants 30 days on the server. Calling onResume on the visible fragment makes it ask for
        // the detail again, and the text then shows an expiry date whose year starts with 20.
        TestServer.server.grantMembership(mobile, 30)
        home.supportFragmentManager.fragments.single { !it.isHidden }.onResume()
        waitFor { home.text(R.id.tvTime).startsWith("会员有效期：20") }
    }

    @Test
    fun logOutAsksThenClearsTokenAndOpensLogin() {
        val home = mine()
        home.findViewById<android.view.View>(R.id.logout).performClick()
        // Cancelling leaves the token as it was.
        confirm(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(token, SaveUtil.getToken())
        home.findViewById<android.view.View>(R.id.logout).performClick()
        confirm(DialogInterface.BUTTON_POSITIVE)
        assertNull(SaveUtil.getToken())
        assertEquals(LoginActivity::class.java.name, home.started())
        assertEquals("昵称：暂未登录", home.text(R.id.tvName))
    }

    @Test
    fun deleteAccountAsksThenDeletesOnServer() {
        val home = mine()
        val rows = home.findViewById<RecyclerView>(R.id.rvMine)
        rows.item(4).performClick()
        confirm(DialogInterface.BUTTON_NEGATIVE)
        // Cancelled, so the server still knows the token (status 1); after the confirmed deletion
        // it gives 0.
        assertEquals(1, detail().getInt("status"))
        rows.item(4).performClick()
        confirm(AlertDialog.BUTTON_POSITIVE)
        // The token is cleared only after the server's answer, so the test waits for it.
        waitFor { SaveUtil.getToken() == null }
        assertEquals(LoginActivity::class.java.name, home.started())
        assertEquals(0, detail().getInt("status"))
    }

    @Test
    fun informationShowsNameAndEditNameSavesIt() {
        val info = Robolectric.buildActivity(InformationActivity::class.java).setup().get()
        val name = detail().getJSONObject("data").getString("name")
        // The name arrives by an HTTP answer, so the test waits for it.
        waitFor { info.findViewById<TextView>(R.id.tvName).text.toString() == name }
        info.findViewById<android.view.View>(R.id.lin_name).performClick()
        assertEquals(EditNameActivity::class.java.name, info.started())

        val edit = Robolectric.buildActivity(EditNameActivity::class.java).setup().get()
        val field = edit.findViewById<EditText>(R.id.evName)
        waitFor { field.text.toString() == name }
        // An empty name: the confirm tap must neither finish the screen nor change the name on the
        // server.
        field.setText("")
        edit.findViewById<TextView>(R.id.tvConfirm).performClick()
        waitFor { true }
        assertTrue(!edit.isFinishing && detail().getJSONObject("data").getString("name") == name)
        field.setText("小明")
        // Every request inside this block gets an error answer, so the save fails, the error toast
        // shows and the screen stays open.
        withServerError {
            edit.findViewById<TextView>(R.id.tvConfirm).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "修改失败，请检查网络" }
        }
        assertTrue(!edit.isFinishing)
        // The server address is restored, so the same name saves now and the screen finishes.
        edit.findViewById<TextView>(R.id.tvConfirm).performClick()
        waitFor { edit.isFinishing }
        assertEquals("小明", detail().getJSONObject("data").getString("name"))

        // A new InformationActivity reads the name back from the server, which proves the change
        // was stored.
        Robolectric.buildActivity(InformationActivity::class.java).setup().get().let { again ->
            waitFor { again.findViewById<TextView>(R.id.tvName).text.toString() == "小明" }
        }
    }
}
