/*
 * Each Int item is given to Glide as the image model for the row's ivColor view. LoadMoreModule
 * adds load-more paging.
 */
package com.caldefen.chazhao.ui.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.caldefen.chazhao.R

class ColorAdapter:BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_color,null), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Int) {
        Glide.with(context)
            .load(item)
            .into(holder.getView<ImageView>(R.id.ivColor))
    }
}
