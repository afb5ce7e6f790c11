/*
 * Shows the account page: a header with avatar, nickname and membership expiry, a fixed menu list,
 * and logout, version and shortcut controls. initData fills the menu rows before initView binds
 * them to MineAdapter and wires the clicks. onResume calls start, which posts the stored token to
 * the user-detail endpoint and fills the header and userId from the reply. Account deletion sends
 * that userId, so it relies on an earlier detail response. Views are looked up through file-level
 * extension properties on each access rather than cached.
 */
package com.caldefen.chazhao.ui.activity.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseApplication
import com.caldefen.chazhao.base.BaseFragment
import com.caldefen.chazhao.bean.PublicBean
import com.caldefen.chazhao.bean.UserDetailBean
import com.caldefen.chazhao.bean.UserEdit
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.CustomerServiceActivity
import com.caldefen.chazhao.ui.activity.VipActivity
import com.caldefen.chazhao.ui.activity.agreement.ClauseActivity
import com.caldefen.chazhao.ui.activity.agreement.PrivateActivity
import com.caldefen.chazhao.ui.activity.login.LoginActivity
import com.caldefen.chazhao.ui.adapter.MineAdapter
import com.caldefen.chazhao.ui.view.BaseDialog
import com.caldefen.chazhao.utils.APKVersionCodeUtils
import com.caldefen.chazhao.utils.DateUtil
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.click
import com.caldefen.chazhao.utils.isNotNull
import org.json.JSONObject

class Home4Fragment : BaseFragment() {
    /**
     * Server id of the signed-in user; it stays 0 until a detail response in start sets it, and
     * requestLogout sends whatever value it holds at that moment.
     */
    private var userId=0

    /**
     * Menu rows in display order; the item click handler indexes this list by adapter position, so
     * it must hold the same rows that MineAdapter was given.
     */
    private val mList = arrayListOf<PublicBean>()

    private var bannerList: MutableList<Any> = mutableListOf()

    companion object {
        fun newInstance(): Home4Fragment {
            return Home4Fragment()
        }

    }

    /**
     * Appends five rows rather than replacing them. Each label is also the key matched in the item
     * click handler, so a label changed here must be changed there too, or that row stops
     * responding.
     */
    override fun initData() {
        mList.add(PublicBean(R.drawable.img_mine_vip, "会员中心"))
        mList.add(PublicBean(R.drawable.img_mine_phone, "联系客服"))
        mList.add(PublicBean(R.drawable.img_mine_private, "隐私协议"))
        mList.add(PublicBean(R.drawable.img_mine_register, "用户协议"))
        mList.add(PublicBean(R.drawable.img_mine_selete, "注销账号"))

    }

    /**
     * Re-fetches the user detail on every resume, so the header shows changes made on screens
     * opened from here, such as after logging in or buying VIP.
     */
    override fun onResume() {
        super.onResume()
        start()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        rvMine.layoutManager=LinearLayoutManager(context)
        val mineAdapter= MineAdapter()
        mineAdapter.setList(mList)
        rvMine.adapter=mineAdapter

        // Header shortcuts: go_vip opens the same VIP screen as the first menu row, and
        // lvInformation opens InformationActivity.
        go_vip.click {
            startActivity(Intent(activity, VipActivity::class.java))
        }
        lvInformation.click {
            startActivity(Intent(activity, InformationActivity::class.java))
        }

        initClick()
        mineAdapter.setOnItemClickListener { _, _, position ->
            Logger.d("test", "click position" + position)
            // Dispatches on the row's label rather than its position, so reordering mList does not
            // change which screen each row opens.
            when (mList[position].content) {
                "会员中心" ->
                    startActivity(Intent(activity, VipActivity::class.java))
                "联系客服" ->
                    startActivity(Intent(activity, CustomerServiceActivity::class.java))
                "隐私协议" ->
                    startActivity(Intent(activity, PrivateActivity::class.java))
                "用户协议" ->
                    startActivity(Intent(activity, ClauseActivity::class.java))
                "注销账号" -> {
                    // The delete prompt is shown only while a token is stored; confirming it calls
                    // requestLogout, which clears the session only if the server accepts.
                    if (SaveUtil.getToken() != null) {
                        BaseDialog.create(activity, "是否删除当前帐户", "", "确定", { result -> requestLogout() }, "取消", null, true, true, false).show()
                    }
                }
                "退出账号" -> {
                    if (SaveUtil.getToken() != null) {
                        BaseDialog.create(activity, "是否退出当前帐户", "", "确定", { result ->
                            SaveUtil.setToken(null)
                            Glide.with(BaseApplication.mContext).load(R.drawable.img_headview_default).into(head_view)
                            tvName?.text = "昵称：暂未登录"
                            tvTime?.text = "会员有效期：暂无开通会员"
                            startActivity(Intent(activity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                        }, "取消", null, true, true, false).show()
                    }
                }
            }
        }
    }

    /**
     * Posts the token as JSON and, on success, updates avatar, nickname, userId and membership
     * text from the reply's data object.
     */
    override fun start() {
        val content = JSONObject()
        content.put("token", SaveUtil.getToken())
        // Logs a copy with the token removed; copying through toString keeps the token in content,
        // which is still sent below.
        Logger.d("test", "用户详情 json:" + JSONObject(content.toString()).apply { remove("token") })
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, content.toString(), object : OkHttpUtils.HttpCallBack {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:" + data)
                var userDetail = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                // A reply without data leaves the header and userId as they were.
                if (userDetail.data != null) {
                    // 头像
                    Glide.with(BaseApplication.mContext).load(userDetail.data?.avatar)
                            .into(head_view)
                    // 昵称
                    tvName?.text = "昵称：" + userDetail.data?.name
                    // id
                    userId =userDetail.data!!.id.toInt()

                    if (userDetail.data != null && userDetail.data!!.member_time!= null) { 
                        // member_time is treated as seconds and scaled to milliseconds before
                        // formatting, e.g. 100 becomes the string "100000" handed to
                        // DateUtil.TimeYMDHM.
                        tvTime?.text = "会员有效期：" + DateUtil.TimeYMDHM((userDetail.data!!.member_time.toInt()*1000L).toString())
                    }else{
                        // With no membership time the line shows an upgrade prompt instead of an
                        // expiry.
                        tvTime?.text = "升级VIP，享受更多专属特权"
                    }
                }
            }

            // Failures are only logged; the header keeps whatever it showed before.
            override fun onError(meg: String?) {
                Logger.d("test", "用户详情 meg:$meg")
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.layout_home_4
    }

    /**
     * Wires the logout button and fills in the version label; called once from initView.
     */
    private fun initClick() {
        logout.click {
            if (SaveUtil.getToken() != null) {
                // Logout is local only: confirming clears the stored token, resets the header to
                // its default avatar and texts, and opens LoginActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above an existing
                // LoginActivity in the task.
                BaseDialog.create(activity, "是否退出当前帐户", "", "确定", { result ->
                    SaveUtil.setToken(null)
                    Glide.with(BaseApplication.mContext).load(R.drawable.img_headview_default).into(head_view)
                    tvName?.text = "昵称：暂未登录"
                    tvTime?.text = "会员有效期：暂无开通会员"
                    startActivity(Intent(activity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                }, "取消", null, true, true, false).show()
            }
        }
        // 获取 版本号
        edition.text = "版本号:V" + APKVersionCodeUtils.getVerName(activity)
    }

    /**
     * 注销账户
     */
    private fun requestLogout() {
        val content = JSONObject()
        content.put("token", SaveUtil.getToken())
        // Sends userId as set by the last successful detail request, 0 if none has arrived yet.
        content.put("id", userId)
        Logger.d("test", "注销账户 json:" + JSONObject(content.toString()).apply { remove("token") })
        OkHttpUtils.getInstance().postJson(ApiConfig.requestLogout, content.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "注销账户 data:" + data)
                var userLogout = Gson().fromJson(data.toString(), UserEdit::class.java)
                // Any status other than 1 leaves the token and header untouched.
                if (userLogout.status != 1) return

                // On success it opens the login screen, drops the stored token and resets the
                // header, so the next start() call goes out without a token.
                startActivity(Intent(activity, LoginActivity::class.java))
                SaveUtil.setToken(null)
                Glide.with(BaseApplication.mContext).load(R.drawable.img_headview_default).into(head_view)
                tvName?.text = "昵称：暂未登录"
                tvTime?.text = "升级VIP，享受更多专属特权"

            }

            override fun onError(meg: String?) {
                Logger.d("test", "注销账户 meg:$meg")
            }
        })
    }

    /**
     * 修改名称接口
     */
    private fun editName(content: String) {
        val jsonContent = JSONObject()
        jsonContent.put("token", SaveUtil.getToken())
        jsonContent.put("name", content)
        jsonContent.put("avatar", null)
        Logger.d("test", "用户详情 json:" + JSONObject(jsonContent.toString()).apply { remove("token") })
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserEdit, jsonContent.toString(), object : OkHttpUtils.HttpCallBack {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:" + data)
                var userEdit = Gson().fromJson(data.toString(), UserEdit::class.java)
                if (userEdit.status != 1) return

                //修改成功
                if (SaveUtil.getToken().isNotNull()) {
                    tvName?.text = "昵称：$content"
                }
            }

            override fun onError(meg: String?) {
                Logger.d("test", "用户详情 meg:$meg")
            }
        })
    }

}

/**
 * Each getter looks the view up again in the fragment's current view. The ones using requireView
 * need a created view, while tvName and tvTime go through view and yield null when there is none.
 */
private val Home4Fragment.rvMine get() = requireView().findViewById<RecyclerView>(R.id.rvMine)
private val Home4Fragment.go_vip get() = requireView().findViewById<View>(R.id.go_vip)
private val Home4Fragment.lvInformation get() = requireView().findViewById<View>(R.id.lvInformation)
private val Home4Fragment.head_view get() = requireView().findViewById<ImageView>(R.id.head_view)
/**
 * Returns null when the fragment has no view, so the tvName?.text writes above are skipped rather
 * than failing.
 */
private val Home4Fragment.tvName get() = view?.findViewById<TextView>(R.id.tvName)
private val Home4Fragment.tvTime get() = view?.findViewById<TextView>(R.id.tvTime)
private val Home4Fragment.logout get() = requireView().findViewById<View>(R.id.logout)
private val Home4Fragment.edition get() = requireView().findViewById<TextView>(R.id.edition)
