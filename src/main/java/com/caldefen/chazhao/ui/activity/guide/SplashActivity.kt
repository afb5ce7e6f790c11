/*
 * Decides where the app goes after launch. initData asks the server how long to stay and waits
 * that long, or 3000 ms if the request fails or returns no data. checkServicePrivate then either
 * shows the service dialog or routes by saved token. Two further request paths can also route:
 * channel status first, then user details. They send the user to home or to the VIP page. Every
 * branch that starts a screen also finishes the splash.
 */
package com.caldefen.chazhao.ui.activity.guide

import android.content.Intent
import android.os.Handler

import com.google.gson.Gson
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.bean.ChannelBean
import com.caldefen.chazhao.bean.UserDetailBean
import com.caldefen.chazhao.bean.VipSetBean
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.VipActivity
import com.caldefen.chazhao.ui.activity.home.HomeActivity
import com.caldefen.chazhao.ui.activity.login.LoginActivity
import com.caldefen.chazhao.ui.view.ServiceDialog
import com.caldefen.chazhao.utils.APKVersionCodeUtils
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.isNotNull

import org.json.JSONObject

/**
 * 这个类的作用：启动图
 */
class SplashActivity : BaseActivity() {
    override fun start() {
    }

    override fun initView() {
    }

    override fun layoutId(): Int = R.layout.activity_splash
    override fun initData() {
        getTime()
    }

    /**
     * 请求启动页停留时间
     */
    private fun getTime() {
        val json = JSONObject()
        json.put("app_id", 161)
        OkHttpUtils.getInstance().postJson(ApiConfig.requestOpenTime, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                // The whole response is parsed as VipSetBean.DataBeanX, and open_time is read from
                // its data field.
                val vipSet = Gson().fromJson(data.toString(), VipSetBean.DataBeanX::class.java)
                // The default wait is 3000 ms. If data is present, open_time 2 gives 2000 ms and
                // open_time 0 gives no wait.
                var ms = 3000
                if (vipSet.data != null) {
                    ms = vipSet.data.open_time * 1000
                }
                // The route is posted with a delay on a Handler instead of blocking, so the splash
                // stays on screen while it waits.
                Handler().postDelayed({
                    checkServicePrivate()
                }, ms.toLong())
            }

            override fun onError(meg: String?) {
                // A failed request falls back to the same fixed 3000 ms wait through intentTime.
                intentTime()
            }
        })
    }


    private fun intentTime() {
        Handler().postDelayed({
            checkServicePrivate()
        }, 3000)
    }

    /**
     * 进入首页
     */
    private fun checkServicePrivate() {
        // While SaveUtil.private is true, the service dialog is shown before any routing.
        // Accepting clears it and opens GuideActivity, and cancelling only closes the splash.
        if (SaveUtil.private) {
            ServiceDialog(this).builder().setOnClickItemListener(object : ServiceDialog.OnClickItemListener {
                override fun onItemClick() {
                    // Clearing the flag means later launches skip the dialog and go straight to
                    // token routing.
                    SaveUtil.private = false
                    startActivity(Intent(this@SplashActivity, GuideActivity::class.java))
                    finish()
                }
            }).setOnCancelListener(object : ServiceDialog.OnCancelClickListener {
                override fun onCancelClick() {
                    finish()
                }
            }).show()
        } else {
            // With no saved token the user goes to login, otherwise to home. The splash finishes
            // in both cases.
            if (!SaveUtil.getToken().isNotNull) {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
                finish()
            }
        }
    }

    /**
     * 进入首页
     */
    private fun gotoHome() {
        // Starts HomeActivity and finishes the splash, the same as the home branches elsewhere in
        // this class.
        val intent = Intent(this@SplashActivity, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * 请求用户详情
     */
    private fun requestUserDetail(maxLoginNum: Int) {
        // Routes by the user detail reply. Missing data goes home, and so does an error. If
        // member_time is missing, login_num is at or below maxLoginNum and is_tourist is not "1",
        // VipActivity opens with the extra login=login. Every other case goes home.
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                val mBean = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                if (mBean.data == null) {
                    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                    return
                }
                if (mBean.data.member_time == null) {
                    // Example: with maxLoginNum 3, login_num "2" and is_tourist "0", the VIP page
                    // opens. With login_num "4" or is_tourist "1", the code falls through to home.
                    if (mBean.data.login_num.toInt() <= maxLoginNum && mBean.data.is_tourist != "1") {
                        val intent = Intent(this@SplashActivity, VipActivity::class.java)
                        intent.putExtra("login", "login")
                        startActivity(intent)
                        finish()
                        return
                    }
                }
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onError(meg: String?) {
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }


    /**
     * 获取信息
     */
    private fun requestChannel() {
        // Sends the token, the app id and the build flavor code. Only the first entry of the
        // returned channel list is read.
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("app_id", 161)
        json.put("code", APKVersionCodeUtils.getFlavor())
        OkHttpUtils.getInstance().postJson(ApiConfig.requestChannel, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                val bean = Gson().fromJson(data.toString(), ChannelBean::class.java)
                if (bean.data != null) {
                    // Status -1 goes home. Status 1 passes statusNum to requestUserDetail as the
                    // login limit. Any other status starts nothing and leaves the splash open.
                    when (bean.data[0].status) {
                        -1 -> {
                            val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                        1 -> {
                            requestUserDetail(bean.data[0].statusNum)
                        }
                    }
                } else {
                    // A reply without data routes to home, as does a request error below.
                    val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }

            override fun onError(meg: String?) {
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }
}
