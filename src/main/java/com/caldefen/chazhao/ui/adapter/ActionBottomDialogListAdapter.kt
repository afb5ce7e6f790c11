/*
 * Shows a list of strings as buttons inside a dialog. Tapping a button passes its position and
 * text to the item listener held by actionBottomDialog, then closes the dialog. A null list gives
 * zero rows.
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
import com.caldefen.chazhao.ui.view.ActionBottomDialog

class ActionBottomDialogListAdapter(
    c:Context,
    private val mList: List<String>?,
    private val actionBottomDialog: ActionBottomDialog,
    private val dialog: Dialog
)
    : RecyclerView.Adapter<ActionBottomDialogListAdapter.MyViewHolder>() {
    private val context: Context = c

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_rv_action_bottom_dialog, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItemCount already reports 0 for a null list, and this guard also keeps binding from
        // reading it.
        if (mList == null) {
            return
        }
        holder.btDialog!!.text = mList[position]
        // The listener is checked at bind time, so rows bound while it is null get no click
        // handler at all.
        if (actionBottomDialog.mOnClickItemListener != null && holder.btDialog != null) {
            holder.btDialog!!.setOnClickListener {
                // The position is read at click time rather than taken from the bind argument, so
                // it still matches the row after the list shifts.
                val clickPosition = holder.layoutPosition
                actionBottomDialog.mOnClickItemListener!!.onItemClick(clickPosition, mList[clickPosition])
                dialog.dismiss()
            }
        }
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var clickLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.item_click_layout)
        var btDialog: Button? = null

        init {
            btDialog = view.findViewById<Button>(R.id.btDialog)
        }
    }
}
