/*
 * Finds payCode among the payment types the server returns and continues with the matching
 * channel. "sand" goes to activity.payItem and "alipay" to activity.requestOrder, both with
 * levelId and mode 2.
 */
package com.caldefen.chazhao.ui.activity

import com.google.gson.Gson
import com.caldefen.chazhao.bean.PayType
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.toast

import org.json.JSONObject

internal class BrandActivityRequestOrderListCallBack(
    var payCode: String,
    var activity: BrandActivity,
    var levelId: Int
) : OkHttpUtils.HttpCallBack {
    override fun onSuccess(data: JSONObject) {
        Logger.d("test", "获取支付信息+++++ data:$data")
        val payType = Gson().fromJson(data.toString(), PayType::class.java)
        if (payType.data != null) {
            // Entries are scanned in order. The first entry whose code equals payCode ends the
            // method through the return, so later entries are never examined.
            for (i in payType.data.indices) {
                val data = payType.data[i]
                if (data.code == payCode) {
                    if (payCode == "sand") {
                        activity.payItem(
                            levelId,
                            payType.data[i].code,
                            2
                        )
                    } else if (payCode == "alipay") {
                        activity.requestOrder(
                            levelId,
                            payType.data[i].code, 2
                        )
                    }
                    return
                }
                // hideLoading runs after each non-matching entry. If no entry matches, the loading
                // is hidden and no payment request is made.
                activity.hideLoading()
            }
        } else {
            // A missing data list means no channels are available, so the user is told and the
            // loading indicator is cleared.
            toast(activity, "暂停会员充值业务！")
            activity.hideLoading()
        }
    }

    override fun onError(meg: String?) {
        Logger.d("test", "获取支付信息 meg:$meg")
        activity.hideLoading()
    }
}
