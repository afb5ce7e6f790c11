/*
 * Shows the user's name. It is fetched in onResume rather than start, so it refreshes each time
 * the screen comes back, for example after EditNameActivity closes. A tap on the name row opens
 * that editor.
 */
package com.caldefen.chazhao.ui.activity.home

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.bean.UserDetailBean
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.click

import org.json.JSONObject

/**
 * 个人信息：the user's name; its row opens EditNameActivity, and the name is read again on return.
 */
class InformationActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_information

    override fun initData() {
    }

    override fun initView() {
        setTop("个人信息")
        findViewById<LinearLayout>(R.id.lin_name).click {
            startActivity(Intent(this, EditNameActivity::class.java))
        }
    }

    override fun start() {
    }

    override fun onResume() {
        super.onResume()
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                val mBean = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                // data is null when the token is refused; the name view then keeps its previous
                // text.
                if (mBean.data != null) {
                    findViewById<TextView>(R.id.tvName).text = mBean.data.name
                }
            }

            // Errors are only logged; the user sees no message.
            override fun onError(meg: String?) {
                Logger.d("test", "用户详情 meg:$meg")
            }
        })
    }
}
