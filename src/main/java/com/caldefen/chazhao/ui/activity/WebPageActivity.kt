/*
 * Base for screens that only show a server page. initView puts the constructor's title on the
 * toolbar, and start loads url() into the layout's WebView.
 */
package com.caldefen.chazhao.ui.activity

import android.webkit.WebView

import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity

/**
 * A titled page whose content is the server's page at url(), in a WebView.
 */
abstract class WebPageActivity(private val title: String) : BaseActivity() {
    abstract fun url(): String

    override fun layoutId(): Int = R.layout.activity_web

    override fun initData() {
    }

    override fun initView() = setTop(title)

    override fun start() = findViewById<WebView>(R.id.webview).loadUrl(url())
}
