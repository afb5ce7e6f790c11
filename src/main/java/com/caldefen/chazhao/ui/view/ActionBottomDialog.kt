/*
 * Builds a dialog of string choices anchored to the bottom of the screen. builder inflates the
 * layout, sizes the window and hands the list, this object and the dialog to the adapter, which
 * reports taps through mOnClickItemListener. builder must be called before show, since dialog is
 * lateinit and set only there.
 */
package com.caldefen.chazhao.ui.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.R
import com.caldefen.chazhao.ui.adapter.ActionBottomDialogListAdapter

/**
 * A list of choices at the bottom of the screen; a tap reports the choice and closes it.
 */
class ActionBottomDialog(private val context: Context) {
    /**
     * Stays null until setOnClickItemListener runs; the adapter gets this object, so it can reach
     * the listener through this field.
     */
    var mOnClickItemListener: OnClickItemListener? = null
    private lateinit var dialog: Dialog

    fun builder(list: List<String>): ActionBottomDialog {
        // Inflated without a parent, so the root's layout parameters are dropped and the window
        // size set below decides the width.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_action_bottom, null)
        dialog = Dialog(context)
        dialog.setContentView(view)
        dialog.window?.setGravity(Gravity.BOTTOM)
        // Set after setContentView so the dialog spans the screen width and is only as tall as its
        // content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = ActionBottomDialogListAdapter(context, list, this, dialog)
        view.findViewById<Button>(R.id.btCancel).setOnClickListener { dialog.dismiss() }
        return this
    }

    fun setOnClickItemListener(listener: OnClickItemListener): ActionBottomDialog {
        mOnClickItemListener = listener
        return this
    }

    fun show() = dialog.show()

    interface OnClickItemListener {
        fun onItemClick(pos: Int, string: String)
    }
}
