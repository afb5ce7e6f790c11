package com.caldefen.chazhao.ui.activity

import android.webkit.WebView

import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.constant.ApiConfig

/**
 * 联系客服: the server's page in a WebView.
 */
class CustomerServiceActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_web

    override fun initData() {
    }

    override fun initView() {
        setTop("联系客服")
    }

    override fun start() {
        findViewById<WebView>(R.id.webview).loadUrl(ApiConfig.customerServiceUrl)
    }
}
