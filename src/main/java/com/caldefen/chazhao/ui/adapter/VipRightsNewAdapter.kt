/*
 * Binds each PublicBean into the newer VIP rights row layout. It adds the remark text next to the
 * content text and the Glide-loaded image used by the other rights adapters.
 */
package com.caldefen.chazhao.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.PublicBean

class VipRightsNewAdapter() : BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.item_rv_rights_new_vip),
    LoadMoreModule {
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        holder.setText(R.id.tvContent, item.content)
        // tvRemark is filled from remark, a field the other PublicBean adapters leave unused.
        holder.setText(R.id.tvRemark, item.remark)
        // item.id is the Glide model, so the row image comes from whatever that field holds.
        Glide.with(context).load(item.id).into(holder.getView<ImageView>(R.id.imageView))
    }
}
