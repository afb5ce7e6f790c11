/*
 * Binds each list adapter to a RecyclerView in one Robolectric activity and checks the rows it
 * lays out: text, fallbacks for missing fields, divider visibility, click callbacks and view
 * types. Rows are read through the item helper once the RecyclerView has both an adapter and a
 * layout manager.
 */
package com.caldefen.chazhao

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.bean.NewsBean
import com.caldefen.chazhao.bean.PublicBean
import com.caldefen.chazhao.bean.VideoListResponse
import com.caldefen.chazhao.ui.adapter.ColorAdapter
import com.caldefen.chazhao.ui.adapter.Home3RecordAdapter
import com.caldefen.chazhao.ui.adapter.HomeNewsBenAdapter
import com.caldefen.chazhao.ui.adapter.ImageAdapter
import com.caldefen.chazhao.ui.adapter.ImageBannerAdapter
import com.caldefen.chazhao.ui.adapter.RightsAdapter
import com.caldefen.chazhao.ui.adapter.VipRightsNewAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The list adapters that no screen uses yet, each bound with two items. */
@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /**
     * Without a layout manager a RecyclerView lays out no rows, so both are set before any row is
     * read.
     */
    private fun list(adapter: RecyclerView.Adapter<*>) = RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
    }

    /**
     * Text of view id in the row at pos, as a plain String for assertEquals.
     */
    private fun RecyclerView.text(pos: Int, id: Int) = item(pos).findViewById<TextView>(id).text.toString()

    @Test
    fun adaptersShowTheirItems() {
        val records = Home3RecordAdapter().apply {
            setList(listOf(VideoListResponse.DataBean.ListBean().apply { title = "录音"; time = 125; size = "3" },
                VideoListResponse.DataBean.ListBean().apply { time = 9 }))
        }
        list(records).let {
            // 125 seconds is shown as 2:05, and size "3" as 3M.
            assertEquals(listOf("录音", "2:05", "3M"), listOf(it.text(0, R.id.tvTitle), it.text(0, R.id.tvTime), it.text(0, R.id.tvSize)))
            // The second item sets only time, so title and size show the adapter's fallbacks; 9
            // seconds is shown as 00:09.
            assertEquals(listOf("标题", "00:09", "0M"), listOf(it.text(1, R.id.tvTitle), it.text(1, R.id.tvTime), it.text(1, R.id.tvSize)))
        }

        // Holds the string the click listener receives, so the test can see which url a tap
        // delivers.
        var opened = ""
        val news = HomeNewsBenAdapter().apply {
            setList((1..2).map { n ->
                NewsBean.DataBean().apply { image = ""; title = "新闻$n"; content = "内容"; read = n; create_time = "今天"; url = "u$n" }
            })
            setBtnClickListener(object : HomeNewsBenAdapter.OnItemClickListener {
                override fun onItemClick(pos: Int, string: String) { opened = string }
            })
        }
        list(news).let {
            assertEquals("2阅读", it.text(1, R.id.news_read))
            // The divider shows under the first row and is hidden under the last one.
            assertEquals(View.VISIBLE, it.item(0).findViewById<View>(R.id.news_line).visibility)
            assertEquals(View.GONE, it.item(1).findViewById<View>(R.id.news_line).visibility)
            it.item(1).performClick()
            assertEquals("u2", opened)
        }

        // Each PublicBean holds an image, a title and a remark; the same two feed both rights
        // adapters.
        val rights = listOf(PublicBean(R.drawable.img_rights_new1, "手机查找", "随时"), PublicBean(R.drawable.img_rights_new4, "专属客服", "全天"))
        assertEquals("专属客服", list(RightsAdapter().apply { setList(rights) }).text(1, R.id.tvContent))
        list(VipRightsNewAdapter().apply { setList(rights) }).let {
            assertEquals(listOf("手机查找", "随时"), listOf(it.text(0, R.id.tvContent), it.text(0, R.id.tvRemark)))
        }

        val images = mutableListOf(R.drawable.brand_1, R.drawable.brand_2)
        val colors = list(ColorAdapter().apply { setList(images) })
        // The image adapters are only checked for producing ImageView rows.
        assertTrue(colors.item(1).findViewById<View>(R.id.ivColor) is ImageView)
        assertTrue(list(ImageAdapter(images)).item(0) is ImageView)
        assertTrue(list(ImageBannerAdapter(images.toList())).item(0) is ImageView)
    }
}
