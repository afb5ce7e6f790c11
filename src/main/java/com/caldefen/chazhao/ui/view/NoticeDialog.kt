/*
 * Builds a non-cancelable dialog with a title, a list of strings and one button. builder must run
 * first: setTitleText and setCancelText look up views in the inflated layout, show uses the
 * dialog, and both are lateinit and set only in builder. The button dismisses the dialog and then
 * calls the cancel listener.
 */
package com.caldefen.chazhao.ui.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldefen.chazhao.R
import com.caldefen.chazhao.ui.adapter.NoticeDialogListAdapter

/**
 * A titled dialog listing strings, with one button below that closes it.
 */
class NoticeDialog(private val context: Context) {
    var mOnClickItemListener: OnClickItemListener? = null
    private var mOnClickCancelListener: OnClickCancelListener? = null
    private lateinit var view: View
    private lateinit var dialog: Dialog

    fun builder(list: List<String>): NoticeDialog {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null)
        dialog = Dialog(context)
        dialog.setContentView(view)
        // Back and outside touches do nothing, so the dialog closes only through a dismiss call
        // such as the button's.
        dialog.setCancelable(false)
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(context)
        // The list is copied into a new ArrayList of nullable strings, so later changes to the
        // caller's list don't reach the adapter.
        rvList.adapter = NoticeDialogListAdapter(context, ArrayList<String?>(list), this, dialog)
        view.findViewById<Button>(R.id.btCancel).setOnClickListener {
            dialog.dismiss()
            // The listener is read at tap time, so one set after builder still runs; if it is
            // null, only the dismiss happens.
            mOnClickCancelListener?.onCancelClick()
        }
        return this
    }

    fun setTitleText(title: String): NoticeDialog {
        view.findViewById<TextView>(R.id.tvTitle).text = title
        return this
    }

    fun setCancelText(text: String): NoticeDialog {
        view.findViewById<Button>(R.id.btCancel).text = text
        return this
    }

    fun setOnClickItemListener(listener: OnClickItemListener): NoticeDialog {
        mOnClickItemListener = listener
        return this
    }

    fun setOnClickCancelListener(listener: OnClickCancelListener): NoticeDialog {
        mOnClickCancelListener = listener
        return this
    }

    fun show() = dialog.show()

    interface OnClickItemListener {
        fun onItemClick(pos: Int, string: String)
    }

    interface OnClickCancelListener {
        fun onCancelClick()
    }
}
