/*
 * Shows a fixed guide screen: the base class supplies the layout and lifecycle, and initView sets
 * the header text and puts one long drawable into the image view.
 */
package com.caldefen.chazhao.ui.activity.guide

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity

/**
 * 引导页</br>
 */
class GuidanceActivity: BaseActivity() {

    override fun start() {
    }

    override fun initData() {

    }

    override fun layoutId(): Int =R.layout.activity_guidance
    override fun initView()
    {
        setTop("新手指引")
        findViewById<ImageView>(R.id.imgView).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.img_guidance_long))
    }

}
