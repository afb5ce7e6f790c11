/*
 * Shows a web page inside a WebView beneath a white toolbar whose title is the passed title plus a
 * fixed suffix. initView copies the "url", "yurl" and "title" intent extras into fields, styles
 * the toolbar, wires the back button and sets up the WebView's settings. start then loads the
 * stored url, so it depends on initView having read the extras first.
 */
package com.caldefen.chazhao.ui.activity.strategy

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toolbar

import androidx.core.content.ContextCompat

import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.utils.click

class StrategyActivity : BaseActivity() {

    /**
     * Stays at its default when the "url" extra is absent, and start loads whatever value this
     * holds.
     */
    private var url = ""
    private var yurl = ""
    private var title = ""

    override fun layoutId() = R.layout.activity_strategy

    override fun initView() {
        showToastSuccess(this,"正在加载...")
        // Each extra is copied only when present, so a missing extra leaves its field at the
        // default rather than null.
        if (intent.getStringExtra("url") != null) {
            url = intent.getStringExtra("url")!!
        }
        if (intent.getStringExtra("yurl") != null) {
            yurl = intent.getStringExtra("yurl")!!
        }
        if (intent.getStringExtra("title") != null) {
            title = intent.getStringExtra("title")!!
        }

        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.black_back))
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // With no "title" extra, the toolbar shows only the suffix.
        findViewById<TextView>(R.id.toolbar_title)?.text = "$title"+"攻略详情"
        findViewById<TextView>(R.id.toolbar_title)?.setTextColor(ContextCompat.getColor(this, R.color.black))


        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.click {
            onBackPressed()
        }

        val webSettings = findViewById<WebView>(R.id.webview).getSettings()
        //允许Dom鞥楠读取
        webSettings.setDomStorageEnabled(true)
        //设置WebView是否使用预览模式加载界面。
        webSettings.setUseWideViewPort(true)
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true)
        //支持缩放(适配到当前屏幕)
        webSettings.setSupportZoom(true)
        // Built-in zoom combined with hidden on-screen controls (next line) gives pinch zoom
        // without zoom buttons.
        webSettings.setBuiltInZoomControls(true)
        webSettings.setDisplayZoomControls(false)
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired, and uses the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)//缓存模块
        webSettings.setAllowFileAccess(true) // 设置可以访问文件

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true) // 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true) // 支持自动加载图片
        webSettings.defaultTextEncodingName = "utf-8"// 设置编码格式

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


        webSettings.javaScriptEnabled = true //是否允许执行js代码
        webSettings.setAppCacheEnabled(true)//允许手机应用缓存，之前的html5缓存方式
        // Audio and video on the page will not start playing until the user taps.
        webSettings.setMediaPlaybackRequiresUserGesture(true)//播放多媒体需要用户手势
    }

    override fun start() {
        findViewById<WebView>(R.id.webview).loadUrl(url)
    }

    override fun initData() {

    }

}
