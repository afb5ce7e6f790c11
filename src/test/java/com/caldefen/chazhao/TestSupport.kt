/*
 * Shared test plumbing. It starts one ChazhaoServer lazily and puts its url in the
 * "chazhao.server" property, so the app posts to it. waitFor and settle pump Robolectric's main
 * looper until async HTTP callbacks have landed. post and login talk to the server synchronously.
 * A test reads TestServer.server first, logs in, builds activities, then calls waitFor or settle
 * after each tap.
 */
package com.caldefen.chazhao

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.utils.OkHttpUtils
import com.caldefen.chazhao.utils.SaveUtil
import com.caldefen.server.ChazhaoServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The server stand-in, started once on a free loopback port; the app is pointed at it. */
object TestServer {
    val server: ChazhaoServer by lazy {
        // Port 0 lets the OS pick a free port; being lazy, the server starts once per JVM and all
        // test classes share it.
        ChazhaoServer(0).start().also { System.setProperty("chazhao.server", it.url) }
    }
}

/** Runs [block] with the app pointed at a missing path of the server, so each request gets an error answer. */
fun withServerError(block: () -> Unit) {
    // The finally block restores the real address even when the block throws, so later tests are
    // not left pointed at the error path.
    System.setProperty("chazhao.server", TestServer.server.url + "missing/")
    try {
        block()
    } finally {
        System.setProperty("chazhao.server", TestServer.server.url)
    }
}

/** Runs the main looper (and its clock) until [cond] holds: the http answers come on other threads. */
fun waitFor(timeoutMs: Long = 5000, cond: () -> Boolean) {
    // Each pass moves the looper and its clock on by 100 ms so delayed posts run, and sleeps 5 ms
    // so network threads can progress. Because the loop is a do-while, waitFor { true } runs
    // exactly one pass. The check throws "timed out" once 5000 ms have gone by.
    val end = System.currentTimeMillis() + timeoutMs
    do {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(5)
    } while (!cond())
}

/**
 * Runs the main looper until the app's http client has no call in flight and every answer it got
 * is handled, so that no earlier answer can come after a change the test makes next.
 */
fun settle() {
    // Reads the private "client" field of OkHttpUtils by reflection to reach the dispatcher that
    // counts calls in flight.
    val dispatcher = ReflectionHelpers.getField<OkHttpClient>(OkHttpUtils.getInstance(), "client").dispatcher
    waitFor { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 }
    // The extra pass runs the callbacks that the finished calls posted to the main looper.
    waitFor { true }
}

/** Posts [body] to the server as the app would, on this thread. */
fun post(path: String, body: JSONObject): JSONObject {
    val request = Request.Builder().url(TestServer.server.url + path)
        .post(body.toString().toRequestBody("application/json".toMediaType())).build()
    // A new client call runs on this thread; the body must be JSON or the JSONObject constructor
    // throws.
    return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
}

/** Logs [mobile] in on the server and keeps its token as the app does. */
fun login(mobile: String): String {
    // The login answer must carry data.token, or getJSONObject and getString throw.
    val token = post("api/login", JSONObject().put("mobile", mobile)).getJSONObject("data").getString("token")
    SaveUtil.setToken(token)
    return token
}

/** The view of [pos], after a layout pass. */
fun RecyclerView.item(pos: Int): View {
    // An exact 1080 by 4000 layout gives the rows room to be bound; a position that gets no view
    // holder makes the !! throw.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(pos)!!.itemView
}

/** The class name of the activity that [this] started last, if any. */
fun Activity.started(): String? = shadowOf(this).nextStartedActivity?.component?.className
