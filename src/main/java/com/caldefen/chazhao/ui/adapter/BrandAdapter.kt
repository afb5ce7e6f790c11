/*
 * Binds each PublicBean to a layout_brand row. Glide loads item.id as the image for imageView, and
 * content fills tvContent. LoadMoreModule adds the adapter's load-more paging.
 */
package com.caldefen.chazhao.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R
import com.caldefen.chazhao.bean.PublicBean

class BrandAdapter:BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.layout_brand,null), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        Glide.with(context)
            .load(item.id)
            .into(holder.getView<ImageView>(R.id.imageView))
        holder.setText(R.id.tvContent,item.content)
    }
}
