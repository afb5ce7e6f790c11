/*
 * Renders each IndexBean.DataBean as a row showing its name and phone, and forwards taps to
 * listeners set from outside. A tap on the row container goes to the item-click listener, and a
 * tap on the btLockMapPop icon goes to the layout listener. Both get the position, the icon view
 * and the bound item. A listener left unset makes its tap do nothing.
 */
package com.caldefen.chazhao.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.IndexBean
import com.caldefen.chazhao.utils.click

class IndexAdapter:BaseQuickAdapter<IndexBean.DataBean, BaseViewHolder>(R.layout.layout_index),
    LoadMoreModule {
    /**
     * Listeners are read when a tap happens, not at bind time, so setting one later still affects
     * rows already on screen.
     */
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnLayoutListener: OnLayoutListener? = null
    private var mCloseListener: OnCloseListener? = null

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    fun setOnLayoutListener(mOnLayoutListener: OnLayoutListener) {
        this.mOnLayoutListener = mOnLayoutListener
    }

    fun setCloseListener(mCloseListener: OnCloseListener) {
        this.mCloseListener = mCloseListener
    }

    interface OnItemClickListener {
        fun onItemClick(pos: Int, view: View, item: IndexBean.DataBean)
    }

    interface OnLayoutListener {
        fun onItemClick(pos: Int, view: View, item: IndexBean.DataBean)
    }

    interface OnCloseListener {
        fun onItemClick(pos: Int, view: View, item: IndexBean.DataBean)
    }

    override fun convert(holder: BaseViewHolder, item: IndexBean.DataBean) {
        // Name and phone are joined by a colon, so name "A" and phone "123" show as "A:123".
        holder.setText(R.id.tvContent, item.name+":"+item.phone)
        holder.getView<ImageView>(R.id.btLockMapPop).click {
            // The position is read at tap time, so it matches the row's current place even after
            // items shift.
            val pos = holder.layoutPosition
            mOnLayoutListener?.onItemClick(pos, holder.getView(R.id.btLockMapPop), item)
        }
        holder.getView<LinearLayout>(R.id.item).click {
            val pos = holder.layoutPosition
            // This passes the icon view, not the row, so both listeners receive the same view.
            mOnItemClickListener?.onItemClick(pos, holder.getView(R.id.btLockMapPop), item)
        }
    }
}
