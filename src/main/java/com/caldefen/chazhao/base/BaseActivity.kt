/*
 * Gives every screen a fixed start-up order and shared helpers. onCreate sets the layout and then
 * calls initData, initView and start, so views already exist when initView runs. One loading
 * dialog is kept, so repeated showLoading calls don't stack it, and hideLoading clears it.
 * requestMember asks the server for the user detail and caches membership in a flag that isMember
 * reads; that flag stays false until a successful answer sets it.
 */
package com.caldefen.chazhao.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.UserDetailBean
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.toast
import org.json.JSONObject

/**
 * Every screen sets its layout from layoutId(), then runs initData(), initView() and start() in
 * that order.
 */
abstract class BaseActivity : FragmentActivity() {
    /**
     * javaClass is evaluated on the instance, so this is the subclass name, e.g. "VipActivity",
     * not "BaseActivity".
     */
    val TAG: String = javaClass.simpleName
    /**
     * One lock per screen, shared by its click handlers, so a quick second tap on the same view is
     * dropped.
     */
    val operateLock = OperateLock()
    private var loading: ProgressDialog? = null
    private var member = false

    abstract fun layoutId(): Int
    abstract fun initData()
    abstract fun initView()
    abstract fun start()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initData()
        initView()
        start()
    }

    fun showLoading(context: Context) {
        // A dialog that is still showing is reused, so calling this twice gives one dialog that a
        // single hideLoading removes.
        if (loading?.isShowing == true) return
        loading = ProgressDialog.show(context, null, "加载中...")
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    fun showToastSuccess(context: Context, msg: String) = toast(context, msg)

    fun showToastFailure(context: Context, msg: String) = toast(context, msg)

    /** Dims the window behind a popup: 1 is no dim. */
    fun bgAlpha(alpha: Float) {
        // Changing the attributes object alone does nothing visible; assigning it back to the
        // window is what applies the new alpha.
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

    /** Titles the layout's toolbar and shows its back button. */
    fun setTop(title: String) {
        findViewById<TextView>(R.id.toolbar_title)?.text = title
        // A layout without the back button still gets its title; the method returns before
        // touching the button.
        val back = findViewById<ImageButton>(R.id.toolbar_left_image_back) ?: return
        back.visibility = View.VISIBLE
        back.setOnClickListener { finish() }
    }

    /** Whether the last user detail had a member_time in the future. */
    fun isMember() = member

    fun requestMember() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                val time = Gson().fromJson(data.toString(), UserDetailBean::class.java).data?.member_time
                // member_time is in seconds, so it is multiplied by 1000 before being compared
                // with the clock in ms. For example, "100" gives 100000 ms, long past, so the flag
                // is false. A null or non-numeric value counts as 0, which is also false.
                member = (time?.toLongOrNull() ?: 0L) * 1000L > System.currentTimeMillis()
            }

            // On error the flag keeps whatever value it had before.
            override fun onError(meg: String?) {
            }
        })
    }
}
