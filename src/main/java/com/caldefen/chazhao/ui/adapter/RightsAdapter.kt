/*
 * Binds each PublicBean into a rights row. The text comes from content, and item.id is given to
 * Glide as the image model. The rows have no click handling.
 */
package com.caldefen.chazhao.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.PublicBean

class RightsAdapter() : BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.item_rv_rights),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        holder.setText(R.id.tvContent,item.content)
        // Loads are tied to the adapter's context, not to the individual row.
        Glide.with(context).load(item.id).into(holder.getView<ImageView>(R.id.imageView))
    }
}
