/*
 * Lists VIP price plans. Each row shows the price with a ¥ prefix, the day count with a 天 suffix,
 * the avg text and a purchase button. A tap on purchase reports the row position and the button
 * view to the listener set through setOnItemClickListener.
 */
package com.caldefen.chazhao.ui.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.VipListResponse
import com.caldefen.chazhao.utils.StringUtil

class VipPriceAdapter(): BaseQuickAdapter<VipListResponse.DataBean, BaseViewHolder>(R.layout.item_rv_vip_price),
    LoadMoreModule {
    private var mOnItemClickListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: VipListResponse.DataBean) {
        // StringUtil.ifMoney formats the money value before the ¥ prefix is added.
        holder.setText(R.id.tvPrice,"¥"+StringUtil.ifMoney(item.money))
        // A day_time of 30 shows as "30天".
        holder.setText(R.id.tvContent,"${item.day_time}天")
        holder.setText(R.id.tvRemark,item.avg)

        // This is checked at bind time, so the listener must be set before rows bind for their
        // purchase buttons to respond.
        if (null != mOnItemClickListener) {
            holder.getView<TextView>(R.id.purchase)
                .setOnClickListener { view: View? ->
                    val pos = holder.layoutPosition
                    mOnItemClickListener?.onItemClick(pos, holder.getView<TextView>(R.id.purchase))
                }
        }
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

     interface OnItemClickListener {
        /**
         * 内部的点击事件
         */
        fun onItemClick(pos: Int, view: View)
    }
}
