/*
 * Shows a web page passed in by the launching Intent under a white toolbar with a fixed news title
 * and a black back icon. initView reads the "url" extra into the url field, styles the toolbar and
 * configures the WebView's settings. start then passes url to that same WebView, so it loads
 * whatever url holds at that moment.
 */
package com.caldefen.chazhao.ui.activity.news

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

class NewsActivity : BaseActivity() {

    /**
     * Address handed to loadUrl in start; it keeps its initial empty value when the Intent has no
     * "url" extra.
     */
    private var url:String ="";

    override fun layoutId(): Int {
        return R.layout.activity_news;
    }

    override fun initData() {
    }

    override fun initView() {
        if (intent.getStringExtra("url")!=null){
            url=intent.getStringExtra("url")!!;
        }
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.black_back))
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.toolbar_title)?.text="新闻资讯";
        findViewById<TextView>(R.id.toolbar_title)?.setTextColor(ContextCompat.getColor(this, R.color.black));
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.visibility= View.VISIBLE
        // The back button goes through onBackPressed, so it acts the same as the system back key.
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click{
            onBackPressed()
        }
        // These settings apply to pages loaded after they are set, including the one start loads.
        val set: WebSettings = findViewById<WebView>(R.id.webview).getSettings()
        //设置适应Html5
        set.domStorageEnabled = true
        set.useWideViewPort = true
        set.setLoadWithOverviewMode(true)
        set.setSupportZoom(true)
        set.setBuiltInZoomControls(true)
        set.setDisplayZoomControls(false)
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even if it is stale, and
        // goes to the network only when there is none.
        set.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //是否使用缓存
        set.allowFileAccess = false
        set.javaScriptCanOpenWindowsAutomatically = true
        set.loadsImagesAutomatically = true //支持自动加载图片
        set.defaultTextEncodingName = "utf-8"

        set.javaScriptCanOpenWindowsAutomatically = true; //通过js打开新的窗口

        // JavaScript runs only from here on; the earlier lines only let scripts open windows.
        set.javaScriptEnabled = true; //支持js
        set.setSupportZoom(true); //设置支持缩放
        set.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        set.useWideViewPort = true; //将图片调整到适合WebView的大小
        set.setLoadWithOverviewMode(true); //缩放至屏幕大小

        set.setAppCacheEnabled(true); //设置缓存

        set.setDomStorageEnabled(true); //设置适应Html5 的一些方法

        set.loadsImagesAutomatically = true; // 支持自动加载图片

        set.mediaPlaybackRequiresUserGesture = true; //媒体播放需要用户手势

    }

    override fun start() {
        findViewById<WebView>(R.id.webview).loadUrl(url)
    }


}
