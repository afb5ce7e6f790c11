/*
 * A plain RecyclerView adapter that shows one icon per list entry. Each entry is a drawable
 * resource id set directly on the row's image view.
 */
package com.caldefen.chazhao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.caldefen.chazhao.R

class MyAdapter : RecyclerView.Adapter<MyAdapter.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder both read this list, so its size is the row count and
     * position n shows entry n.
     */
    private var list: MutableList<Int> = mutableListOf()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView = itemView.findViewById(R.id.iv_item_icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // It inflates with attachToRoot false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rvone, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.ivIcon.setImageResource(list[position])
    }

    override fun getItemCount(): Int = list.size
}
