/*
 * Binds video records to rows showing a thumbnail, a title, a formatted duration and a size in
 * megabytes. Two optional listeners handle taps: one on the more icon and one on the whole row.
 * Both report the row's position together with its tagView.
 */
package com.caldefen.chazhao.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.VideoListResponse
import com.caldefen.chazhao.utils.click
import com.caldefen.chazhao.utils.isNotNull

class Home3RecordAdapter : BaseQuickAdapter<VideoListResponse.DataBean.ListBean, BaseViewHolder>(R.layout.item_rv_recoder,null), LoadMoreModule {
    var mOnItemClickListener: OnItemClickListener? = null
    var mOnLayoutListener: OnLayoutListener? = null
    override fun convert(holder: BaseViewHolder, item: VideoListResponse.DataBean.ListBean) {
        if(item.image_long_link.isNotNull()){
            Glide.with(context)
                .load(item.image_long_link)
                .into(holder.getView<ImageView>(R.id.imageView))
        }
        if(item.title.isNotNull()){
            holder.setText(R.id.tvTitle, item.title)
        }else{
            // Stands in when the title fails isNotNull.
            holder.setText(R.id.tvTitle, "标题")
        }

        // time is split into minutes and seconds. For example, 125 gives "2:05", 59 gives "00:59",
        // 600 gives "10:00", and 65 gives "1:05", because minutes are never padded.
        var min = item.time / 60;
        var s = item.time % 60;

        var ms = "";
        if (min != 0L) {
            ms = "$min:"
        } else {
            ms += "00:"
        }


        if (s != 0L) {
           // Only seconds below 10 get a leading zero, so 5 becomes "05".
           if(s < 10L){
               ms += "0"
           }
            ms += "$s"
        } else {
            ms += "00"
        }
        holder.setText(R.id.tvTime, ms)
        // size is shown with "M" appended, or "0M" when it fails isNotNull.
        if(item.size.isNotNull()){
            holder.setText(R.id.tvSize, item.size+"M")
        }else{
            holder.setText(R.id.tvSize, "0M")
        }

        // Checked at bind time, so a listener set after a row is bound reaches that row only once
        // it is bound again.
        if (mOnItemClickListener != null) {
            holder.getView<ImageView>(R.id.ivMore)?.click {
                val clickPosition: Int = holder.layoutPosition
                // The argument is tagView, not the clicked icon.
                mOnItemClickListener?.onItemClick(clickPosition, holder.getView<View>(R.id.tagView))
            }
        }

        if (mOnLayoutListener != null) {
            holder.getView<RelativeLayout>(R.id.layoutView)?.click {
                val clickPosition: Int = holder.layoutPosition
                mOnLayoutListener?.onItemClick(clickPosition, holder.getView<View>(R.id.tagView))
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(pos: Int, view: View)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    interface OnLayoutListener {
        fun onItemClick(pos: Int, view: View)
    }

    fun setOnLayoutListener(onLayoutListener: OnLayoutListener) {
        mOnLayoutListener = onLayoutListener
    }
}
