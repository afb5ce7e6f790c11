/*
 * Fills a notice dialog's list with one button per string. Tapping a button reports its position
 * and text to the NoticeDialog's item listener, then dismisses the given dialog. A null list
 * yields zero rows.
 */
package com.caldefen.chazhao.ui.adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.caldefen.chazhao.R
import com.caldefen.chazhao.ui.view.NoticeDialog

class NoticeDialogListAdapter(
    c: Context,
    private val mList: MutableList<String?>?,
    private val noticeDialog: NoticeDialog,
    private val dialog: Dialog
) : RecyclerView.Adapter<NoticeDialogListAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_rv_notice_dialog, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // With a null list getItemCount is already 0, so this return only serves the null check
        // for the indexing below.
        if (mList == null) return
        //绑定数据
        holder.btDialog.text = mList[position]
        //监听点击事件
        if (noticeDialog.mOnClickItemListener != null) {
            holder.btDialog?.let { button ->
                button.setOnClickListener { view: View? ->
                    val pos = holder.layoutPosition
                    // A null entry is reported as an empty string. The position is read at tap
                    // time, so it matches the row's current place.
                    noticeDialog.mOnClickItemListener!!.onItemClick(pos, mList[pos].orEmpty())
                    // Dismissal follows the callback, so the listener runs while the dialog is
                    // still showing.
                    dialog.dismiss()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    /**
     * It is declared after the methods but set at construction, so it is ready before any view
     * holder is created.
     */
    private val context: Context = c

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var clickLayout: LinearLayout = view.findViewById(R.id.item_click_layout)
        var btDialog: Button = view.findViewById(R.id.btDialog)
    }

}
