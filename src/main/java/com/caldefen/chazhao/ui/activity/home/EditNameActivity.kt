/*
 * Lets the user change their display name. start loads the user detail for the saved token and
 * fills the name field. The confirm button sends the field's text with the token to the edit
 * endpoint. A reply with status 1 shows a success toast and closes the screen.
 */
package com.caldefen.chazhao.ui.activity.home

import android.annotation.SuppressLint
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.google.gson.Gson
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.bean.UserDetailBean
import com.caldefen.chazhao.bean.UserEdit
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.click
import com.caldefen.chazhao.utils.isNotNull

import org.json.JSONObject

class EditNameActivity  : BaseActivity() {


    override fun start() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        Logger.d("test","用户详情 json:$json")
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, json.toString(), object : OkHttpUtils.HttpCallBack {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: JSONObject) {
                Logger.d("test","用户详情 data:$data")
                val mBean = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                // With no data the field keeps whatever the layout or the user put there.
                if (mBean.data == null) {
                    return
                }
                // The field is filled from the callback, so a confirm pressed before the reply
                // arrives sends whatever was typed.
                findViewById<EditText>(R.id.evName).setText(mBean.data.name)


            }

            override fun onError(meg: String?) {
                Logger.d("test","用户详情 meg:$meg")
            }
        })
    }

    override fun initView() {

        findViewById<TextView>(R.id.tvConfirm).click {
            val cont = findViewById<EditText>(R.id.evName).text.toString()
            // The check is made on a one-element array built from the text, and the field is read
            // again when the request is built.
            if (arrayOf(cont).isNotNull){
                editName(findViewById<EditText>(R.id.evName).text.toString())
            }
        }

        // Back closes the screen without sending anything.
        findViewById<ImageButton>(R.id.toolbar_back).click { finish() }
    }

    override fun initData() {

    }

    override fun layoutId(): Int = R.layout.activity_edit_name

    private fun editName(content: String) {

        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("name",  content)
        // Android's JSONObject.put with a null value removes the key, so the body carries only
        // token and name.
        json.put("avatar", null)


        Logger.d("test","用户详情 json:$json")
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserEdit, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test","用户详情 data:$data")
                val mBean = Gson().fromJson(data.toString(), UserEdit::class.java)
                // Only status 1 counts as saved. Any other status gives no toast and keeps the
                // screen open.
                when (mBean.status){
                    1->{
                        showToastSuccess(this@EditNameActivity,"修改成功")
                        finish()
                    }
                }

            }

            // The user stays on this screen with the typed name kept and is told it was not saved.
            override fun onError(meg: String?) {
                Logger.d("test","用户详情 meg:$meg")
                showToastFailure(this@EditNameActivity, "修改失败，请检查网络")

            }
        })

    }

}
