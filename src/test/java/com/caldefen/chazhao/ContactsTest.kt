/*
 * Checks the contacts screens against TestServer for a freshly logged-in account. Contacts are
 * seeded and read back straight through the server API with addOnServer and contacts(), while the
 * UI is driven through HomeActivity's list and AddActivity's form. The add button's target depends
 * on SaveUtil.vipType, which one saved contact turns false.
 */
package com.caldefen.chazhao

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.ui.activity.VipActivity
import com.caldefen.chazhao.ui.activity.home.HomeActivity
import com.caldefen.chazhao.ui.activity.seek.AddActivity
import com.caldefen.chazhao.utils.SaveUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The contacts list (Home1Fragment), calling a contact, and adding / updating one (AddActivity). */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    private lateinit var token: String

    @Before
    fun account() {
        // Evaluated only for its side effect, so the server is initialised before login.
        TestServer.server
        // "137" plus eight random digits gives a new 11-digit account each test.
        token = login("137" + (10000000..99999999).random())
    }

    private fun contacts(): JSONArray = post("api/emergency/index", JSONObject().put("token", token)).getJSONArray("data")

    /**
     * Adds straight on the server, so the UI only sees the contact after a reload.
     */
    private fun addOnServer(name: String, phone: String) =
        post("api/emergency/add", JSONObject().put("token", token).put("name", name).put("phone", phone).put("note", ""))

    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()

    private fun HomeActivity.list() = findViewById<RecyclerView>(R.id.recyList)

    @Test
    fun listLoadsRefreshesAndGatesTheAddButton() {
        val home = home()
        settle()
        home.findViewById<android.view.View>(R.id.home_bt1).performClick()
        // With no contacts yet, the add button opens the form.
        assertEquals(AddActivity::class.java.name, home.started())

        addOnServer("妈妈", "13912345678")
        // autoRefresh reloads the list from the server.
        home.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        waitFor { home.list().adapter!!.itemCount == 1 }
        assertEquals("妈妈:13912345678", home.list().item(0).findViewById<TextView>(R.id.tvContent).text.toString())
        // One contact is the free limit, so vipType is false and the add button now leads to
        // VipActivity.
        assertFalse(SaveUtil.vipType)
        home.findViewById<android.view.View>(R.id.home_bt1).performClick()
        assertEquals(VipActivity::class.java.name, home.started())

        // The layout takes a pull up only once the refresh has finished closing.
        val layout = home.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        waitFor { layout.state == RefreshState.None }
        addOnServer("爸爸", "13912345679")
        // A pull up fetches again, picking up the second contact.
        layout.autoLoadMore()
        waitFor { home.list().adapter!!.itemCount == 2 }
    }

    @Test
    fun callButtonDialsOnlyWhenGranted() {
        addOnServer("妈妈", "13912345678")
        val home = home()
        waitFor { home.list().adapter!!.itemCount == 1 }
        val call = { home.list().item(0).findViewById<android.view.View>(R.id.btLockMapPop).performClick() }

        call()
        // Without the permission, the tap asks for CALL_PHONE instead of dialling.
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions.single())
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { true }
        // A denial starts no call intent; other started intents are ignored.
        assertNull(shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CALL })

        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.CALL_PHONE)
        call()
        // Drains started intents until the call; first throws if none was started.
        val dial = generateSequence { shadowOf(home).nextStartedActivity }.first { it.action == Intent.ACTION_CALL }
        assertEquals("tel:13912345678", dial.dataString)
    }

    private fun add(intent: Intent? = null): AddActivity =
        Robolectric.buildActivity(AddActivity::class.java, intent).setup().get()

    private fun AddActivity.fill(name: String, phone: String) {
        findViewById<EditText>(R.id.etName).setText(name)
        findViewById<EditText>(R.id.etPhone).setText(phone)
        findViewById<Button>(R.id.btn).performClick()
    }

    @Test
    fun addRefusesBadFieldsAndSavesGoodOnes() {
        val add = add()
        // An empty name is refused before the phone is checked.
        add.fill("", "13912345678")
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        // "12345" is too short for isPhone.
        add.fill("妈妈", "12345")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        waitFor { true }
        // Neither refused form reached the server.
        assertEquals(0, contacts().length())

        // A server error leaves the screen open and says the contact was not saved.
        withServerError {
            add.fill("妈妈", "13912345678")
            waitFor { ShadowToast.getTextOfLatestToast() == "保存失败，请检查网络" }
        }
        assertFalse(add.isFinishing)

        add.fill("妈妈", "13912345678")
        waitFor { add.isFinishing }
        // A good form finishes the screen, and the contact is on the server.
        assertEquals("妈妈", contacts().getJSONObject(0).getString("name"))
    }

    @Test
    fun existingContactOpensFilledInAndIsUpdated() {
        addOnServer("妈妈", "13912345678")
        val intent = Intent(RuntimeEnvironment.getApplication(), AddActivity::class.java)
            .putExtra("data", contacts().getJSONObject(0).toString())
        val add = add(intent)
        assertEquals("修改联系人", add.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("13912345678", add.findViewById<EditText>(R.id.etPhone).text.toString())
        add.fill("母亲", "13912345670")
        waitFor { add.isFinishing }
        // Still one contact: the form updated it rather than adding another.
        assertEquals(1, contacts().length())
        assertEquals("母亲", contacts().getJSONObject(0).getString("name"))
        assertTrue(contacts().getJSONObject(0).getString("phone") == "13912345670")
    }
}
