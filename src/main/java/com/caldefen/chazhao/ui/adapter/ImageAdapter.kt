/*
 * Banner adapter whose items are Int image models loaded by Glide. Each page is an ImageView
 * created in code, filling its parent and centre-cropped.
 */
package com.caldefen.chazhao.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter(imageUrls: MutableList<Int>) : BannerAdapter<Int, ImageAdapter.ImageHolder>(imageUrls) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        val imageView = ImageView(parent.context)
        // Pages must be match_parent in both directions, as the existing note requires.
        imageView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder?, data: Int, position: Int, size: Int) {
        // holder is assumed non-null here.
        Glide.with(holder!!.itemView)
            .load(data)
            .into(holder.imageView);
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root view is cast directly, so this holder must only wrap the ImageView built in
         * onCreateHolder.
         */
        var imageView: ImageView = view as ImageView
    }
}
