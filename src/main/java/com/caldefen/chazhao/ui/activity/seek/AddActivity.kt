/*
 * Lets the user add an emergency contact or edit an existing one, then posts it to the server.
 * initData chooses the mode: a "data" extra holding JSON is parsed into dataBean, state becomes 1
 * and the three inputs are prefilled; without the extra, state stays 0. The button handler copies
 * trimmed input text into name, phone and note and validates it. save then builds a JSON body from
 * those fields plus the saved token and picks the update or add endpoint by state. The screen
 * closes only when the response status is 1.
 */
package com.caldefen.chazhao.ui.activity.seek

import android.widget.Button
import android.widget.EditText

import com.google.gson.Gson
import com.caldefen.chazhao.R
import com.caldefen.chazhao.base.BaseActivity
import com.caldefen.chazhao.bean.IndexBean
import com.caldefen.chazhao.bean.UploadVideoResponse
import com.caldefen.chazhao.constant.ApiConfig
import com.caldefen.chazhao.utils.BooleanUtil
import com.caldefen.chazhao.utils.Logger
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.chazhao.utils.click
import com.caldefen.chazhao.utils.toast

import org.json.JSONObject

/*
* 添加/修改紧急求助信息
* */
class AddActivity : BaseActivity() {
    /**
     * Assigned only in edit mode. save reads dataBean.id only when state is 1, which is set in the
     * same branch as this field.
     */
    private lateinit var dataBean: IndexBean.DataBean
    /**
     * 0 means add and 1 means update; only initData sets it to 1.
     */
    private  var state=0//是否是更新还是添加
    override fun layoutId(): Int {
       return R.layout.activity_add;
    }

    override fun initData() {
        setTop("添加联系人");
        // Raw JSON of the contact to edit; null means add mode.
        string = intent?.getStringExtra("data")
        if (string!=null){
            dataBean =Gson().fromJson(string, IndexBean.DataBean::class.java)
            state=1
            setTop("修改联系人");
            findViewById<EditText>(R.id.etName).setText(dataBean.name)
            findViewById<EditText>(R.id.etPhone).setText(dataBean.phone)
            findViewById<EditText>(R.id.etCode).setText(dataBean.note)
        }
    }
    private var string:String? =null
    override fun initView() {
        //点击事件
        findViewById<Button>(R.id.btn).click {
            // Stored in fields because save() builds the request from them rather than from
            // the views.
            name=findViewById<EditText>(R.id.etName).editableText.toString().trim();
            phone=findViewById<EditText>(R.id.etPhone).editableText.toString().trim();
            note=findViewById<EditText>(R.id.etCode).editableText.toString().trim();
            // Name must be non-empty after trimming, so "  " shows the name prompt and save is not
            // called. The phone check reads the view again, which gives the same trimmed text that
            // phone holds.
            if (name==""){
                toast(this,"请输入姓名")
            }else{
                if (!BooleanUtil.isPhone(findViewById<EditText>(R.id.etPhone).text.toString().trim())) {
                    toast(this,"请输入正确的手机号")
                } else {
                    save()
                }
            }
        }
    }

    private var name = ""
    private var note = ""
    private var phone = ""
    /**
     * With no saved token, nothing is sent and no message is shown.
     */
    private fun save() {
        if (SaveUtil.getToken()!=null){
            val json = JSONObject()
            json.put("token",SaveUtil.getToken())
            json.put("name",name)
            json.put("note",note)
            json.put("phone",phone)
            val url: String
            // An update carries the contact's id so the server can tell which record to change.
            if (state==1){
               json.put("id",dataBean.id)
                url= ApiConfig.emergencyUpdate
            }else{
                url= ApiConfig.emergencyAdd
            }
            // 日志中不输出token
            Logger.d("test","请求验证码登录 json:${JSONObject(json.toString()).apply { remove("token") }}")
            OkHttpUtils.getInstance().postJson(url, json.toString(), object : OkHttpUtils.HttpCallBack {
                // The screen stays open and the user is told the contact was not saved.
                override fun onError(meg: String?) {
                    Logger.d("test","请求验证码登录 meg:$meg")
                    toast(this@AddActivity, "保存失败，请检查网络")
                }

                override fun onSuccess(data: JSONObject) {
                    Logger.d("test","请求验证码登录 data:$data")
                    val gson = Gson()
                    val res = gson.fromJson(data.toString(), UploadVideoResponse::class.java)
                    Logger.d(TAG,"onSuccess: +++++++++++${res.status}")
                    // A status other than 1 leaves the screen open and shows no message.
                    if (res.status==1) {
                        finish()
                        toast(this@AddActivity, "上传成功")
                    }
                }
            })
        }
    }

    override fun start() {
    }
}
