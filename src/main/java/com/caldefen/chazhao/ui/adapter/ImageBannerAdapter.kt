/*
 * Shows a banner carousel of images. The banner library asks onCreateHolder for a full-size image
 * view, and onBindView hands that list entry to Glide to load into it. Entries are typed Any and
 * go to Glide unchanged as the load model.
 */
package com.caldefen.chazhao.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class ImageBannerAdapter(imageUrls: List<Any>) :
    BannerAdapter<Any, ImageBannerAdapter.ImageHolder>(imageUrls) {
    override fun onBindView(holder: ImageHolder, data: Any, position: Int, size: Int) {
        Glide.with(holder.itemView)
            .load(data)
            .into(holder.imageView)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // The !! throws if the banner passes a null parent.
        val context: Context = parent!!.context
        val imageView = ImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // CENTER_CROP fills the whole banner and trims whatever overflows, so images of any aspect
        // ratio show without empty bars.
        imageView.scaleType=ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The cast holds because onCreateHolder only ever builds a bare ImageView as the item
         * view.
         */
        var imageView = view as ImageView
    }
}
