package com.caldefen.chazhao.ui.activity.agreement

import android.webkit.WebView

import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.constant.ApiConfig

/**
 * 隐私协议: the server's page in a WebView.
 */
class PrivateActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_web

    override fun initData() {
    }

    override fun initView() {
        setTop("隐私协议")
    }

    override fun start() {
        findViewById<WebView>(R.id.webview).loadUrl(ApiConfig.privateUrl)
    }
}
