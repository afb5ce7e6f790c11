/*
 * Binds each PublicBean into a row of the mine layout. The content text goes to tvContent, and
 * item.id is passed to Glide as the model for the row's image.
 */
package com.caldefen.chazhao.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.PublicBean

class MineAdapter() : BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.layout_mine), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        // Glide is tied to the adapter's context, so loads follow that context's lifecycle rather
        // than the row's.
        Glide.with(context).load(item.id).into(holder.getView<ImageView>(R.id.imageView))
        holder.setText(R.id.tvContent,item.content)
    }
}
