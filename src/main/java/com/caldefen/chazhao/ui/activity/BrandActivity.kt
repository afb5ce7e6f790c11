/*
 * Shows a three-column grid of phone brands. Tapping a brand either looks up a guide for it on the
 * server and opens StrategyActivity, or shows a membership popup for buyers who are not yet
 * members. onResume refreshes four server values on each visit: membership, the plan list, the
 * channel state and pay_version. start loads vipDataBean, which the payment sheet and
 * requestConfig later read. The popup's price cards write the selected plan into mId, mMoney and
 * mTime, and the order requests read those fields. The purchase button then routes through one of
 * two flows, chosen by pay_version, and finishes in callback classes, mHandler or
 * onActivityResult.
 */
package com.caldefen.chazhao.ui.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.pay.paytypelibrary.OrderInfo
import com.pay.paytypelibrary.PayUtil
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.bean.ChannelBean
import com.caldefen.chazhao.bean.ConfigBean
import com.caldefen.chazhao.bean.MobileBean
import com.caldefen.chazhao.bean.PayDataBean
import com.caldefen.chazhao.bean.PayItem
import com.caldefen.chazhao.bean.PublicBean
import com.caldefen.chazhao.bean.StrategyBean
import com.caldefen.chazhao.bean.VipListResponse
import com.caldefen.chazhao.bean.WeChatBean
import com.caldefen.chazhao.bean.payBean
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.agreement.VipAgreementActivity
import com.caldefen.chazhao.ui.activity.strategy.StrategyActivity
import com.caldefen.chazhao.ui.adapter.BrandAdapter
import com.caldefen.chazhao.ui.adapter.VipRightsAdapter
import com.caldefen.chazhao.ui.view.CustomPopWindow
import com.caldefen.chazhao.ui.view.NoticeDialog
import com.caldefen.chazhao.utils.APKVersionCodeUtils
import com.caldefen.chazhao.utils.BooleanUtil
import com.caldefen.chazhao.utils.ClearEditText
import com.caldefen.chazhao.utils.DensityUtil
import com.caldefen.chazhao.utils.KeyBoardUtils
import com.caldefen.chazhao.utils.KeybordS
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.MD5Utils
import com.caldefen.chazhao.utils.MacUtil
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.StatusBarUtils
import com.caldefen.chazhao.utils.StringUtil
import com.caldefen.chazhao.utils.click
import com.caldefen.chazhao.utils.toast
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class BrandActivity : BaseActivity() {
    /**
     * Used as the `what` of the Message that executePay posts to mHandler with the Alipay result,
     * so its value must match what that handler checks.
     */
    private var SDK_PAY_FLAG = 0
    /**
     * Assigned only when a requestConfig call succeeds. paymentInformation reads many fields from
     * it, so that call has to have returned before a cashier request is built.
     */
    lateinit var config: ConfigBean
    /**
     * Built together with popview in setPopWindow, which initView calls, so both exist before the
     * first brand tap or cancel button can show the popup.
     */
    lateinit var mPopupWindow: PopupWindow
    /**
     * Index into mList of the brand tapped last. The seek popup's cancel button reuses it to pick
     * which brand's guide to request.
     */
    var num = 0
    /**
     * Stays 0 until payVersion succeeds. Only the value 2 selects the payment-sheet flow in the
     * purchase button and lets requestConfig continue to an order.
     */
    private var pay_version = 0
    lateinit var popview: View
    /**
     * Phone-number lookup popup and its content view. Both are created in setPopWindow and
     * dismissed by initSearch and the cancel button.
     */
    private lateinit var seekPop: PopupWindow
    private lateinit var seekView: View
    /**
     * Filled by requestData from start. showPopListView and requestConfig read channel[0] from it,
     * so it needs a successful response and at least one channel before either runs.
     */
    lateinit var vipDataBean: PayDataBean


    /**
     * The four benefit tiles shown inside the membership popup. The list is cleared before
     * refilling, so a repeated setPopWindow call does not double the entries.
     */
    private var rightsList: MutableList<PublicBean> = ArrayList()


    /**
     * Plans from requestVipList. The three price cards read indexes 0, 1 and 2. While the list is
     * empty, the cards fall back to fixed values.
     */
    private var memberList: List<VipListResponse.DataBean> = ArrayList()


    /**
     * mId, mMoney and mTime hold the plan currently chosen. Their starting values equal the first
     * card's empty-list fallback. requestVipList overwrites them with plan 0, and each price card
     * overwrites them again. Order requests, payItem and the payment sheet all read these fields.
     */
    private var mId = 10
    var mMoney = "30"
    private var mTime = 90

    /**
     * Starts at 1. requestChannel sets it to channel[0].status, or to -1 when there is no data or
     * the request fails. A value of -1 makes brand taps skip the membership popup and go straight
     * to the guide lookup.
     */
    var state = 1

    /**
     * Request codes that onActivityResult compares against to decide how to read the returned
     * Intent.
     */
    private val UNION_CODE = 10
    private val PAY_CODE = 100
    /**
     * Receives the Alipay result that executePay posts from its worker thread, so handling happens
     * off that thread.
     */
    private val mHandler = BrandActivityHandler()

    /**
     * Fills mList with 18 entries, each holding an icon, a display name and a remark code. The
     * remark is sent as "code" by intentStrategy. mList is initialised at construction, so it
     * already exists here even though it is declared near the end of the class.
     */
    override fun initData() {
        mList.add(PublicBean(R.drawable.brand_1, "VIVO", "vivo"))
        mList.add(PublicBean(R.drawable.brand_2, "华为", "huawei"))
        mList.add(PublicBean(R.drawable.brand_3, "小米", "mi"))
        mList.add(PublicBean(R.drawable.brand_4, "OPPO", "oppo"))
        mList.add(PublicBean(R.drawable.brand_5, "苹果", "iPhone"))
        mList.add(PublicBean(R.drawable.brand_6, "中兴", "zte"))
        mList.add(PublicBean(R.drawable.brand_7, "魅族", "meizu"))
        mList.add(PublicBean(R.drawable.brand_8, "一加", "oneplus"))
        mList.add(PublicBean(R.drawable.brand_9, "联想", "lenovo"))
        mList.add(PublicBean(R.drawable.brand_10, "锤子", "smartisan"))
        mList.add(PublicBean(R.drawable.brand_11, "金立", "gionee"))
        mList.add(PublicBean(R.drawable.brand_12, "海信", "hisense"))
        mList.add(PublicBean(R.drawable.brand_13, "三星", "Samsung"))
        mList.add(PublicBean(R.drawable.brand_14, "索尼", "Sony"))
        mList.add(PublicBean(R.drawable.brand_15, "诺基亚", "Nokia"))
        mList.add(PublicBean(R.drawable.brand_16, "360", "360"))
        mList.add(PublicBean(R.drawable.brand_17, "黑莓", "BlackBerry"))
        mList.add(PublicBean(R.drawable.brand_18, "LG", "LG"))
    }

    /**
     * Styles the toolbar, attaches the brand grid and its click handling, and builds both popups.
     * On windows that are not small, the toolbar height becomes the status bar plus 44 dp. For
     * example, a 72 px status bar plus dip2px returning 132 gives a height of 204 px.
     */
    override fun initView() {
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(ContextCompat.getDrawable(this@BrandActivity, R.drawable.black_back))
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this@BrandActivity, R.color.white))
        findViewById<TextView>(R.id.toolbar_title)?.text = "选择手机品牌"
        findViewById<TextView>(R.id.toolbar_title)?.setTextColor(ContextCompat.getColor(this@BrandActivity, R.color.black))
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click {
            onBackPressed()
        }
        findViewById<TextView>(R.id.toolbar_title)?.isSelected = true
        if(!DensityUtil.isSmallWindow(this)) {
            val linearParams = findViewById<Toolbar>(R.id.toolbar)?.layoutParams
            linearParams?.height = StatusBarUtils.getStatusBarHeight(this@BrandActivity) + DensityUtil.dip2px(this@BrandActivity, 44)
            findViewById<Toolbar>(R.id.toolbar)?.layoutParams = linearParams
        }

        // Three columns, so the 18 brands fill six rows.
        findViewById<RecyclerView>(R.id.brand_rv).layoutManager = GridLayoutManager(this@BrandActivity, 3)

        val adapter = BrandAdapter()
        adapter.setList(mList)
        findViewById<RecyclerView>(R.id.brand_rv).adapter = adapter
        // operateLock.doing gates repeated taps: when it returns false, the tap is ignored. A
        // non-member sees the popup over a window dimmed to 0.5, except when state is -1. A
        // member, or anyone when state is -1, gets the guide lookup for that brand's remark
        // instead.
        adapter.setOnItemClickListener { adapter, view, position ->
            num = position
            Log.d("test", "click position" + num)
            Log.d(TAG, "initView: +++++++++++++" + state)
            if (!operateLock.doing(view)) {
                return@setOnItemClickListener
            }
            if (!isMember() && state != -1) {
                mPopupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0) //设置layout在PopupWindow中显示的位置
                bgAlpha(0.5F)
            } else {
                intentStrategy(mList[num].remark)
            }
        }
        // Has to run here so that popview exists before requestVipList's success handler writes
        // prices into it and before any click shows mPopupWindow.
        setPopWindow()
    }

    /**
     * Runs on every return to the screen, so membership, plans, channel state and pay_version are
     * fetched again, for example after a payment activity closes. hideLoading clears a spinner
     * left over from a payment request.
     */
    override fun onResume() {
        super.onResume()
        requestMember()
        requestVipList()
        hideLoading()
        requestChannel()
        payVersion()
    }


    /**
     * Does nothing without a saved token. Posts the brand code with the token. Only a response
     * with status 1 opens StrategyActivity, passing title, url and yurl as extras. Any other
     * status or an error is only logged.
     */
    fun intentStrategy(content: String) {
        if (SaveUtil.getToken() != null){
            val json = JSONObject()
            json.put("code", content)
            json.put("token", SaveUtil.getToken())
            OkHttpUtils.getInstance()
                .postJson(
                    ApiConfig.requestMobileType,
                    json.toString(),
                    object : OkHttpUtils.HttpCallBack {
                        override fun onSuccess(json: JSONObject) {
                            Log.d("test", "请求验证码登录 data:" + json)
                            val data = Gson().fromJson(json.toString(), StrategyBean::class.java)
                            Log.d(TAG, "onSuccess: +++++++++++" + data.status)
                            if (data.status == 1) {
                                val intent = Intent(this@BrandActivity, StrategyActivity::class.java)
                                intent.putExtra("title", data.data.title)
                                intent.putExtra("url", data.data.url)
                                intent.putExtra("yurl", data.data.yurl)
                                startActivity(intent)
                            }
                        }

                        override fun onError(msg: String?) {
                            Log.d("test", "请求验证码登录 meg:" + msg)
                        }
                    })
        }
    }

    /**
     * Loads the pay data once at start, while onResume repeats the other requests on every visit.
     */
    override fun start() {
        requestData()
    }

    /**
     * Posts the token and the build flavor. A successful, non-null parse becomes vipDataBean. On
     * an error, the field keeps whatever value it held before, or stays unset if it was never
     * assigned.
     */
    private fun requestData() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("code", APKVersionCodeUtils.getFlavor())
        OkHttpUtils.getInstance().postJson(ApiConfig.requestVipData, json.toString(), object : OkHttpUtils.HttpCallBack {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(json: JSONObject) {
                Log.d("test", "支付数据 data:" + json)
                val data = Gson().fromJson(json.toString(), PayDataBean::class.java)
                if (null == data) {
                    return
                }
                vipDataBean = data
            }

            override fun onError(msg: String?) {
                Log.d("test", "支付数据 meg:" + msg)
            }
        })
    }

    /**
     * Sends a fixed app_id with the token. When data is present, plan 0 becomes the current
     * selection, and the three cards get price, days and the avg_other text. The list must hold at
     * least three plans, because indexes 1 and 2 are read without a size check.
     */
    private fun requestVipList() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("app_id", 161)
        OkHttpUtils.getInstance().postJson(ApiConfig.requestVipList, json.toString(), object : OkHttpUtils.HttpCallBack {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(json: JSONObject) {
                Log.d("test", "会员列表 data:" + json)
                val data = Gson().fromJson(json.toString(), VipListResponse::class.java)
                if (null != data.data){
                    memberList = data.data
                    mId = memberList[0].id
                    mMoney = memberList[0].money
                    mTime = memberList[0].day_time

                    popview.findViewById<TextView>(R.id.price1_price).text = StringUtil.ifMoney(memberList[0].money) + "元"
                    popview.findViewById<TextView>(R.id.price2_price).text = StringUtil.ifMoney(memberList[1].money) + "元"
                    popview.findViewById<TextView>(R.id.price3_price).text = StringUtil.ifMoney(memberList[2].money) + "元"
                    popview.findViewById<TextView>(R.id.newDay1).text = data.data[0].day_time.toString() + "天"
                    popview.findViewById<TextView>(R.id.newDay2).text = data.data[1].day_time.toString() + "天"
                    popview.findViewById<TextView>(R.id.newDay3).text = data.data[2].day_time.toString() + "天"
                    popview.findViewById<TextView>(R.id.price1_time).text = StringUtil.ifMoney(data.data[0].avg_other)
                    popview.findViewById<TextView>(R.id.price2_time).text = StringUtil.ifMoney(data.data[1].avg_other)
                    popview.findViewById<TextView>(R.id.price3_time).text = StringUtil.ifMoney(data.data[2].avg_other)
                }
                Log.d(TAG, "onSuccess: +++++++++++" + memberList)
            }

            override fun onError(msg: String?) {
                Log.d("test", "会员列表 meg:" + msg)
            }
        })
    }

    /**
     * Sets state only, using the same request as requestChannels but without a loading indicator
     * and without starting an order.
     */
    private fun requestChannel() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("app_id", 161)
        json.put("code", APKVersionCodeUtils.getFlavor())
        OkHttpUtils.getInstance().postJson(
            ApiConfig.requestChannel,
            json.toString(),
            object : OkHttpUtils.HttpCallBack {
                override fun onSuccess(json: JSONObject) {
                    Log.d("test", "获取支付信息+++++ data:" + json)
                    val data = Gson().fromJson(json.toString(), ChannelBean::class.java)
                    state = if (data.data != null) data.data[0].status else -1
                }

                override fun onError(msg: String?) {
                    state = -1
                }
            })
    }


    /**
     * Builds the membership popup and the phone lookup popup. Listeners are attached here once,
     * and later code only shows or dismisses the two windows.
     */
    @SuppressLint("WrongConstant")
    private fun setPopWindow() {
        popview = LayoutInflater.from(this).inflate(R.layout.layout_member, null)
        popview.findViewById<RoundedImageView>(R.id.member_back).setOnClickListener { mPopupWindow.dismiss() }
        rightsList.clear()
        rightsList.add(PublicBean(R.drawable.img_rights_new1, "手机查找"))
        rightsList.add(PublicBean(R.drawable.img_rights_new4, "专属客服"))
        rightsList.add(PublicBean(R.drawable.img_rights_new7, "查找攻略"))
        rightsList.add(PublicBean(R.drawable.img_rights_new8, "一键查找"))

        // Four columns for the four benefit tiles, so they sit in a single row.
        popview.findViewById<RecyclerView>(R.id.rvRights).layoutManager = GridLayoutManager(this@BrandActivity, 4)
        val rightsAdapter = VipRightsAdapter()
        rightsAdapter.setList(rightsList)
        popview.findViewById<RecyclerView>(R.id.rvRights).adapter = rightsAdapter
        //创建popWindow
        mPopupWindow = PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popview.findViewById<TextView>(R.id.vip_agreement_new).click {
            startActivity(
                Intent(
                    this@BrandActivity,
                    VipAgreementActivity::class.java
                )
            )
        }
        // The first card starts selected, matching the initial mId, mMoney and mTime values.
        popview.findViewById<LinearLayout>(R.id.lin_price1).isSelected = true
        // Each card handler marks only its own card and check icon, then copies its plan into mId,
        // mMoney and mTime. Card 1 uses index 0, or 10, "30" and 90 while memberList is empty.
        popview.findViewById<LinearLayout>(R.id.lin_price1).setOnClickListener {
            popview.findViewById<LinearLayout>(R.id.lin_price1).isSelected = true
            popview.findViewById<LinearLayout>(R.id.lin_price2).isSelected = false
            popview.findViewById<LinearLayout>(R.id.lin_price3).isSelected = false
            popview.findViewById<ImageView>(R.id.newSelect1).visibility = View.VISIBLE
            popview.findViewById<ImageView>(R.id.newSelect2).visibility = View.INVISIBLE
            popview.findViewById<ImageView>(R.id.newSelect3).visibility = View.INVISIBLE
            if (memberList.isEmpty()) {
                mId = 10
                mMoney = "30"
                mTime = 90
            } else {
                mId = memberList[0].id
                mMoney = memberList[0].money
                mTime = memberList[0].day_time
            }
        }
        // Second card: plan index 1, or 11, "40" and 180 when no plans have arrived.
        popview.findViewById<LinearLayout>(R.id.lin_price2).setOnClickListener {
            popview.findViewById<LinearLayout>(R.id.lin_price1).isSelected = false
            popview.findViewById<LinearLayout>(R.id.lin_price2).isSelected = true
            popview.findViewById<LinearLayout>(R.id.lin_price3).isSelected = false
            popview.findViewById<ImageView>(R.id.newSelect1).visibility = View.INVISIBLE
            popview.findViewById<ImageView>(R.id.newSelect2).visibility = View.VISIBLE
            popview.findViewById<ImageView>(R.id.newSelect3).visibility = View.INVISIBLE
            if (memberList.isEmpty()) {
                mId = 11
                mMoney = "40"
                mTime = 180
            } else {
                mId = memberList[1].id
                mMoney = memberList[1].money
                mTime = memberList[1].day_time
            }
        }
        // Third card: plan index 2, or 12, "50" and 360 when no plans have arrived.
        popview.findViewById<LinearLayout>(R.id.lin_price3).setOnClickListener {
            popview.findViewById<LinearLayout>(R.id.lin_price1).isSelected = false
            popview.findViewById<LinearLayout>(R.id.lin_price2).isSelected = false
            popview.findViewById<LinearLayout>(R.id.lin_price3).isSelected = true
            popview.findViewById<ImageView>(R.id.newSelect1).visibility = View.INVISIBLE
            popview.findViewById<ImageView>(R.id.newSelect2).visibility = View.INVISIBLE
            popview.findViewById<ImageView>(R.id.newSelect3).visibility = View.VISIBLE
            if (memberList.isEmpty()) {
                mId = 12
                mMoney = "50"
                mTime = 360
            } else {
                mId = memberList[2].id
                mMoney = memberList[2].money
                mTime = memberList[2].day_time
            }
        }
        // Uses the same tap lock as the brand grid. When pay_version is 2, it opens the payment
        // sheet. Otherwise it starts requestChannels and requestConfig(0, "sand") together. With
        // payMode 0 and pay_version not 2, requestConfig only stores config and starts no order.
        popview.findViewById<Button>(R.id.btn_purchase).setOnClickListener { view: View ->
            if (!operateLock.doing(view)) {
                return@setOnClickListener
            }
            if (pay_version == 2) {
                showPopListView()
            } else {
                requestChannels()
                requestConfig(0, "sand")
            }
        }

        //设置PopupWindow可获得焦点
        mPopupWindow.setFocusable(true)
        // Popup width is 80% of the display width, for example 1080 px gives 864 px.
        mPopupWindow.width = windowManager.defaultDisplay.width * 8 / 10
        // PopupWindow keeps one soft input mode, so the second call replaces the first and
        // ADJUST_RESIZE is the mode that applies.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        mPopupWindow.isTouchable = true
        // Touching outside dismisses the popup, and the dismiss listener then puts the window
        // alpha back to 1.
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.animationStyle = R.style.leftAnd
        mPopupWindow.setOnDismissListener {
            bgAlpha(1f)
        }

        //设置PopupWindow消失
        if (mPopupWindow.isShowing) {
            mPopupWindow.dismiss()
        }

        //查找Pop
        seekView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_seek, null)
        // Trims the number before the phone check and again before the lookup. A number that fails
        // BooleanUtil.isPhone only produces a failure toast.
        seekView.findViewById<Button>(R.id.seek_btn).click {
            val number = seekView.findViewById<ClearEditText>(R.id.seek_search_content).text
                .toString()
            if (BooleanUtil.isPhone(number.trim())) {
                initSearch(seekView.findViewById<ClearEditText>(R.id.seek_search_content).text.toString().trim())
            } else {
                showToastFailure(this@BrandActivity, "请输入正确的手机号")
            }
        }
        // Closing the lookup leads to the same choice as a brand tap: the guide for mList[num]
        // when the user is a member or state is -1, otherwise the membership popup.
        seekView.findViewById<Button>(R.id.btDialogCancel).click {
            seekPop.dismiss()
            if (isMember() || state == -1) {
                intentStrategy(mList[num].remark)
            } else {
                mPopupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0) //设置layout在PopupWindow中显示的位置
                bgAlpha(0.5F)
            }
        }
        seekPop = PopupWindow(seekView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The lookup popup spans the full display width.
        seekPop.width = windowManager.defaultDisplay.width
        seekPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        seekPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        seekPop.isFocusable = true
        // Outside touches do not close this popup. It closes only through initSearch, the cancel
        // button or an explicit dismiss.
        seekPop.isTouchModal = false
        seekPop.isOutsideTouchable = false
        //设置PopupWindow弹窗动画
        seekPop.animationStyle = R.style.PopAnimation
        // On dismiss, the window alpha returns to 1 and the keyboard opened for the number field
        // is closed.
        seekPop.setOnDismissListener {
            bgAlpha(1f)
            KeybordS.closeKeybord(
                seekView.findViewById<ClearEditText>(R.id.seek_search_content),
                this@BrandActivity
            )
        }
        //设置PopupWindow消失
        if (seekPop.isShowing) {
            seekPop.dismiss()
        }
    }

    /**
     * Does nothing without a token. Only status 1 closes the lookup popup and opens a
     * NoticeDialog. The dialog text joins prov and city directly after the prompt. Its "下一步"
     * button is handled by BrandActivityCancelClickListener.
     */
    private fun initSearch(mobile: String) {
        if (SaveUtil.getToken() != null){
            val json = JSONObject()
            json.put("mobile", mobile)
            json.put("token", SaveUtil.getToken())
            OkHttpUtils.getInstance()
                .postJson(
                    ApiConfig.requestMobile,
                    json.toString(),
                    object : OkHttpUtils.HttpCallBack {
                        override fun onSuccess(json: JSONObject) {
                            Log.d("test", "请求验证码登录 data:" + json)
                            val data = Gson().fromJson(json.toString(), MobileBean::class.java)

                            Log.d(TAG, "onSuccess: +++++++++++" + data.status)
                            if (data.status == 1) {
                                seekPop.dismiss()
                                val text =
                                    "您查询的手机号码归属地为：" + data.data.prov + data.data.city
                                // NoticeDialog takes a list of lines, so the single message is
                                // wrapped in a one-element list.
                                val list : MutableList<String> = mutableListOf(text)
                                NoticeDialog(this@BrandActivity)
                                    .builder(list)
                                    .setTitleText("查询提示")
                                    .setCancelText("下一步")
                                    .setOnClickItemListener(BrandActivityItemClickListener())
                                    .setOnClickCancelListener(BrandActivityCancelClickListener(this@BrandActivity))
                                    .show()
                            }
                        }

                        override fun onError(msg: String?) {
                            Log.d("test", "请求验证码登录 meg:" + msg)
                        }
                    })
        }

    }

    /**
     * Opens the bottom payment sheet for the chosen plan. It decides which methods appear from the
     * is_pay_wx and is_pay_ali flags of vipDataBean.channel[0], and sets the preselected method
     * and the button label.
     */
    @SuppressLint("SetTextI18n")
    private fun showPopListView() {
        bgAlpha(0.5F)
        val contentView1: View = LayoutInflater.from(this).inflate(R.layout.template_order_payment_method, null)
        val show: View = LayoutInflater.from(this).inflate(R.layout.activity_vip, null)
        //支付方式，由各支付按钮共同修改
        val payDisplay = Ref.IntRef()
        // payDisplay is shared with the close, Alipay, WeChat and pay handlers so each one sees
        // changes made by the others. In this method it ends as 2 when Alipay is shown, as 1 when
        // only WeChat is, and otherwise stays 3. requestConfig treats any payMode other than 1 or
        // 2 as paused.
        payDisplay.element = 3
        contentView1.findViewById<TextView>(R.id.op_time).text = "${mTime}天会员"
        Log.d(TAG, "showPopListView: +++++++++++++++" + vipDataBean.channel[0].discount)
        // Exact string match: only "0.00" hides the reduction badge and the original-price box. A
        // value such as "0" would still show them.
        if (vipDataBean.channel[0].discount.equals("0.00")) {
            contentView1.findViewById<LinearLayout>(R.id.op_lin_reduction).visibility = View.GONE
            contentView1.findViewById<CardView>(R.id.op_original_price_lin).visibility = View.GONE
        } else {
            contentView1.findViewById<LinearLayout>(R.id.op_lin_reduction).visibility = View.VISIBLE
            contentView1.findViewById<CardView>(R.id.op_original_price_lin).visibility = View.VISIBLE
        }
        contentView1.findViewById<TextView>(R.id.op_pay_reduction).text = "立减${vipDataBean.channel[0].discount}元"
        contentView1.findViewById<TextView>(R.id.op_original_price).text = "¥" + StringUtil.ifMoney(mMoney)
        contentView1.findViewById<TextView>(R.id.op_original_price).paint.isAntiAlias = true
        contentView1.findViewById<TextView>(R.id.op_original_price).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG //中划线
        // The sheet is half the display height, e.g. 2340 px gives 1170 px.
        val height = window.windowManager.defaultDisplay.height
        // The value returned by showAtLocation is what the close and pay handlers receive, so they
        // can dismiss this sheet.
        val mPopWindow = CustomPopWindow.PopupWindowBuilder(this).setView(contentView1)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, (height * 0.5).toInt()) //设置显示的大小
            .setOnDissmissListener {
                bgAlpha(1f)
            }
            .setAnimationStyle(R.style.PopAnimation).create().showAtLocation(show, Gravity.BOTTOM, 0, 0)
        // When WeChat is enabled, its row and divider appear and the struck-through original price
        // is hidden. If Alipay is also enabled, the next block shows that price again.
        if (vipDataBean.channel[0].is_pay_wx != null && vipDataBean.channel[0].is_pay_wx == 1) {
            contentView1.findViewById<ImageView>(R.id.op_weChat_payment).visibility = View.VISIBLE
            contentView1.findViewById<LinearLayout>(R.id.op_weChat_payment_item).visibility = View.VISIBLE
            contentView1.findViewById<View>(R.id.op_line).visibility = View.VISIBLE
            contentView1.findViewById<TextView>(R.id.op_original_price).visibility = View.GONE
        } else {
            contentView1.findViewById<ImageView>(R.id.op_weChat_payment).visibility = View.GONE
            contentView1.findViewById<LinearLayout>(R.id.op_weChat_payment_item).visibility = View.GONE
            contentView1.findViewById<View>(R.id.op_line).visibility = View.GONE
        }
        // Alipay takes priority: when its flag is 1, it is preselected and payDisplay becomes 2,
        // whatever the WeChat flag says.
        if (vipDataBean.channel[0].is_pay_ali != null && vipDataBean.channel[0].is_pay_ali == 1) {
            contentView1.findViewById<ImageView>(R.id.op_aliPay).visibility = View.VISIBLE
            contentView1.findViewById<LinearLayout>(R.id.op_aliPay_item).visibility = View.VISIBLE
            contentView1.findViewById<TextView>(R.id.op_original_price).visibility = View.VISIBLE
            if (vipDataBean.channel[0].discount.equals("0.00")) {
                contentView1.findViewById<LinearLayout>(R.id.op_lin_reduction).visibility = View.GONE
                contentView1.findViewById<CardView>(R.id.op_original_price_lin).visibility = View.GONE
            } else {
                contentView1.findViewById<LinearLayout>(R.id.op_lin_reduction).visibility = View.VISIBLE
                contentView1.findViewById<CardView>(R.id.op_original_price_lin).visibility = View.VISIBLE
            }
            // The Alipay price is the plan money minus the discount. For example, mMoney "30" and
            // discount "5.00" give 25.0, which is formatted by ifMoney for the button and the
            // price label. Either string must parse as a double, or valueOf throws
            // NumberFormatException.
            val money =
                java.lang.Double.valueOf(mMoney) - java.lang.Double.valueOf(vipDataBean.channel[0].discount)
            contentView1.findViewById<Button>(R.id.op_button).text = "支付宝支付：" + StringUtil.ifMoney(money.toString()) + "元"
            contentView1.findViewById<TextView>(R.id.op_price).text =
                StringUtil.ifMoney(money.toString()) //支付金额
            contentView1.findViewById<ImageView>(R.id.op_aliPay).isSelected = true
            payDisplay.element = 2
        } else {
            contentView1.findViewById<ImageView>(R.id.op_aliPay).visibility = View.GONE
            contentView1.findViewById<LinearLayout>(R.id.op_aliPay_item).visibility = View.GONE
            contentView1.findViewById<View>(R.id.op_line).visibility = View.GONE
            // Without Alipay, WeChat is charged the full mMoney with no discount subtracted. With
            // neither method enabled, the button reads "暂停支付业务" and payDisplay stays 3.
            payDisplay.element = if (vipDataBean.channel[0].is_pay_wx != null && vipDataBean.channel[0].is_pay_wx == 1) {
                contentView1.findViewById<Button>(R.id.op_button).text =
                    "微信支付：" + StringUtil.ifMoney(mMoney) + "元"
                contentView1.findViewById<ImageView>(R.id.op_weChat_payment).isSelected = true
                contentView1.findViewById<TextView>(R.id.op_price).text = //支付金额
                    StringUtil.ifMoney(mMoney)
                1
            } else {
                contentView1.findViewById<Button>(R.id.op_button).text = "暂停支付业务"
                3
            }
        }
        //关闭
        contentView1.findViewById<LinearLayout>(R.id.op_pay_close)
            .click(BrandPopListDismiss(mPopWindow, this@BrandActivity))
        //支付宝支付
        contentView1.findViewById<LinearLayout>(R.id.op_aliPay_item)
            .click(BrandPopListAliPay(contentView1, this@BrandActivity, payDisplay))
        //微信支付
        contentView1.findViewById<LinearLayout>(R.id.op_weChat_payment_item)
            .click(BrandPopListWeChat(contentView1, this@BrandActivity, payDisplay))
        //支付
        if (contentView1.findViewById<Button>(R.id.op_button) != null) {
            contentView1.findViewById<Button>(R.id.op_button)
                .click(BrandPopListPay(mPopWindow, this@BrandActivity, payDisplay))
        }
    }

    /**
     * Posts the token and flavor. When the response has no data, pay_version keeps its previous
     * value, which is 0 on the first visit.
     */
    private fun payVersion() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("channel", APKVersionCodeUtils.getFlavor())
        OkHttpUtils.getInstance().postJson(ApiConfig.payVersion, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(json: JSONObject) {
                Logger.d("test", "用户详情 data:$json")
                val data = Gson().fromJson(json.toString(), payBean::class.java)
                if (null == data.data) {
                    return
                }
                pay_version = data.data.pay_version
            }

            override fun onError(msg: String?) {
                Log.d(TAG, "onError: ++++++++++++$msg")
            }
        })
    }


    /**
     * Shows the loading indicator, then forwards pay_status unchanged as the merchant type to
     * requestOrderList for the six listed types. No data, or "false", gives a pause toast and
     * hides loading. Any other pay_status matches no branch, so the loading indicator stays until
     * something else hides it.
     */
    private fun requestChannels() {
        showLoading(this@BrandActivity)
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("app_id", 161)
        json.put("code", APKVersionCodeUtils.getFlavor())
        OkHttpUtils.getInstance().postJson(ApiConfig.requestChannel, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(json: JSONObject) {
                val data = Gson().fromJson(json.toString(), ChannelBean::class.java)
                if (null == data.data) {
                    toast(this@BrandActivity, "暂停会员充值业务！")
                    hideLoading()
                } else {
                    when (data.data[0].pay_status) {
                        "alipay" -> {
                            requestOrderList(mId, mMoney, "alipay")
                        }

                        "primeval" -> {
                            requestOrderList(mId, mMoney, "primeval")
                        }

                        "sandH5" -> {
                            requestOrderList(mId, mMoney, "sandH5")
                        }

                        "sand" -> {
                            requestOrderList(mId, mMoney, "sand")
                        }

                        "reapal" -> {
                            requestOrderList(mId, mMoney, "reapal")
                        }

                        "sxy" -> {
                            requestOrderList(mId, mMoney, "sxy")
                        }

                        "false" -> {
                            toast(this@BrandActivity, "暂停会员充值业务！")
                            hideLoading()
                        }
                    }
                }
            }

            override fun onError(msg: String?) {
                Logger.d("test", "获取支付信息 meg:$msg")
                hideLoading()
            }
        })
    }

    /**
     * Sends only the token to requestPayType. The level and merchant type go to
     * BrandActivityRequestOrderListCallBack, which continues the flow from the response.
     */
    private fun requestOrderList(levelId: Int, money: String, merchantType: String) {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        OkHttpUtils.getInstance()
            .postJson(
                ApiConfig.requestPayType,
                json.toString(),
                BrandActivityRequestOrderListCallBack(merchantType, this@BrandActivity, levelId)
            )
    }

    /**
     * Shows loading and fetches config for payType. The loading indicator is hidden on both
     * success and error. A non-null response replaces config. Only when pay_version is 2 does
     * payMode choose a follow-up order.
     */
    fun requestConfig(payMode: Int, payType: String) {
        showLoading(this@BrandActivity)
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("type", payType)
        OkHttpUtils.getInstance()
            .postJson(
                ApiConfig.requestConfig,
                json.toString(),
                object : OkHttpUtils.HttpCallBack {
                    override fun onSuccess(json: JSONObject) {
                        val data = Gson().fromJson(json.toString(), ConfigBean::class.java)
                        hideLoading()
                        if (null != data) {
                            config = data
                        }
                        if (pay_version == 2) {
                            when (payMode) {
                                // For WeChat, the "primeval" type goes through requestOrder, and
                                // every other type goes through payItem.
                                1 -> { //微信支付
                                    if (vipDataBean.channel[0].pay_wx == "primeval") {
                                        requestOrder(mId, vipDataBean.channel[0].pay_wx, payMode)
                                    } else {
                                        payItem(mId, vipDataBean.channel[0].pay_wx, payMode)
                                    }
                                }

                                2 -> { //支付宝支付
                                    // For Alipay, "primeval" and "alipay" both go through
                                    // requestOrder, and every other type goes through payItem.
                                    if (vipDataBean.channel[0].pay_ali == "primeval") {
                                        requestOrder(mId, vipDataBean.channel[0].pay_ali, payMode)
                                    } else if (vipDataBean.channel[0].pay_ali == "alipay") {
                                        requestOrder(mId, vipDataBean.channel[0].pay_ali, payMode)
                                    } else {
                                        payItem(mId, vipDataBean.channel[0].pay_ali, payMode)
                                    }
                                }

                                else -> {
                                    showToastFailure(this@BrandActivity, "已暂停支付业务")
                                }
                            }
                        }
                    }

                    override fun onError(msg: String?) {
                        hideLoading()
                    }
                })
    }

    /**
     * Posts the merchant type, pay type, level, local IP and a terminal string to requestPayItem.
     * The terminal string joins IMEI and MAC with "_", then "/", then serial and pseudo ID with
     * "_", giving the shape "a_b/c_d". BrandActivityPayItemCallBack receives merchantType and
     * payType to finish the flow.
     */
    fun payItem(levelId: Int, merchantType: String?, payType: Int) {
        hideLoading()
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("merchant_type", merchantType)
        json.put("pay_type", payType)
        json.put("terminal_info",
            MacUtil.getIMEI(this@BrandActivity) + "_" + MacUtil.getMac(this@BrandActivity) + "/" + MacUtil.getSerialNumber() + "_" + MacUtil.getUniquePsuedoID())
        json.put("level_id", levelId)
        json.put("ip", MacUtil.getlocalIp())
        //根据获取商户订单信息
        OkHttpUtils.getInstance().postJson(ApiConfig.requestPayItem, json.toString(), BrandActivityPayItemCallBack(merchantType, this@BrandActivity, payType))
    }

    /**
     * Builds the cashier request JSON from the server's PayItem data plus config, then hands it to
     * PayUtil.CashierPay.
     */
    fun paymentInformation(payData: PayItem.Data) {
        val jsonObject = JSONObject()
        // Any exception inside the try ends the block early. One case is a later getString on a
        // key that holds no value, since JSONObject.put with null removes the key. CashierPay
        // still runs afterwards with whatever fields were already put.
        try {
            jsonObject.put("version", payData.version)
            jsonObject.put("sign_type", "MD5")
            jsonObject.put("mer_no", payData.mer_no)
            jsonObject.put("mer_key", payData.mer_key)
            jsonObject.put("mer_order_no", payData.mer_order_no)
            jsonObject.put("create_time", payData.create_time)
            jsonObject.put("expire_time", payData.expire_time)
            jsonObject.put("order_amt", payData.order_amt)
            jsonObject.put("notify_url", payData.notify_url)
            jsonObject.put("return_url", payData.return_url)
            jsonObject.put("create_ip", payData.create_ip)
            jsonObject.put("goods_name", payData.goods_name)
            jsonObject.put("store_id", payData.store_id)
            jsonObject.put("product_code", payData.product_code)
            jsonObject.put("clear_cycle", payData.clear_cycle)
            val payExtra = JSONObject()
            // pay_extra in the request is the value from payData. The fields taken from config go
            // into the separate payExtra object.
            jsonObject.put("pay_extra", payData.pay_extra)
            payExtra.put("mer_app_id", config.mer_app_id)
            payExtra.put("openid", config.openid)
            payExtra.put("buyer_id", config.buyer_id)
            payExtra.put("wx_app_id", config.wx_app_id)
            payExtra.put("gh_ori_id", config.gh_ori_id)
            payExtra.put("path_url", config.path_url)
            payExtra.put("miniProgramType", config.miniProgramType)
            jsonObject.put("accsplit_flag", config.accsplit_flag)
            jsonObject.put("jump_scheme", config.jump_scheme)
            jsonObject.put("activity_no", config.activity_no)
            jsonObject.put("benefit_amount", config.benefit_amount)

            val signKey = config.signKey //商户key

            // Collects the request fields as strings. activity_no and benefit_amount are added
            // only when present and non-empty, because optString returns an empty string for a
            // missing key.
            val map: MutableMap<String, String> = HashMap<String, String>()
            map.put("version", jsonObject.getString("version"))
            map.put("mer_no", jsonObject.getString("mer_no"))
            map.put("mer_key", jsonObject.getString("mer_key"))
            map.put("mer_order_no", jsonObject.getString("mer_order_no"))
            map.put("create_time", jsonObject.getString("create_time"))
            map.put("order_amt", jsonObject.getString("order_amt"))
            map.put("notify_url", jsonObject.getString("notify_url"))
            map.put("create_ip", jsonObject.getString("create_ip"))
            map.put("store_id", jsonObject.getString("store_id"))
            map.put("pay_extra", jsonObject.getString("pay_extra"))
            map.put("accsplit_flag", jsonObject.getString("accsplit_flag"))
            map.put("sign_type", jsonObject.getString("sign_type"))
            if (!TextUtils.isEmpty(jsonObject.optString("activity_no"))) {
                map.put("activity_no", jsonObject.getString("activity_no"))
            }
            if (!TextUtils.isEmpty(jsonObject.optString("benefit_amount"))) {
                map.put("benefit_amount", jsonObject.getString("benefit_amount"))
            }
            //按 key 升序拼接参数，最后拼接 key=signKey
            val list: List<Map.Entry<String, String>> = MD5Utils.sortMap(map)
            val s = StringBuilder()
            for (entry in list) {
                val key = entry.key
                val value = entry.value
                s.append(key)
                s.append("=")
                s.append(value)
                s.append("&")
            }
            s.append("key").append("=").append(signKey)
            // The sign placed in the request is the one that came with payData.
            jsonObject.put("sign", payData.sign)
        } catch (e: Exception) {
            e.stackTrace
        }
        //支付跳转
        PayUtil.CashierPay(this, jsonObject.toString())
    }

    /**
     * Only starts payment when the installed WeChat reports an API level at or above
     * PAY_SUPPORTED_SDK_INT. Otherwise it returns without any message. Every PayReq field except
     * extData comes from bean.data, and a failure while sending is shown as a toast.
     */
    fun wxPay(bean: WeChatBean) {
        val iwxapi = WXAPIFactory.createWXAPI(this@BrandActivity, bean.data.appId, false)

        //微信版本需支持支付
        if (iwxapi.wxAppSupportAPI >= Build.PAY_SUPPORTED_SDK_INT) {
            //调起支付
            try {
                val req = PayReq()
                req.appId = bean.data.appId //请求支付的应用 id
                req.partnerId = bean.data.partnerId //设置商户 id
                req.prepayId = bean.data.prepayId //设置预支付订单号
                req.nonceStr = bean.data.nonceStr//设置生成的随机数
                req.timeStamp = bean.data.timeStamp //设置时间戳(秒)
                req.packageValue = bean.data.packageValue
                req.sign = bean.data.sign
                req.extData = "app data" // optional
                showToastSuccess(this@BrandActivity, "正在为你调起支付")
                iwxapi.sendReq(req) //发送请求
            } catch (ex: Exception) {
                showToastFailure(this@BrandActivity, "异常：" + ex.message)
            }
        }
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result is
     * sent to mHandler as a Message and not handled on that thread.
     */
    fun executePay(orderInfo: String) {
        val payRunnable = Runnable { //构造 PayTask 对象
            val alipay = PayTask(this@BrandActivity) //调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Launches a WeChat mini program with appID and ghOriId from the order. The path is pathUrl
     * followed directly by "token_id=" and tokenId, so for example "p?" with token "t" gives
     * "p?token_id=t". miniProgramType must be a numeric string, or toInt throws.
     */
    private fun startWxPay(context: Context, result: OrderInfo) {
        val appID = result.wxAppId
        val api = WXAPIFactory.createWXAPI(context, appID)
        api.registerApp(appID)
        val req = WXLaunchMiniProgram.Req()
        req.userName = result.ghOriId //填小程序原始 id
        req.path =
            result.pathUrl + "token_id=" + result.tokenId //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType =
            result.miniProgramType.toInt() // 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }

    /**
     * Posts level, merchant type and pay type to requestOrder. BrandActivityRequestOrderCallBack
     * receives payType to choose how to continue.
     */
    fun requestOrder(levelId: Int, merchantType: String, payType: Int) {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("level_id", levelId)
        json.put("merchant_type", merchantType)
        json.put("pay_type", payType)
        OkHttpUtils.getInstance()
            .postJson(
                ApiConfig.requestOrder,
                json.toString(),
                BrandActivityRequestOrderCallBack(payType, this@BrandActivity)
            )
    }


    /**
     * Ignores results that have no Intent or are not RESULT_OK. For PAY_CODE, the orderInfo extra
     * must be present, because it is cast without a null check. Only a non-empty tokenId leads to
     * startWxPay. For UNION_CODE, pay_result is mapped to a dialog message, and a missing or
     * unknown value shows "支付异常".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("test", "requestCode:$requestCode")
        data ?: return

        if (resultCode == RESULT_OK) {
            if (requestCode == PAY_CODE) {
                val result = data.getSerializableExtra("orderInfo") as OrderInfo
                if (!TextUtils.isEmpty(result.tokenId)) { //微信
                    startWxPay(this@BrandActivity, result)
                } else if (!TextUtils.isEmpty(result.tradeNo) || !TextUtils.isEmpty(result.sandTn)) { //支付宝
                } else if (!TextUtils.isEmpty(result.tradeUrl)) { //H5
                }
            } else if (requestCode == UNION_CODE) {
                val extras = data.extras ?: return
                var str = "支付异常"
                val result = extras.getString("pay_result")
                Log.d("test", "result:$result")
                if (result != null) {
                    // Matching ignores case, so "SUCCESS" and "success" both give "支付成功".
                    str = if (result.equals("success", ignoreCase = true)) {
                        "支付成功"
                    } else if (result.equals("fail", ignoreCase = true)) {
                        "支付失败"
                    } else if (result.equals("cancel", ignoreCase = true)) {
                        "用户取消支付"
                    } else {
                        "支付异常"
                    }
                }
                val builder = AlertDialog.Builder(this@BrandActivity)
                builder.setMessage(str)
                builder.setInverseBackgroundForced(true)
                builder.setNegativeButton("确定") { dialog, which -> dialog.dismiss() }
                val alertDialog = builder.create()
                alertDialog.show()
            }
        }
    }

    /**
     * Reads payCode from the data URI of a new intent, when it has one, and only logs it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val returnUrl = intent.data
        if (returnUrl != null) {
            val query = returnUrl.getQueryParameter("payCode")
            Log.d("test", "payCode:$query")
        }
    }

    /**
     * Every touch first runs KeyBoardUtils.isSoftInputShow, then goes through normal dispatch, so
     * this override never consumes an event itself.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        KeyBoardUtils.isSoftInputShow(this@BrandActivity)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Brand entries shared by initData, the grid adapter, the tap handler and the seek popup's
     * cancel button, which all index into it with num.
     */
    val mList: MutableList<PublicBean> = ArrayList()

    /**
     * Layout that supplies the toolbar views and brand_rv used in initView.
     */
    override fun layoutId(): Int {
        return R.layout.activity_brand
    }
}
