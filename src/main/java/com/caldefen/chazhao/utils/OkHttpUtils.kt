/*
 * A single shared OkHttp client posts JSON strings asynchronously and returns the reply to callers
 * on the main thread. postJson enqueues the call; OkHttp's worker thread reads and parses the
 * body, then mainHandler posts either onSuccess or onError, so callbacks may touch views.
 */
package com.caldefen.chazhao.utils

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Posts JSON bodies to the server; the answer is parsed as a JSONObject and handed to the
 * callback on the main thread.
 */
class OkHttpUtils private constructor() {
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()
    private val mainHandler = Handler(Looper.getMainLooper())

    interface HttpCallBack {
        fun onSuccess(data: JSONObject)
        fun onError(meg: String?)
    }

    fun postJson(url: String, json: String, callBack: HttpCallBack) {
        val request = Request.Builder()
            .url(url)
            .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callBack.onError(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response; an absent body becomes an empty string, which then
                // fails to parse.
                val body = response.use { it.body?.string().orEmpty() }
                val data = try {
                    JSONObject(body)
                } catch (e: JSONException) {
                    null
                }
                mainHandler.post {
                    // Any JSON object counts as success whatever the HTTP status; a reply that
                    // isn't one gives "HTTP 404: " followed by the body.
                    if (data != null) callBack.onSuccess(data) else callBack.onError("HTTP ${response.code}: $body")
                }
            }
        })
    }

    companion object {
        /**
         * lazy is synchronized by default, so every caller gets the same instance and client.
         */
        private val INSTANCE by lazy { OkHttpUtils() }

        @JvmStatic
        fun getInstance(): OkHttpUtils = INSTANCE
    }
}
