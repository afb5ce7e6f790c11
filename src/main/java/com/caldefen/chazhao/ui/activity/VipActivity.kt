/*
 * Lists the membership tiers and buys one through Alipay. start posts the token and an app id,
 * then fills the adapter with the answer. A tapped row that passes operateLock orders its tier
 * with merchant type alipay and pay_type 2. The returned order string goes to PayTask on a worker
 * thread, and the outcome is shown as a toast back on the UI thread.
 */
package com.caldefen.chazhao.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.bean.OrderResponse
import com.caldefen.chazhao.bean.VipListResponse
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.adapter.VipPriceAdapter
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil

import org.json.JSONObject

/**
 * 会员中心：the tiers from the server; buying one orders it and pays through Alipay.
 */
class VipActivity : BaseActivity() {
    private val mAdapter = VipPriceAdapter()

    override fun layoutId(): Int = R.layout.activity_vip

    override fun initData() {
    }

    override fun initView() {
        setTop("会员中心")
        findViewById<RecyclerView>(R.id.rvVip).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvVip).adapter = mAdapter
        mAdapter.setOnItemClickListener(object : VipPriceAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int, view: View) {
                // operateLock drops a second tap on the same row within 800 ms, so one quick
                // double tap places one order, not two.
                if (operateLock.doing(view)) requestOrder(mAdapter.data[pos].id)
            }
        })
    }

    override fun start() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("app_id", 161)
        OkHttpUtils.getInstance().postJson(ApiConfig.requestVipList, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                val bean = Gson().fromJson(data.toString(), VipListResponse::class.java)
                // A null list leaves the adapter as it was, so no tiers are shown.
                if (bean.data != null) mAdapter.setList(bean.data)
            }

            override fun onError(meg: String?) {
                Logger.d("test", "会员列表 meg:$meg")
            }
        })
    }

    private fun requestOrder(levelId: Int) {
        // The loading dialog stays up until a callback hides it, so both the success and the error
        // paths call hideLoading.
        showLoading(this)
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("level_id", levelId)
        json.put("merchant_type", "alipay")
        json.put("pay_type", 2)
        OkHttpUtils.getInstance().postJson(ApiConfig.requestOrder, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                // Hidden first, so the dialog is gone before a toast or the Alipay flow appears.
                hideLoading()
                val order = Gson().fromJson(data.toString(), OrderResponse::class.java)
                if (order?.data == null) {
                    showToastFailure(this@VipActivity, "暂停会员充值业务！")
                    return
                }
                executePay(order.data)
            }

            override fun onError(meg: String?) {
                hideLoading()
            }
        })
    }

    /** PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. */
    private fun executePay(orderInfo: String) {
        Thread {
            // The second argument true asks Alipay to show its own loading UI. The returned map's
            // resultStatus "9000" means the payment succeeded.
            val result = PayTask(this@VipActivity).payV2(orderInfo, true)
            // Toasts must be shown on the UI thread. Any status other than "9000", including a
            // null result, shows 支付未完成.
            runOnUiThread {
                showToastSuccess(this@VipActivity, if (result?.get("resultStatus") == "9000") "支付成功" else "支付未完成")
            }
        }.start()
    }
}
