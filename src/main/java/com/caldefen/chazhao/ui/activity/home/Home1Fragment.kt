/*
 * Shows a list of records fetched from the server, with a top button and per-row actions. Each
 * time the fragment resumes, and on every pull-to-refresh or load-more, the token is posted and
 * the returned list replaces the adapter's contents. Tapping the top button opens AddActivity or
 * VipActivity, depending on SaveUtil.vipType. One row listener dials the row's phone number once
 * CALL_PHONE is granted. The other row listener opens AddActivity with the row serialized to JSON.
 */
package com.caldefen.chazhao.ui.activity.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseFragment
import com.caldefen.chazhao.bean.IndexBean
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.VipActivity
import com.caldefen.chazhao.ui.activity.seek.AddActivity
import com.caldefen.chazhao.ui.adapter.IndexAdapter
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.click
import com.caldefen.chazhao.utils.toast
import org.json.JSONObject

class Home1Fragment : BaseFragment() {
    private var mAdapter = IndexAdapter()
    private var isFirstLoc: Boolean = true
    private lateinit var dataBean: List<IndexBean.DataBean>

    override fun layoutId(): Int {
        return R.layout.layout_home_1
    }

    /**
     * Refresh and load-more both call the same fetch, and that fetch replaces the whole list
     * instead of appending to it.
     */
    override fun initView() {
        view?.findViewById<RecyclerView>(R.id.recyList)!!.layoutManager =
            LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.recyList)!!.adapter = mAdapter
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            .setOnRefreshListener {
                emergencyIndex()
            }
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
            .setOnLoadMoreListener {
                emergencyIndex()
            }
        initClick()
    }

    private fun initClick() {
        view?.findViewById<ImageView>(R.id.home_bt1).click {
            // The flag is read from SaveUtil at click time, so the most recent value stored there
            // decides which screen opens.
            if (SaveUtil.vipType) {
                var intent = Intent(activity, AddActivity::class.java)
                startActivity(intent)
            } else {
                var intent = Intent(activity, VipActivity::class.java)
                startActivity(intent)
            }
        }

        // The call is placed only after the permission request succeeds; if not every requested
        // permission was granted, onGranted returns without dialing.
        mAdapter.setOnLayoutListener(object : IndexAdapter.OnLayoutListener{
            override fun onItemClick(pos: Int, view: View, item: IndexBean.DataBean) {
                XXPermissions.with(activity)
                    .permission(Permission.CALL_PHONE)
                    .request(object : OnPermissionCallback {

                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (!all) {
                                return
                            }
                            // Dial the item's number directly
                            var intent = Intent(Intent.ACTION_CALL)
                            intent.data = Uri.parse("tel:" + item.phone)
                            startActivity(intent)
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            // When "never" is true the permission was denied permanently, so the
                            // system settings page is opened; otherwise only a toast is shown.
                            if (never) {
                                toast("请打开短信和拨打电话权限")
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(activity, permissions)
                            } else {
                                toast("请打开短信和拨打电话权限")
                                Logger.d("TAG", "onDenied: +++++++++++1")
                            }
                        }
                    })

            }

        })
        mAdapter.setOnItemClickListener(object : IndexAdapter.OnItemClickListener{
            override fun onItemClick(pos: Int, view: View, item: IndexBean.DataBean) {
                var intent = Intent(activity, AddActivity::class.java)
                // The item goes across as a Gson JSON string under the "data" key, so the
                // receiving activity must parse that string back.
                intent.putExtra("data", Gson().toJson(item))
                startActivity(intent)
            }
        })
    }


    override fun initData() {

    }

    override fun start() {

    }

    /**
     * Posts a JSON body holding only the token; both callbacks end the refresh and load-more
     * indicators so the spinners stop whether the request succeeds or fails.
     */
    private fun emergencyIndex() {
        var json: JSONObject = JSONObject()
        json.put("token", SaveUtil.getToken())
        OkHttpUtils.getInstance()
            .postJson(
                ApiConfig.emergencyIndex,
                json.toString(), object : OkHttpUtils.HttpCallBack {
                    override fun onSuccess(data: JSONObject) {
                        Logger.d("test", "emergencyIndex++++++++++++ data:" + data)
                        val bean = Gson().fromJson(data.toString(), IndexBean::class.java)
                        // This is the only place the lateinit field is assigned, so reading it
                        // before the first successful response throws.
                        dataBean = bean.data
                        // The list size, not a flag, is passed on; for example, a response with
                        // three items calls setVipType(3).
                        SaveUtil.setVipType(dataBean.size)
                        mAdapter.setList(bean.data)
                        mAdapter.notifyDataSetChanged()
                        // The view is looked up with safe calls, so if the fragment's view is
                        // already gone when the callback runs, these calls do nothing.
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }

                    // On error the adapter keeps its previous list; only the indicators are
                    // finished.
                    override fun onError(meg: String?) {
                        Logger.d("test", "获取信息 meg:" + meg)
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }
                })

    }

    override fun onResume() {
        super.onResume()
        // The list is fetched again on every resume, including after returning from any activity
        // this fragment started.
        emergencyIndex()
    }


    companion object {
        fun newInstance() = Home1Fragment()
    }
}
