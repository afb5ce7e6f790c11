/*
 * Looks up the region a mobile number is registered to, then leads on to the brand screen. start
 * shows a service statement dialog whose button callbacks do nothing here. initView wires the back
 * button and the search button. A tap validates the trimmed input with BooleanUtil.isPhone, and if
 * that passes, initSearch posts the number together with the saved token. When the response status
 * is 1, a dialog shows the province and city from res.data, and its cancel button calls initBrand
 * to open BrandActivity.
 */
package com.caldefen.chazhao.ui.activity.seek

import android.content.Intent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.bean.MobileBean
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.ui.activity.BrandActivity
import com.caldefen.chazhao.ui.view.NoticeDialog
import com.caldefen.chazhao.utils.BooleanUtil
import com.caldefen.chazhao.utils.ClearEditText
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.click

import org.json.JSONObject

class SeekActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_seek;
    }

    override fun initData() {
    }

    override fun initView() {
        findViewById<ImageButton>(R.id.seek_toolbar_back)?.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.write_back))
        findViewById<ImageButton>(R.id.seek_toolbar_back)?.click{
            onBackPressed()
        }
        intentClick()
        intentSearchList()
    }

    private fun intentSearchList() {
        findViewById<Button>(R.id.seek_btn).click {
            // operateLock.doing decides whether this tap goes ahead; when it returns false, the
            // tap is dropped before any validation or request.
            if (!operateLock.doing(it)) return@click
            // Validation and the request use the same trimmed text, so leading and trailing spaces
            // in the input are removed before both.
            if (BooleanUtil.isPhone(findViewById<ClearEditText>(R.id.seek_search_content).text.toString().trim())){
                initSearch(findViewById<ClearEditText>(R.id.seek_search_content).text.toString().trim());
            }else{
                showToastFailure(this,"请输入正确的手机号")
            }
        }
        findViewById<ImageView>(R.id.home_bg).click {

        }
    }

    /**
     * With no saved token, nothing is sent and no message is shown. Its only caller here passes a
     * number that has already passed BooleanUtil.isPhone.
     */
    private fun initSearch(mobile:String) {
        if (SaveUtil.getToken()!=null){

            val json = JSONObject()
            json.put("mobile",mobile)
            json.put("token",SaveUtil.getToken())
            OkHttpUtils.getInstance().postJson(ApiConfig.requestMobile, json.toString(), object : OkHttpUtils.HttpCallBack {
                // A failed lookup tells the user.
                override fun onError(meg: String?) {
                    showToastFailure(this@SeekActivity, "查询失败，请检查网络")
                }

                override fun onSuccess(data: JSONObject) {
                    val gson = Gson()
                    val res = gson.fromJson(data.toString(), MobileBean::class.java)
                    // Only status 1 shows a result, and other statuses show nothing. The item
                    // listener is empty, so only the cancel button, labelled as the next step,
                    // moves on to BrandActivity.
                    if (res.status==1) {
                        NoticeDialog(this@SeekActivity).builder(mutableListOf("您查询的手机号码归属地为：${res.data.prov}${res.data.city}")).setTitleText("查询提示").setCancelText("下一步")
                                .setOnClickItemListener(object : NoticeDialog.OnClickItemListener {
                                    override fun onItemClick(pos: Int, string: String) {
                                    }
                                }).setOnClickCancelListener(object : NoticeDialog.OnClickCancelListener {
                                    override fun onCancelClick() {
                                        initBrand()
                                    }
                                }).show()
                    }
                }
            })
        }
    }

     /**
      * Called in this class only from the result dialog's cancel listener.
      */
     fun initBrand() {
        startActivity(Intent(this, BrandActivity::class.java))
    }

    /**
     * Shows the service statement each time start runs. Both listeners are empty, so acknowledging
     * it triggers no further action from this class.
     */
    override fun start() {
        NoticeDialog(this).builder(mutableListOf("根据相关法律对个人隐私保护的规定，您不得将我们的服务用于非法目也不得以非法方式使用我们的服务否则我们有权进行调查、限制或停止服务。")).setTitleText("服务声明").setCancelText("我已知晓,继续使用")
                .setOnClickItemListener(object : NoticeDialog.OnClickItemListener {
                    override fun onItemClick(pos: Int, string: String) {
                    }
                }).setOnClickCancelListener(object : NoticeDialog.OnClickCancelListener {
                    override fun onCancelClick() {
                    }
                }).show()
    }

    private fun intentClick() {
    }
}
