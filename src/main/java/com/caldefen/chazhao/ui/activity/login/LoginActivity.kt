/*
 * Logs in with a phone number alone. The button, guarded by operateLock, trims the field and
 * checks it with BooleanUtil.isPhone before posting it. An answer with status 1 and a token saves
 * the token, starts HomeActivity and finishes this screen. Anything else shows the server's msg or
 * a fallback text.
 */
package com.caldefen.chazhao.ui.activity.login

import android.content.Intent
import android.widget.Button

import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.home.HomeActivity
import com.caldefen.chazhao.utils.BooleanUtil
import com.caldefen.chazhao.utils.ClearEditText
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.click
import com.caldefen.chazhao.utils.isNotNull

import org.json.JSONObject

/**
 * 手机号登录：a number that isPhone refuses is not sent; the server's token is kept and home opens.
 */
class LoginActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_login

    override fun initData() {
    }

    override fun initView() {
        findViewById<Button>(R.id.login_btn).click {
            if (!operateLock.doing(it)) return@click
            // trim drops surrounding spaces, so a pasted number with stray spaces still passes the
            // check.
            val mobile = findViewById<ClearEditText>(R.id.login_phone).text.toString().trim()
            if (BooleanUtil.isPhone(mobile)) {
                login(mobile)
            } else {
                showToastFailure(this, "请输入正确的手机号")
            }
        }
    }

    override fun start() {
    }

    private fun login(mobile: String) {
        val json = JSONObject()
        json.put("mobile", mobile)
        showLoading(this)
        OkHttpUtils.getInstance().postJson(ApiConfig.requestLogin, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                hideLoading()
                // optJSONObject returns null when data is missing, so the token is null and the
                // login is refused instead of throwing.
                val token = data.optJSONObject("data")?.optString("token")
                if (data.optInt("status") == 1 && token.isNotNull) {
                    SaveUtil.setToken(token)
                    startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
                    // Finishing removes the login screen, so pressing back on home does not return
                    // here.
                    finish()
                } else {
                    // optString with a default shows 登录失败 when the answer carries no msg.
                    showToastFailure(this@LoginActivity, data.optString("msg", "登录失败"))
                }
            }

            override fun onError(meg: String?) {
                hideLoading()
                showToastFailure(this@LoginActivity, "登录失败，请检查网络")
            }
        })
    }
}
