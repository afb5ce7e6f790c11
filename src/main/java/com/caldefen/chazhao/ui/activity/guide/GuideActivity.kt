/*
 * Runs a full-screen, untitled, swipeable intro built from three page images and a pair of
 * selected and unselected dot icons. Both arrays go to a GuideCustomViews widget, which reports
 * back through CallBack. Only a click on the last page acts: it opens login or home depending on
 * whether a token is saved, then closes this screen.
 */
package com.caldefen.chazhao.ui.activity.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import com.click.guide.guide_lib.GuideCustomViews
import com.click.guide.guide_lib.interfaces.CallBack
import com.caldefen.chazhao.R
import com.caldefen.chazhao.ui.activity.home.HomeActivity
import com.caldefen.chazhao.ui.activity.login.LoginActivity
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.isNotNull

/**
 * 这个类的作用：引导页
 */
class GuideActivity : Activity(), CallBack {

    /**
     * Pages are handed to the widget in this array order, so adding or reordering pages happens
     * here.
     */
    private val mPageImages = intArrayOf(R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3)
    private val mGuidePoint = intArrayOf(R.mipmap.icon_guide_point_select, R.mipmap.icon_guide_point_unselect)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // requestWindowFeature must run before setContentView or Android throws, so the window
        // flags and the no-title request both come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId())
        initView()
    }

    fun layoutId(): Int = R.layout.activity_guide

    fun initView() {
        val mCustomViews = findViewById<GuideCustomViews>(R.id.guide_CustomView)
        // Passing this registers the activity as the CallBack that receives swipe and last-page
        // events.
        mCustomViews.setData(mPageImages, mGuidePoint, this)
    }


    override fun onDestroy() {
        super.onDestroy()
        val mCustomViews = findViewById<GuideCustomViews>(R.id.guide_CustomView)
        // No reference to the widget is kept, so it is looked up again by id before clear is
        // called.
        mCustomViews.clear()
    }

    /**
     * Swipe position and reaching the last page are ignored; only the last-page click moves on.
     */
    override fun callSlidingPosition(position: Int) {}

    override fun callSlidingLast() {}

    override fun onClickLastListener() {
        checkServicePrivate()
    }

    /**
     * 未登录时跳转到登录页
     */
    private fun checkServicePrivate() {
        // The login page opens only when no token is saved; with a token the home page opens.
        if (!SaveUtil.getToken().isNotNull) {
            startActivity(Intent(this@GuideActivity, LoginActivity::class.java))
            // Finishing after each start removes the guide from the back stack, so Back does not
            // return to it.
            finish()
        } else {
            startActivity(Intent(this@GuideActivity, HomeActivity::class.java))
            finish()
        }
    }
}
