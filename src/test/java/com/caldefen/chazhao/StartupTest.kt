/*
 * Tests SplashActivity's routing and the pages of GuideActivity. On first launch the splash shows
 * an agreement dialog: agreeing opens the guide once and disagreeing closes the app. Later
 * launches go to login, or to home when a token is stored. The guide test relies on the
 * GuideCustomViews stub putting the pager first and the dot row second.
 */
package com.caldefen.chazhao

import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.caldefen.chazhao.ui.activity.guide.GuideActivity
import com.caldefen.chazhao.ui.activity.guide.SplashActivity
import com.caldefen.chazhao.ui.activity.home.HomeActivity
import com.caldefen.chazhao.ui.activity.login.LoginActivity
import com.caldefen.chazhao.utils.SaveUtil
import com.click.guide.guide_lib.GuideCustomViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start-up routing (SplashActivity) and the guide (GuideActivity). */
@RunWith(RobolectricTestRunner::class)
class StartupTest {
    @Before
    fun server() {
        TestServer.server
    }

    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun serviceDialogButton(id: Int): Button {
        // The dialog can appear after a looper pass, so the test waits until it shows before
        // reading a button from it.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    @Test
    fun firstLaunchAgreeOpensGuideOnceThenLogin() {
        val first = splash()
        serviceDialogButton(R.id.btAgree).performClick()
        assertEquals(GuideActivity::class.java.name, first.started())
        assertTrue(first.isFinishing)

        // The agreement is now on record, so a second launch shows no dialog and, with no token,
        // goes to login.
        val second = splash()
        waitFor { second.isFinishing }
        assertEquals(LoginActivity::class.java.name, second.started())
    }

    @Test
    fun firstLaunchDisagreeCloses() {
        val splash = splash()
        serviceDialogButton(R.id.btDisagree).performClick()
        assertTrue(splash.isFinishing)
        assertNull(splash.started())
    }

    @Test
    fun laterLaunchWithTokenGoesHome() {
        // With this flag false the splash skips the dialog and routes at once, as the wait for
        // finishing below shows.
        SaveUtil.private = false
        login("13800138000")
        val splash = splash()
        waitFor { splash.isFinishing }
        assertEquals(HomeActivity::class.java.name, splash.started())
    }

    @Test
    fun guidePagesWithDotsAndLastPageTapOpensLoginOrHome() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().visible().get()
        val views = guide.findViewById<GuideCustomViews>(R.id.guide_CustomView)
        val pager = views.getChildAt(0) as ViewPager
        val dots = views.getChildAt(1) as ViewGroup
        // One dot per page, so three pages.
        assertEquals(3, dots.childCount)
        // Jumping straight to the last page without smooth scrolling still fires page selection,
        // which moves the selected dot to index 2.
        pager.setCurrentItem(2, false)
        val dot = { i: Int -> shadowOf((dots.getChildAt(i) as ImageView).drawable).createdFromResId }
        assertEquals(R.mipmap.icon_guide_point_select, dot(2))
        assertEquals(R.mipmap.icon_guide_point_unselect, dot(0))
        // Only the last page's image has a click listener, so single picks it out among the pages
        // the pager holds.
        val lastPage = (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.hasOnClickListeners() }
        lastPage.performClick()
        assertEquals(LoginActivity::class.java.name, guide.started())
        // The same tap, once a token is stored, goes to home instead of login.
        login("13800138000")
        lastPage.performClick()
        assertEquals(HomeActivity::class.java.name, guide.started())
    }
}
