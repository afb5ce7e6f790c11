/*
 * Binds news items to rows showing a rounded image, a title, a summary, a read count and a
 * creation time. A divider is hidden on the last row. A tap passes the position and the item's url
 * to the listener set through setBtnClickListener.
 */
package com.caldefen.chazhao.ui.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.NewsBean
import com.caldefen.chazhao.utils.GlideRoundTransform
import com.caldefen.chazhao.utils.click

class HomeNewsBenAdapter : BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder>(R.layout.item_home_news,null), LoadMoreModule {
    private var mOnItemClickListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: NewsBean.DataBean) {
        // The image is centre-cropped before the rounded transform with 10 is applied.
        // DiskCacheStrategy.ALL stores both the source and the transformed result on disk.
        // Skipping the memory cache means every bind reads from disk or the network.
        var mRequestOptions = RequestOptions()
            .centerCrop()
            .priority(Priority.HIGH) // 加载优先级
            .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存全尺寸
            .skipMemoryCache(true) // 跳过内存缓存,一般都是false
            .transform(GlideRoundTransform(10))


        Glide.with(context)
            .load(item.image)
            .apply(mRequestOptions)
            .into(holder.getView<ImageView>(R.id.news_img))
        holder.setText(R.id.news_title,item.title)
        holder.setText(R.id.news_content,item.content)
        holder.setText(R.id.news_read,item.read.toString()+"阅读")
        holder.setText(R.id.news_time,item.create_time)
        // adapterPosition is compared with itemCount at bind time, so only the row currently last
        // hides its divider.
        if(holder.adapterPosition == itemCount-1){
            holder.getView<View>(R.id.news_line).visibility = View.GONE
        }else{
            holder.getView<View>(R.id.news_line).visibility = View.VISIBLE
        }

        // The handler is always attached and the listener is checked when tapped, so a listener
        // set after binding still receives clicks.
        holder.itemView.click {
            if (mOnItemClickListener != null) {
                val clickPosition: Int = holder.layoutPosition
                mOnItemClickListener?.onItemClick(clickPosition,item.url)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(pos: Int, string: String)
    }

    fun setBtnClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }
}
