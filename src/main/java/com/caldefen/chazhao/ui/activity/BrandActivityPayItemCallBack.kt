/*
 * Turns the server's pay-info response into a payment launch for the chosen channel. The JSON is
 * parsed into a PayItem, and `code` selects the branch. Within a branch, `mode` decides between
 * opening a WeChat mini program through the Open SDK and opening a URL in the browser. The "sand"
 * branch instead hands the data to the activity. A null data block only shows a toast, and a
 * request error is only logged.
 */
package com.caldefen.chazhao.ui.activity

import android.content.Intent
import android.net.Uri
import android.util.Base64

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.caldefen.chazhao.bean.PayItem
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.toast

import org.json.JSONObject

/**
 * `code` picks the payment channel and `mode` (1 or any other value) picks the launch style within
 * it; `activity` supplies the context, the WeChat config and the toast helpers.
 */
internal class BrandActivityPayItemCallBack(
    var code: String?,
    var activity: BrandActivity,
    var mode: Int
) : OkHttpUtils.HttpCallBack {
    override fun onSuccess(data: JSONObject) {
        //获取支付信息
        Logger.d("test", "获取支付信息 data:$data")
        val item =
            Gson().fromJson(data.toString(), PayItem::class.java)
        // When there is no data block, no payment is started and the user only sees the suspension
        // toast.
        if (item.data != null) {
            when (code) {
                "reapal" -> if (mode == 1) {
                    // A new IWXAPI is created on each callback from the app id in the activity
                    // config.
                    val api: IWXAPI = WXAPIFactory.createWXAPI(
                        activity,
                        activity.config.wx_app_id
                    )
                    val req = WXLaunchMiniProgram.Req()
                    // For reapal the target mini program id comes from the response's
                    // appid_source, whereas sxy takes it from config.gh_ori_id.
                    req.userName = item.data.appid_source
                    activity.showToastSuccess(activity, "支付失败，请联系客服")
                    // The order fields from the response are appended as query parameters in this
                    // fixed order, each inserted exactly as received.
                    req.path =
                        ("pages/reapal/reapal" + "?body=" + item.data.body + "&member_ip=" + item.data.member_ip + "&merchant_id=" + item.data.merchant_id +
                                "&notify_url=" + item.data.notify_url + "&order_no=" + item.data.order_no + "&seller_email=" + item.data.seller_email + "&sign=" + item.data.sign + "&store_name=" + item.data.store_name +
                                "&store_phone=" + item.data.store_phone + "&terminal_info=" + item.data.terminal_info + "&terminal_type=" + item.data.terminal_type + "&title=" + item.data.title + "&total_fee=" + item.data.total_fee + "&transtime=" + item.data.transtime
                                )
                    // Targets the release build of the mini program rather than a test or preview
                    // build.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    api.sendReq(req)
                } else {
                    // When mode is not 1, reapal opens code_url with a browsable VIEW intent. If
                    // startActivity throws, for example because nothing can handle the URL, the
                    // user gets a toast instead.
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.data = Uri.parse(item.data.code_url)
                        activity.showToastSuccess(activity, "正在为你调起支付")
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        toast(activity, "当前手机未安装浏览器")
                    }
                }
                "sand" -> {
                    // The sand channel ignores mode and passes the whole data block to the
                    // activity, which carries the payment on from there.
                    activity.paymentInformation(item.data)
                }
                "sandH5" -> if (mode == 1) {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.data = Uri.parse(item.data.code_url)
                        activity.showToastSuccess(activity, "正在为你调起支付")
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        toast(activity, "当前手机未安装浏览器")
                    }
                } else {
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.data = Uri.parse(item.data.code_url)
                        activity.showToastSuccess(activity, "正在为你调起支付")
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        toast(activity, "当前手机未安装浏览器")
                    }
                }
                "sxy" -> if (mode == 1) {
                    val api: IWXAPI = WXAPIFactory.createWXAPI(
                        activity,
                        activity.config.wx_app_id
                    )
                    val req = WXLaunchMiniProgram.Req()
                    // the mini program receives the payment URL Base64-encoded
                    val payUrl = Base64.encodeToString(
                        item.data.redirectUrl.toByteArray(Charsets.UTF_8),
                        Base64.DEFAULT
                    )
                    req.userName = activity.config.gh_ori_id
                    activity.showToastSuccess(activity, "正在为你调起支付")
                    req.path = "pages/directPay/directPay?action=epPay&payUrl=$payUrl"
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                    api.sendReq(req)
                } else {
                    // Unlike reapal and sandH5, the browser fallback for sxy opens redirectUrl,
                    // not code_url.
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.data = Uri.parse(item.data.redirectUrl)
                        activity.showToastSuccess(activity, "正在为你调起支付")
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        toast(activity, "当前手机未安装浏览器")
                    }
                }
                else -> try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse(item.data.redirectUrl)
                    activity.showToastSuccess(activity, "正在为你调起支付")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    toast(activity, "当前手机未安装浏览器")
                }
            }
        } else {
            toast(activity, "暂停会员充值业务！")
        }
    }

    /**
     * An error only writes a log line; the user sees no message and no UI state changes.
     */
    override fun onError(meg: String?) {
        Logger.d("test", "获取支付信息 meg:$meg")
    }
}
